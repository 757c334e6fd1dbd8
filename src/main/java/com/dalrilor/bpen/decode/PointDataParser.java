/*
 * Decodes fixed-size pen packets in which a leading code (byte 0, plus bit 0 of byte 5 in the
 * six-byte formats) says what the packet is. Pressure-range codes are pen points. The other codes
 * are function packets that set the paper type, the low or high 32 bits of a 64-bit page id, or a
 * timestamp. Function packets update static state that later points read, so packets must be fed
 * in stream order. A page-id packet resets the last pen state, so the next point starts a stroke.
 * parseBasePoint, parseBasePointExt and parseModelPoint share one set of statics, while
 * parseBasePointAlt keeps its own parallel set.
 */
package com.dalrilor.bpen.decode;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PenStatus2;

/**
 * Decodes pen point packets, keeping page and stroke state between calls.
 */
public class PointDataParser {
    /**
     * Low two bits of byte 1 of the previous point. It is -1 after a reset or any page-id packet,
     * and -1 never equals a 0..3 value, so the next point always starts a stroke.
     */
    static int lastPenState = -1;
    /**
     * Last paper-type code seen; copied into every result.
     */
    static int paperType = 0;
    /**
     * 64-bit page id. The low 32 bits come from the paper-type packet and the high 32 bits from
     * the high-bits packet; it is copied into every result as the page id.
     */
    static long timeBase = 0;
    /**
     * True when a page-id packet changed timeBase since the last point. It forces the next point
     * to start a stroke and is cleared by that point or by a timestamp packet.
     */
    static boolean timeBaseChanged = false;

    /**
     * Counterparts of the four fields above, read and written only by parseBasePointAlt and
     * resetState, so that stream does not disturb the shared state.
     */
    static int lastPenStateAlt = -1;
    static int lastPaperType = 0;
    static long lastTimeBase = 0;
    static boolean lastTimeBaseChanged = false;

    /**
     * Running timestamp for six-byte points. A timestamp packet sets it, then each pressure point
     * takes the current value and advances it by about 0.008; lastTimeOffset plays the same role
     * for parseBasePointAlt. resetState clears neither of them.
     */
    static double timeOffset = 0;
    static double lastTimeOffset = 0;

