// Stand-in for com.xs.utils.IpUtils (SingSound evaluation SDK, vendor-only).
package com.xs.utils;

public final class IpUtils {


    /** Whether text is a dotted IPv4 address. */
    public static boolean isIp(String text) {
        if (text == null || !text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return false;
        for (String part : text.split("\\.")) {
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }
}
