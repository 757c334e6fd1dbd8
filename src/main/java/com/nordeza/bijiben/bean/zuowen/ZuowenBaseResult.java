/*
 * A read-only holder: there are only getters, so values arrive through field-level
 * deserialization. Any key the response lacks leaves its field null, or 0 for an int. The root
 * object wraps MyZuoWenPiGaiBaseInfoBean, which holds the three lists, and each Chinese grade
 * nests a WordObjBean.
 */
package com.nordeza.bijiben.bean.zuowen;

import java.util.List;

/**
 * The essay grading set-up (my_zuoWenPiGaiBaseInfo): the Chinese and English grade choices and
 * the post options; field names match the response keys.
 */
public class ZuowenBaseResult {

    /**
     * Null if the response has no such key, so check it before reading any of the lists.
     */
    private MyZuoWenPiGaiBaseInfoBean my_zuoWenPiGaiBaseInfo;

    public MyZuoWenPiGaiBaseInfoBean getMy_zuoWenPiGaiBaseInfo() {
        return my_zuoWenPiGaiBaseInfo;
    }

    public static class MyZuoWenPiGaiBaseInfoBean {
        private List<GradeListBean> gradeList;
        private List<EnglishGradeListBean> englishGradeList;
        private List<String> posts;

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public List<EnglishGradeListBean> getEnglishGradeList() {
            return englishGradeList;
        }

        public List<String> getPosts() {
            return posts;
        }

        /** A Chinese grade: value is what is shown for choice, wordObj names its word count tip. */
        public static class GradeListBean {
            private String name;
            private String value;
            /**
             * getWordObj().getName() needs a null check for a grade that was sent without a word
             * object.
             */
            private WordObjBean wordObj;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public WordObjBean getWordObj() {
                return wordObj;
            }

            public static class WordObjBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /** An English grade: chosen by name, sent by id. */
        public static class EnglishGradeListBean {
            /**
             * An int, so a grade whose id is missing reads as 0 rather than null.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
