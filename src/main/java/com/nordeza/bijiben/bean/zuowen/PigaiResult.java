/*
 * Holds two result slots, each of which carries only a result link string.
 */
package com.nordeza.bijiben.bean.zuowen;

public class PigaiResult {
    //语文批改结果
    public PigaiResultBean my_zuoWenPiGai;
    //英语批改结果
    public PigaiResultBean my_submitEnglishZuoWenPiGai;


    public static class PigaiResultBean{
        public String resultLink;
    }
}
