/*
 * Tests whether the middle of three stroke points is a backward hook, using the dot product and
 * squared lengths of the two segments.
 */
package com.dalrilor.bpen.common;

/**
 * Geometry checks used when trimming the tail of a stroke.
 */
public class PointUtils {

    /**
     * Three consecutive points, newest first. The middle one is a jitter when the pen turns back
     * there (the two segments point more than 90 degrees apart) on a segment shorter than the one
     * before it, the hook a pen leaves when it is lifted.
     */
    public static boolean isJitter(float x1, float y1, float x2, float y2, float x3, float y3) {
        float ax = x2 - x3, ay = y2 - y3; // older segment
        float bx = x1 - x2, by = y1 - y2; // newer segment
        // A negative dot product means a turn of more than 90 degrees; squared lengths compare
        // without a square root. Example on y = 0: x3 = 0, x2 = 10, x1 = 7 gives a = (10, 0) and b
        // = (-3, 0), so dot -30 and 9 < 100, true.
        return ax * bx + ay * by < 0 && bx * bx + by * by < ax * ax + ay * ay;
    }
}
