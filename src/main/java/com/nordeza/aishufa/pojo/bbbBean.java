/*
 * Holds the sonp string returned directly by getPaperInfo and getKaixinPaperInfo, without a
 * BaseJson wrapper.
 */
package com.nordeza.aishufa.pojo;

/**
 * The calligraphy page a pen page id stands for: its SONP, section_owner_book_page.
 */
public class bbbBean {
    private String sonp;

    public String getSonp() {
        return sonp;
    }

    public void setSonp(String sonp) {
        this.sonp = sonp;
    }
}
