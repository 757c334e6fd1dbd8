/*
 * Mirrors the reply data of a page query as nested beans reached by getters only:
 * getMy_getAipenPaperPageInfo, then getPage for the page description or getHwr and
 * getNoSaveHwrList for strokes, and from the page getAreas, then getHotSpots. No class has
 * setters, so the values come from whatever parser builds these objects from the JSON, not from
 * callers. Unset lists and strings stay null, and unset numbers stay 0.
 */
package com.nordeza.common.draw.bean;

import java.util.List;

/**
 * The reply data of the g31k query my_getAipenPaperPageInfo: one printed page of a book (its picture
 * size in mm, areas and hot spots in the same mm coordinates) and the strokes already written on it.
 */
public class PageInfo {

    /**
     * Named exactly as the query, since no annotation renames it for the reply key.
     */
    private MyGetPagePointInfoBean my_getAipenPaperPageInfo;

    public MyGetPagePointInfoBean getMy_getAipenPaperPageInfo() { return my_getAipenPaperPageInfo; }

    public static class MyGetPagePointInfoBean {

        private PageBean page;
        /**
         * Like every list here, this stays null when the reply leaves it out.
         */
        private List<HwrBean> hwr;
        /** Strokes kept by the server but not yet saved to the page: JSON text of PenDrawView.OfflineData. */
        private List<String> noSaveHwrList;

        public PageBean getPage() { return page; }
        public List<HwrBean> getHwr() { return hwr; }
        public List<String> getNoSaveHwrList() { return noSaveHwrList; }

        /** One saved stroke group: each content is "x,y" points followed by its style (color, width). */
        public static class HwrBean {
            /**
             * Inner lists mix types, so entries are kept as Object and must be checked before use.
             */
            private List<List<Object>> contents;

            public List<List<Object>> getContents() { return contents; }
        }

        public static class PageBean {
            private String pageKey;
            private String prePageKey;
            private String nextPageKey;
            private String image_url;
            private String myAiPenPaperID;
            /**
             * mm_width and mm_height are whole numbers and read 0 if the reply omits them, which
             * matters before dividing by either.
             */
            private int mm_width;
            private int mm_height;
            private BookBean book;
            private List<AreasBean> areas;
            /**
             * Kept as a list, so one page can map to several pen page ids.
             */
            private List<BookPrtPageIDBean> bookPrtPageID;

            public String getPageKey() { return pageKey; }
            public String getPrePageKey() { return prePageKey; }
            public String getNextPageKey() { return nextPageKey; }
            public String getImage_url() { return image_url; }
            public String getMyAiPenPaperID() { return myAiPenPaperID; }
            public int getMm_width() { return mm_width; }
            public int getMm_height() { return mm_height; }
            public BookBean getBook() { return book; }
            public List<AreasBean> getAreas() { return areas; }
            public List<BookPrtPageIDBean> getBookPrtPageID() { return bookPrtPageID; }

            public static class BookBean {
                private String id;
                private String name;
                /**
                 * An int code; 0 also results when the reply leaves it out.
                 */
                private int book_type;

                public String getId() { return id; }
                public String getName() { return name; }
                public int getBook_type() { return book_type; }
            }

            /** The pen's page id and paper size type that print this page. */
            public static class BookPrtPageIDBean {
                private String pageID;
                private String sizeType;

                public String getPageID() { return pageID; }
                public String getSizeType() { return sizeType; }
            }

            public static class AreasBean {
                private String id;
                /**
                 * The corner values are doubles, so fractions of a millimetre survive.
                 */
                private double x1;
                private double y1;
                private double x2;
                private double y2;
                private BussinessPropsBean bussinessProps;
                private List<HotSpotsBean> hotSpots;

                public String getId() { return id; }
                public double getX1() { return x1; }
                public double getY1() { return y1; }
                public double getX2() { return x2; }
                public double getY2() { return y2; }
                public BussinessPropsBean getBussinessProps() { return bussinessProps; }
                public List<HotSpotsBean> getHotSpots() { return hotSpots; }

                public static class BussinessPropsBean {
                    private String qid;
                    private String areaName;
                    private boolean isHidden;

                    public String getQid() { return qid; }
                    public String getAreaName() { return areaName; }
                    public boolean isHidden() { return isHidden; }
                }

                /**
                 * h_type "Input" is a writing box; other spots carry a command whose values sit in
                 * bussinessProps (kept as a map, any key).
                 */
                public static class HotSpotsBean {
                    private String id;
                    /**
                     * Kept as a string, so an unknown type parses without error.
                     */
                    private String h_type;
                    private double x1;
                    private double y1;
                    private double x2;
                    private double y2;
                    /**
                     * command, mapClassField and bussinessProps are typed Object, so any JSON
                     * shape parses; callers must check the runtime type before casting.
                     */
                    private Object command;
                    private Object mapClassField;
                    private Object bussinessProps;

                    public String getId() { return id; }
                    public String getH_type() { return h_type; }
                    public double getX1() { return x1; }
                    public double getY1() { return y1; }
                    public double getX2() { return x2; }
                    public double getY2() { return y2; }
                    public Object getCommand() { return command; }
                    public Object getMapClassField() { return mapClassField; }
                    public Object getBussinessProps() { return bussinessProps; }
                }
            }
        }
    }
}
