/*
 * Decodes the same pen records as the five-byte and nine-bit formats, but each returned point
 * takes its timestamp from the caller's timeStamp argument. Paper type, page id, sequence and
 * change flag live in this class's own static fields, which both decode methods share and reset
 * clears. The FUNC_RESERVE_START record ends a stroke and carries a pressure value built from two
 * bytes.
 */
package com.dalrilor.bpen.decode;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.StringUtils2;
import com.dalrilor.bpen.model.BasePointData;

/**
 * 解码点数据，时间戳由调用方传入
 */
public class ScaledPointDecoder {
    /**
     * These fields are separate from PointDecoder's fields of the same names, so the two classes
     * track page and stroke context on their own.
     */
    static int paperType;// 纸张类型代码
    static long packedBits;// 页码id
    static int lastSeq = -1;// 笔迹结束时置为-1
    static boolean changed;

    /**
     * Reads five bytes with an 8-bit code. Each branch may set fields, but the point always leaves
     * with the caller's timeStamp and the current paper type and page id.
     */
    public static BasePointData decodePoint(byte pointData[], int offset, double timeStamp) {

        BasePointData point = new BasePointData();

        int code = ByteUtils.toUnsigned(pointData[offset + 0]);
        point.setDecodeCode(code);
        // Any code at or above MIN_PRESSURE_VALUE is a coordinate, laid out as in
        // PointDecoder.decodePoint, with 15-bit x and y scaled by 0.021167.
        if (code >= Constants.MIN_PRESSURE_VALUE) {
            // 坐标由各字节的位拼接而成
            int x = (ByteUtils.toUnsigned(pointData[offset + 3]) & 0x01) << 14
                    | ByteUtils.toUnsigned(pointData[offset + 2]) << 6 | ByteUtils.toUnsigned(pointData[offset + 1]) >> 2;
            int y = ByteUtils.toUnsigned(pointData[offset + 4]) << 7 | (ByteUtils.toUnsigned(pointData[offset + 3]) & 0xFE) >> 1;
            point.setX(x * 0.021167f);
            point.setY(y * 0.021167f);

            point.setDecodeCode(code);
            // A new sequence value, or a pending page change, starts a new stroke.
            point.setStrokeStart(!((pointData[offset + 1] & 0x03) == lastSeq && !changed));
            lastSeq = pointData[offset + 1] & 0x03;
            changed = false;

        } else if (code >= Constants.FUNC_PAPER_TYPE_MIN && code <= Constants.FUNC_PAPER_TYPE_MAX) { // 纸张类型
            paperType = code;
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            // Comparing only the low half means a repeated paper-type record keeps the high 32
            // bits and clears changed.
            if ((packedBits & 0xFFFFFFFFL) != newPacked) {
                packedBits = newPacked;
                changed = true;
            } else {
                changed = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == code) { // 页码高32位
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            newPacked <<= 32;

            if (changed) { // 纸张类型已改变，直接合并高32位
                packedBits = newPacked | (packedBits & 0xFFFFFFFFL);
            } else {
                // 比较高32位是否变化
                long newTemp = (packedBits & 0xFFFFFFFF00000000L);
                if (newPacked != newTemp) {
                    packedBits = newPacked | (packedBits & 0xFFFFFFFFL);
                    changed = true;
                } else {
                    changed = false;
                }
            }
            // 规范化页码id
            packedBits = ByteUtils.normalizePageId(packedBits);

        } else if (Constants.FUNC_RESERVE_START == code) { // 预留位
            point.setStrokeEnd(true);
            // Pressure is byte 2 plus byte 1 as hundredths, as converted by StringUtils2.toNumber.
            // For example, 3 and 45 give 3.45.
            point.setPressure(StringUtils2.toNumber(pointData[offset + 2] << 0) + StringUtils2.toNumber(pointData[offset + 1] << 0) / 100f);
            lastSeq = -1;
        } else if (Constants.FUNC_TIME_STAMEP == code) { // 时间戳
            int high = pointData[offset + 4] << 24 | pointData[offset + 3] << 16 | pointData[offset + 2] << 8;
            int data = high | (pointData[offset + 1] << 0);
            point.setTimeStamp(data);
            changed = false;
        } else { // 笔迹坐标结束，做一些初始化值操作
            // Here only the reserve record sets the stroke-end flag. Other unmatched codes just
            // clear lastSeq, so the next coordinate point starts a stroke.
            lastSeq = -1;
        }
        point.setPaperType(paperType);
        point.setPageId(packedBits);
        point.setTimeStamp(timeStamp);
        return point;
    }

    /**
     * Clears only this class's state. PointDecoder keeps its own state.
     */
    public static void reset() {
        paperType = 0;
        packedBits = 0;
        lastSeq = -1;
        changed = false;
    }

    /**
     * Uses the nine-bit-code layout of PointDecoder.decodeExtended, but does not advance a
     * timestamp between points.
     */
    public static BasePointData decodeScaled(byte[] pointData, int offset, double timeStamp) {

        BasePointData point = new BasePointData();
        int code = ByteUtils.toUnsigned((byte) (pointData[offset + 5] & 0x01)) << 8 | ByteUtils.toUnsigned(pointData[offset + 0]);
        point.setDecodeCode(code);

        // 坐标
        if (code >= Constants.MIN_PRESSURE_VALUE && code <= Constants.MAN_PRESSURE_VALUE) {
            // y takes byte 5's top nibble as bits 13-16, byte 4 as bits 5-12, and the top five
            // bits of byte 3 as bits 0-4.
            int y = (ByteUtils.toUnsigned(pointData[offset + 4])) << 5 | (ByteUtils.toUnsigned(pointData[offset + 5])) >> 4 << 13 | (ByteUtils.toUnsigned(pointData[offset + 3])) >> 3;

            int x = (ByteUtils.toUnsigned(pointData[offset + 3]) & 0x07) << 14 | (ByteUtils.toUnsigned(pointData[offset + 2])) << 6 | (ByteUtils.toUnsigned(pointData[offset + 1])) >> 2;
            point.setX(x * 0.021167f);
            point.setY(y * 0.021167f);
            point.setDecodeCode(code);
            point.setStrokeStart(!((pointData[offset + 1] & 0x03) == lastSeq && !changed));
            lastSeq = pointData[offset + 1] & 0x03;
            changed = false;
            // Bit 1 of byte 5 marks the point as virtual.
            point.setVirtual(((pointData[offset + 5] & 0x02) == 0x02));
        } else if ((code >= Constants.FUNC_PAPER_TYPE_MIN && code <= Constants.FUNC_PAPER_TYPE_MAX) || code == Constants.FUNC_ID_PAPERTYPE) { // 纸张类型
            if (code == Constants.FUNC_ID_PAPERTYPE) {
                // A FUNC_ID_PAPERTYPE record is reported as paper type 27.
                paperType = 27;
            } else {
                paperType = code;
            }
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            if ((packedBits & 0xFFFFFFFFL) != newPacked) {
                packedBits = newPacked;
                changed = true;
            } else {
                changed = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == code) { // 页码高32位
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            newPacked <<= 32;

            if (changed) { // 纸张类型已改变，直接合并高32位
                packedBits = newPacked | (packedBits & 0xFFFFFFFFL);
            } else {
                // 比较高32位是否变化
                long newTemp = (packedBits & 0xFFFFFFFF00000000L);
                if (newPacked != newTemp) {
                    packedBits = newPacked | (packedBits & 0xFFFFFFFFL);
                    changed = true;
                } else {
                    changed = false;
                }
            }
            // 规范化页码id
            packedBits = ByteUtils.normalizePageId(packedBits);
        } else if (Constants.FUNC_RESERVE_START == code) { // 预留位
            // Uses the same two-byte pressure as decodePoint: byte 2 plus byte 1 divided by 100.
            point.setPressure(StringUtils2.toNumber(pointData[offset + 2] << 0) + StringUtils2.toNumber(pointData[offset + 1] << 0) / 100f);
            point.setStrokeEnd(true);
            lastSeq = -1;
        } else if (Constants.FUNC_TIME_STAMEP == code) { // 时间戳
            int high = pointData[offset + 4] << 24 | pointData[offset + 3] << 16 | pointData[offset + 2] << 8;
            int data = high | (pointData[offset + 1] << 0);
            point.setTimeStamp(data);
            changed = false;
        } else { // 笔迹坐标结束，做一些初始化值操作
            lastSeq = -1;
        }
        point.setPaperType(paperType);
        point.setPageId(packedBits);
        point.setTimeStamp(timeStamp);

        return point;
    }
}
