/*
 * Reply shape only: Data extends BaseData and holds list, and each entry gives its day as a
 * string.
 */
package com.nordeza.aishufa.request;

import com.nordeza.aishufa.request.core.BaseData;

import java.util.List;

/**
 * 练习日期
 */
public class ReqExerciseDay {

    public static class Data extends BaseData {
        public List<DataBean> list;

        public static class DataBean {
            public String day;

            public String getDay() {
                return day;
            }
        }
    }
}
