package com.nordeza.common.popup.bean;

import java.util.List;

/**
 * Reply of the g31k query my_aiPenPaperListByBookId: the user's notebooks printed from one book.
 * In the switch-notebook list, an entry with an empty noteBookId/title stands for "new notebook".
 */
public class BijiChangeListBean {
    public List<MyNoteBookListBean> my_aiPenPaperListByBookId;

    public static class MyNoteBookListBean {
        private String myAiPenPaperID;
        private String noteBookId;
        private String title;
        private String cover;
        private boolean activate;

        public String getMyAiPenPaperID() {
            return myAiPenPaperID;
        }

        public void setMyAiPenPaperID(String myAiPenPaperID) {
            this.myAiPenPaperID = myAiPenPaperID;
        }

        public String getNoteBookId() {
            return noteBookId;
        }

        public void setNoteBookId(String noteBookId) {
            this.noteBookId = noteBookId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /** The notebook the pen writes into now. */
        public boolean isActivate() {
            return activate;
        }

        public void setActivate(boolean activate) {
            this.activate = activate;
        }
    }
}
