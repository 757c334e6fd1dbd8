package com.nordeza.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The wrong-question book's subjects with their counts; counts inside a subject come as strings.
 */
public class WrongTopicSubjectBean implements Serializable {
    private int todayRestudyCount;
    private int totalCount;
    private List<SubjectsBean> subjects;

    public int getTodayRestudyCount() {
        return todayRestudyCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public static class SubjectsBean implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String num;
        private String grapsCount;
        private int reviewNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getNum() {
            return num;
        }

        public String getGrapsCount() {
            return grapsCount;
        }

        public int getReviewNum() {
            return reviewNum;
        }
    }
}