    /**
     * Decodes one five-byte packet at startPos. Codes below MIN_PRESSURE_VALUE are function
     * packets, and any code at or above it is a point. Every result carries the current paperType
     * and timeBase, even when the packet changed nothing.
     */
    public static BasePointData parseBasePoint(byte[] data, int startPos) {
        BasePointData basePointData = new BasePointData();
        int decode_code = (ByteUtils.toUnsignedInt(data[startPos + 0]));

        if (decode_code < Constants.MIN_PRESSURE_VALUE) {
            // Paper-type packet: byte 0 is the paper type and bytes 1..4 form the low 32 bits of
            // the page id, byte 1 lowest; e.g. bytes 01 02 03 04 give 0x04030201.
            if (decode_code >= Constants.FUNC_PAPER_TYPE_MIN && decode_code <= Constants.FUNC_PAPER_TYPE_MAX) {
                    paperType = decode_code;
                    //获取时间戳(page pen id)
                    long idBase1 = ((long) (data[startPos + 4] & 0xFF) << 24)
                            | ((long) (data[startPos + 3] & 0xFF) << 16)
                            | ((long) (data[startPos + 2] & 0xFF) << 8)
                            | ((long) (data[startPos + 1] & 0xFF));
                    timeBaseChanged = true;
                    // Only the low half is compared, so a repeated packet does not mark the page
                    // as changed. A new value replaces timeBase whole, which clears the high bits
                    // until the next high-bits packet.
                    if ((timeBase & 0x00000000FFFFFFFFL) == idBase1) {
                        timeBaseChanged = false;
                    } else {
                        timeBase = idBase1;
                        timeBaseChanged = true;
                    }
                    lastPenState = -1;
                } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == decode_code) {
                    // Builds the high 32 bits from bytes 1..4 in the same byte order, then shifts
                    // them into place. Masking each byte with 0xFF stops negative bytes from
                    // sign-extending into the higher bits.
                    long newPage = data[startPos + 4];
                    newPage &= 0xFF;
                    newPage <<= 8;
                    newPage |= (long) data[startPos + 3] & 0xFF;
                    newPage <<= 8;
                    newPage |= (long) data[startPos + 2] & 0xFF;
                    newPage <<= 8;
                    newPage |= (long) (data[startPos + 1] & 0xFF);
                    newPage <<= 32;

                    //如果时间有重叠
                    if (timeBaseChanged) {
                        //只更改新数据的时间
                        timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                    } else {
                        //老数据的时间基准
                        long oldTime = timeBase;
                        //如果时间基准前32位相等
                        if (newPage == (oldTime & 0xFFFFFFFF00000000L)) {
                            // With the low half unchanged, the flag is set only if the high half
                            // differs. If the low half just changed, the flag stays true whatever
                            // the high half is.
                            timeBaseChanged = false;
                        } else {
                            timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                            timeBaseChanged = true;
                        }
                    }
                    lastPenState = -1;
                } else if (Constants.FUNC_TIME_STAMEP == decode_code) {
                    //获取timeStamep
                    long timeStamp = ByteUtils.bytesToInt(data[startPos + 4], data[startPos + 3], data[startPos + 2], data[startPos + 1]) - 28800;
                    // The timestamp is ByteUtils.bytesToInt over bytes 4 down to 1, minus 28800.
                    // It is set only on this result, not kept as state, and it clears the
                    // page-changed flag.
                    basePointData.setTimeStamp(timeStamp);
                    timeBaseChanged = false;
                }

        } else {
            // A start past 509 is only logged; the bytes below are still read.
            if (startPos + 3 > 512) {
                ByteUtils.printBytes(data, " errordata ");
            }
            // X is 15 bits: bit 0 of byte 3 is bit 14, byte 2 gives bits 6..13 and the top six
            // bits of byte 1 give bits 0..5. E.g. byte1 0x04, byte2 0x01, byte3 0x00 give 65,
            // scaled to about 1.3759.
            int motionX = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0x01;
            motionX = motionX << 8;
            motionX = motionX | (ByteUtils.toUnsignedInt(data[startPos + 2]));

            motionX = (motionX << 6) | (ByteUtils.toUnsignedInt(data[startPos + 1]) >> 2);

            float real_x = motionX * 0.021167f;
            basePointData.setX(real_x);

            // Y is 15 bits: the top seven bits of byte 3 are bits 0..6 and byte 4 gives bits
            // 7..14.
            int motionY = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0xFE;
            motionY = motionY >> 1;
            motionY = motionY | (ByteUtils.toUnsignedInt(data[startPos + 4]) << 7);

            float real_y = motionY * 0.021167f;
            basePointData.setY(real_y);

            basePointData.setDecodeCode(decode_code);
            // A point starts a stroke when the low two bits of byte 1 differ from the previous
            // point's, or when the page id just changed. Both values are then updated, so the
            // following point compares against this one.
            basePointData.setStrokeStart(!((data[startPos + 1] & 3) == lastPenState && !timeBaseChanged));


            lastPenState = ByteUtils.toUnsignedInt(data[startPos + 1]) & 3;

            timeBaseChanged = false;
        }
        // Applied for every packet kind, so function packets also return the current page state.
        basePointData.setPaperType(paperType);
        basePointData.setPageId(timeBase);
        return basePointData;
    }

    /**
     * Returns the page and stroke state of both sets to their initial values, so the next point of
     * either parser starts a stroke. The time offsets are left as they are.
     */
    public static void resetState() {
        lastPenState = -1;
        paperType = 0;
        timeBase = 0;
        timeBaseChanged = false;

        lastPenStateAlt = -1;
        lastPaperType = 0;
        lastTimeBase = 0;
        lastTimeBaseChanged = false;
    }

    // six-byte point format, sharing state with parseBasePoint
    public static BasePointData parseBasePointExt(byte[] data, int startPos) {
        BasePointData basePointData = new BasePointData();
        // The code is nine bits: bit 0 of byte 5 is bit 8 and byte 0 gives the low eight; e.g.
        // byte0 0x10 with byte5 0x01 gives 0x110.
        int decode_code = ByteUtils.toUnsignedInt((byte) (data[startPos + 5] & 1)) << 8 | ByteUtils.toUnsignedInt(data[startPos + 0]);

        if (decode_code >= Constants.MIN_PRESSURE_VALUE && decode_code <= Constants.MAN_PRESSURE_VALUE) {
            // X is 17 bits: the low three bits of byte 3 are bits 14..16, byte 2 gives bits 6..13
            // and the top six bits of byte 1 give bits 0..5.
            int motionX = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0x07;
            motionX = motionX << 8;
            motionX = motionX | (ByteUtils.toUnsignedInt(data[startPos + 2]));

            motionX = (motionX << 6) | (ByteUtils.toUnsignedInt(data[startPos + 1]) >> 2);

            float real_x = motionX * 0.021167f;
            basePointData.setX(real_x);

            // Y is 17 bits: the top five bits of byte 3 are bits 0..4, byte 4 gives bits 5..12 and
            // the top four bits of byte 5 give bits 13..16.
            int motionY = ByteUtils.toUnsignedInt(data[startPos + 3]) >> 3;

            motionY = motionY | (ByteUtils.toUnsignedInt(data[startPos + 4]) << 5);

            motionY = motionY | ((ByteUtils.toUnsignedInt(data[startPos + 5]) >> 4) << 13);

            float real_y = motionY * 0.021167f;
            basePointData.setY(real_y);

            basePointData.setDecodeCode(decode_code);

            basePointData.setStrokeStart(!((data[startPos + 1] & 3) == lastPenState && !timeBaseChanged));

            // Bit 1 of byte 5 marks the point as virtual.
            basePointData.setVirtual(!((ByteUtils.toUnsignedInt(data[startPos + 5]) & 2) != 2));

            lastPenState = ByteUtils.toUnsignedInt(data[startPos + 1]) & 3;

            timeBaseChanged = false;

            // Points carry no time of their own; each takes the running offset. After a timestamp
            // of 1000.5, the next points read 1000.5, about 1000.508, then about 1000.516.
            basePointData.setTimeStamp(timeOffset);
            // advance by one frame per point
            timeOffset = timeOffset + 0.00800000037997961;
        } else {
            //高低32位点的decodeCode == 计算出来的 decode_code
            if ((decode_code >= Constants.FUNC_PAPER_TYPE_MIN && decode_code <= Constants.FUNC_PAPER_TYPE_MAX) || decode_code == Constants.FUNC_ID_PAPERTYPE) {
                // The FUNC_ID_PAPERTYPE code stores the fixed paper type 0x1b instead of the code
                // itself. The page-id bytes are read the same way in both cases.
                if(decode_code == Constants.FUNC_ID_PAPERTYPE){
                    paperType = 0x1b;
                }else{
                    paperType = decode_code;
                }
                //获取时间戳(page pen id)
                long idBase1 = ((long) (data[startPos + 4] & 0xFF) << 24)
                        | ((long) (data[startPos + 3] & 0xFF) << 16)
                        | ((long) (data[startPos + 2] & 0xFF) << 8)
                        | ((long) (data[startPos + 1] & 0xFF));
                timeBaseChanged = true;
                if ((timeBase & 0x00000000FFFFFFFFL) == idBase1) {
                    timeBaseChanged = false;
                } else {
                    timeBase = idBase1;
                    timeBaseChanged = true;
                }
                lastPenState = -1;

            } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == decode_code) {
                long newPage = data[startPos + 4];
                newPage &= 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 3] & 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 2] & 0xFF;
                newPage <<= 8;
                newPage |= (long) (data[startPos + 1] & 0xFF);
                newPage <<= 32;

                //如果时间有重叠
                if (timeBaseChanged) {
                    //只更改新数据的时间
                    timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                } else {
                    //老数据的时间基准
                    long oldTime = timeBase;
                    //如果时间基准前32位相等
                    if (newPage == (oldTime & 0xFFFFFFFF00000000L)) {
                        timeBaseChanged = false;
                    } else {
                        timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                        timeBaseChanged = true;
                    }
                }
                lastPenState = -1;
            } else if (Constants.FUNC_TIME_STAMEP == decode_code) {
                //获取timeStamep
                double timeStamp = ByteUtils.bytesToInt(data[startPos + 4], data[startPos + 3],
                        data[startPos + 2], data[startPos + 1]) - 28800;

                // Byte 5 shifted right by one (0..127) adds hundredths; e.g. byte 5 = 0x64 gives
                // 50, which adds 0.5. Bit 0 is dropped because it belongs to the code.
                int mills = (ByteUtils.toUnsignedInt(data[startPos + 5]) >> 1);
                timeStamp += ((double)mills)/100;
                // Restarts the running offset, so the following points count from this timestamp.
                timeOffset = timeStamp;
                basePointData.setTimeStamp(timeStamp);
                timeBaseChanged = false;
            }
        }
        basePointData.setPaperType(paperType);
        basePointData.setPageId(timeBase);
        return basePointData;
    }

    // six-byte point format with its own separate state
    public static BasePointData parseBasePointAlt(byte[] data, int startPos) {
        BasePointData basePointData = new BasePointData();
        int decode_code = ByteUtils.toUnsignedInt((byte) (data[startPos + 5] & 1)) << 8 | ByteUtils.toUnsignedInt(data[startPos + 0]);

        if (decode_code >= Constants.MIN_PRESSURE_VALUE && decode_code <= Constants.MAN_PRESSURE_VALUE) {
            int motionX = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0x07;
            motionX = motionX << 8;
            motionX = motionX | (ByteUtils.toUnsignedInt(data[startPos + 2]));

            motionX = (motionX << 6) | (ByteUtils.toUnsignedInt(data[startPos + 1]) >> 2);

            float real_x = motionX * 0.021167f;
            basePointData.setX(real_x);

            int motionY = ByteUtils.toUnsignedInt(data[startPos + 3]) >> 3;

            motionY |= (ByteUtils.toUnsignedInt(data[startPos + 4]) << 5);

            motionY |= ((ByteUtils.toUnsignedInt(data[startPos + 5]) >> 4) << 13);

            float real_y = motionY * 0.021167f;
            basePointData.setY(real_y);


            basePointData.setVirtual(((ByteUtils.toUnsignedInt(data[startPos + 5]) & 2) == 2));

            basePointData.setDecodeCode(decode_code);

            // Same rule as the shared parsers: a new stroke starts when the pen bits change or the
            // page id just changed.
            basePointData.setStrokeStart((data[startPos + 1] & 3) != lastPenStateAlt || lastTimeBaseChanged);
            lastPenStateAlt = ByteUtils.toUnsignedInt(data[startPos + 1]) & 3;

            lastTimeBaseChanged = false;

            // Uses and advances lastTimeOffset, which only this method's timestamp packets set.
            basePointData.setTimeStamp(lastTimeOffset);
            // advance by one frame per point
            lastTimeOffset = lastTimeOffset + 0.00800000037997961;
        } else {
            //高低32位点的decodeCode == 计算出来的 decode_code
            if ((decode_code >= Constants.FUNC_PAPER_TYPE_MIN && decode_code <= Constants.FUNC_PAPER_TYPE_MAX) || decode_code == Constants.FUNC_ID_PAPERTYPE) {
                if(decode_code == Constants.FUNC_ID_PAPERTYPE){
                    lastPaperType = 0x1b;
                }else{
                    lastPaperType = decode_code;
                }
                //获取时间戳(page pen id)
                long idBase1 = ((long) (data[startPos + 4] & 0xFF) << 24)
                        | ((long) (data[startPos + 3] & 0xFF) << 16)
                        | ((long) (data[startPos + 2] & 0xFF) << 8)
                        | ((long) (data[startPos + 1] & 0xFF));
                lastTimeBaseChanged = true;
                // Same low-half comparison as in the shared parsers, applied to lastTimeBase.
                if ((lastTimeBase & 0x00000000FFFFFFFFL) == idBase1) {
                    lastTimeBaseChanged = false;
                } else {
                    lastTimeBase = idBase1;
                    lastTimeBaseChanged = true;
                }
                lastPenStateAlt = -1;

            } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == decode_code) {
                long newPage = data[startPos + 4];
                newPage &= 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 3] & 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 2] & 0xFF;
                newPage <<= 8;
                newPage |= (long) (data[startPos + 1] & 0xFF);
                newPage <<= 32;

                //如果时间有重叠
                if (lastTimeBaseChanged) {
                    //只更改新数据的时间
                    lastTimeBase = (lastTimeBase & 0x00000000FFFFFFFFL) | (newPage);
                } else {
                    //老数据的时间基准
                    long oldTime = lastTimeBase;
                    //如果时间基准前32位相等
                    if (newPage == (oldTime & 0xFFFFFFFF00000000L)) {
                        lastTimeBaseChanged = false;
                    } else {
                        lastTimeBase = (lastTimeBase & 0x00000000FFFFFFFFL) | (newPage);
                        lastTimeBaseChanged = true;
                    }
                }
                lastPenStateAlt = -1;
            } else if (Constants.FUNC_TIME_STAMEP == decode_code) {
                //获取timeStamep
                double timeStamp = (ByteUtils.bytesToInt(data[startPos + 4], data[startPos + 3],
                        data[startPos + 2], data[startPos + 1])) - 28800;


                int mills = (ByteUtils.toUnsignedInt(data[startPos + 5]) >> 1);
                timeStamp += ((double)mills)/100;
                lastTimeOffset = timeStamp;
                basePointData.setTimeStamp(timeStamp);
                lastTimeBaseChanged = false;
            }
        }
        basePointData.setPaperType(lastPaperType);
        basePointData.setPageId(lastTimeBase);
        return basePointData;
    }

    /**
     * Reads the five-byte layout of parseBasePoint into a PenStatus2 and shares its state. The
     * 15-bit X and Y fields become sample count and firmware version, and the code becomes charge
     * level. The stroke-start flag becomes charging, paperType becomes battery and timeBase the
     * timestamp. Calling it therefore updates lastPenState, timeBase and the page-changed flag
     * that the other shared parsers see.
     */
    public static PenStatus2 parseModelPoint(byte[] data, int startPos) {
        PenStatus2 penStatus2 = new PenStatus2();

        int decode_code = (ByteUtils.toUnsignedInt(data[startPos + 0]));

        if (decode_code < Constants.MIN_PRESSURE_VALUE) {
            if (decode_code >= Constants.FUNC_PAPER_TYPE_MIN && decode_code <= Constants.FUNC_PAPER_TYPE_MAX) {

                paperType = decode_code;
                //获取时间戳(page pen id)
                long idBase1 = ((long) (data[startPos + 4] & 0xFF) << 24)
                        | ((long) (data[startPos + 3] & 0xFF) << 16)
                        | ((long) (data[startPos + 2] & 0xFF) << 8)
                        | ((long) (data[startPos + 1] & 0xFF));
                timeBaseChanged = true;
                if ((timeBase & 0x00000000FFFFFFFFL) == idBase1) {
                    timeBaseChanged = false;
                } else {
                    timeBase = idBase1;
                    timeBaseChanged = true;
                }
                lastPenState = -1;
            } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == decode_code) {
                long newPage = data[startPos + 4];
                newPage &= 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 3] & 0xFF;
                newPage <<= 8;
                newPage |= (long) data[startPos + 2] & 0xFF;
                newPage <<= 8;
                newPage |= (long) (data[startPos + 1] & 0xFF);
                newPage <<= 32;

                //如果时间有重叠
                if (timeBaseChanged) {
                    //只更改新数据的时间
                    timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                } else {
                    //老数据的时间基准
                    long oldTime = timeBase;
                    //如果时间基准前32位相等
                    if (newPage == (oldTime & 0xFFFFFFFF00000000L)) {
                        timeBaseChanged = false;
                    } else {
                        timeBase = (timeBase & 0x00000000FFFFFFFFL) | (newPage);
                        timeBaseChanged = true;
                    }
                }
                lastPenState = -1;
            } else if (Constants.FUNC_TIME_STAMEP == decode_code) {
                //获取timeStamep
                penStatus2.setSyncState(ByteUtils.bytesToInt(data[startPos + 4], data[startPos + 3],
                        data[startPos + 2], data[startPos + 1]) - 28800);
                // A timestamp packet stores bytesToInt over bytes 4 down to 1, minus 28800, as the
                // sync state.
                timeBaseChanged = false;
            }

        } else {
            if (startPos + 3 > 512) {
                ByteUtils.printBytes(data, " errordata ");
            }
            int motionX = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0x01;
            motionX = motionX << 8;
            motionX = motionX | (ByteUtils.toUnsignedInt(data[startPos + 2]));
            motionX = (motionX << 6) | (ByteUtils.toUnsignedInt(data[startPos + 1]) >> 2);

            penStatus2.setSampleCount(motionX);

            int motionY = ByteUtils.toUnsignedInt(data[startPos + 3]) & 0xFE;
            motionY = motionY >> 1;
            motionY = motionY | (ByteUtils.toUnsignedInt(data[startPos + 4]) << 7);

            penStatus2.setFirmwareVersion(motionY);
            penStatus2.setChargeLevel(decode_code);
            // Same expression as the stroke start in parseBasePoint. It is true after any page-id
            // packet or after a change in the low two bits of byte 1.
            penStatus2.setCharging(!((data[startPos + 1] & 3) == lastPenState && !timeBaseChanged));
            lastPenState = ByteUtils.toUnsignedInt(data[startPos + 1]) & 3;
            timeBaseChanged = false;
        }
        // Set for every packet kind, like the page fields in parseBasePoint.
        penStatus2.setBattery(paperType);
        penStatus2.setTimestamp(timeBase);

        return penStatus2;
    }
}
