/*
 * Builds the raw byte records that the pen-data tests feed to the SDK, and turns what the SDK
 * reports back into values that are easy to assert on. point, page and penUp make 5-byte records,
 * and concat joins them into packets. delegate and calls record the delegate's callbacks, and
 * describe prints recorded points in dot units.
 */
package com.dalrilor.bpen;

import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Builds 5-byte pen records in the layout the SDK decoders read (PointDecoder, ScaledPointDecoder, PointDataParser). */
final class PenBytes {
    static final float UNIT = 0.021167f;

    /** Coordinate record: code (pressure) byte, then x (15 bits) and y (15 bits) packed with 2 stroke-sequence bits. */
    static byte[] point(int code, int x, int y, int seq) {
        // For point(0x60, 100, 200, 0), byte 1 is (100 & 0x3F) << 2 = 144, byte 2 is 100 >> 6 = 1,
        // byte 3 is (200 & 0x7F) << 1 = 144 and byte 4 is 200 >> 7 = 1. seq must stay in 0..3,
        // because a larger value would overlap the x bits in byte 1.
        return new byte[]{(byte) code, (byte) ((x & 0x3F) << 2 | seq), (byte) (x >> 6),
                (byte) ((x >> 14) & 1 | (y & 0x7F) << 1), (byte) (y >> 7)};
    }

    /** Paper-type record: the paper code, then the page id little-endian. */
    static byte[] page(int paperType, long pageId) {
        // Only the low 32 bits of pageId are written, so 95100 gives 0x7C, 0x73, 0x01, 0x00 after
        // the paper code.
        return new byte[]{(byte) paperType, (byte) pageId, (byte) (pageId >> 8), (byte) (pageId >> 16), (byte) (pageId >> 24)};
    }

    /** Pen-up record (FUNC_RESERVE_START). */
    static byte[] penUp() {
        return new byte[]{0x1E, 0, 0, 0, 0};
    }

    static byte[] concat(byte[]... parts) {
        // The first pass sums the lengths so the output is allocated once, and the second copies
        // each part at the running offset. With no parts the result is an empty array.
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        n = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, n, p.length);
            n += p.length;
        }
        return out;
    }

    /** One line per point: "S"/"E" flags, page, x and y in dot units. */
    static List<String> describe(List<PointData> points) {
        List<String> out = new ArrayList<>();
        for (PointData p : points) {
            // Dividing by UNIT and rounding turns the decoded coordinates back into the integers
            // given to point, as the tests' expected strings show.
            out.add((p.isStroke_start() ? "S" : "-") + (p.isStroke_end() ? "E" : "-") + " " + p.getPage_id()
                    + " " + Math.round(p.get_x() / UNIT) + "," + Math.round(p.get_y() / UNIT));
        }
        return out;
    }

    /** A BlueDelegate that records each call as {method name, args...}. */
    static BlueDelegate delegate(List<Object[]> calls) {
        return (BlueDelegate) Proxy.newProxyInstance(BlueDelegate.class.getClassLoader(), new Class<?>[]{BlueDelegate.class},
                (proxy, method, args) -> {
                    // args is null for a method with no parameters. Returning null suits void and
                    // object results, but a method with a primitive result would throw
                    // NullPointerException on unboxing.
                    calls.add(new Object[]{method.getName(), args});
                    return null;
                });
    }

    /** Args of every recorded call of one method. */
    static List<Object[]> calls(List<Object[]> calls, String name) {
        List<Object[]> out = new ArrayList<>();
        // Matching is on the method name only, so overloads are merged, and the results keep call
        // order.
        for (Object[] c : calls) if (c[0].equals(name)) out.add((Object[]) c[1]);
        return out;
    }
}
