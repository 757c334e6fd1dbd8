/*
 * A plain holder of four public fields, all set by the constructor; the page bounds and the paper
 * size are kept as strings.
 */
package com.nordeza.common.bbb.bean;

/**
 * One range of pen pages that belongs to a book: the pages start..end (inclusive) of paper size
 * sizeType are pages of book type bookType. BBBPenHelper looks a stroke's page up in a list of these.
 */
public class BBBPageSizeBean {
    public String start;
    public String end;
    public String sizeType;
    public int bookType;

    public BBBPageSizeBean(String start, String end, String sizeType, int bookType) {
        this.start = start;
        this.end = end;
        this.sizeType = sizeType;
        this.bookType = bookType;
    }
}
