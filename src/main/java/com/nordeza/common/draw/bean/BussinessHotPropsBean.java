/*
 * Holds two string settings, a pen size and a pen colour, each readable and writable through its
 * own getter and setter pair.
 */
package com.nordeza.common.draw.bean;

public class BussinessHotPropsBean {

    private String SetPenSize;
    private String SetPenColor;

    public String getSetPenSize() {
        return SetPenSize;
    }

    public void setSetPenSize(String SetPenSize) {
        this.SetPenSize = SetPenSize;
    }

    public String getSetPenColor() {
        return SetPenColor;
    }

    public void setSetPenColor(String SetPenColor) {
        this.SetPenColor = SetPenColor;
    }
}
