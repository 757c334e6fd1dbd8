/*
 * Decodes real-time pen packets into PointData, sends acks for paper and page header records, and
 * reports the points to the BlueDelegate. handlePacket reads 5-byte records and reports directly.
 * handlePacketTimed reads 6-byte records with a rounded time and reports through a StrokeProcessor
 * callback. Both methods share inStroke, lastPaperType, lastPageNumber, lastSendTime and sequence,
 * so stroke state and ack throttling carry over between packets and between the two methods.
 * sequence goes up by one for each report.
 */
package com.telravo.blemanager;

import android.content.Context;

import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.callback.PointDataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.ScaledPointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时笔迹数据解析
 */
public class RealTimePointProcessor {
    AckSender ackSender;
    /**
     * Set after a record at FUNC_RESERVE_START or an end-only record is emitted, and cleared after
     * a record above FUNC_RESERVE_START, so repeated records of the first two kinds are dropped
     * until it clears.
     */
    boolean inStroke = false;
    int sequence = 0;
    /**
     * Starts at -1, so the first header record always passes the 500 ms check and is acked.
     */
    long lastSendTime = -1;
    long lastPaperType;
    int lastPageNumber;
    BlueDelegate delegate;
    StrokeProcessor sender;
    int timerCounter = 0;

    public RealTimePointProcessor(Context context, AckSender ackSender, BlueDelegate delegate) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                int currentCmdCount = timerCounter;
                timerCounter = 0;
            }
        };
        Timer timer = new Timer();
        this.ackSender = ackSender;
        this.delegate = delegate;
        // Each processor has its own StrokeProcessor, used only by handlePacketTimed.
        sender = new StrokeProcessor();
    }

    public void handlePacket(byte[] packet) throws java.io.FileNotFoundException {
        ArrayList basePoints = new ArrayList<>();
        // System time in seconds, passed to the decoder for each record.
        double systemTime = (System.currentTimeMillis() / 1000.0);
        for (int i = 2; i <= packet.length - 5; i = i + 5) {
            BasePointData basePoint = ScaledPointDecoder.decodePoint(packet, i, systemTime);
            basePoints.add(basePoint);
        }
        // A packet must hold at least one full record (7 bytes); otherwise the list is empty and
        // get(0) throws IndexOutOfBoundsException.
        long headerType = ((BasePointData) basePoints.get(0)).getDecodeCode();
        // This header spans two records, and the second one carries the page values, so both are
        // removed before the points are built; the packet must hold at least two records.
        if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == headerType) {
            long lastPaperType1 = this.lastPaperType;
            long lastPageNumber1 = this.lastPageNumber;
            // The stored pair changes only for a positive page id, so a zero page id keeps the
            // previous values and sends no ack for a change.
            if (((BasePointData) basePoints.get(1)).getPageId() > 0) {
                this.lastPaperType = (((BasePointData) basePoints.get(1)).getPageId());
                this.lastPageNumber = (((BasePointData) basePoints.get(1)).getPaperType());
            }
            basePoints.remove(0);
            basePoints.remove(0);
            // An ack is sent when the stored values changed or more than 500 ms passed since the
            // last ack; for the same page at 200 ms intervals, at most one ack goes out in any 500
            // ms window.
            if (this.lastPaperType != lastPaperType1 || this.lastPageNumber != lastPageNumber1 || System.currentTimeMillis() - this.lastSendTime > 500) {
                // 12 bytes: packet byte 0, 0x0e, then the 10 bytes of the two 5-byte header
                // records.
                byte[] dest = new byte[12];
                dest[0] = packet[0];
                dest[1] = 0x0e;
                System.arraycopy(packet, 2, dest, 2, 10);
                this.lastSendTime = System.currentTimeMillis();
                this.ackSender.sendAck(dest);
            }
        } else if (headerType >= Constants.FUNC_PAPER_TYPE_MIN && headerType <= Constants.FUNC_PAPER_TYPE_MAX) {
            long lastPaperType1 = this.lastPaperType;
            long lastPageNumber1 = this.lastPageNumber;
            if (((BasePointData) basePoints.get(0)).getPageId() > 0) {
                this.lastPaperType = (((BasePointData) basePoints.get(0)).getPageId());
                this.lastPageNumber = (((BasePointData) basePoints.get(0)).getPaperType());
            }
            basePoints.remove(0);
            if (this.lastPaperType != lastPaperType1 || this.lastPageNumber != lastPageNumber1 || System.currentTimeMillis() - this.lastSendTime > 500) {
                this.lastSendTime = System.currentTimeMillis();
                // 7 bytes: packet byte 0, 0x0e, then the 5 bytes of the single header record.
                byte[] dest = new byte[7];
                dest[0] = packet[0];
                dest[1] = 0x0e;
                System.arraycopy(packet, 2, dest, 2, 5);
                this.ackSender.sendAck(dest);
            }
        }
        List<PointData> pointList = new ArrayList();
        for (int k = 0; k < basePoints.size(); k++) {
            PointData point = null;
            // Example with codes R, R, R+1, R, where R is FUNC_RESERVE_START and inStroke starts
            // false: the first R is emitted, the second is dropped, R+1 is emitted and clears
            // inStroke, and the last R is emitted.
            if (((BasePointData) basePoints.get(k)).getDecodeCode() >= Constants.FUNC_RESERVE_START) {
                if (((BasePointData) basePoints.get(k)).getDecodeCode() != Constants.FUNC_RESERVE_START) {
                    point = new PointData(((BasePointData) basePoints.get(k)).getPaperType(), ((BasePointData) basePoints.get(k)).getPageId(), ((BasePointData) basePoints.get(k)).getX(), ((BasePointData) basePoints.get(k)).getY(), ((BasePointData) basePoints.get(k)).getDecodeRate(), ((BasePointData) basePoints.get(k)).isStrokeStart(), ((BasePointData) basePoints.get(k)).getTimeStamp(), ((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure(), ((BasePointData) basePoints.get(k)).isVirtual());
                    pointList.add(point);
                    inStroke = false;
                    continue;
                } else if (!inStroke) {
                    point = new PointData(((BasePointData) basePoints.get(k)).getPaperType(), ((BasePointData) basePoints.get(k)).getPageId(), ((BasePointData) basePoints.get(k)).getX(), ((BasePointData) basePoints.get(k)).getY(), ((BasePointData) basePoints.get(k)).getDecodeRate(), ((BasePointData) basePoints.get(k)).isStrokeStart(), ((BasePointData) basePoints.get(k)).getTimeStamp(), ((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure(), ((BasePointData) basePoints.get(k)).isVirtual());
                    pointList.add(point);
                }
            } else if (((BasePointData) basePoints.get(k)).isStrokeEnd() && !inStroke) {
                point = new PointData(((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure());
                pointList.add(point);
            } else {
                continue;
            }
            inStroke = true;
        }
        // Every packet is reported, even with an empty list, and each report takes the next
        // sequence number.
        this.delegate.notifyRealTimePointData(pointList, this.sequence++);
    }

    public void handlePacketTimed(byte[] packet) throws java.io.FileNotFoundException {
        ArrayList basePoints = new ArrayList<>();
        long timestamp = System.currentTimeMillis();
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the time is rounded to milliseconds in
        // seconds, for example 12.3456 s becomes 12.346.
        double systemTime = new BigDecimal(timestamp / 1000.0).setScale(3, 4).doubleValue();
        // 6-byte records; the same header and stroke rules as handlePacket apply, only the sizes
        // differ.
        for (int i = 2; i <= packet.length - 6; i = i + 6) {
            BasePointData basePoint = ScaledPointDecoder.decodeScaled(packet, i, systemTime);
            basePoints.add(basePoint);
        }
        long headerType = ((BasePointData) basePoints.get(0)).getDecodeCode();
        if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == headerType) {
            long lastPaperType1 = this.lastPaperType;
            long lastPageNumber1 = this.lastPageNumber;
            if (((BasePointData) basePoints.get(1)).getPageId() > 0) {
                this.lastPaperType = (((BasePointData) basePoints.get(1)).getPageId());
                this.lastPageNumber = (((BasePointData) basePoints.get(1)).getPaperType());
            }
            basePoints.remove(0);
            basePoints.remove(0);
            if (this.lastPaperType != lastPaperType1 || this.lastPageNumber != lastPageNumber1 || System.currentTimeMillis() - this.lastSendTime > 500) {
                // 14 bytes: packet byte 0, 0x0e, then the 12 bytes of the two 6-byte header
                // records.
                byte[] dest = new byte[14];
                dest[0] = packet[0];
                dest[1] = 0x0e;
                System.arraycopy(packet, 2, dest, 2, 12);
                this.lastSendTime = System.currentTimeMillis();
                this.ackSender.sendAck(dest);
            }
        } else if (headerType >= Constants.FUNC_PAPER_TYPE_MIN && headerType <= Constants.FUNC_PAPER_TYPE_MAX) {
            long lastPaperType1 = this.lastPaperType;
            long lastPageNumber1 = this.lastPageNumber;
            if (((BasePointData) basePoints.get(0)).getPageId() > 0) {
                this.lastPaperType = (((BasePointData) basePoints.get(0)).getPageId());
                this.lastPageNumber = (((BasePointData) basePoints.get(0)).getPaperType());
            }
            basePoints.remove(0);
            if (this.lastPaperType != lastPaperType1 || this.lastPageNumber != lastPageNumber1 || System.currentTimeMillis() - this.lastSendTime > 500) {
                this.lastSendTime = System.currentTimeMillis();
                // 8 bytes: packet byte 0, 0x0e, then the 6 bytes of the single header record.
                byte[] dest = new byte[8];
                dest[0] = packet[0];
                dest[1] = 0x0e;
                System.arraycopy(packet, 2, dest, 2, 6);
                this.ackSender.sendAck(dest);
            }
        }
        List<PointData> pointList = new ArrayList();
        for (int k = 0; k < basePoints.size(); k++) {
            PointData point = null;
            if (((BasePointData) basePoints.get(k)).getDecodeCode() >= Constants.FUNC_RESERVE_START) {
                if (((BasePointData) basePoints.get(k)).getDecodeCode() != Constants.FUNC_RESERVE_START) {
                    point = new PointData(((BasePointData) basePoints.get(k)).getPaperType(), ((BasePointData) basePoints.get(k)).getPageId(), ((BasePointData) basePoints.get(k)).getX(), ((BasePointData) basePoints.get(k)).getY(), ((BasePointData) basePoints.get(k)).getDecodeRate(), ((BasePointData) basePoints.get(k)).isStrokeStart(), ((BasePointData) basePoints.get(k)).getTimeStamp(), ((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure(), ((BasePointData) basePoints.get(k)).isVirtual());
                    pointList.add(point);
                    inStroke = false;
                    continue;
                } else if (!inStroke) {
                    point = new PointData(((BasePointData) basePoints.get(k)).getPaperType(), ((BasePointData) basePoints.get(k)).getPageId(), ((BasePointData) basePoints.get(k)).getX(), ((BasePointData) basePoints.get(k)).getY(), ((BasePointData) basePoints.get(k)).getDecodeRate(), ((BasePointData) basePoints.get(k)).isStrokeStart(), ((BasePointData) basePoints.get(k)).getTimeStamp(), ((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure(), ((BasePointData) basePoints.get(k)).isVirtual());
                    pointList.add(point);
                }
            } else if (((BasePointData) basePoints.get(k)).isStrokeEnd() && !inStroke) {
                point = new PointData(((BasePointData) basePoints.get(k)).isStrokeEnd(), ((BasePointData) basePoints.get(k)).getPressure());
                pointList.add(point);
            } else {
                continue;
            }
            inStroke = true;
        }
        pointList.size();
        // Passes -1 as the package id, and the delegate is called from the StrokeProcessor
        // callback rather than here.
        sender.processPoints(pointList, -1, new PointDataCallback() {
            @Override
            public void onPointsReceived(List<PointData> decodedPointDataList, int sequence) {
                decodedPointDataList.size();
                // The callback's sequence parameter hides the field, so the field is named through
                // RealTimePointProcessor.this and the parameter value goes unused.
                delegate.notifyRealTimePointData(decodedPointDataList, RealTimePointProcessor.this.sequence++);
            }
        });
    }
}
