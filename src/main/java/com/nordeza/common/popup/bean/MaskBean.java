package com.nordeza.common.popup.bean;

/**
 * One scratch-off area of the page: id is its index in Constants.maskViews, mask tells whether it
 * is covered.
 */
public class MaskBean {
    private int id;
    private String name;
    public boolean mask;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isMask() { return mask; }
    public void setMask(boolean mask) { this.mask = mask; }
}
