/*
 * Carries a correction ID, its text and a grade; zuowenType starts at 0 and the constructor leaves
 * it unchanged.
 */
package com.nordeza.bijiben.bean.zuowen;

public class EngPigaiBean {
    public String piGaiID;//批改ID
    public String contentTxt; //批改文本
    public int zuowenType = 0; //  批改作文  0--英文   1--语文

    public int grade;

    public EngPigaiBean(String piGaiID, String contentTxt, int grade) {
        this.piGaiID = piGaiID;
        this.contentTxt = contentTxt;
        this.grade = grade;
    }
}
