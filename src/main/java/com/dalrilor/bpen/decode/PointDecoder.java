/*
 * Turns fixed-size pen packets into BasePointData objects: byte 0 (plus, in the 9-bit formats, bit
 * 0 of byte 5) is a code that marks the record as a coordinate, a paper-type/low page-id record, a
 * high page-id record, a timestamp, a package id or an end of stroke. The three decoders keep
 * their context in static fields between calls. decodePoint and decodeExtended share one set of
 * fields, and decodeCompact uses a separate "Alt" set. Records must come in stream order, because
 * stroke-start and page-id tracking depend on earlier records, and reset clears that context.
 */
package com.dalrilor.bpen.decode;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;

/**
 * 解码获得x，cordinate_x;等每一个单独的字段
 */
public class PointDecoder {
    /**
     * Paper-type code last set by decodePoint or decodeExtended; it is copied onto every point
     * they return.
     */
    static int paperType;// 纸张类型代码
    /**
     * 64-bit page id: a paper-type record writes the low 32 bits, and a high-32 record merges in
     * the upper 32 bits.
     */
    static long packedBits;// 页码id
    static int lastSeq = -1;// 笔迹结束时置为-1
    /**
     * Set when a record changes the page id, and cleared by the next coordinate or timestamp
     * record; while it is set, the next coordinate point is forced to start a stroke.
     */
    static boolean changed;

    /**
     * Stays -1 until decodeExtended decodes a package-id record, and returns to -1 after reset.
     */
    public static int getPackageId() {
        return packageId;
    }

    /**
     * Set by timestamp records; decodeExtended also advances it by 0.008 after each coordinate
     * point.
     */
    static double timestamp;
    /**
     * This and the fields below ending in Alt hold decodeCompact's own context, so its stream
     * never affects decodePoint or decodeExtended.
     */
    static int lastType;
    static long packedBitsAlt;
    static int lastSeqAlt = -1;
    static boolean changedAlt;
    static double timestampAlt;
    static int packageId = -1;

    /**
     * Reads five bytes starting at offset. Whatever the code, the returned point carries the
     * current paper type, page id and truncated timestamp.
     */
    public static BasePointData decodePoint(byte pointData[], int offset) {
        BasePointData point = new BasePointData();

        int code = ByteUtils.toUnsigned(pointData[offset + 0]);
        point.setDecodeCode(code);
        // There is no upper bound, so every code at or above MIN_PRESSURE_VALUE is a coordinate,
        // and the later branches only see lower codes.
        if (code >= Constants.MIN_PRESSURE_VALUE) { // 压力值
            // 坐标由各字节的位拼接而成
            int x = (ByteUtils.toUnsigned(pointData[offset + 3]) & 0x01) << 14
                    | ByteUtils.toUnsigned(pointData[offset + 2]) << 6 | ByteUtils.toUnsigned(pointData[offset + 1]) >> 2;
            // Example: bytes 1..4 = 0x05, 0x01, 0x03, 0x02 give x = (1<<14)|(1<<6)|(5>>2) = 16449
            // and y = (2<<7)|(2>>1) = 257, so x and y are 15-bit values.
            int y = ByteUtils.toUnsigned(pointData[offset + 4]) << 7 | (ByteUtils.toUnsigned(pointData[offset + 3]) & 0xFE) >> 1;

            point.setX(x * 0.021167f);
            point.setY(y * 0.021167f);
            point.setDecodeCode(code);

            // A point continues a stroke only when its 2-bit sequence (the low bits of byte 1)
            // equals lastSeq and no page change is pending; after an end record lastSeq is -1,
            // which never matches.
            point.setStrokeStart(!((pointData[offset + 1] & 0x03) == lastSeq && !changed));

            lastSeq = pointData[offset + 1] & 0x03;
            changed = false;

        } else if (code >= Constants.FUNC_PAPER_TYPE_MIN && code <= Constants.FUNC_PAPER_TYPE_MAX) { // 纸张类型
            paperType = code;
            // Byte 1 is the least significant byte. If this differs from the stored low half, the
            // whole id is replaced, so the high 32 bits become zero until the next high-32 record.
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            // The low 32 bits of the stored id are compared with newPacked; a difference counts
            // as a change.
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

            // When the low half has just changed, the high half is merged without comparing, and
            // changed stays true for the next coordinate point.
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
        } else if (Constants.FUNC_TIME_STAMEP == code) { // 时间戳
            timestamp = ByteUtils.toInt(pointData[offset + 4], pointData[offset + 3], pointData[offset + 2], pointData[offset + 1]) - 28800;
            point.setTimeStamp(timestamp);

            changed = false;
        } else { // 笔迹坐标结束，做一些初始化值操作
            // Any code not matched above ends the stroke; resetting lastSeq makes the next
            // coordinate point a stroke start.
            lastSeq = -1;
            point.setStrokeEnd(true);
        }

        point.setTimeStamp((int) timestamp);
        point.setPaperType(paperType);
        point.setPageId(packedBits);

        return point;
    }

