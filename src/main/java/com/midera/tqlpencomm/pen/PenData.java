/*
 * Decodes raw pen packets into Dot objects for the TQLPenSignal listener, either as they arrive
 * (split) or filtered (splitFiltration). The filtered path holds back the first dots of a stroke,
 * drops or replaces jump points and corrects the pen-up position. A 0xfe packet either sets the
 * base coordinates and code IDs or starts a stroke with a timestamp, and 0xfc packets add signed
 * offsets to that base. Each accepted point is packed into g_CompressData and goes through
 * penStrokeDot, which unpacks and angle-corrects it, to sendDot. Fields carry state between calls,
 * so packets must arrive in stroke order.
 */
package com.midera.tqlpencomm.pen;

import android.util.Log;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PenData {
    private static final String TAG = "PenData";
    /**
     * Static, so it is shared by all instances. It is true in sendDot while a stroke is open, from
     * the first dot with force to the next zero-force dot. penStrokeDot also reads it to reset the
     * angle offset at a stroke's first dot with force.
     */
    private static boolean firstDot;
    private PenCommAgent penCommAgent;

    /**
     * The offset in gAngleOffsetX/Y was computed from this angle, and it moves only when a large
     * angle change has held steady.
     */
    private int gCurAngle = 0;  //存放于当前角度
    /**
     * Follows each new reading that stays within 10 of it, so it confirms that an angle change has
     * settled before the offset is recomputed.
     */
    private int gPAngle = 0;   //存放于最近的角度
    private boolean gbPenUpGot = false;      //是否在笔画末尾
    /**
     * Reset to zero by each pen-down. split sends its extrapolated up from a 0xb0 packet only when
     * this equals 2. splitFiltration uses the counts 1 and 2 to delay the up for pen types 8 to
     * 11.
     */
    private int gPenUpPtNo = 0;      //笔画末尾落笔的点计数
    /**
     * Set true by ID types 0x80, 0xa0 and 0xb0, and false by 0x40, 0x60 and 0x70; other types
     * leave it unchanged. It is passed along with each packed dot.
     */
    private boolean bOID4 = false;
    /**
     * Only bytes 0 to 20 are used, all low byte first: counter, high byte of section*1024+book,
     * owner ID, low byte of that ID, page ID, x (2 bytes), fx in 128ths, y (2 bytes), fy, force (2
     * bytes), whole seconds (4 bytes), milliseconds (2 bytes) and angle (2 bytes). It still holds
     * the last packed dot afterwards, which splitFiltration resends as a synthetic pen-up.
     */
    private byte[] g_CompressData = new byte[62];
    /**
     * Sliding window of up to four recent stroke positions (whole units plus fraction) that the
     * move filter and the first-dot checks compare. gSPtCnt says how many entries are valid.
     */
    private float[] gSPtX = new float[4];
    private float[] gSPtY = new float[4];
    /**
     * Slot 0 holds the angle difference at the middle of a three-point window. Slot 1 holds the
     * one at the third entry of a four-point window.
     */
    private int[] gAngleDiff = new int[2];
    /**
     * Set when the held third point (gPt3*) has been confirmed, so it is sent as a move just
     * before the current dot. It is cleared once sent.
     */
    private boolean gbPt3Remain = false;
    /**
     * Angle limit for the move filter, reset on every move from the step length: above 3.2 it is
     * 60, above 1.6 it is 45, otherwise 30.
     */
    private int gThresholdAngle = 30;
    /**
     * Together with gThresholdDist this defines a jump: the later segment is at least this many
     * times the earlier one and at least gThresholdDist long. Twice this ratio is also used alone
     * in some checks.
     */
    private int gThresholdTimes = 6;
    private int gThresholdDist = 10;
    // 处理后点的坐标信息
    private int gPtPos = 0, gMCounter, gxSID, gySID, gSID,
            gxOID, gyOID, gOID, gxBID, gyBID, gBID, gxPID, gyPID, gPID;
    /**
     * Scratch positions (whole units plus fraction/128) of the buffered first dots, filled by the
     * first-dot checks.
     */
    private float[] pointX123 = new float[5];
    private float[] pointY123 = new float[5];
    /**
     * gAbsX/gAbsY are the base from the latest header. gAbsXM/gAbsYM are the current point's whole
     * units. gPreAbsX/Y keep the base recorded at the first 0xa0 data packet after a header.
     * gPreCX to gPreCfy hold the last point with force, which replaces a position that went
     * negative.
     */
    private int gAbsX, gAbsY, gPreAbsX, gPreAbsY, gAbsXM, gAbsYM, gAbsXT, gAbsYT,
            gPreCX, gPreCY, gPreCfx, gPreCfy;
    /**
     * Integer part and hundredths of the angle offset, split out in penStrokeDot.
     */
    private int goxa, goxb, goya, goyb;
    /**
     * Offset subtracted from every dot, computed by AngleUtil from the pen angle.
     */
    private double gAngleOffsetX, gAngleOffsetY;
    /**
     * Fractions are kept in 128ths (7 bits), so a value of 64 means half a unit.
     */
    private int gAbsfx, gAbsfy, gPt3fx, gPt3fy;
    /**
     * Held third point: a move whose angle or jump was ambiguous is stored here and sent later
     * only if the next point confirms it.
     */
    private int gPt3X, gPt3Y, gPt3Force, gPt3Angle;
    private byte gPt3Counter;
    private long gPt3TimeLong;
    private int g2ndAngle;
    private int pointZ;

    /**
     * Status of the last dot handled by splitFiltration. After "Pen Up", 0xa0 data packets with
     * force are ignored until a pen-down.
     */
    private String gPreStatus;
    /**
     * gSPtCnt is the number of valid entries in gSPtX/gSPtY, from 1 to 4.
     */
    private int gSPtCnt, gMCurCounter, gMPrevCounter, gUCounter;
    /**
     * Page and book of the open stroke in sendDot. A dot with force from another page or book is
     * dropped.
     */
    private int gCurPageID = -1, gCurBookID = -1;
    /**
     * gbDownGot is true from a pen-down until a pen-up is processed, and it gates 0xa0 data
     * packets. gbUpGot records that the stroke got its up, so a missing up can be supplied at the
     * next pen-down.
     */
    private boolean gbUpGot = false, gbDownGot = false;
    /**
     * Set to 1 when the four-point filter drops an extreme jump. It is cleared by the next point
     * that passes that test, or by a later up.
     */
    private int gLongFlyState = 0;

    // 以下首笔确认相关
    private Dot[] gFirstDots = new Dot[5];
    /**
     * One flag per buffered first dot, true when the first-dot checks mark it as a jump. Flagged
     * dots are skipped when the buffer is flushed.
     */
    private boolean[] gbFirstDotsFly = new boolean[5];
    /**
     * Number of dots buffered for the current stroke, counting the pen-down.
     */
    private int gFirstDotsCnt = 0;
    /**
     * 0 while first dots are being collected. 1 when the unflagged buffered dots must be sent at
     * the end of the current call. 2 once they have been sent for this stroke.
     */
    private int gFirstDotsCheckState = 0;
    /**
     * Set by the four-point check when the first dots form two separate pairs. The next point then
     * decides which pair is dropped.
     */
    private boolean isNeedFiveCheck = false;
    private int gMCounterDiff;         //本点与上点counter差值
    private boolean gbFirstDotsUp = false;     //第1点为Down还是Up

    private int gThresholdUpAngle = 65;      //Pen up角度
    /**
     * Cleared after each 0xa0 header, so the first 0xa0 data packet that follows records the new
     * base in gPreAbsX/gPreAbsY.
     */
    private boolean gbAbsXYSet = false;
    /**
     * Coordinate format for penStrokeDot: formats 0 and 2 convert page-relative positions, and 1
     * leaves them as they are.
     */
    private int gXYDataFormat = 1;
    private long systemTime = 0;             // 2010年起的毫秒数
    private long lastDownTime = 0;              //Pen Down点的系统时间
    private long lastUpTime = 0;                //Pen Up点的系统时间
    boolean bIsInvalid = false;
    private int color;
    /**
     * Added to offline pen-down times that are read from the pen's clock.
     */
    private long firstTRCdiffTime = 0;
    /**
     * Receives the finished dots. sendDot calls it without a null check, so it must be set through
     * setPensignal before data arrives.
     */
    private TQLPenSignal penSignal;

    /**
     * Last dot delivered by sendDot, used to measure the step to the next dot.
     */
    private Dot lastDot = null;
    /**
     * lastDistence is the largest axis step of the last move plus one. distence is the same
     * measure for the pen-up dot, compared against it.
     */
    private double lastDistence = 1.0d, distence = 1.0d;
    private float lastDownX = 0, lastDownY = 0;

    /**
     * Parses the fixed epoch that live timestamps are measured from. It is used only inside the
     * synchronized parsers.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Last stroke positions: gx1 comes before gx2, gx2 is the latest move and gx3 the pen-up. They
     * are used to extrapolate or correct the up point.
     */
    private float gx1, gy1, gx2, gy2, gx3, gy3;
    /**
     * Computed up position, before it is split into whole units and 128ths.
     */
    private float gMUpX, gMUpY;
    //首笔判断用的飞点距离比值阈值
    private double gFlyDist = 8.0;

    /**
     * Creates the five first-dot slots once. Each stroke then overwrites them in place instead of
     * allocating new ones.
     */
    public PenData(PenCommAgent penCommAgent) {
        this.penCommAgent = penCommAgent;

        for (int i = 0; i < 5; i++) {
            gFirstDots[i] = new Dot();
        }
    }

    /**
     * Must run before any packet is parsed, because sendDot calls this listener without checking
     * it.
     */
    public void setPensignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    //将笔传来的数据进行拆分解析，判断其是否合法，然后将其传入上层
    public synchronized void split(byte[] data, boolean bSetRtc) {
        // Parses one packet without filtering: every recognised stroke point is packed and sent,
        // and only a missing pen-up is extrapolated. bSetRtc selects live handling (wall-clock
        // time, onReceiveDot) over offline handling (pen time, onReceiveOfflineStrokes).
        BLELogUtil.d(TAG, "split: " + BLEByteUtil.bytesToHexString(data));
        boolean bValidate = true;
        String str = "";
        // The first byte selects the packet family: 0xfe is a header or pen-down, 0xfc is data,
        // and anything else is ignored.
        int FirstByte = data[0] & 0xff;
        // Force1 carries the packet's counter byte, not a force; it ends up in byte 0 of the
        // packed dot.
        byte Force1 = 0;
        short Force = 0;
        short Angle = 0;

        switch (FirstByte) {
            case 0xfe: {
                // The low nibble is the header type: 1 carries the base coordinates and IDs, and 2
                // starts a stroke.
                int Type = data[1] & 0x0f;
                switch (Type) {
                    case 0x01: {
                        // The high nibble is stored as the ink color; nothing here reads it.
                        color = (data[1] & 0xf0) >> 4;
                        BLELogUtil.d(TAG, "lpDcata[1]=" + data[1] + ",color=" + color);
                        // The high nibble of byte 2 is the code type, and it decides the bit
                        // layout of the remaining bytes.
                        int IDType = data[2] & 0xf0;
                        switch (IDType) {
                            case 0x60:
                                bOID4 = false;
                                // Type 0x60 gives a 14-bit base x and y and keeps the previous
                                // IDs. For example, data[4]=0x01 and data[5]=0x2c give x = 256 +
                                // 44 = 300.
                                gAbsX = ((data[4] & 0x3f) << 8) + (data[5] & 0xff);
                                // Fractions are 7 bits (128ths). Only the top 2 bits of fy fit in
                                // this header; the other 5 arrive with the pen-down packet.
                                gAbsfx = (data[6] & 0xfe) >> 1;
                                gAbsY = ((data[8] & 0xff) << 6) + ((data[9] & 0xfc) >> 2);
                                gAbsfy = (data[9] & 0x03) << 5;
                                gAbsXM = gAbsX;
                                gAbsYM = gAbsY;
                                // A header is not a dot, so nothing is packed or sent for it.
                                bValidate = false;
                                break;
                            // Types 0x40 and 0x80, and unknown types, leave bValidate true. A
                            // zero-force dot at the current point is therefore packed, and sendDot
                            // treats it as a pen-up if a stroke is open and drops it otherwise.
                            case 0x40:
                                bOID4 = false;
                                break;
                            case 0x80:
                                bOID4 = true;
                                break;
                            case 0xa0:
                                bOID4 = true;
                                if ((data[2] & 0x08) == 0x08) {
                                    bIsInvalid = true;
                                } else {
                                    bIsInvalid = false;
                                }
                                // The section ID is two single bits, x from data[3] and y from
                                // data[6], giving 0 to 3. The owner ID is two nibbles, giving 0 to
                                // 255.
                                gxSID = (data[3] & 0x40) >> 6;
                                gySID = data[6] & 0x01;
                                gxOID = (data[3] & 0x3c) >> 2;
                                gyOID = (data[7] & 0xf0) >> 4;
                                gOID = gxOID + gyOID * 16;
                                gSID = 2 * gySID + gxSID;
                                // Section 1 with owner 200 or more uses a 6-bit book and 11-bit
                                // coordinates. Section 2 with owner 200 or more uses a 4-bit book
                                // and 12-bit coordinates. The other cases use a 10-bit book and
                                // 9-bit coordinates. The page is always 8 bits.
                                if ((gSID == 0) || (gSID == 1) || (gSID == 2)) {
                                    if ((gSID == 1) && (gOID >= 200)) {
                                        // Example: gxBID 3 and gyBID 2 give book 2*8 + 3 = 19. The
                                        // page is built the same way as gyPID*16 + gxPID.
                                        gxBID = ((data[3] & 0x03) << 1) + ((data[4] & 0x80) >> 7);
                                        gyBID = (data[7] & 0x0e) >> 1;
                                        gxPID = (data[4] & 0x78) >> 3;
                                        gyPID = ((data[7] & 0x01) << 3) + ((data[8] & 0xe0) >> 5);
                                        gBID = gyBID * 8 + gxBID;
                                        gPID = gyPID * 16 + gxPID;
                                        gAbsX = ((data[4] & 0x07) << 8) + (data[5] & 0xff);
                                        gAbsY = ((data[8] & 0x1f) << 6) + ((data[9] & 0xfc) >> 2);
                                    } else if ((gSID == 2) && (gOID >= 200)) {
                                        gxBID = data[3] & 0x03;
                                        gyBID = (data[7] & 0x0c) >> 2;
                                        gxPID = (data[4] & 0xf0) >> 4;
                                        gyPID = ((data[7] & 0x03) << 2) + ((data[8] & 0xc0) >> 6);
                                        gBID = gyBID * 4 + gxBID;
                                        gPID = gyPID * 16 + gxPID;
                                        gAbsX = ((data[4] & 0x0f) << 8) + (data[5] & 0xff);
                                        gAbsY = ((data[8] & 0x3f) << 6) + ((data[9] & 0xfc) >> 2);
                                    } else {
                                        // The book here spans 0 to 1023, which still fits the
                                        // section*1024 + book packing used later.
                                        gxBID = ((data[3] & 0x03) << 3) + ((data[4] & 0xe0) >> 5);
                                        gyBID = ((data[7] & 0x0f) << 1) + ((data[8] & 0x80) >> 7);
                                        gxPID = (data[4] & 0x1e) >> 1;
                                        gyPID = (data[8] & 0x78) >> 3;
                                        gBID = gyBID * 32 + gxBID;
                                        gPID = gyPID * 16 + gxPID;
                                        gAbsX = ((data[4] & 0x01) << 8) + (data[5] & 0xff);
                                        gAbsY = ((data[8] & 0x07) << 6) + ((data[9] & 0xfc) >> 2);
                                    }
                                    Log.i(TAG, "split: gBID=" + gBID + ",gPID=" + gPID);
                                } else if (gSID == 3) {
                                    gxBID = data[3] & 0x03;
                                    gyBID = (data[7] & 0x0c) >> 2;
                                    gxPID = (data[4] & 0xf0) >> 4;
                                    gyPID = ((data[7] & 0x03) << 2) + ((data[8] & 0xc0) >> 6);
                                    gBID = gyBID * 4 + gxBID;
                                    gPID = gyPID * 16 + gxPID;
                                    gAbsX = ((data[4] & 0x0f) << 8) + (data[5] & 0xff);
                                    gAbsY = ((data[8] & 0x3f) << 6) + ((data[9] & 0xfc) >> 2);
                                }
                                // As in type 0x60, fy holds only its top 2 bits until the pen-down
                                // packet adds the rest.
                                gAbsfx = (data[6] & 0xfe) >> 1;
                                gAbsfy = (data[9] & 0x03) << 5;
                                gAbsXM = gAbsX;
                                gAbsYM = gAbsY;
                                bValidate = false;
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    case 0x02:
                        // Completes the y fraction begun in the header with 5 low bits. Header
                        // bits 0b10 give 64, and 0b00101 here adds 5, so the fraction is 69/128.
                        gAbsfy = gAbsfy + ((data[2] & 0xf8) >> 3);
                        // The angle is 9 bits and the force 10 bits, spread over bytes 2 to 4. The
                        // pen-down point itself is the header base.
                        Angle = (short) (((data[2] & 0x07) << 6) + ((data[3] & 0xfc) >> 2));
                        Force = (short) (((data[3] & 0x03) << 8) + (data[4] & 0xff));

                        //Pen Down
                        Force1 = data[5];
                        bValidate = true;
                        str = "Pen Down";
                        // A new stroke clears the pen-up bookkeeping so that the next zero-force
                        // packet can end it.
                        gbPenUpGot = false;
                        gPenUpPtNo = 0;
                        // Live data is timed by the phone clock, measured from the epoch the
                        // format parses. Offline data uses the pen's 32-bit little-endian seconds
                        // count in bytes 6 to 9, converted to milliseconds.
                        if (bSetRtc) {
                            try {
                                systemTime = System.currentTimeMillis();//ms
                                Date startDate = format.parse("2010-01-01 00:00:00");
                                systemTime = systemTime - startDate.getTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            systemTime = ((data[6] & 0xff) + (data[7] << 8 & 0xff00)
                                    + (data[8] << 16 & 0xff0000) + (data[9] << 24 & 0xff000000)) * 1000L
                                    + firstTRCdiffTime;
                            // Keeps offline strokes in order: a pen-down timed at or before the
                            // last data packet is moved to 8 ms after it.
                            if (systemTime <= lastUpTime) {
                                systemTime = lastUpTime + 8;
                            }
                        }
                        break;

                    default:
                        bValidate = false;
                        break;
                }
                break;
            }

            case 0xfc: {
                // Byte 1 is the time since the previous point in milliseconds, read as a signed
                // byte: 0x10 adds 16 and 0xf0 subtracts 16.
                byte dTRC = (byte) (data[1] & 0xff);
                systemTime = systemTime + dTRC;
                // Offline, each data packet's time is remembered so that the next pen-down can be
                // kept after it.
                if (!bSetRtc) {
                    lastUpTime = systemTime;
                }
                int IDType = data[2] & 0xf0;
                switch (IDType) {
                    case 0x60:
                        bOID4 = false;
                        // Bit 0x04 is the sign of the x offset, and the following 8 bits give its
                        // size, measured from the header base rather than the previous point. For
                        // example, data[2]=0x66 and data[3]=0x14 give +((2<<6) + 5) = +133.
                        if ((data[2] & 0x04) == 0x04) {
                            gAbsXM = gAbsX + ((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2);
                        } else if ((data[2] & 0x04) == 0x00) {
                            gAbsXM = gAbsX - (((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2));
                        }
                        // A data packet carries its full 7-bit fractions: 2 bits from one byte and
                        // 5 from the next.
                        gAbsfx = ((data[3] & 0x03) << 5) + ((data[4] & 0xf8) >> 3);
                        if ((data[4] & 0x04) == 0x04) {
                            gAbsYM = gAbsY + ((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2);
                        } else if ((data[4] & 0x04) == 0x00) {
                            gAbsYM = gAbsY - (((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2));
                        }
                        gAbsfy = ((data[5] & 0x03) << 5) + ((data[6] & 0xf8) >> 3);
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));
                        // Byte 9 is the point's counter, which is stored in byte 0 of the packed
                        // dot.
                        Force1 = data[9];

                        bValidate = true;
                        // Positive force is a move, and the first zero-force packet is the pen-up.
                        // Later zero-force packets are still packed with an empty status, and
                        // sendDot drops them because the stroke is already closed.
                        if (Force > 0) {
                            str = "Pen Move";
                        } else if (Force == 0) {
                            if (!gbPenUpGot) {
                                gbPenUpGot = true;
                                str = "Pen Up";
                            }
                        }
                        break;

                    // These types carry no position, so a zero-force dot at the current point is
                    // sent.
                    case 0x40:
                        bOID4 = false;
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        break;

                    case 0x80:
                        bOID4 = true;
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        break;

                    // Decoded like 0x60, except that every zero-force packet is reported as a
                    // pen-up and counted in gPenUpPtNo.
                    case 0xa0:
                        bOID4 = true;
                        if ((data[2] & 0x08) == 0x08) {
                            bIsInvalid = true;
                        } else {
                            bIsInvalid = false;
                        }
                        if ((data[2] & 0x04) == 0x04) {
                            gAbsXM = gAbsX + ((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2);
                        } else if ((data[2] & 0x04) == 0x00) {
                            gAbsXM = gAbsX - (((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2));
                        }
                        gAbsfx = ((data[3] & 0x03) << 5) + ((data[4] & 0xf8) >> 3);
                        if ((data[4] & 0x04) == 0x04) {
                            gAbsYM = gAbsY + ((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2);
                        } else if ((data[4] & 0x04) == 0x00) {
                            gAbsYM = gAbsY - (((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2));
                        }
                        gAbsfy = ((data[5] & 0x03) << 5) + ((data[6] & 0xf8) >> 3);
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));
                        Force1 = data[9];
                        BLELogUtil.d(TAG, "-------1111 bValidate-------true=====Force=====" + Force
                                + ",gbPenUpGot=========" + gbPenUpGot);

                        if (Force == 0) {
                            gbPenUpGot = true;
                            gPenUpPtNo++;
                            str = "Pen Up";
                        } else {
                            str = "Pen Move";
                        }
                        bValidate = true;
                        break;

                    // Type 0x70 carries force and angle but no position. With bValidate true it is
                    // sent at the current point with an empty status.
                    case 0x70:
                        bOID4 = false;
                        Force1 = data[9];
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));
                        bValidate = true;
                        break;

                    // Type 0xb0 has no position. Positive force is ignored. Zero-force packets
                    // count up in gPenUpPtNo, and the third one after the pen-down, if no earlier
                    // up was seen, becomes an extrapolated up.
                    case 0xb0:
                        bOID4 = true;
                        Force1 = data[9];
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));
                        BLELogUtil.d(TAG, "-------2222 bValidate-------false=====Force=====" + Force
                                + ",gbPenUpGot=========" + gbPenUpGot);

                        if (Force > 0) {
                            bValidate = false;
                        } else {
                            if (!gbPenUpGot && gPenUpPtNo == 2) {
                                gbPenUpGot = true;
                                str = "Pen Up";
                                //按末两点延长线推算抬笔点
                                gMUpX = 2 * gx2 - gx1;
                                gMUpY = 2 * gy2 - gy1;
                                // Splits the value into whole units and 128ths by way of
                                // hundredths: 15.25 becomes 1525, which gives 15 and 25*128/100 =
                                // 32.
                                gAbsXM = (int) (gMUpX * 100) / 100;
                                gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                                gAbsYM = (int) (gMUpY * 100) / 100;
                                gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                                bValidate = true;
                            } else {
                                gPenUpPtNo++;
                                bValidate = false;
                            }
                        }
                        break;

                    // Unknown data types send a zero-force dot at the current point.
                    default:
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        bValidate = true;
                        break;
                }
                break;
            }

            default:
                bValidate = false;
                break;
        }

        BLELogUtil.d(TAG, "-------bValidate-------" + bValidate + "=====Force=====" + Force + ",bOID4=========" + bOID4);
        // Updates the tracked points before packing, so that a later 0xb0 up can extrapolate from
        // the last two moves.
        if (bValidate) {
            switch (str) {
                case "Pen Down":
                    gx2 = gAbsXM + gAbsfx / 128.0f;
                    gy2 = gAbsYM + gAbsfy / 128.0f;
                    gx1 = gx2;
                    gy1 = gy2;
                    break;
                case "Pen Move":
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + gAbsfx / 128.0f;
                    gy2 = gAbsYM + gAbsfy / 128.0f;
                    break;
                case "Pen Up":
                    BLELogUtil.d(TAG, "pen up is " + gAbsXM + ", " + gAbsfx + ", " + gAbsYM + ", " + gAbsfy);
                    // An up whose position is 0,0 leaves gx3 unchanged.
                    if (gAbsXM != 0 || gAbsYM != 0) {
                        gx3 = gAbsXM + gAbsfx / 128.0f;
                        gy3 = gAbsYM + gAbsfy / 128.0f;
                    }
                    break;
                default:
                    break;
            }
            // second holds the millisecond remainder and miSecond the whole seconds: 123456789
            // gives 789 and 123456.
            int second = (int) (systemTime % 1000);//毫秒部分
            long miSecond = systemTime / 1000;
            // Section and book share two bytes as section*1024 + book. Section 1 with book 5 gives
            // 1029, which packs as bytes 4 and 5.
            int intID = gSID * 1024 + gBID;

            g_CompressData[0] = Force1;
            g_CompressData[1] = (byte) (intID / 256);
            g_CompressData[2] = (byte) gOID;
            g_CompressData[3] = (byte) (intID % 256);
            g_CompressData[4] = (byte) gPID;
            // x and y are written low byte first. The fractions stay in 128ths here, and
            // penStrokeDot scales them to hundredths.
            g_CompressData[5] = (byte) (gAbsXM % 256);
            g_CompressData[6] = (byte) (gAbsXM / 256);
            g_CompressData[7] = (byte) gAbsfx;
            g_CompressData[8] = (byte) (gAbsYM % 256);
            g_CompressData[9] = (byte) (gAbsYM / 256);
            g_CompressData[10] = (byte) gAbsfy;
            g_CompressData[11] = (byte) (Force % 256);
            g_CompressData[12] = (byte) (Force / 256);
            // The seconds fill bytes 13 to 16, low byte first: 123456 is 0x01E240, which packs as
            // 0x40, 0xE2, 0x01, 0x00.
            g_CompressData[13] = (byte) (miSecond % 256);
            g_CompressData[14] = (byte) (miSecond / 256 % 256);
            g_CompressData[15] = (byte) (miSecond / 256 / 256 % 256);
            g_CompressData[16] = (byte) (miSecond / 256 / 256 / 256);
            g_CompressData[17] = (byte) (second % 256);
            g_CompressData[18] = (byte) (second / 256);
            g_CompressData[19] = (byte) (Angle % 256);
            g_CompressData[20] = (byte) (Angle / 256);

            BLELogUtil.d(TAG, "pen up is " + gAbsXM + ", " + gAbsfx + ", " + gAbsYM + ", " + gAbsfy);
            penStrokeDot(g_CompressData, bSetRtc, bOID4);
        }
    }

    //带滤波的数据解析：过滤首笔误点、飞点，修正抬笔点
    public synchronized void splitFiltration(byte[] data, Boolean bSetRtc) {
        // Decodes like split and then filters. A pen-down and the next three points are buffered
        // until a first-dot check marks jumps among them. Later moves pass a three- or four-point
        // window that drops, holds or replaces outliers. The up position is corrected from the
        // last moves. A dot is sent only if processing reaches the packing at the end, so each
        // early return suppresses the current packet.
        BLELogUtil.d(TAG, "splitFiltration: ");
        boolean bValidate = true;
        String str = "";

        Dot pDot = new Dot();

        int FirstByte = data[0] & 0xff;

        byte Force1 = 0;
        short Force = 0;
        short Angle = 0;

        switch (FirstByte) {
            case 0xfe: {
                int Type = data[1] & 0x0f;
                switch (Type) {
                    case 0x01: {
                        color = (data[1] & 0xf0) >> 4;
                        int IDType = data[2] & 0xf0;

                        switch (IDType) {
                            case 0x60:
                                bOID4 = false;
                                gAbsX = ((data[4] & 0x3f) << 8) + (data[5] & 0xff);
                                gAbsfx = (data[6] & 0xfe) >> 1;
                                gAbsY = ((data[8] & 0xff) << 6) + ((data[9] & 0xfc) >> 2);
                                gAbsfy = (data[9] & 0x03) << 5;
                                gAbsXM = gAbsX;
                                gAbsYM = gAbsY;
                                bValidate = false;
                                break;
                            case 0x40:
                                bOID4 = false;
                                break;

                            case 0x80:
                                bOID4 = true;
                                break;

                            case 0xa0:
                                bOID4 = true;

                                // Same section, owner, book and page layouts as split; here
                                // section 3 shares the branch for section 2 with a high owner ID.
                                gxSID = (data[3] & 0x40) >> 6;
                                gySID = data[6] & 0x01;

                                gxOID = (data[3] & 0x3c) >> 2;
                                gyOID = (data[7] & 0xf0) >> 4;

                                gOID = gxOID + gyOID * 16;
                                gSID = 2 * gySID + gxSID;
                                BLELogUtil.d(TAG, "split: gxSID=" + gxSID + ",gySID=" + gySID);
                                BLELogUtil.d(TAG, "split: gxOID=" + gxOID + ",gyOID=" + gyOID);
                                BLELogUtil.d(TAG, "split: gSID=" + gSID + ",gOID=" + gOID);
                                if ((gSID == 1) && (gOID >= 200)) {
                                    gxBID = ((data[3] & 0x03) << 1) + ((data[4] & 0x80) >> 7);
                                    gyBID = (data[7] & 0x0e) >> 1;
                                    gxPID = (data[4] & 0x78) >> 3;
                                    gyPID = ((data[7] & 0x01) << 3) + ((data[8] & 0xe0) >> 5);

                                    gBID = gyBID * 8 + gxBID;
                                    gPID = gyPID * 16 + gxPID;

                                    gAbsX = ((data[4] & 0x07) << 8) + (data[5] & 0xff);
                                    gAbsY = ((data[8] & 0x1f) << 6) + ((data[9] & 0xfc) >> 2);
                                } else if (((gSID == 2) && (gOID >= 200)) || gSID == 3) {
                                    gxBID = data[3] & 0x03;
                                    gyBID = (data[7] & 0x0c) >> 2;

                                    gxPID = (data[4] & 0xf0) >> 4;
                                    gyPID = ((data[7] & 0x03) << 2) + ((data[8] & 0xc0) >> 6);

                                    gBID = gyBID * 4 + gxBID;
                                    gPID = gyPID * 16 + gxPID;

                                    gAbsX = ((data[4] & 0x0f) << 8) + (data[5] & 0xff);
                                    gAbsY = ((data[8] & 0x3f) << 6) + ((data[9] & 0xfc) >> 2);
                                } else if (gSID == 0 || gSID == 1 || gSID == 2) {
                                    gxBID = ((data[3] & 0x03) << 3) + ((data[4] & 0xe0) >> 5);
                                    gyBID = ((data[7] & 0x0f) << 1) + ((data[8] & 0x80) >> 7);

                                    gxPID = (data[4] & 0x1e) >> 1;
                                    gyPID = (data[8] & 0x78) >> 3;

                                    gBID = gyBID * 32 + gxBID;
                                    gPID = gyPID * 16 + gxPID;

                                    gAbsX = ((data[4] & 0x01) << 8) + (data[5] & 0xff);
                                    gAbsY = ((data[8] & 0x07) << 6) + ((data[9] & 0xfc) >> 2);
                                }
                                gAbsfx = (data[6] & 0xfe) >> 1;
                                gAbsfy = (data[9] & 0x03) << 5;
                                gAbsXM = gAbsX;
                                gAbsYM = gAbsY;

                                // The next 0xa0 data packet will record this header's base in
                                // gPreAbsX/gPreAbsY.
                                gbAbsXYSet = false;
                                bValidate = false;
                                break;

                            default:
                                break;
                        }
                        break;
                    }

                    case 0x02:
                        gAbsfy = gAbsfy + ((data[2] & 0xf8) >> 3);
                        Angle = (short) (((data[2] & 0x07) << 6) + ((data[3] & 0xfc) >> 2));
                        Force = (short) (((data[3] & 0x03) << 8) + (data[4] & 0xff));

                        //Pen Down
                        Force1 = data[5];
                        bValidate = true;
                        str = "Pen Down";
                        // A pen-down replaces a prior "Pen Up" status, which lets 0xa0 packets
                        // with force through again.
                        gPreStatus = str;
                        gbPenUpGot = false;
                        gPenUpPtNo = 0;
                        if (bSetRtc) {
                            try {
                                systemTime = System.currentTimeMillis();//ms
                                Date startDate = format.parse("2010-01-01 00:00:00");
                                systemTime = systemTime - startDate.getTime();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            systemTime = ((data[6] & 0xff) + ((data[7] << 8) & 0xff00)
                                    + ((data[8] << 16) & 0xff0000) + ((data[9] << 24) & 0xff000000)) * 1000L
                                    + firstTRCdiffTime;
                            BLELogUtil.d(TAG, "111RTC time=" + systemTime + ",firstTRCdiffTime=" + firstTRCdiffTime);
                            // Unlike split, an offline pen-down is moved to 8 ms past the last
                            // data time only when it is less than 1000 ms behind. Larger gaps are
                            // kept as received.
                            if (systemTime <= lastUpTime && (lastUpTime - systemTime) < 1000) {
                                systemTime = lastUpTime + 8;
                            }
                        }
                        break;

                    default:
                        bValidate = false;
                        break;
                }
                break;
            }

            case 0xfc: {    //数据包
                byte dTRC = (byte) (data[1] & 0xff);       //与前一点的时间差
                systemTime += dTRC;   //当前时间
                if (!bSetRtc) {
                    lastUpTime = systemTime;
                }
                int IDType = data[2] & 0xf0;//判断数据包类型

                switch (IDType) {
                    case 0x60:
                        bOID4 = false;
                        if ((data[2] & 0x04) == 0x04) {
                            gAbsXM = gAbsX + ((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2);
                        } else if ((data[2] & 0x04) == 0x00) {
                            gAbsXM = gAbsX - (((data[2] & 0x03) << 6) + ((data[3] & 0xfc) >> 2));
                        }
                        gAbsfx = ((data[3] & 0x03) << 5) + ((data[4] & 0xf8) >> 3);
                        if ((data[4] & 0x04) == 0x04) {
                            gAbsYM = gAbsY + ((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2);
                        } else if ((data[4] & 0x04) == 0x00) {
                            gAbsYM = gAbsY - (((data[4] & 0x03) << 6) + ((data[5] & 0xfc) >> 2));
                        }
                        gAbsfy = ((data[5] & 0x03) << 5) + ((data[6] & 0xf8) >> 3);
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));
                        Force1 = data[9];

                        // Points with force are saved as the fallback for a later negative
                        // position. Only the first zero-force packet is sent as the up; later ones
                        // are not sent.
                        if (Force > 0) {
                            gPreCX = gAbsXM;
                            gPreCY = gAbsYM;
                            gPreCfx = gAbsfx;
                            gPreCfy = gAbsfy;
                            str = "Pen Move";
                            bValidate = true;
                        } else if (Force == 0) {
                            if (gbPenUpGot) {
                                str = "";
                                bValidate = false;
                            } else {
                                gbPenUpGot = true;
                                gPenUpPtNo = 3;
                                str = "Pen Up";
                                bValidate = true;
                            }
                        }
                        break;

                    case 0x40:
                        bOID4 = false;
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        break;

                    case 0x80:
                        bOID4 = true;
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        break;

                    case 0xa0:
                        bOID4 = true;
                        if ((data[2] & 0x04) == 0x04) {
                            gAbsXM = gAbsX + ((data[2] & 0x03) << 6)
                                    + ((data[3] & 0xfc) >> 2);
                        } else if ((data[2] & 0x04) == 0x00) {
                            gAbsXM = gAbsX - (((data[2] & 0x03) << 6)
                                    + ((data[3] & 0xfc) >> 2));
                        }
                        gAbsfx = ((data[3] & 0x03) << 5)
                                + ((data[4] & 0xf8) >> 3);
                        if ((data[4] & 0x04) == 0x04) {
                            gAbsYM = gAbsY + ((data[4] & 0x03) << 6)
                                    + ((data[5] & 0xfc) >> 2);
                        } else if ((data[4] & 0x04) == 0x00) {
                            gAbsYM = gAbsY - (((data[4] & 0x03) << 6)
                                    + ((data[5] & 0xfc) >> 2));
                        }

                        gAbsfy = ((data[5] & 0x03) << 5)
                                + ((data[6] & 0xf8) >> 3);
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));

                        Force1 = data[9];

                        // Records the current header's base once, for the missing-up test at the
                        // next pen-down.
                        if (!gbAbsXYSet) {
                            gPreAbsX = gAbsX;
                            gPreAbsY = gAbsY;
                            gbAbsXYSet = true;
                        }

                        // After an up has been sent, packets with force are ignored until the next
                        // pen-down.
                        if (gPreStatus == "Pen Up" && Force > 0) {
                            return;
                        }

                        // Data is accepted only between a pen-down and the pen-up that ends it.
                        bValidate = gbDownGot;
                        if (Force > 0) {
                            // An offset that takes the point below zero is replaced by the last
                            // point with force.
                            if (gAbsXM < 0 || gAbsYM < 0) {
                                gAbsXM = gPreCX;
                                gAbsYM = gPreCY;
                                gAbsfx = gPreCfx;
                                gAbsfy = gPreCfy;
                            }
                            gPreCX = gAbsXM;
                            gPreCY = gAbsYM;
                            gPreCfx = gAbsfx;
                            gPreCfy = gAbsfy;
                            str = "Pen Move";
                        } else if (Force == 0) {
                            if (gAbsXM < 0 || gAbsYM < 0) {
                                gAbsXM = gPreCX;
                                gAbsYM = gPreCY;
                                gAbsfx = gPreCfx;
                                gAbsfy = gPreCfy;
                            }

                            gbPenUpGot = true;
                            gPenUpPtNo++;
                            // For pen types 8 to 11, the first two zero-force packets are sent as
                            // moves with force 1 and the third one ends the stroke. Three
                            // zero-force packets after some moves therefore give move, move, up.
                            if ((PenUtils.mPenType == 8) || (PenUtils.mPenType == 9) || (PenUtils.mPenType == 10) || (PenUtils.mPenType == 11)) {
                                if ((gPenUpPtNo == 1) || (gPenUpPtNo == 2)) {
                                    str = "Pen Move";
                                    Force = 1;
                                } else {
                                    str = "Pen Up";
                                }
                            } else {
                                str = "Pen Up";
                            }
                        }
                        break;

                    // Type 0x70 has no position, so a packet with force is ignored. The first
                    // zero-force packet builds the up by extrapolating the last two moves: gx1 10
                    // and gx2 12 give 14.
                    case 0x70:
                        bOID4 = false;
                        Force1 = data[9];
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));

                        if (Force > 0) {
                            bValidate = false;
                        } else if (Force == 0) {
                            str = "Pen Up 000";
                            if (!gbPenUpGot) {
                                gbPenUpGot = true;
                                gPenUpPtNo = 3;
                                str = "Pen Up";
                                gMUpX = 2 * gx2 - gx1;
                                gMUpY = 2 * gy2 - gy1;
                                gAbsXM = (int) (gMUpX * 100) / 100;
                                gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                                gAbsYM = (int) (gMUpY * 100) / 100;
                                gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                                bValidate = true;
                            } else {
                                bValidate = false;
                            }
                        }
                        break;

                    // Type 0xb0 also has no position. Each zero-force packet is sent as an up at
                    // the last move point, and positive force is ignored.
                    case 0xb0:
                        bOID4 = true;
                        Force1 = data[9];
                        Angle = (short) (((data[6] & 0x07) << 6) + ((data[7] & 0xfc) >> 2));
                        Force = (short) (((data[7] & 0x03) << 8) + (data[8] & 0xff));

                        if (Force > 0) {
                            bValidate = false;
                        } else {
                            if (Force == 0) {
                                gbPenUpGot = true;
                                gPenUpPtNo++;
                                str = "Pen Up";
                                gMUpX = gx2;
                                gMUpY = gy2;
                                gAbsXM = (int) (gMUpX * 100) / 100;
                                gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                                gAbsYM = (int) (gMUpY * 100) / 100;
                                gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                            }
                            bValidate = true;
                        }
                        break;

                    default:
                        Force = 0;
                        Angle = 0;
                        Force1 = 0;
                        bValidate = true;
                        break;
                }
                break;
            }

            default:
                bValidate = false;
                break;
        }

        BLELogUtil.d(TAG, "-------bValidate-------" + bValidate + "=====Force=====" + Force + ",bOID4=========" + bOID4);
        if (bValidate) {
            double dt = 0, dd = 0, dt2 = 0, dd2 = 0, dt1 = 0;
            int a;
            int second;
            long miSecond;
            int intID;
            float midX, midY;

            // The counter byte, unsigned, in the range 0 to 255.
            int iCounter = Force1 & 0xff;
            pDot.Counter = iCounter;
            pDot.SectionID = gSID;
            pDot.OwnerID = gOID;
            pDot.BookID = gBID;
            pDot.PageID = gPID;

            pDot.x = gAbsXM;
            pDot.fx = gAbsfx * 100 / 128;
            pDot.y = gAbsYM;
            pDot.fy = gAbsfy * 100 / 128;

            pDot.force = Force;

            pDot.angle = Angle;

            switch (str) {
                case "Pen Down":
                    // A pen-down resets the per-stroke counters and buffers.
                    gPtPos = 0;
                    gMPrevCounter = -1;
                    gMCurCounter = iCounter;
                    gMCounter = iCounter;

                    //上一笔未收到抬笔点时补发一个抬笔点
                    if (gbDownGot && !gbUpGot && (Math.abs(gAbsX - gPreAbsX) < 127) && (Math.abs(gAbsY - gPreAbsY) < 127)) {
                        g_CompressData[11] = 0;
                        g_CompressData[12] = 0;
                        g_CompressData[0]++;
                        if (g_CompressData[0] > 246) {
                            g_CompressData[0] = 0;
                        }
                        penStrokeDot(g_CompressData, bSetRtc, bOID4);
                    }
                    // The pen-down itself is not sent yet. It goes into first-dot slot 0 with its
                    // fraction kept in 128ths, and gFirstDotsCheckState 0 makes the method return
                    // before packing.
                    gFirstDotsCnt = 0;
                    gFirstDotsCheckState = 0;
                    gbFirstDotsUp = false;
                    for (int k = 0; k < 5; k++) {
                        gbFirstDotsFly[k] = false;
                    }

                    gFirstDots[0].Counter = iCounter;
                    gFirstDots[0].x = gAbsXM;
                    gFirstDots[0].fx = gAbsfx;
                    gFirstDots[0].y = gAbsYM;
                    gFirstDots[0].fy = gAbsfy;
                    gFirstDots[0].force = Force;
                    gFirstDots[0].angle = Angle;
                    gFirstDots[0].timelong = systemTime;

                    gFirstDotsCnt++;
                    gbDownGot = true;
                    gbUpGot = false;
                    // Both the previous and current trackers start at the down point, and the
                    // window holds it as its only entry.
                    gx2 = gAbsXM + gAbsfx / 128.0f;
                    gy2 = gAbsYM + gAbsfy / 128.0f;
                    gx1 = gx2;
                    gy1 = gy2;
                    lastDownX = gx2;
                    lastDownY = gy2;
                    gSPtCnt = 1;
                    gbPt3Remain = false;
                    gSPtX[gSPtCnt - 1] = gx2;
                    gSPtY[gSPtCnt - 1] = gy2;

                    gPreStatus = "Pen Down";
                    isNeedFiveCheck = false;
                    break;

                case "Pen Move":
                    gx1 = gx2;
                    gy1 = gy2;
                    gx2 = gAbsXM + gAbsfx / 128.0f;
                    gy2 = gAbsYM + gAbsfy / 128.0f;

                    // Length of the step just taken, from the previous point to this one.
                    dt = Math.sqrt((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1));

                    gPtPos++;
                    gMCounter = iCounter;
                    gMPrevCounter = gMCurCounter;
                    gMCurCounter = iCounter;

                    if (gMCurCounter > gMPrevCounter) {
                        gMCounterDiff = gMCurCounter - gMPrevCounter;
                    } else {
                        gMCounterDiff = (gMCurCounter + 247 - gMPrevCounter);
                    }
                    gMCounterDiff = 1;

                    // A zero length becomes 1e-6 so the ratios below stay finite. Later tests for
                    // exactly 1e-6 detect a step that did not move.
                    if (dt == 0) {
                        dt = 1e-6;
                    }

                    // Longer steps tolerate larger angle changes: a step of 2.0 gives a limit of
                    // 45, and 4.0 gives 60.
                    if (dt > 3.2) {
                        gThresholdAngle = 60;
                    } else if (dt > 1.6) {
                        gThresholdAngle = 45;
                    } else {
                        gThresholdAngle = 30;
                    }

                    //修正首点的折距判断
                    if (isNeedFiveCheck) {
                        // The fifth point settles the two-pair case from the four-point check. If
                        // this step is longer than the distance from the point to window entry 1,
                        // dots 2 and 3 are flagged and the window goes back to the first pair.
                        // Otherwise dots 0 and 1 are flagged and the window keeps the second pair.
                        isNeedFiveCheck = false;

                        dd = Math.sqrt((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1]));

                        if (dt > dd) { //用Counter无法判断，只能用距离判断
                            gbFirstDotsFly[2] = true;
                            gbFirstDotsFly[3] = true;
                            gSPtCnt = 3;
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                        } else {
                            gbFirstDotsFly[0] = true;
                            gbFirstDotsFly[1] = true;
                            gSPtX[0] = gSPtX[2];
                            gSPtY[0] = gSPtY[2];
                            gSPtX[1] = gSPtX[3];
                            gSPtY[1] = gSPtY[3];
                            gSPtCnt = 3;
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                        }
                    }

                    // Appends gx2 to the window, which holds at most four entries.
                    gSPtCnt++;
                    gSPtX[gSPtCnt - 1] = gx2;
                    gSPtY[gSPtCnt - 1] = gy2;
                    // The first three moves are buffered together with the down, and nothing is
                    // sent until four dots exist.
                    if (gPtPos <= 3) {
                        gFirstDots[gPtPos].Counter = iCounter;
                        gFirstDots[gPtPos].x = gAbsXM;
                        gFirstDots[gPtPos].fx = gAbsfx;
                        gFirstDots[gPtPos].y = gAbsYM;
                        gFirstDots[gPtPos].fy = gAbsfy;
                        gFirstDots[gPtPos].force = Force;
                        gFirstDots[gPtPos].angle = Angle;
                        gFirstDots[gPtPos].timelong = systemTime;

                        gFirstDotsCnt++;
                        if (gFirstDotsCnt != 4) {
                            return;
                        }
                        // 此处进行首笔确认
                        gbFirstDotsUp = false;
                        gFirstDotsCheckState = 1;
                        CheckFirstPtValidate_SplitData_4P();
                        // Slot 3 holds this packet, which goes through the normal filter and
                        // packing below, so the flush must skip it.
                        gbFirstDotsFly[3] = true;
                        // In the two-pair case nothing is sent until the fifth point decides.
                        if (isNeedFiveCheck) {
                            return;
                        }
                    }
                    // Window measures: the angle difference at entry 1, the previous segment dt1,
                    // the new segment dd, and dd2 as the new segment over the previous one. For
                    // example, dt1 1.0 and dd 7.0 give dd2 7.
                    gAngleDiff[0] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[0], gSPtY[0], gSPtX[1], gSPtY[1]), AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]));
                    dt1 = Math.sqrt((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0]));//前一线段长度
                    if (dt1 == 0) {
                        dt1 = 1e-6;
                    }
                    dd = Math.sqrt((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1]));//后一线段长度

                    dt2 = dd / gMCounterDiff;
                    if (dt2 == 0) {
                        dt2 = 1e-6;
                    }
                    dd2 = dt2 / dt1;

                    // The detailed checks run when the window has four entries, or when it has
                    // three entries past the third move and either the step exceeds 1.4 or it
                    // exceeds 0.4 and is 1.4 times the previous segment. Otherwise a full
                    // three-entry window slides down and the point passes.
                    if ((gSPtCnt <= 2 || gPtPos < 3 || !(dt > 1.4))
                            && (gSPtCnt <= 2 || gPtPos < 3 || !(dd2 > 1.4) || !(dt > 0.4)) && gSPtCnt != 4) {
                        if (gSPtCnt == 3) {
                            gSPtX[0] = gSPtX[1];
                            gSPtY[0] = gSPtY[1];
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gSPtCnt = 2;
                        }
                    } else if (gSPtCnt == 3) {
                        // A new segment more than 60 times the previous one with an angle
                        // difference of 20 or more, or more than two million times it, is a jump.
                        // The window keeps the previous point and the candidate, the trackers roll
                        // back, and this packet is not sent.
                        if ((dd2 > 60.0 && dt1 > 1e-6 && gAngleDiff[0] >= 20) || (dd2 > 2E06 && dt1 >= 1e-6)) {
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            gSPtX[0] = gx2;
                            gSPtY[0] = gy2;
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gSPtCnt = 2;
                            return;
                        }
                        // A near reversal of 150 or more with a ratio over 15, or over 30 after a
                        // very short previous segment, is dropped the same way.
                        if ((dd2 > 15.0 && dt1 > 0.1 && gAngleDiff[0] >= 150)
                                || (dd2 > 30.0 && dt1 > 0.05 && gAngleDiff[0] >= 150)) {
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            gSPtX[0] = gx2;
                            gSPtY[0] = gy2;
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gSPtCnt = 2;
                            return;
                        }
                        // A ratio over 20, or over 40 after a previous segment of 0.05 to 0.1, is
                        // dropped whatever the angle.
                        if ((dd2 > 20.0 && dt1 > 0.1) || (dd2 > 40.0 && dt1 > 0.05)) {
                            gx1 = gSPtX[0];
                            gy1 = gSPtY[0];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            gSPtX[0] = gx2;
                            gSPtY[0] = gy2;
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gSPtCnt = 2;
                            return;
                        }
                        // At a sharp angle, a jump of at least 6 times and at least 10 units, or a
                        // zero step, stops this packet and drops the window back to its first two
                        // entries. A smaller change is held as the pending third point for the
                        // next move to judge.
                        if (gAngleDiff[0] >= gThresholdAngle) {
                            if ((!(dd2 * gMCounterDiff < gThresholdTimes) && !(dt2 < gThresholdDist)) || dt2 == 1e-6) {
                                gSPtCnt = 2;
                                return;
                            }
                            // 暂存第3点
                            gPt3Counter = Force1;
                            gPt3X = gAbsXM;
                            gPt3fx = gAbsfx;
                            gPt3Y = gAbsYM;
                            gPt3fy = gAbsfy;
                            gPt3Force = Force;
                            gPt3Angle = Angle;
                            gPt3TimeLong = systemTime;
                            return;
                        }
                        // On a straight path, a jump of at least 6 times and 10 units is replaced
                        // by reflecting entry 0 through entry 1. For example, (10,10) and (11,10)
                        // give (12,10), and a negative result falls back to entry 1. This packet
                        // is not sent.
                        if (!(dd2 < gThresholdTimes) && !(dt2 < gThresholdDist)) {
                            gSPtCnt = 2;
                            midX = gSPtX[1];
                            gSPtX[2] = midX * 2.0f - gSPtX[0];
                            midY = gSPtY[1];
                            gSPtY[2] = midY * 2.0f - gSPtY[0];
                            if (gSPtX[2] < 0.0f || gSPtY[2] < 0.0f) {
                                gSPtX[2] = midX;
                                gSPtY[2] = midY;
                            }
                            gSPtX[0] = midX;
                            gSPtY[0] = midY;
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            return;
                        }
                        // A ratio over 12 after a previous segment longer than 0.3 is replaced the
                        // same way.
                        if (dd2 > gThresholdTimes * 2 && dt1 > 0.3) {
                            gSPtCnt = 2;
                            midX = gSPtX[1];
                            gSPtX[2] = midX * 2.0f - gSPtX[0];
                            midY = gSPtY[1];
                            gSPtY[2] = midY * 2.0f - gSPtY[0];
                            if (gSPtX[2] < 0.0f || gSPtY[2] < 0.0f) {
                                gSPtX[2] = midX;
                                gSPtY[2] = midY;
                            }
                            gSPtX[0] = midX;
                            gSPtY[0] = midY;
                            gSPtX[1] = gSPtX[2];
                            gSPtY[1] = gSPtY[2];
                            gx2 = gSPtX[1];
                            gy2 = gSPtY[1];
                            return;
                        }
                        // A ratio from 3 to 6 after a segment longer than 0.5, or a ratio above 6
                        // with a new segment under 10, holds the point as pending.
                        if ((dd2 <= gThresholdTimes && dd2 >= 3.0 && dt1 > 0.5) || dd2 > gThresholdTimes) {
                            gPt3Counter = Force1;
                            gPt3X = gAbsXM;
                            gPt3fx = gAbsfx;
                            gPt3Y = gAbsYM;
                            gPt3fy = gAbsfy;
                            gPt3Force = Force;
                            gPt3Angle = Angle;
                            gPt3TimeLong = systemTime;
                            return;
                        }
                        // Otherwise the point is accepted and the window slides down to its last
                        // two entries.
                        gSPtX[0] = gSPtX[1];
                        gSPtY[0] = gSPtY[1];
                        gSPtX[1] = gSPtX[2];
                        gSPtY[1] = gSPtY[2];
                        gSPtCnt = 2;
                    } else if (gSPtCnt == 4) {
                        dt1 = Math.sqrt((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0]));
                        if (dt1 == 0) {
                            dt1 = 1e-6;
                        }
                        gAngleDiff[1] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]), AngleUtil.PointsAngle(gSPtX[2], gSPtY[2], gSPtX[3], gSPtY[3]));
                        dd = Math.sqrt((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1]));
                        if (dd == 0) {
                            dd = 1e-6;
                        }
                        dt2 = Math.sqrt((gSPtX[3] - gSPtX[2]) * (gSPtX[3] - gSPtX[2]) + (gSPtY[3] - gSPtY[2]) * (gSPtY[3] - gSPtY[2]));
                        dt2 /= gMCounterDiff;
                        if (dt2 == 0) {
                            dt2 = 1e-6;
                        }
                        dd2 = dt2 / dd;

                        // A zero step after a pending point that lay more than 4 times the
                        // previous segment away, and more than 0.5, drops this packet and keeps
                        // the pending point.
                        if ((dd / dt1 > 4.0) && (dd > 0.5) && (dt2 == 1e-6)) {
                            gSPtCnt = 3;
                            return;
                        }
                        // An extreme jump out of the pending point drops this packet and marks
                        // gLongFlyState.
                        if ((dd2 > 60.0 && dd > 1e-6 && gAngleDiff[1] >= 20) || (dd2 > 2E06 && dd >= 1e-6)
                                || (dd2 > 12.0 && dd >= 0.1 && gAngleDiff[1] >= 60)) {
                            gSPtCnt = 3;
                            gLongFlyState = 1;
                            return;
                        }

                        gLongFlyState = 0;

                        if ((dd2 > 15.0 && dd > 0.1 && gAngleDiff[1] >= 150) || (dd2 > 30.0 && dd > 0.05 && gAngleDiff[1] >= 150)) {
                            gSPtCnt = 3;
                            return;
                        }
                        if ((dd2 > 20.0 && dd > 0.1) || (dd2 > 40.0 && dd > 0.05)) {
                            gSPtCnt = 3;
                            return;
                        }
                        // At a sharp angle, unless the step counts as a jump, the pending point is
                        // not sent. Its window slot is replaced by the reflection of entry 0
                        // through entry 1, the window becomes that point and the new one, and the
                        // new one is sent.
                        if (gAngleDiff[1] >= gThresholdAngle) {
                            if (!((dd2 * gMCounterDiff) < gThresholdTimes) && !(dt2 < gThresholdDist)) {
                                gSPtCnt = 3;
                                return;
                            }
                            if ((dd2 * gMCounterDiff) > 3.0 && dt2 > 1.5) {
                                gSPtCnt = 3;
                                return;
                            }
                            if ((dd2 * gMCounterDiff) > gThresholdTimes * 2 && dd > 0.1) {
                                gSPtCnt = 3;
                                return;
                            }

                            gbPt3Remain = false;
                            midX = gSPtX[1];
                            gSPtX[2] = midX * 2.0f - gSPtX[0];
                            midY = gSPtY[1];
                            gSPtY[2] = midY * 2.0f - gSPtY[0];
                            if (gSPtX[2] < 0.0f || gSPtY[2] < 0.0f) {
                                gSPtX[2] = midX;
                                gSPtY[2] = midY;
                            }
                            gSPtX[0] = gSPtX[2];
                            gSPtY[0] = gSPtY[2];
                            gSPtX[1] = gSPtX[3];
                            gSPtY[1] = gSPtY[3];
                            gSPtCnt = 2;
                        } else {
                            // On a straight path, a step that is not a jump confirms the pending
                            // point: gbPt3Remain sends it before this packet, and the window keeps
                            // the last two entries.
                            if (!(dd2 < gThresholdTimes) && !(dt2 < gThresholdDist)) {
                                gSPtCnt = 3;
                                return;
                            }
                            gSPtX[0] = gSPtX[2];
                            gSPtY[0] = gSPtY[2];
                            gSPtX[1] = gSPtX[3];
                            gSPtY[1] = gSPtY[3];
                            gbPt3Remain = true;
                            gSPtCnt = 2;
                        }
                    }
                    break;

                case "Pen Up":
                    // Any up stops data acceptance until the next pen-down.
                    gbDownGot = false;
                    gPtPos++;
                    // An up right after the down sends only the buffered down from slot 0. Flags 2
                    // and 3 are set, and this up is sent after it.
                    if (gPtPos == 1) {
                        gbUpGot = true;
                        gFirstDotsCheckState = 1;
                        gbFirstDotsFly[2] = true;
                        gbFirstDotsFly[3] = true;
                    } else if (gPtPos <= 3) {
                        // An up among the first four dots is buffered. The three- or four-point
                        // check then runs with gbFirstDotsUp set, so it may also move the up
                        // position, and the buffer is flushed.
                        gbUpGot = true;
                        gFirstDots[gPtPos].Counter = iCounter;
                        gFirstDots[gPtPos].x = gAbsXM;
                        gFirstDots[gPtPos].fx = gAbsfx;
                        gFirstDots[gPtPos].y = gAbsYM;
                        gFirstDots[gPtPos].fy = gAbsfy;
                        gFirstDots[gPtPos].force = Force;
                        gFirstDots[gPtPos].angle = Angle;
                        gFirstDots[gPtPos].timelong = systemTime;
                        gFirstDotsCheckState = 1;
                        gbFirstDotsUp = true;
                        gFirstDotsCnt++;
                        if (gFirstDotsCnt == 3) {
                            CheckFirstPtValidate_SplitData();
                        } else if (gFirstDotsCnt == 4) {
                            CheckFirstPtValidate_SplitData_4P();
                        }
                        gbFirstDotsFly[3] = true;
                    } else {
                        // A later up is checked against the last moves. It may be moved to an
                        // extrapolated point or back onto the last move.
                        gbUpGot = true;
                        gUCounter = iCounter;
                        gx3 = gAbsXM + gAbsfx / 128.0f;
                        gy3 = gAbsYM + gAbsfy / 128.0f;
                        dt = Math.sqrt((gx3 - gx2) * (gx3 - gx2) + (gy3 - gy2) * (gy3 - gy2));

                        //修正首点的折距判断
                        if (isNeedFiveCheck) {
                            isNeedFiveCheck = false;

                            dd = Math.sqrt((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1]));

                            if (dt > dd) {
                                gbFirstDotsFly[2] = true;
                                gbFirstDotsFly[3] = true;
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            } else {
                                gbFirstDotsFly[0] = true;
                                gbFirstDotsFly[1] = true;
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            }
                        }

                        // Pt3生效进入处理
                        if ((gSPtCnt == 3) && (dt > 1.5)) {
                            // When the up is more than 1.5 away, it serves as the fourth entry for
                            // judging a pending third point. A sharp angle at that point drops it;
                            // otherwise it is sent before the up.
                            gSPtX[3] = gx3;
                            gSPtY[3] = gy3;
                            gAngleDiff[1] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]), AngleUtil.PointsAngle(gSPtX[2], gSPtY[2], gSPtX[3], gSPtY[3]));
                            //三点直线判断
                            if (gAngleDiff[1] >= gThresholdAngle) {
                                //线段P1P2
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                                gbPt3Remain = false;
                                gSPtX[0] = gx2;
                                gSPtY[0] = gy2;
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                            } else {
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gbPt3Remain = true;
                            }
                        }

                        if (((gSPtCnt == 3) && !gbPt3Remain) || (gLongFlyState == 1)) {
                            gLongFlyState = 0;
                        }

                        // a is the angle difference between the last move's direction and the
                        // direction from gx1 to the up. dt2 is the up segment divided by the last
                        // move segment.
                        a = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gx1, gy1, gx2, gy2), AngleUtil.PointsAngle(gx1, gy1, gx3, gy3));
                        dt1 = Math.sqrt((gx2 - gx1) * (gx2 - gx1) + (gy2 - gy1) * (gy2 - gy1));
                        if (dt1 == 0) {
                            dt1 = 1e-6;
                        }
                        dd = Math.sqrt((gx3 - gx2) * (gx3 - gx2) + (gy3 - gy2) * (gy3 - gy2));
                        if (dd == 0) {
                            dd = 1e-6;
                        }

                        dt2 = dd / 1 / dt1;//本点滤波阈值
                        // If neither the last move nor the up moved, the up is placed at window
                        // entry 1.
                        if ((dt1 == 1e-6) && (dd == 1e-6)) {
                            gMUpX = gSPtX[1];
                            gMUpY = gSPtY[1];
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                        }

                        // An up segment that is long relative to the last move counts as a jump
                        // and is replaced by one step past the last move. With gx1 (5,5), gx2
                        // (6,5) and an up at (20,5), the ratio is 14 on a straight line, so the up
                        // becomes (7,5). A negative result uses gx2 instead.
                        if (((dt2 > 15.0) && (a < 30) && (dt1 > 0.1) && (dd > 1.5))
                                || ((dt2 > 6.0) && (a < gThresholdAngle) && (dd > 3.0))
                                || ((dt2 > 15.0) && (dt1 > 0.1) && (dd > 3.0))
                                || ((dt2 > 100.0) && (dt1 > 0.01) && (dt1 < 0.1) && (dd > 3.0))) {
                            //当滤波时，采用 中值－尾值延长线 作为up点
                            gMUpX = 2 * gx2 - gx1;
                            gMUpY = 2 * gy2 - gy1;
                            if ((gMUpX < 0.0f) || (gMUpY < 0.0f)) {
                                gMUpX = gx2;
                                gMUpY = gy2;
                            }
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                        }

                        // An up whose angle difference is 65 or more and that lies more than 1.5
                        // away is put on the last move point. This runs after the extrapolation
                        // and overrides it.
                        if ((a >= gThresholdUpAngle) && (dd > 1.5)) {
                            gMUpX = gx2;
                            gMUpY = gy2;
                            gAbsXM = (int) (gMUpX * 100) / 100;
                            gAbsfx = (int) (gMUpX * 100) % 100 * 128 / 100;
                            gAbsYM = (int) (gMUpY * 100) / 100;
                            gAbsfy = (int) (gMUpY * 100) % 100 * 128 / 100;
                        }

                        //修正首点的折距判断
                        if (isNeedFiveCheck) {
                            isNeedFiveCheck = false;

                            dd = Math.sqrt((gx2 - gSPtX[1]) * (gx2 - gSPtX[1]) + (gy2 - gSPtY[1]) * (gy2 - gSPtY[1]));

                            if (dt > dd) {
                                gbFirstDotsFly[2] = true;
                                gbFirstDotsFly[3] = true;
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            } else {
                                gbFirstDotsFly[0] = true;
                                gbFirstDotsFly[1] = true;
                                gSPtX[0] = gSPtX[2];
                                gSPtY[0] = gSPtY[2];
                                gSPtX[1] = gSPtX[3];
                                gSPtY[1] = gSPtY[3];
                                gSPtCnt = 3;
                                gx1 = gSPtX[0];
                                gy1 = gSPtY[0];
                                gx2 = gSPtX[1];
                                gy2 = gSPtY[1];
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

            // State 0 means the stroke's first dots are still being collected, so nothing is sent
            // yet.
            if (gFirstDotsCheckState == 0) {
                return;
            } else if (gFirstDotsCheckState == 1) { //首笔确认后发送保留的首点
                // Sends each unflagged buffered dot in order with the current IDs. Their fractions
                // were stored in 128ths, which matches the packing.
                for (int i = 0; i < gFirstDotsCnt; i++) {
                    if (!gbFirstDotsFly[i]) {
                        second = (int) (gFirstDots[i].timelong % 1000);

                        miSecond = (gFirstDots[i].timelong / 1000);

                        intID = gSID * 1024 + gBID;

                        g_CompressData[0] = (byte) gFirstDots[i].Counter;
                        g_CompressData[1] = (byte) (intID / 256);
                        g_CompressData[2] = (byte) gOID;
                        g_CompressData[3] = (byte) (intID % 256);
                        g_CompressData[4] = (byte) gPID;
                        g_CompressData[5] = (byte) (gFirstDots[i].x % 256);
                        g_CompressData[6] = (byte) (gFirstDots[i].x / 256);
                        g_CompressData[7] = (byte) gFirstDots[i].fx;
                        g_CompressData[8] = (byte) (gFirstDots[i].y % 256);
                        g_CompressData[9] = (byte) (gFirstDots[i].y / 256);
                        g_CompressData[10] = (byte) gFirstDots[i].fy;
                        g_CompressData[11] = (byte) (gFirstDots[i].force % 256);
                        g_CompressData[12] = (byte) (gFirstDots[i].force / 256);
                        g_CompressData[13] = (byte) (miSecond % 256);
                        g_CompressData[14] = (byte) (miSecond / 256 % 256);
                        g_CompressData[15] = (byte) (miSecond / 256 / 256 % 256);
                        g_CompressData[16] = (byte) (miSecond / 256 / 256 / 256);
                        g_CompressData[17] = (byte) (second % 256);
                        g_CompressData[18] = (byte) (second / 256);
                        g_CompressData[19] = (byte) (gFirstDots[i].angle % 256);
                        g_CompressData[20] = (byte) (gFirstDots[i].angle / 256);

                        gPreStatus = str;
                        penStrokeDot(g_CompressData, bSetRtc, bOID4);
                    }
                }

                // The buffer is flushed only once per stroke.
                gFirstDotsCheckState = 2;
            }

            // A confirmed pending point goes out as a move before the current dot, keeping its own
            // time and counter.
            if (gbPt3Remain) {
                second = (int) (gPt3TimeLong % 1000);

                miSecond = (gPt3TimeLong / 1000);

                intID = gSID * 1024 + gBID;

                g_CompressData[0] = gPt3Counter;
                g_CompressData[1] = (byte) (intID / 256);
                g_CompressData[2] = (byte) gOID;
                g_CompressData[3] = (byte) (intID % 256);
                g_CompressData[4] = (byte) gPID;
                g_CompressData[5] = (byte) (gPt3X % 256);
                g_CompressData[6] = (byte) (gPt3X / 256);
                g_CompressData[7] = (byte) gPt3fx;
                g_CompressData[8] = (byte) (gPt3Y % 256);
                g_CompressData[9] = (byte) (gPt3Y / 256);
                g_CompressData[10] = (byte) gPt3fy;
                g_CompressData[11] = (byte) (gPt3Force % 256);
                g_CompressData[12] = (byte) (gPt3Force / 256);
                g_CompressData[13] = (byte) (miSecond % 256);
                g_CompressData[14] = (byte) (miSecond / 256 % 256);
                g_CompressData[15] = (byte) (miSecond / 256 / 256 % 256);
                g_CompressData[16] = (byte) (miSecond / 256 / 256 / 256);
                g_CompressData[17] = (byte) (second % 256);
                g_CompressData[18] = (byte) (second / 256);
                g_CompressData[19] = (byte) (gPt3Angle % 256);
                g_CompressData[20] = (byte) (gPt3Angle / 256);

                gPreStatus = "Pen Move";
                penStrokeDot(g_CompressData, bSetRtc, bOID4);
                gbPt3Remain = false;
            }

            // Finally the current point, possibly moved above, is packed and sent with this
            // packet's status.
            second = (int) (systemTime % 1000);

            miSecond = (systemTime / 1000);

            intID = gSID * 1024 + gBID;

            g_CompressData[0] = (byte) (Force1 & 0xff);
            g_CompressData[1] = (byte) (intID / 256);
            g_CompressData[2] = (byte) gOID;
            g_CompressData[3] = (byte) (intID % 256);
            g_CompressData[4] = (byte) gPID;
            g_CompressData[5] = (byte) (gAbsXM % 256);
            g_CompressData[6] = (byte) (gAbsXM / 256);
            g_CompressData[7] = (byte) gAbsfx;
            g_CompressData[8] = (byte) (gAbsYM % 256);
            g_CompressData[9] = (byte) (gAbsYM / 256);
            g_CompressData[10] = (byte) gAbsfy;
            g_CompressData[11] = (byte) (Force % 256);
            g_CompressData[12] = (byte) (Force / 256);
            g_CompressData[13] = (byte) (miSecond % 256);
            g_CompressData[14] = (byte) (miSecond / 256 % 256);
            g_CompressData[15] = (byte) (miSecond / 256 / 256 % 256);
            g_CompressData[16] = (byte) (miSecond / 256 / 256 / 256);
            g_CompressData[17] = (byte) (second % 256);
            g_CompressData[18] = (byte) (second / 256);
            g_CompressData[19] = (byte) (Angle % 256);
            g_CompressData[20] = (byte) (Angle / 256);

            gPreStatus = str;
            penStrokeDot(g_CompressData, bSetRtc, bOID4);
        }
    }

    //四点首笔确认
    private void CheckFirstPtValidate_SplitData_4P() {
        // Judges the four buffered first dots, p0 to p3, by their angle differences and pairwise
        // distances. It flags jump dots in gbFirstDotsFly and reloads the window and the trackers
        // gx1 to gx3 without them. If the stroke already ended among these dots, it also moves the
        // up position in gAbsXM/gAbsfx and gAbsYM/gAbsfy. Alternatively it sets isNeedFiveCheck
        // and leaves the decision to the next point.
        double dt12, dt13, dt14, dt23, dt24, dt34, drd123, drd23, dri34;
        int a1, a2, a3, a4;
        int[] FirstAngle = new int[4];
        double dMin = 1e-6;

        // 获取点信息
        for (int i = 0; i < 4; i++) {
            // Positions are whole units plus 128ths, and all flags are cleared before judging.
            pointX123[i] = gFirstDots[i].x + gFirstDots[i].fx / 128.0f;
            pointY123[i] = gFirstDots[i].y + gFirstDots[i].fy / 128.0f;

            FirstAngle[i] = gFirstDots[i].angle;
            gbFirstDotsFly[i] = false;
        }

        // a1 is the angle difference at p1. a2 compares p0→p1 with p1→p3, a3 compares p0→p2 with
        // p2→p3, and a4 is the difference at p2.
        a1 = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));//d1转折角
        a2 = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[3], pointY123[3]));//前转折角
        a3 = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[2], pointY123[2]), AngleUtil.PointsAngle(pointX123[2], pointY123[2], pointX123[3], pointY123[3]));//后转折角
        a4 = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]), AngleUtil.PointsAngle(pointX123[2], pointY123[2], pointX123[3], pointY123[3]));

        // Pairwise distances; a zero distance becomes 1e-6 so the ratios stay finite.
        dt12 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));//首线段长度
        if (dt12 == 0) {
            dt12 = 1e-6;
        }
        dt13 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        if (dt13 == 0) {
            dt13 = 1e-6;
        }
        dt14 = Math.sqrt((pointX123[3] - pointX123[0]) * (pointX123[3] - pointX123[0]) + (pointY123[3] - pointY123[0]) * (pointY123[3] - pointY123[0]));
        if (dt14 == 0) {
            dt14 = 1e-6;
        }
        dt23 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));//第2线段长度
        if (dt23 == 0) {
            dt23 = 1e-6;
        }
        dt24 = Math.sqrt((pointX123[3] - pointX123[1]) * (pointX123[3] - pointX123[1]) + (pointY123[3] - pointY123[1]) * (pointY123[3] - pointY123[1]));
        if (dt24 == 0) {
            dt24 = 1e-6;
        }
        dt34 = Math.sqrt((pointX123[3] - pointX123[2]) * (pointX123[3] - pointX123[2]) + (pointY123[3] - pointY123[2]) * (pointY123[3] - pointY123[2]));//第3线段长度
        if (dt34 == 0) {
            dt34 = 1e-6;
        }

        // p1 and p2 form an excursion when the path reverses on both sides, p3 ends closer to p0
        // than either, and the legs to p3 are at least 3 times the p1-p2 segment. Both are
        // flagged, and the window becomes p0, p3.
        if ((a2 > 135) && (a3 > 135) && (dt14 < dt12) && (dt14 < dt13) && (dt34 / dt23 >= 3.0) && (dt24 / dt23 >= 3.0)
                && (dt23 > 0.1) && (dt24 > 0.1) && (dt34 > 0.1)) {
            gbFirstDotsFly[1] = true;
            gbFirstDotsFly[2] = true;
            gSPtX[1] = gSPtX[3];
            gSPtY[1] = gSPtY[3];
            gSPtCnt = 2;
            gx1 = gSPtX[0];
            gy1 = gSPtY[0];
            gx2 = gSPtX[1];
            gy2 = gSPtY[1];
            return;
        }

        drd123 = dt13 / dt12;
        drd23 = dt23 / dt12;
        dri34 = dt23 / dt34;
        // Two tight pairs far apart: every cross distance is more than 8 times both pair lengths
        // and the middle gap exceeds 3. Which pair is real is left to the fifth point.
        if ((drd123 > gFlyDist) && (dt14 / dt12 > gFlyDist) && (drd23 > gFlyDist) && (dt24 / dt12 > gFlyDist)
                && (dt13 / dt34 > gFlyDist) && (dt14 / dt34 > gFlyDist) && (dri34 > gFlyDist) && (dt24 / dt34 > gFlyDist)
                && (dt12 > 0.001) && (dt34 > 0.001) && (dt23 > 3.0)) {
            // 误点分布较广，留待下一点判断
            isNeedFiveCheck = true;
            return;
        }

        // When the path reverses on both sides with comparable lengths and the first segment
        // exceeds 1.5, p0 is moved onto the line through p1 and p2. It is flagged if it still lies
        // more than 3 times the p1-p2 segment away from p1.
        if ((a2 > 135) && (a3 > 135) && (dt14 < dt12) && (dt14 < dt13) && (dt34 / dt23 < 3.0) && (dt24 / dt23 < 3.0)
                && (dt23 / dt13 < 3.0) && (dt12 > 1.5)) {
            // 将第1点投影到第2、3点所在直线上
            boolean bLineFixed = false;
            float x0 = pointX123[0];
            float x1 = pointX123[1];
            // The projection is skipped when all three points share an x, all share a y, p1 equals
            // p2, or the angle at p1 is outside 20 to 160.
            if (x0 != x1 || x1 != pointX123[2]) {
                float y0 = pointY123[0];
                float y1 = pointY123[1];
                if (y0 != y1 || y1 != pointY123[2]) {
                    float x2 = pointX123[2];
                    if ((x1 != x2 || y1 != pointY123[2]) && a1 >= 20 && a1 <= 160) {
                        double k;
                        // A vertical p1-p2 line gets a very steep slope instead of a division by
                        // zero.
                        if (x1 == x2) {
                            k = (pointY123[2] - y1) / 1e-6;
                        } else {
                            k = (pointY123[2] - y1) / (x2 - x1);
                        }
                        // p0 moves along whichever axis needs the shorter shift onto the line y =
                        // kx + b. With p1 (1,2), p2 (2,4) and p0 (0,3), the line is y = 2x, the
                        // vertical shift is 3 and the horizontal shift 1.5. So p0 becomes (1.5,3),
                        // stored as x 1 and fx 64.
                        double b = y1 - x1 * k;
                        double lineY = x0 * k + b;
                        double lineX = (y0 - b) / k;
                        if (Math.abs(x0 - lineX) > Math.abs(pointY123[0] - lineY)) {
                            int iy = (int) lineY;
                            gFirstDots[0].y = iy;
                            gFirstDots[0].fy = (int) ((lineY - (float) iy) * 128.0);
                        } else {
                            int ix = (int) lineX;
                            gFirstDots[0].x = ix;
                            gFirstDots[0].fx = (int) ((lineX - (float) ix) * 128.0);
                        }
                        float fixedX = gFirstDots[0].x + gFirstDots[0].fx / 128.0f;
                        float fixedY = gFirstDots[0].y + gFirstDots[0].fy / 128.0f;
                        float px = pointX123[1];
                        float py = pointY123[1];
                        if (Math.sqrt((px - fixedX) * (px - fixedX) + (py - fixedY) * (py - fixedY)) / dt23 > 3.0) {
                            gbFirstDotsFly[0] = true;
                        }
                        bLineFixed = true;
                    }
                }
            }
            // If no projection was possible, p0 is flagged and dropped from the window.
            if (!bLineFixed) {
                gbFirstDotsFly[0] = true;
                gSPtX[0] = gSPtX[1];
                gSPtY[0] = gSPtY[1];
                gSPtX[1] = gSPtX[2];
                gSPtY[1] = gSPtY[2];
                gSPtX[2] = gSPtX[3];
                gSPtY[2] = gSPtY[3];
                gSPtCnt = 3;
                if (gbFirstDotsUp) {
                    gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[2]; gy3 = gSPtY[2];
                } else {
                    gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2];
                }
            }
            // The window is cut to three entries and the trackers reload from it, gx3 too when the
            // stroke has ended.
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2]; gx3 = gSPtX[3]; gy3 = gSPtY[3];
            } else {
                gx1 = gSPtX[2]; gy1 = gSPtY[2]; gx2 = gSPtX[3]; gy2 = gSPtY[3];
            }
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            return;
        }

        AngleUtil.AngleDifferent(FirstAngle[0], FirstAngle[1]);
        AngleUtil.AngleDifferent(FirstAngle[1], FirstAngle[2]);
        AngleUtil.AngleDifferent(FirstAngle[2], FirstAngle[0]);
        // General case: g2ndAngle is the angle difference at p1, and dr1 to dr4 compare the
        // distances from p0 and p1 to the others. dk is 1, so dd12w equals dd12.
        g2ndAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        double dd12 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        double dd23 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        double dd13 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        if (dd12 == 0) {
            dd12 = 1e-6;
        }
        if (dd23 == 0) {
            dd23 = 1e-6;
        }
        if (dd13 == 0) {
            dd13 = 1e-6;
        }
        double dk = 1;
        double dd12w = dd12 / dk;
        double dr1 = dd12w / dd23;
        double dr2 = dd13 / dd23;
        double dr3 = dd12w / dd13;
        double dr4 = dd23 / dd13;
        // p0 is suspect when it is far from both p1 and p2 while they are close to each other, or
        // when a long first segment meets a short p1-p2 segment. It is then projected onto the
        // p1-p2 line as above, or flagged when that is not possible.
        if ((dr1 > 3.0 && dr2 > 3.0 && (g2ndAngle > 45 && dd23 > 0.08))
                || (dr1 > 5.0 && dr2 > 5.0 && g2ndAngle > 30 && dd23 > 0.1
                || dr1 > 15.0 && dr2 > 15.0 && dd23 > 0.08
                || dr1 > 10.0 && dr2 > 10.0 && dd23 > 0.6
                || dr1 > 3.0 && dr2 > 3.0 && dt12 / dt34 > 3.0 && dd12w > 1.5 && dd23 < 0.6)) {
            float x0 = pointX123[0];
            float x1 = pointX123[1];
            if (x0 != x1 || x1 != pointX123[2]) {
                float y0 = pointY123[0];
                float y1 = pointY123[1];
                if (y0 != y1 || y1 != pointY123[2]) {
                    float x2 = pointX123[2];
                    if ((x1 != x2 || y1 != pointY123[2]) && g2ndAngle >= 20 && g2ndAngle <= 160) {
                        double k;
                        if (x1 == x2) {
                            k = (pointY123[2] - y1) / 1e-6;
                        } else {
                            k = (pointY123[2] - y1) / (x2 - x1);
                        }
                        double b = y1 - x1 * k;
                        double lineY = x0 * k + b;
                        double lineX = (y0 - b) / k;
                        if (Math.abs(x0 - lineX) > Math.abs(pointY123[0] - lineY)) {
                            int iy = (int) lineY;
                            gFirstDots[0].y = iy;
                            gFirstDots[0].fy = (int) ((lineY - (float) iy) * 128.0);
                        } else {
                            int ix = (int) lineX;
                            gFirstDots[0].x = ix;
                            gFirstDots[0].fx = (int) ((lineX - (float) ix) * 128.0);
                        }
                        float fixedX = gFirstDots[0].x + gFirstDots[0].fx / 128.0f;
                        float fixedY = gFirstDots[0].y + gFirstDots[0].fy / 128.0f;
                        float px = pointX123[1];
                        float py = pointY123[1];
                        if (Math.sqrt((px - fixedX) * (px - fixedX) + (py - fixedY) * (py - fixedY)) / dt23 > 3.0) {
                            gbFirstDotsFly[0] = true;
                        }
                        gSPtCnt = 3;
                        if (gbFirstDotsUp) {
                            gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2]; gx3 = gSPtX[3]; gy3 = gSPtY[3];
                        } else {
                            gx1 = gSPtX[2]; gy1 = gSPtY[2]; gx2 = gSPtX[3]; gy2 = gSPtY[3];
                        }
                        gSPtX[0] = gSPtX[1];
                        gSPtY[0] = gSPtY[1];
                        gSPtX[1] = gSPtX[2];
                        gSPtY[1] = gSPtY[2];
                        gSPtX[2] = gSPtX[3];
                        gSPtY[2] = gSPtY[3];
                        return;
                    }
                }
            }
            gbFirstDotsFly[0] = true;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2]; gx3 = gSPtX[3]; gy3 = gSPtY[3];
            } else {
                gx1 = gSPtX[2]; gy1 = gSPtY[2]; gx2 = gSPtX[3]; gy2 = gSPtY[3];
            }
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
        }
        // p1 is flagged when it is far from both p0 and p2 while they are close, when it is a
        // reversal point with p0-p2 shorter than p1-p2, or when the detour through it is long.
        if (dr4 > 3.0 && dr3 > 3.0 && g2ndAngle > 45 && dd13 > 0.08 || dr4 > 15.0 && dr3 > 15.0 && dd13 > 0.06
                || dr4 > 100.0 && dr3 > 100.0 && dd13 > 0.03 || dd12w > 1.0 && dd13 < dd23 && g2ndAngle > 150
                || Math.max(dr4, dr3) * dd13 > 3.5 && dd13 > 2.0 && g2ndAngle > 45
                || Math.max(dr4, dr3) * dd13 > 6.0 && dd13 <= 0.03 && dd12w > 3.0 && dd23 > 3.0) {
            gbFirstDotsFly[1] = true;
        }
        // If neither p0 nor p1 is flagged but the angle at p1 exceeds 135, the ratios are tested
        // again to flag one of them.
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1]) {
            g2ndAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
            if (g2ndAngle > 135) {
                if (dr1 > 3.0 && dr4 > 3.0 && dd23 > 0.08) {
                    gbFirstDotsFly[0] = true;
                } else if (dr4 > 3.0 && dr3 > 3.0 && dd13 > 0.08) {
                    gbFirstDotsFly[1] = true;
                }
            }
        }
        // p2 is flagged when it lies far from p0 and p1 relative to their own segment. The
        // exception is when p1-p2 and p2-p3 have similar lengths (ratio between 0.66 and 1.5) and
        // the angle difference at p2 is under 20.
        if ((drd23 > 3.0 && drd123 > 3.0 && a1 > 45 && dt23 > 1.5 || drd23 > 15.0 && drd123 > 15.0 && dt23 > 1.5)
                && (!(dri34 > 0.66) || !(dri34 < 1.5) || a4 >= 20)) {
            gbFirstDotsFly[2] = true;
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[3]; gy3 = gSPtY[3];
            } else {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[3]; gy2 = gSPtY[3];
            }
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
        }
        // Each flag removes its point from the window, which keeps three entries. The trackers
        // follow the last two entries, or the last three when the stroke has ended.
        boolean bFly0 = gbFirstDotsFly[0];
        if (bFly0) {
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[2]; gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2];
            }
        }
        boolean bFly1 = gbFirstDotsFly[1];
        if (bFly1) {
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[2]; gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2];
            }
            gSPtCnt = 3;
        }
        boolean bFly2 = gbFirstDotsFly[2];
        if (bFly2) {
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            gSPtCnt = 3;
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[2]; gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2];
            }
        }
        // With no flag set, p0 simply leaves the window, which keeps p1 to p3.
        if (!bFly0 && !bFly1 && !bFly2) {
            gSPtCnt = 3;
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtX[2] = gSPtX[3];
            gSPtY[2] = gSPtY[3];
            if (gbFirstDotsUp) {
                gx1 = gSPtX[0]; gy1 = gSPtY[0]; gx2 = gSPtX[1]; gy2 = gSPtY[1]; gx3 = gSPtX[2]; gy3 = gSPtY[2];
            } else {
                gx1 = gSPtX[1]; gy1 = gSPtY[1]; gx2 = gSPtX[2]; gy2 = gSPtY[2];
            }
        }
        // When the stroke ended among these dots, the up is judged from three unflagged points. It
        // moves one step past mid when the last segment is much longer on a nearly straight path,
        // and back to mid when the angle difference reaches 65.
        if (gbFirstDotsUp) {
            // 以剩余点修正抬笔点
            float startX = pointX123[1];
            float startY = pointY123[1];
            float midX = pointX123[2];
            float midY = pointY123[2];
            float endX = pointX123[3];
            float endY = pointY123[3];
            if (gbFirstDotsFly[2]) {
                startX = pointX123[0];
                startY = pointY123[0];
                midX = pointX123[1];
                midY = pointY123[1];
                endX = pointX123[3];
                endY = pointY123[3];
            } else if (gbFirstDotsFly[1]) {
                startX = pointX123[0];
                startY = pointY123[0];
                midX = pointX123[2];
                midY = pointY123[2];
                endX = pointX123[3];
                endY = pointY123[3];
            }
            int a = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(startX, startY, midX, midY),
                    AngleUtil.PointsAngle(startX, startY, endX, endY));
            float dx1 = midX - startX;
            float dy1 = midY - startY;
            double dFirst = Math.sqrt(dx1 * dx1 + dy1 * dy1);
            if (dFirst == 0) {
                dFirst = 1e-6;
            }
            float dx2 = endX - midX;
            float dy2 = endY - midY;
            double dSecond = Math.sqrt(dx2 * dx2 + dy2 * dy2);
            if (dSecond != 0) {
                dMin = dSecond;
            }
            // Example: start (0,0), mid (1,0) and end (20,0) lie on a straight path with ratio 19,
            // so the up becomes (2,0).
            double ratio = dMin / dk / dFirst;
            if (ratio > 15.0 && a < 30 && dFirst > 0.1 || ratio > 6.0 && a < 30 && dMin > 3.0) {
                float upX = 2 * midX - startX * 1;
                float upY = 2 * midY - 1 * startY;
                if (upX < 0.0f || upY < 0.0f) {
                    upX = midX;
                    upY = midY;
                }
                // Whole units and 128ths by way of hundredths: 2.5 becomes 250, which gives 2 and
                // 50*128/100 = 64.
                int ix = (int) (upX * 100.0f);
                gAbsXM = ix / 100;
                gAbsfx = ix % 100 * 128 / 100;
                int iy = (int) (upY * 100.0f);
                gAbsYM = iy / 100;
                gAbsfy = iy % 100 * 128 / 100;
            }
            if (a >= gThresholdUpAngle) {
                int ix = (int) (midX * 100.0f);
                gAbsXM = ix / 100;
                gAbsfx = ix % 100 * 128 / 100;
                int iy = (int) (midY * 100.0f);
                gAbsYM = iy / 100;
                gAbsfy = iy % 100 * 128 / 100;
            }
        }
    }

    //三点首笔确认
    private void CheckFirstPtValidate_SplitData() {
        // Judges three buffered first dots when an up is the third one, using the same distance
        // ratios as the four-point check. It flags jump dots and trims the window, and slot 3 is
        // always flagged.
        int[] FirstAngle = new int[3];
        gbFirstDotsFly[3] = true;
        for (int i = 0; i < 3; i++) {
            pointX123[i] = gFirstDots[i].x + gFirstDots[i].fx / 128.0f;
            pointY123[i] = gFirstDots[i].y + gFirstDots[i].fy / 128.0f;
            FirstAngle[i] = gFirstDots[i].angle;
            gbFirstDotsFly[i] = false;
        }
        g2ndAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
        double dd12 = Math.sqrt((pointX123[1] - pointX123[0]) * (pointX123[1] - pointX123[0]) + (pointY123[1] - pointY123[0]) * (pointY123[1] - pointY123[0]));
        double dd23 = Math.sqrt((pointX123[2] - pointX123[1]) * (pointX123[2] - pointX123[1]) + (pointY123[2] - pointY123[1]) * (pointY123[2] - pointY123[1]));
        double dd13 = Math.sqrt((pointX123[2] - pointX123[0]) * (pointX123[2] - pointX123[0]) + (pointY123[2] - pointY123[0]) * (pointY123[2] - pointY123[0]));
        double dMin = 1e-6;
        if (dd12 == 0) {
            dd12 = 1e-6;
        }
        if (dd23 == 0) {
            dd23 = 1e-6;
        }
        if (dd13 == 0) {
            dd13 = 1e-6;
        }
        double dd12w = dd12 / 1;
        double dr1 = dd12w / dd23;
        double dr2 = dd13 / dd23;
        double dr3 = dd12w / dd13;
        double dr4 = dd23 / dd13;
        // p0 is suspect when it is far from both p1 and p2 while they are close. It is projected
        // onto the p1-p2 line as in the four-point check, flagged only if it still lies more than
        // 3 times the p1-p2 segment from p1, and the method ends there.
        if (dr1 > 3.0 && dr2 > 3.0 && g2ndAngle > 45 && dd23 > 0.08 || dr1 > 15.0 && dr2 > 15.0 && dd23 > 0.08) {
            float x0 = pointX123[0];
            float x1 = pointX123[1];
            if (x0 != x1 || x1 != pointX123[2]) {
                float y0 = pointY123[0];
                float y1 = pointY123[1];
                if (y0 != y1 || y1 != pointY123[2]) {
                    float x2 = pointX123[2];
                    if ((x1 != x2 || y1 != pointY123[2]) && g2ndAngle >= 20 && g2ndAngle <= 160) {
                        double k;
                        if (x1 == x2) {
                            k = (pointY123[2] - y1) / 1e-6;
                        } else {
                            k = (pointY123[2] - y1) / (x2 - x1);
                        }
                        double b = y1 - x1 * k;
                        double lineY = x0 * k + b;
                        double lineX = (y0 - b) / k;
                        if (Math.abs(x0 - lineX) > Math.abs(pointY123[0] - lineY)) {
                            int iy = (int) lineY;
                            gFirstDots[0].y = iy;
                            gFirstDots[0].fy = (int) ((lineY - (float) iy) * 128.0);
                        } else {
                            int ix = (int) lineX;
                            gFirstDots[0].x = ix;
                            gFirstDots[0].fx = (int) ((lineX - (float) ix) * 128.0);
                        }
                        float fixedX = gFirstDots[0].x + gFirstDots[0].fx / 128.0f;
                        float fixedY = gFirstDots[0].y + gFirstDots[0].fy / 128.0f;
                        float px = pointX123[1];
                        float py = pointY123[1];
                        if (Math.sqrt((px - fixedX) * (px - fixedX) + (py - fixedY) * (py - fixedY)) / dd23 > 3.0) {
                            gbFirstDotsFly[0] = true;
                        }
                        return;
                    }
                }
            }
            // If no projection was possible, p0 is flagged.
            gbFirstDotsFly[0] = true;
        }
        // dr5 and dr6 compare the distances from p2 with the p0-p1 segment.
        double dr5 = dd23 / dd12w;
        double dr6 = dd13 / dd12w;
        // p1 is flagged when it is far from p0 and p2 while those two are close.
        if (dr4 > 3.0 && dr3 > 3.0 && g2ndAngle > 45 || dr4 > 15.0 && dr3 > 15.0) {
            gbFirstDotsFly[1] = true;
        }
        if (!gbFirstDotsFly[0] && !gbFirstDotsFly[1]) {
            g2ndAngle = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(pointX123[0], pointY123[0], pointX123[1], pointY123[1]), AngleUtil.PointsAngle(pointX123[1], pointY123[1], pointX123[2], pointY123[2]));
            if (g2ndAngle > 135) {
                if (dr1 > 3.0 && dr4 > 3.0) {
                    gbFirstDotsFly[0] = true;
                } else if (dr4 > 3.0 && dr3 > 3.0 && dd13 > 0.08) {
                    gbFirstDotsFly[1] = true;
                }
            }
        }
        // p2 is flagged when it is far from p0 and p1 while those two are close, but only once the
        // stroke has ended.
        if ((dr5 > 3.0 && dr6 > 3.0 && g2ndAngle > 45 || dr5 > 15.0 && dr6 > 15.0) && gbFirstDotsUp) {
            gbFirstDotsFly[2] = true;
        }
        // Flagged points leave the window, which then keeps two entries.
        boolean bFly0 = gbFirstDotsFly[0];
        if (bFly0) {
            gSPtX[0] = gSPtX[1];
            gSPtY[0] = gSPtY[1];
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtCnt = 2;
        }
        boolean bFly1 = gbFirstDotsFly[1];
        if (bFly1) {
            gSPtX[1] = gSPtX[2];
            gSPtY[1] = gSPtY[2];
            gSPtCnt = 2;
        }
        boolean bFly2 = gbFirstDotsFly[2];
        if (bFly2 && gbFirstDotsUp) {
            gSPtCnt = 2;
        }
        // With nothing flagged, the window is judged as in the move filter. An angle difference at
        // or above gThresholdAngle flags p2, as does a jump (ratio at least 6 and at least 10
        // units, or ratio over 12 after a segment over 0.1). Otherwise all three stay.
        if (!bFly0 && !bFly1 && !bFly2 && gbFirstDotsUp) {
            gSPtCnt = 3;
            gAngleDiff[0] = AngleUtil.AngleDifferent(AngleUtil.PointsAngle(gSPtX[0], gSPtY[0], gSPtX[1], gSPtY[1]), AngleUtil.PointsAngle(gSPtX[1], gSPtY[1], gSPtX[2], gSPtY[2]));
            double dt = Math.sqrt((gSPtX[1] - gSPtX[0]) * (gSPtX[1] - gSPtX[0]) + (gSPtY[1] - gSPtY[0]) * (gSPtY[1] - gSPtY[0]));
            if (dt == 0) {
                dt = 1e-6;
            }
            double dd = Math.sqrt((gSPtX[2] - gSPtX[1]) * (gSPtX[2] - gSPtX[1]) + (gSPtY[2] - gSPtY[1]) * (gSPtY[2] - gSPtY[1])) / gMCounterDiff;
            if (dd != 0) {
                dMin = dd;
            }
            double ratio = dMin / dt;
            if (gAngleDiff[0] < gThresholdAngle) {
                if (!(ratio < gThresholdTimes) && !(dMin < gThresholdDist)) {
                    gbFirstDotsFly[2] = true;
                    gSPtCnt = 2;
                    return;
                }
                if (ratio > gThresholdTimes * 2 && dt > 0.1) {
                    gbFirstDotsFly[2] = true;
                    gSPtCnt = 2;
                    return;
                }
                gbFirstDotsFly[2] = false;
                gSPtCnt = 3;
            } else {
                gbFirstDotsFly[2] = true;
                gSPtCnt = 2;
            }
        }
    }

    /**
     * 将压缩数据还原为点，做角度偏移修正后发送
     * @param lpData 压缩的点数据
     * @param bSetRtc 是否为实时数据
     * @param bOID4 是否为OID4码
     */
    private void penStrokeDot(byte[] lpData, Boolean bSetRtc, Boolean bOID4) {

        // Unpacks the 21-byte layout into a Dot and turns the fractions from 128ths into
        // hundredths, so 64 becomes 50. It maps the position for formats 0 and 2, rebuilds the
        // time in milliseconds, scales the force through PenUtils, subtracts the angle offset and
        // hands the dot to sendDot.
        Dot tempDot = new Dot();
        int iCurPageID;
        int iCurBookID;
        int iAngle;
        int iAngleDiff;
        int iPAngleDiff;
        long lSecondLong;
        long lMiSecondLong;

        // Bytes 1 and 3 together hold section*1024 + book: 1029 gives section 1 and book 5.
        tempDot.SectionID = ((lpData[1] & 0xff) * 256 + (lpData[3] & 0xff)) / 1024;
        tempDot.OwnerID = (lpData[2] & 0xff);
        tempDot.BookID = ((lpData[1] & 0xff) * 256 + (lpData[3] & 0xff)) % 1024;
        tempDot.Counter = (lpData[0] & 0xff);
        tempDot.PageID = (lpData[4] & 0xff);
        tempDot.x = (lpData[5] & 0xff) + (lpData[6] & 0xff) * 256;
        tempDot.fx = (lpData[7] & 0xff) * 100 / 128;
        tempDot.y = (lpData[8] & 0xff) + (lpData[9] & 0xff) * 256;
        tempDot.fy = (lpData[10] & 0xff) * 100 / 128;
        tempDot.force = ((lpData[12] & 0xff) * 256 + (lpData[11] & 0xff));
        iAngle = lpData[19] & 0xff;
        // The angle is two bytes, little-endian, limited to 16 bits.
        iAngle = iAngle | ((lpData[20] << 8) & 0xffff);
        Log.i(TAG, "\u89d2\u5ea6\uff1a " + iAngle);

        tempDot.angle = iAngle;

        if ((tempDot.PageID >= 0) && (tempDot.BookID >= 0)) {
            Log.i(TAG, "penStrokeDot111: " + tempDot.toString());
            // Formats 0 and 2 shift by page: with index = book*256 + page, index % 74 times 221 is
            // added to x and index / 74 times 217 to y. Book 0, page 75 adds 221 and 217.
            if ((gXYDataFormat == 0) || (gXYDataFormat == 2)) {
                //转换为绝对坐标
                iCurBookID = tempDot.BookID;
                iCurPageID = tempDot.PageID;
                iCurPageID = iCurBookID * 256 + iCurPageID;
                tempDot.x = tempDot.x + (iCurPageID % 74) * 221;
                tempDot.y = tempDot.y + (iCurPageID / 74) * 217;

                tempDot.BookID = 0;
                tempDot.PageID = 0;
                Log.i(TAG, "penStrokeDot: " + tempDot.toString());

                // Format 2 then re-cuts the plane into 315 by 309 cells, 52 per row. x 700 and y
                // 400 give cell 2 + 1*52 = 54, so book 0, page 54, at position 70, 91.
                if (gXYDataFormat == 2) {
                    iCurPageID = tempDot.x / 315 + (tempDot.y / 309) * 52;
                    tempDot.BookID = iCurPageID / 256;
                    tempDot.PageID = iCurPageID % 256;

                    tempDot.x = tempDot.x % 315;
                    tempDot.y = tempDot.y % 309;
                }
            }

            // The seconds in bytes 13 to 16, times 1000, plus the milliseconds in bytes 17 and 18
            // restore the millisecond time.
            lSecondLong = (long) (lpData[13] & 0xff) + ((lpData[14] & 0xff) << 8) + ((lpData[15] & 0xff) << 16)
                    + ((lpData[16] & 0xff) << 24);
            lMiSecondLong = (lpData[17] & 0xff) + ((lpData[18] & 0xff) << 8);
            tempDot.timelong = lSecondLong * 1000L + lMiSecondLong;

            tempDot.force = PenUtils.outputForce(PenUtils.mPenSensitivity, tempDot.force);

            // At the start of a stroke (no open stroke and force present), the offset is taken
            // from this angle and both angle trackers are reset to it.
            if (!firstDot && tempDot.force > 0) {
                gAngleOffsetX = AngleUtil.AngleToOffsetX(iAngle);
                gAngleOffsetY = AngleUtil.AngleToOffsetY(iAngle);

                gCurAngle = iAngle;
                gPAngle = iAngle;
            } else {
                // Within a stroke the offset follows only a settled change. The angle must differ
                // from gCurAngle by more than 45 but from the tracked recent angle by less than 5,
                // and that tracked angle follows readings within 10.
                iAngleDiff = AngleUtil.AngleDifferent(iAngle, gCurAngle);
                iPAngleDiff = AngleUtil.AngleDifferent(iAngle, gPAngle);

                if (iAngleDiff > 45 && iPAngleDiff < 5) {
                    gAngleOffsetX = AngleUtil.AngleToOffsetX(iAngle);
                    gAngleOffsetY = AngleUtil.AngleToOffsetY(iAngle);
                    gCurAngle = iAngle;
                }

                if (iPAngleDiff < 10) {
                    gPAngle = iAngle;
                }
            }

            // The offset is split into whole units and hundredths, truncated toward zero: 2.37
            // gives 2 and 37, and -1.5 gives -1 and -50.
            goxa = (int) gAngleOffsetX;
            goxb = (int) ((gAngleOffsetX - (float) goxa) * 100);
            goya = (int) gAngleOffsetY;
            goyb = (int) ((gAngleOffsetY - (float) goya) * 100);

            // The subtraction borrows or carries to keep fx in 0 to 99. For example, x 10 and fx
            // 20 minus 2 and 37 give fx -17, which becomes fx 83 and x 7. On a borrow, x stops at
            // 0.
            tempDot.x = tempDot.x - goxa;
            tempDot.fx = tempDot.fx - goxb;
            if (tempDot.fx < 0) {
                tempDot.fx = tempDot.fx + 100;
                tempDot.x--;
                if (tempDot.x < 0) tempDot.x = 0;
            } else if (tempDot.fx >= 100) {
                tempDot.fx = tempDot.fx - 100;
                tempDot.x++;
            }

            tempDot.y = tempDot.y - goya;
            tempDot.fy = tempDot.fy - goyb;
            if (tempDot.fy < 0) {
                tempDot.fy = tempDot.fy + 100;
                tempDot.y--;
                if (tempDot.y < 0) tempDot.y = 0;
            } else if (tempDot.fy >= 100) {
                tempDot.fy = tempDot.fy - 100;
                tempDot.y++;
            }

            sendDot(tempDot, bSetRtc);
        }
    }

    //数据回调处理
    private void sendDot(Dot dot, boolean bSetRtc) {
        // Assigns the dot type from its force and the static firstDot flag, and drops dots with
        // force on a different page or book from the stroke's start. It pulls an up that lies far
        // beyond the last step back onto the last dot, then delivers the dot to the live or
        // offline callback.
        Log.i(TAG, "=======draw dot=======down " +
                "gCurBookID = " + gCurBookID + ", gCurPageID = " + gCurPageID
                + ",firstDot==" + firstDot + ",counter==" + dot.Counter);
        // Negative positions are clamped to 0.
        if (dot.x < 0) {
            dot.x = 0;
        }
        if (dot.y < 0) {
            dot.y = 0;
        }

        if (dot.force > 0) {
            // The first dot with force opens the stroke and fixes its page and book.
            if (!firstDot) {
                firstDot = true;

                gCurBookID = dot.BookID;
                gCurPageID = dot.PageID;
                dot.type = Dot.DotType.PEN_DOWN;
                lastDot = dot;
                // The baseline of 1 means an up right after the down is pulled back once it lies 5
                // or more whole units away.
                lastDistence = 1d;
            } else if ((gCurPageID != dot.PageID) || (gCurBookID != dot.BookID)) {
                //页码不同，丢弃
                return;
            } else {
                gCurBookID = dot.BookID;
                gCurPageID = dot.PageID;
                dot.type = Dot.DotType.PEN_MOVE;
                // The step is the larger axis difference plus one. Because fx and fy are below
                // 100, fx/100 adds nothing and only whole units count. A move from x 10 to 12 and
                // y 5 to 6 gives 3.
                lastDistence = Math.max(Math.abs(dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100), Math
                        .abs(dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100)) + 1;
                lastDot = dot;
            }
        } else {
            if (firstDot) {
                distence = Math.max(Math.abs(dot.x + dot.fx / 100 - lastDot.x - lastDot.fx / 100), Math
                        .abs(dot.y + dot.fy / 100 - lastDot.y - lastDot.fy / 100)) + 1;

                // The up takes the last dot's position when its step is more than 5 times the last
                // move step and that step was under 40. For example, a last step of 3 and an up
                // step of 18 give a ratio of 6.
                if (distence / lastDistence > 5 && lastDistence < 40) {
                    // 抬笔距离与上一段距离比值过大，用上一点代替
                    dot.x = lastDot.x;
                    dot.fx = lastDot.fx;
                    dot.y = lastDot.y;
                    dot.fy = lastDot.fy;
                }

                // The up closes the stroke, so the next dot with force starts a new one.
                firstDot = false;

                dot.type = Dot.DotType.PEN_UP;
                lastDot = dot;
            }
        }

        // A zero-force dot with no open stroke gets no type here and is dropped if it has none.
        if (dot.type == null && dot.force == 0) {
            return;
        }

        // bSetRtc sends live dots to onReceiveDot and offline dots to onReceiveOfflineStrokes.
        if (bSetRtc) {
            penSignal.onReceiveDot(dot);
        } else {
            penSignal.onReceiveOfflineStrokes(dot);
        }
    }
}
