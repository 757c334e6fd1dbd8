/*
 * Builds a 27-entry paper size table once, when the class loads, by calling Biji.getPage for each
 * index 0 to 26.
 */
package com.dalrilor.bpen.common;

import com.dalrilor.bpen.model.Biji;

/**
 * Paper sizes in millimetres ({width, height}), indexed by paper type (BBBType.PAPERTYPE_*), taken
 * from the Biji table.
 */
public class BijiListType {
    /**
     * Indexes 27 and above fall outside the table and throw.
     */
    public static final float[][] __paper_size = new float[27][];

    static {
        for (int i = 0; i < __paper_size.length; i++) {
            __paper_size[i] = Biji.getPage(i);
        }
    }
}
