/*
 * A plain holder for one element code, with four parts and an index as public fields and a
 * toString that lists all five.
 */
package com.midera.tqlpencomm.bean;

/**
 * An element code read by the pen, split by PenCommandNotify into four one-byte parts SA..SD and a
 * 16-bit index.
 */
public class ElementCode {
    public int SA;
    public int SB;
    public int SC;
    public int SD;
    public int index;

    @Override
    public String toString() {
        return "ElementCode{SA=" + SA + ", SB=" + SB + ", SC=" + SC + ", SD=" + SD + ", index=" + index + "}";
    }
}