    /**
     * 解码功能码占9位的扩展格式点数据
     */
    public static BasePointData decodeExtended(byte pointData[], int offset) {
        BasePointData point = new BasePointData();

        // The 9-bit code takes bit 0 of byte 5 as bit 8. Example: byte 5 = 0x01 and byte 0 = 0x10
        // give 256 + 16 = 272.
        int code = ByteUtils.toUnsigned((byte) (pointData[offset + 5] & 0x01)) << 8 | ByteUtils.toUnsigned(pointData[offset + 0]);
        point.setDecodeCode(code);
        point.setStrokeEnd(false);

        // 坐标
        if (code >= Constants.MIN_PRESSURE_VALUE && code <= Constants.MAN_PRESSURE_VALUE) {
            // x has 17 bits: the low 3 bits of byte 3 become bits 14-16, byte 2 becomes bits 6-13,
            // and the top six bits of byte 1 become bits 0-5.
            int x = (pointData[offset + 3] & 0xFF & 0x07) << 14 | (pointData[offset + 2] & 0xFF) << 6 | (pointData[offset + 1] & 0xFF) >> 2;
            // y has 17 bits: the top nibble of byte 5 becomes bits 13-16, byte 4 becomes bits
            // 5-12, and the top five bits of byte 3 become bits 0-4.
            int y = (pointData[offset + 4] & 0xFF) << 5 | (pointData[offset + 5] & 0xFF) >> 4 << 13 | (pointData[offset + 3] & 0xFF) >> 3;

            point.setX(x * 0.021167f);
            point.setY(y * 0.021167f);
            point.setDecodeCode(code);

            point.setStrokeStart(!((pointData[offset + 1] & 0x03) == lastSeq && !changed));

            lastSeq = pointData[offset + 1] & 0x03;
            changed = false;
            // Bit 1 of byte 5 flags the point as virtual.
            int isVirtual = pointData[offset + 5] & 0x02;
            point.setVirtual(isVirtual == 0x02);
            point.setTimeStamp(timestamp);
            // Each point gets the time before the step, so points between two timestamp records
            // are spaced 0.008 apart.
            timestamp += 0.008f;
        } else if ((code >= Constants.FUNC_PAPER_TYPE_MIN && code <= Constants.FUNC_PAPER_TYPE_MAX) || code == Constants.FUNC_ID_PAPERTYPE) { // 纸张类型
            if (code == Constants.FUNC_ID_PAPERTYPE) {
                // A FUNC_ID_PAPERTYPE record is reported as paper type 27, but its page-id bytes
                // are handled like any paper-type record.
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
        } else if (Constants.FUNC_TIME_STAMEP == code) { // 时间戳
            // The top seven bits of byte 5 add hundredths, and the shift drops bit 0, which is
            // code bit 8. Example: byte 5 = 0x32 gives 50>>1 = 25, so +0.25.
            timestamp = ByteUtils.toInt(pointData[offset + 4], pointData[offset + 3], pointData[offset + 2], pointData[offset + 1]) - 28800
                    + (ByteUtils.toUnsigned(pointData[offset + 5]) >> 1) / 100.0;
            point.setTimeStamp(timestamp);
            changed = false;
        } else if (Constants.FUNC_BATCHDATA_PACKAGEID == code) {
            // Only the static packageId is updated, for getPackageId. The returned point carries
            // just the shared paper type, page id and timestamp.
            packageId = ByteUtils.toInt(pointData[offset + 4], pointData[offset + 3], pointData[offset + 2], pointData[offset + 1]);

            code = Constants.FUNC_BATCHDATA_PACKAGEID;
        } else { // 笔迹坐标结束，做一些初始化值操作
            lastSeq = -1;
            point.setStrokeEnd(true);
        }

        point.setTimeStamp(timestamp);
        point.setPaperType(paperType);
        point.setPageId(packedBits);

        return point;
    }

    /**
     * Clears both state sets and packageId. timestamp and timestampAlt are not reset and keep
     * their last values.
     */
    public static void reset() {
        paperType = 0;
        packedBits = 0;
        lastSeq = -1;
        changed = false;

        lastType = 0;
        packedBitsAlt = 0;
        lastSeqAlt = -1;
        changedAlt = false;
        packageId = -1;
    }

    /**
     * Uses the same six-byte layout as decodeExtended, but reads and writes only the Alt fields.
     * It has no separate FUNC_ID_PAPERTYPE case and stores no package id.
     */
    public static BasePointData decodeCompact(byte pointData[], int offset) {
        BasePointData point = new BasePointData();

        int code = ByteUtils.toUnsigned((byte) (pointData[offset + 5] & 0x01)) << 8 | ByteUtils.toUnsigned(pointData[offset + 0]);
        point.setDecodeCode(code);
        point.setStrokeEnd(false);

        // 坐标
        if (code >= Constants.MIN_PRESSURE_VALUE && code <= Constants.MAN_PRESSURE_VALUE) {
            int x = (pointData[offset + 3] & 0xFF & 0x07) << 14 | (pointData[offset + 2] & 0xFF) << 6 | (pointData[offset + 1] & 0xFF) >> 2;
            int y = (pointData[offset + 4] & 0xFF) << 5 | (pointData[offset + 5] & 0xFF) >> 4 << 13 | (pointData[offset + 3] & 0xFF) >> 3;

            point.setX(x * 0.021167f);
            point.setY(y * 0.021167f);
            point.setDecodeCode(code);

            point.setStrokeStart(!((pointData[offset + 1] & 0x03) == lastSeqAlt && !changedAlt));

            lastSeqAlt = pointData[offset + 1] & 0x03;
            changedAlt = false;
            int isVirtual = pointData[offset + 5] & 0x02;
            point.setVirtual(isVirtual == 0x02);
            point.setTimeStamp(timestampAlt);
            // Each coordinate point takes the current timestampAlt and then moves it 0.008
            // forward.
            timestampAlt += 0.008f;
        } else if (code >= Constants.FUNC_PAPER_TYPE_MIN && code <= Constants.FUNC_PAPER_TYPE_MAX) { // 纸张类型
            lastType = code;
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            if ((packedBitsAlt & 0xFFFFFFFFL) != newPacked) {
                packedBitsAlt = newPacked;
                changedAlt = true;
            } else {
                changedAlt = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == code) { // 页码高32位
            long newPacked = (long) (pointData[offset + 4] & 0xFF) << 24 | (long) (pointData[offset + 3] & 0xFF) << 16
                    | (long) (pointData[offset + 2] & 0xFF) << 8 | (long) (pointData[offset + 1] & 0xFF) << 0;
            newPacked <<= 32;

            if (changedAlt) { // 纸张类型已改变，直接合并高32位
                packedBitsAlt = newPacked | (packedBitsAlt & 0xFFFFFFFFL);
            } else {
                // 比较高32位是否变化
                long newTemp = (packedBitsAlt & 0xFFFFFFFF00000000L);
                if (newPacked != newTemp) {
                    packedBitsAlt = newPacked | (packedBitsAlt & 0xFFFFFFFFL);
                    changedAlt = true;
                } else {
                    changedAlt = false;
                }
            }
            // 规范化页码id
            packedBitsAlt = ByteUtils.normalizePageId(packedBitsAlt);
        } else if (Constants.FUNC_TIME_STAMEP == code) { // 时间戳
            // Built as in decodeExtended: the whole seconds minus 28800, plus hundredths from the
            // top seven bits of byte 5.
            timestampAlt = ByteUtils.toInt(pointData[offset + 4], pointData[offset + 3], pointData[offset + 2], pointData[offset + 1]) - 28800
                    + (ByteUtils.toUnsigned(pointData[offset + 5]) >> 1) / 100.0;
            point.setTimeStamp(timestampAlt);
            changedAlt = false;
        } else if (Constants.FUNC_BATCHDATA_PACKAGEID == code) {
            code = Constants.FUNC_BATCHDATA_PACKAGEID;
        } else { // 笔迹坐标结束，做一些初始化值操作
            // Ends the stroke only on the Alt sequence, so decodeExtended's lastSeq is left
            // unchanged.
            lastSeqAlt = -1;
            point.setStrokeEnd(true);

        }

        point.setTimeStamp(timestampAlt);
        point.setPaperType(lastType);
        point.setPageId(packedBitsAlt);

        return point;
    }

}
