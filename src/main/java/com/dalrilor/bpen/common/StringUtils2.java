/*
 * Small helpers for emptiness and context checks, number and JSON conversion, random strings, hex
 * parsing and file reading. The random generator is the only state they share.
 */
package com.dalrilor.bpen.common;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;

/**
 * String, number and JSON helpers used across the SDK.
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A context is usable unless it is an Activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            // Both must be false, so an Activity that is only finishing already counts as
            // unusable.
            return !a.isFinishing() && !a.isDestroyed();
        }
        return true;
    }

    public static float parseFloat(String s) {
        // Throws NumberFormatException for non-numeric text and NullPointerException for null.
        return Float.parseFloat(s);
    }

    /** Unsigned value of a byte that was widened to int. */
    public static int toNumber(int b) {
        // Undoes sign extension: a byte -1 widened to int gives 255.
        return b & 0xFF;
    }

    /** Line-width rate of a point from its code: (code - PEN_WIDTH_PIANYI) / PEN_WIDTH_BASE. */
    public static float toDecodeRate(int decodeCode) {
        return (decodeCode - Constants.PEN_WIDTH_PIANYI) / Constants.PEN_WIDTH_BASE;
    }

    /** Text of a JSON value: a string without quotes, other values as JSON, null as "". */
    public static String jsonToString(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        // A JSON string "abc" gives abc, the number 3 gives "3", and an object gives its JSON
        // text, such as {"a":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String getString(JsonElement e) {
        return jsonToString(e);
    }

    static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One SecureRandom instance serves all calls.
     */
    static final SecureRandom RANDOM = new SecureRandom();

    public static String generateString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; length 0 gives "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** "A1B2" gives {0xA1, 0xB2}. */
    public static byte[] hexStringToBytes(String hex) {
        // An odd length drops the last character; a non-hex pair throws NumberFormatException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt gives 0 to 255 and the cast keeps the low byte: "FF" gives 255, stored as
            // -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexStringToBytes(hex);
    }

    /** Whole file, or null when it can't be read. */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            // Only IOException is turned into null; other failures still propagate.
            return null;
        }
    }
}
