/*
 * Holds a course tree: one CourseBean, a list of LessonBean, and under each lesson a list of
 * ChildBean sections. Nothing here fills the fields, and no constructor sets them. Only the four
 * dictation fields of ChildBean have setters, so they are the only values code can change once the
 * bean is filled, for example to record a finished dictation in the section it already holds.
 */
package com.nordeza.video.bean;

import java.util.List;

/**
 * A course (recordCourse/one/{id}): its cover and description, and its lessons, each with its sections; in dictation, each
 * section also carries the user's last result (querySectionListIsDictate).
 */
public class CourseDetailsBean {
    /**
     * Stays null until filled; the getters return fields as they are, without defaults.
     */
    private CourseBean course;
    /**
     * Lessons in the order they were filled; null rather than empty when absent.
     */
    private List<LessonBean> lesson;

    public CourseBean getCourse() { return course; }
    public List<LessonBean> getLesson() { return lesson; }

    public static class CourseBean {
        private int id;
        private String title_pic;
        private String description;

        public int getId() { return id; }
        public String getTitle_pic() { return title_pic; }
        public String getDescription() { return description; }
    }

    public static class LessonBean {
        private int id;
        private String name;
        /**
         * Sections of this lesson; null, like lesson, if never filled.
         */
        private List<ChildBean> child;

        public int getId() { return id; }
        public String getName() { return name; }
        public List<ChildBean> getChild() { return child; }
    }

    /** One section of a lesson; is_dictate "1" once dictated, with the wrong and right counts and the time. */
    public static class ChildBean {
        private String section_id;
        private String section_name;
        private int resourceType;
        private int has_question;
        private String unitTestAddress;
        private int free;
        private int studyProgress;
        private String commentSubjectKey;
        private String is_dictate;
        /**
         * Kept as text and not parsed here.
         */
        private String dictateTime;
        /**
         * Both counts default to 0, which reads the same as a dictation with no wrong and no right
         * answers.
         */
        private int dictateError;
        private int rightNum;

        public String getSection_id() { return section_id; }
        public String getSection_name() { return section_name; }
        public int getResourceType() { return resourceType; }
        public int getHas_question() { return has_question; }
        public String getUnitTestAddress() { return unitTestAddress; }
        public int getFree() { return free; }
        public int getStudyProgress() { return studyProgress; }
        public String getCommentSubjectKey() { return commentSubjectKey; }
        public String getIs_dictate() { return is_dictate; }
        /**
         * These setters change the object in place, so every list holding this ChildBean sees the
         * new result.
         */
        public void setIs_dictate(String is_dictate) { this.is_dictate = is_dictate; }
        public String getDictateTime() { return dictateTime; }
        public void setDictateTime(String dictateTime) { this.dictateTime = dictateTime; }
        public int getDictateError() { return dictateError; }
        public void setDictateError(int dictateError) { this.dictateError = dictateError; }
        public int getRightNum() { return rightNum; }
        public void setRightNum(int rightNum) { this.rightNum = rightNum; }
    }
}
