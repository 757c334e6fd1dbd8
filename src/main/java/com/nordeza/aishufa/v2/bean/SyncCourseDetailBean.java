/*
 * Holds a course's detail as nested lists: lessons, each with its sections, and each section a
 * character with its word_img and process. word_img_type is kept once for the whole course, beside
 * the lessons. There are getters and setters only, with no checks.
 */
package com.nordeza.aishufa.v2.bean;

import java.util.List;

/**
 * A calligraphy course's lessons and their sections (one character each).
 */
public class SyncCourseDetailBean {
    private String word_img_type;
    /**
     * Null until set; callers check it before looping.
     */
    private List<LessonsBean> lessons;

    public String getWord_img_type() {
        return word_img_type;
    }

    public void setWord_img_type(String word_img_type) {
        this.word_img_type = word_img_type;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public static class LessonsBean {
        /**
         * A number here, while course_id is text.
         */
        private int id;
        private String name;
        private String course_id;
        /**
         * Null until set, just like lessons.
         */
        private List<SectionBean> section;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public List<SectionBean> getSection() {
            return section;
        }

        public void setSection(List<SectionBean> section) {
            this.section = section;
        }

        public static class SectionBean {
            /**
             * An int id that reads 0 when never set; the string fields read null.
             */
            private int id;
            private String name;
            private String word_img;
            /**
             * Kept as text exactly as set; nothing here reads or checks it.
             */
            private String process;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWord_img() {
                return word_img;
            }

            public void setWord_img(String word_img) {
                this.word_img = word_img;
            }

            public String getProcess() {
                return process;
            }

            public void setProcess(String process) {
                this.process = process;
            }
        }
    }
}
