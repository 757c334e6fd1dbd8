/*
 * These static fields are shared by the whole process. Writers use the setters, the reader takes
 * the public fields directly, and 0 with null is the cleared state.
 */
package com.nordeza.wrongbook.util;

/**
 * Hands the row picked on the filter list (WeScreenChildFragment) back to UpWrongFragment:
 * the picked position and, for an "other" row, the typed text. init() clears it before the list opens.
 */
public class UpWrongUtil {
    public static int nowPosition;
    public static String other;

    public static void init() {
        nowPosition = 0;
        other = null;
    }

    public static void setNowPosition(int position) {
        nowPosition = position;
    }

    public static void setOther(String text) {
        other = text;
    }
}
