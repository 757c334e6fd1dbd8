/*
 * Holds the parsed list of ListBean entries, each wrapping one CourseBean with an id, name, view
 * count and cover picture. The nested classes only carry data, with no logic of their own.
 * DictationActivity shows a chosen entry's course name, loads its sections by id, and passes its
 * id and name on to TingxieActivity.
 */
package com.nordeza.tingxie.bean;

import java.util.List;

/**
 * A tag's special page (course/getTagSpecialPage): the courses listed under it, used here as the
 * textbook versions offered for dictation.
 */
public class JuheBean {

    /**
     * Null when the body has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Null when an entry has no course; DictationActivity then shows an empty version name.
         */
        private CourseBean course;

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }
    }

    public static class CourseBean {

        /**
         * A primitive int, so a missing id reads as 0.
         */
        private int id;
        private String name;
        /** How many have studied the course, and its cover (the calligraphy course list shows them). */
        private int views;
        private String title_pic;

        public int getViews() {
            return views;
        }

        public String getTitle_pic() {
            return title_pic;
        }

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
    }
}
