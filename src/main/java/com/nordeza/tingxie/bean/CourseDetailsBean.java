package com.nordeza.tingxie.bean;

import java.util.List;

/**
 * A recorded course with its lessons (recordCourse/one/{user}); each lesson's sections carry the
 * user's dictation result.
 */
public class CourseDetailsBean {

    private List<LessonBean> lesson;

    public List<LessonBean> getLesson() {
        return lesson;
    }

    public void setLesson(List<LessonBean> lesson) {
        this.lesson = lesson;
    }

    public static class LessonBean {

        private List<ChildBean> child;

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /** One section; is_dictate "1" once dictated, with the wrong and right counts and time. */
        public static class ChildBean {

            private String section_id;
            private String section_name;
            private String is_dictate;
            private String dictateTime;
            private int dictateError;
            private int rightNum;

            public String getSection_id() {
                return section_id;
            }

            public void setSection_id(String section_id) {
                this.section_id = section_id;
            }

            public String getSection_name() {
                return section_name;
            }

            public void setSection_name(String section_name) {
                this.section_name = section_name;
            }

            public String getIs_dictate() {
                return is_dictate;
            }

            public void setIs_dictate(String is_dictate) {
                this.is_dictate = is_dictate;
            }

            public String getDictateTime() {
                return dictateTime;
            }

            public void setDictateTime(String dictateTime) {
                this.dictateTime = dictateTime;
            }

            public int getDictateError() {
                return dictateError;
            }

            public void setDictateError(int dictateError) {
                this.dictateError = dictateError;
            }

            public int getRightNum() {
                return rightNum;
            }

            public void setRightNum(int rightNum) {
                this.rightNum = rightNum;
            }
        }
    }
}
