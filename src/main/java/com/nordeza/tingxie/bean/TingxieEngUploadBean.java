/*
 * Pairs an int id with a list of strings that is built here from a single string at a time.
 */
package com.nordeza.tingxie.bean;

import java.util.ArrayList;
import java.util.List;

public class TingxieEngUploadBean {
    private int tingxieId;
    private List<String> hwrPics;

    /**
     * Leaves hwrPics null, so getHwrPic returns null until a setter runs.
     */
    public TingxieEngUploadBean(int tingxieId) {
        this.tingxieId = tingxieId;
    }

    public TingxieEngUploadBean(int tingxieId, String hwrPic) {
        this.tingxieId = tingxieId;
        List<String> list = new ArrayList<>();
        list.add(hwrPic);
        this.hwrPics = list;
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

    /**
     * Replaces the whole list with a fresh one-element list, so earlier entries are dropped:
     * setHwrPic("a") then setHwrPic("b") leaves ["b"], and a null argument gives [null].
     */
    public void setHwrPic(String hwrPic) {
        List<String> list = new ArrayList<>();
        list.add(hwrPic);
        this.hwrPics = list;
    }

}
