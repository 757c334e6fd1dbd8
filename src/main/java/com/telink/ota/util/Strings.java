/*
 * Tests whether a string is null or holds only characters that trim strips, those up to U+0020.
 */
package com.telink.ota.util;

public final class Strings {

    private Strings() {
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
