/*
 * Bundles a correction ID with an essay's title, body, grade, genre and word count, all set once
 * by the constructor but left public and mutable; grade and genre are strings, while word count is
 * an int.
 */
package com.nordeza.bijiben.bean.zuowen;

public class YuwenPigaiBean {
    public String piGaiID;//批改ID

    public String piGaiTitle;//语文作文标题
    public String piGaiBody;//语文作文内容
    public String piGaiGrade; //语文作文年级
    public String piGaiPost; //语文作文体裁
    public int piGaiZiShu;//语文作文字数

    public YuwenPigaiBean(String piGaiID, String piGaiTitle, String piGaiBody, String piGaiGrade, String piGaiPost, int piGaiZiShu) {
        this.piGaiID = piGaiID;
        this.piGaiTitle = piGaiTitle;
        this.piGaiBody = piGaiBody;
        this.piGaiGrade = piGaiGrade;
        this.piGaiPost = piGaiPost;
        this.piGaiZiShu = piGaiZiShu;
    }
}
