/*
 * Pairs an int id with a list of strings that is stored and returned as the same reference.
 */
package com.nordeza.tingxie.bean;

import java.util.List;

public class TingxieUploadBean {
    private int tingxieId;
    private List<String> hwrPics;

    /**
     * Leaves hwrPics null until setHwrPic is called.
     */
    public TingxieUploadBean(int tingxieId) {
        this.tingxieId = tingxieId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getHwrPic.
     */
    public TingxieUploadBean(int tingxieId, List<String> hwrPic) {
        this.tingxieId = tingxieId;
        this.hwrPics = hwrPic;
    }

    public int getTingxieId() {
        return tingxieId;
    }

    public void setTingxieId(int tingxieId) {
        this.tingxieId = tingxieId;
    }

    public List<String> getHwrPic() {
        return hwrPics;
    }

    public void setHwrPic(List<String> hwrPic) {
        this.hwrPics = hwrPic;
    }

}
