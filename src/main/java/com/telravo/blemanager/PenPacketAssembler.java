/*
 * Reassembles frames that the pen sends as numbered packets into a 512-byte buffer, acknowledges
 * the packets, and decodes the buffer into points once every packet of a frame is present.
 * receiveData and receiveDataOfType read each packet's header (byte 1 page id, byte 2 index, byte
 * 3 packet count), copy the payload from byte 4 into slot index × 16, and set bit index in
 * receivedMask. When the low count bits of the mask are all set, they call dispatchPage,
 * dispatchOfflinePage or dispatchPageOfType, which decode the buffer and report the result. All of
 * these methods share pageId, receivedMask, lastIndex, lastPacketLength and dataBuffer.
 * notifiedPageId makes each page id report at most once in a row.
 */
package com.telravo.blemanager;

import android.content.Context;

import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.PointBatchNotifier;
import com.dalrilor.bpen.decode.PointDataParser;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PenStatus2;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class PenPacketAssembler {
    int pageId = 0;                 // 当前正在重组的页面/会话 ID；每页只提交一次
    int lastIndex = 0;               // 上一个已接收包序号，用于判断是否按顺序到达
    int totalLength = 0;             // 当前帧实际总字节数
    /**
     * A long is wide enough because isPacketInRange limits a frame to 512 / 16 = 32 packets, so
     * bits 0 to 31 are the only ones used.
     */
    long receivedMask = 0;           // 位掩码：bit i 为 1 表示序号 i 已收到
    int lastPacketLength = 0;        // 最后一包的有效负载长度（用于计算 totalLength）
    /**
     * Holds a copy of the latest ack for later sending whenever ackmode is not 0.
     */
    byte[] ackBuffer = null;         // ackmode 非 0 时缓存的应答
    int notifiedPageId = -1;         // 上一个已通知的 pageId，防止重复通知

    BlueDelegate delegate;
    AckSender ackSender;

    public byte[] dataBuffer = new byte[512]; // 帧重组缓冲，固定 512 字节

    public PenPacketAssembler(Context context, AckSender ackSender, BlueDelegate delegate) {
        this.ackSender = ackSender;
        this.delegate = delegate;
    }

    // 把固定 5 字节格式的点解码后发出。完成完整帧后调用
    void dispatchPage(int packetCount) {
        // Example: 3 packets with a 10-byte last payload give 16 × 2 + 10 = 42 bytes.
        totalLength = Math.min(16 * (packetCount - 1) + lastPacketLength, this.dataBuffer.length); // 16 字节/包 × 整包 + 末包实际长度
        List<PointData> pointList = new ArrayList();
        // With 42 bytes the limit is 37, so points are read at offsets 0, 5, …, 35, which is 8
        // points; bytes 40 and 41 are ignored.
        int usableLength = totalLength - 5; // 最后一个完整 5 字节点的起始偏移上限
        // Starts as the system time in seconds, and each record with a positive timestamp replaces
        // it, so the frame ends up stamped with the last such record.
        double currentTimestamp = System.currentTimeMillis() / 1000.0d;

        for (int offset = 0; offset <= usableLength; offset += 5) {
            BasePointData decoded = PointDataParser.parseBasePoint(this.dataBuffer, offset);
            PointData point = new PointData(decoded.getPaperType(), decoded.getPageId(), decoded.getX(), decoded.getY(), decoded.getDecodeRate(), decoded.isStrokeStart(), decoded.getTimeStamp(), false, decoded.isVirtual());
            if (decoded.getTimeStamp() > 0.0d) {
                currentTimestamp = decoded.getTimeStamp();
            }
            // Records below MIN_PRESSURE_VALUE are dropped.
            if (decoded.getDecodeCode() >= Constants.MIN_PRESSURE_VALUE) {
                // A stroke start that is not the first kept point gets an end marker before it;
                // the first point of a frame never gets one.
                if (pointList.size() != 0 && decoded.isStrokeStart()) {
                    pointList.add(new PointData(decoded.getPaperType(), decoded.getPageId(), 0.0f, 0.0f, 0.0f, false, decoded.getTimeStamp(), true, decoded.isVirtual()));
                }
                pointList.add(point);
            }
        }

        // 末包如果未装满 512 字节，补发一个 strokeEnd 标记笔画结束
        if (totalLength != 512 && pointList.size() > 0) {
            PointData lastPoint = pointList.get(pointList.size() - 1);
            pointList.add(new PointData(lastPoint.getPaper_type(), lastPoint.getPage_id(), 0.0f, 0.0f, 0.0f, false, lastPoint.getTime_stamp(), true, lastPoint.isIsvirtual()));
        }

        for (int k = 0; k < pointList.size(); k++) {
            // Every point in the frame gets the same timestamp, truncated to whole seconds.
            pointList.get(k).setTime_stamp((int) currentTimestamp);
        }

        // 同 pageId 只回调一次，防止重复包触发重复上报
        if (notifiedPageId != pageId) {
            // This is set even when the list is empty, so an empty frame still takes its page id,
            // and a later frame with the same id is decoded but not reported.
            notifiedPageId = pageId;
            if (pointList.size() > 0) {
                delegate.notifyBatchPointData(pointList);
            }
        }
    }

    // 根据 coordinateType 选择解码器：1 为书写数据，其余为离线数据
    void dispatchPageOfType(int packetCount, int coordinateType) {
        totalLength = Math.min(16 * (packetCount - 1) + lastPacketLength, this.dataBuffer.length);
        List<PointData> pointList = new ArrayList();
        // Example: 42 bytes give a limit of 36, so points are read at offsets 0, 6, …, 36, which
        // is 7 points.
        int usableLength = totalLength - 6; // 此格式每点 6 字节
        double currentTimestamp = System.currentTimeMillis() / 1000.0d;

        for (int offset = 0; offset <= usableLength; offset += 6) {
            BasePointData decoded;
            if (coordinateType == 1) {
                decoded = PointDataParser.parseBasePointAlt(this.dataBuffer, offset);
            } else {
                decoded = PointDataParser.parseBasePointExt(this.dataBuffer, offset);
            }
            PointData point = new PointData(decoded.getPaperType(), decoded.getPageId(), decoded.getX(), decoded.getY(), decoded.getDecodeRate(), decoded.isStrokeStart(), decoded.getTimeStamp(), false, decoded.isVirtual());
            if (decoded.getTimeStamp() > 0.0d) {
                currentTimestamp = decoded.getTimeStamp();
            }
            if (decoded.getDecodeCode() >= Constants.MIN_PRESSURE_VALUE) {
                if (pointList.size() != 0 && decoded.isStrokeStart()) {
                    pointList.add(new PointData(decoded.getPaperType(), decoded.getPageId(), 0.0f, 0.0f, 0.0f, false, decoded.getTimeStamp(), true, decoded.isVirtual()));
                }
                pointList.add(point);
            }
        }

        if (totalLength != 512 && pointList.size() > 0) {
            PointData lastPoint = pointList.get(pointList.size() - 1);
            pointList.add(new PointData(lastPoint.getPaper_type(), lastPoint.getPage_id(), 0.0f, 0.0f, 0.0f, false, lastPoint.getTime_stamp(), true, lastPoint.isIsvirtual()));
        }

        for (int k = 0; k < pointList.size(); k++) {
            pointList.get(k).setTime_stamp((int) currentTimestamp);
        }

        if (notifiedPageId != pageId) {
            notifiedPageId = pageId;
            if (pointList.size() > 0) {
                if (coordinateType == 1) {
                    delegate.notifyWrittingBatchPointData(pointList);
                } else {
                    // Offline data from a reassembled frame is reported with sequence -1.
                    delegate.notifyOfflineBatchPointData(pointList, -1);
                }
            }
        }
    }

    /*
     * 接收单个分包：
     *   1. 按 packetIndex 把载荷写入帧缓冲（每包 16 字节），并在位掩码中记录
     *   2. 按 ackmode 立即应答或缓存应答
     *   3. 全部收齐后统一调用 dispatch* 上报
     * */
    public void receiveData(byte[] data) {
        // A packet without a full 4-byte header is dropped without an ack.
        if (data == null || data.length < 4) {
            return;
        }
        byte[] ackBuf = new byte[6];              // 应答缓冲，前 2 字节回填当前包头
        // The ack starts with the packet's own first two bytes; the mask bytes are put in from
        // offset 2.
        System.arraycopy(data, 0, ackBuf, 0, 2);

        // Header fields are read unsigned, so page id, index and count each range from 0 to 255
        // before the range check.
        int currentPageId = ByteUtils.toUnsignedInt(data[1]);
        int packetIndex = ByteUtils.toUnsignedInt(data[2]);
        int totalPackets = ByteUtils.toUnsignedInt(data[3]);
        // Packets outside the buffer are dropped without an ack and leave all state unchanged.
        if (!isPacketInRange(data, packetIndex, totalPackets)) {
            return;
        }
        if (currentPageId != pageId) {             // 新页面到来，重置全部状态机
            pageId = currentPageId;
            receivedMask = 0;
            lastIndex = 0;
            totalLength = 0;
        }

        // Example: packet 2 sets 0b100. A repeated packet sets the same bit and overwrites the
        // same slot, so duplicates do not change the mask.
        receivedMask = receivedMask | (1L << packetIndex);
        byte[] maskBytes = ByteUtils.longToBytes(receivedMask);
        ByteUtils.putBytes(ackBuf, maskBytes, 2);

        // Payloads are placed at 16-byte slots; isPacketInRange checks only the buffer end, so a
        // payload longer than 16 bytes runs into the next slot.
        System.arraycopy(data, 4, this.dataBuffer, packetIndex * 16, data.length - 4);

        // A packet that is in order and not the last one is acked silently. Any last or
        // out-of-order packet is acked, either at once or, when ackmode is not 0, stored in
        // ackBuffer. Only the last packet records its payload length.
        if (packetIndex <= totalPackets - 2 && lastIndex + 1 == packetIndex) {
            if (totalPackets == 1) {
                if (Constants.ackmode != 0) {
                    ackBuffer = new byte[6];
                    System.arraycopy(ackBuf, 0, ackBuffer, 0, 6);
                } else {
                    ackSender.sendAck(ackBuf);
                }
            }
        } else {
            // Because lastIndex is 0 after a reset, packet 0 always lands here and is acked. For 3
            // packets in order, packet 0 is acked, packet 1 is silent, and packet 2 records its
            // length and is acked.
            if (packetIndex == totalPackets - 1) {
                lastPacketLength = data.length - 4;   // 记录末包实际载荷长度
            }
            if (Constants.ackmode != 0) {
                ackBuffer = new byte[6];
                System.arraycopy(ackBuf, 0, ackBuffer, 0, 6);
            } else {
                ackSender.sendAck(ackBuf);
            }
        }

        // The frame is complete when the low totalPackets bits are all set. Example: 3 packets
        // gives mask 0b111 = 7.
        if (receivedMask == (1L << totalPackets) - 1L) {
            // Once the mask is full, every further packet of the same page dispatches again, but
            // notifiedPageId stops a second report.
            if (Constants.ackmode == 2) {
                dispatchOfflinePage(totalPackets);
            } else {
                dispatchPage(totalPackets);
            }
        }
        // Updated after dispatch, so the next packet's order check compares with this index.
        lastIndex = packetIndex;
    }

    /**
     * Follows the same reassembly and ack rules as receiveData, but always dispatches through
     * dispatchPageOfType, whatever ackmode is.
     */
    public void receiveDataOfType(byte[] data, int coordinateType) {
        int coordType = coordinateType; // 1=书写数据 其余=离线数据
        if (data == null || data.length < 4) {
            return;
        }
        byte[] ackBuf = new byte[6];
        System.arraycopy(data, 0, ackBuf, 0, 2);

        int currentPageId = ByteUtils.toUnsignedInt(data[1]);
        int packetIndex = ByteUtils.toUnsignedInt(data[2]);
        int totalPackets = ByteUtils.toUnsignedInt(data[3]);
        if (!isPacketInRange(data, packetIndex, totalPackets)) {
            return;
        }
        if (currentPageId != pageId) {
            pageId = currentPageId;
            receivedMask = 0;
            lastIndex = 0;
            totalLength = 0;
        }

        receivedMask = receivedMask | (1L << packetIndex);
        byte[] maskBytes = ByteUtils.longToBytes(receivedMask);
        ByteUtils.putBytes(ackBuf, maskBytes, 2);

        System.arraycopy(data, 4, this.dataBuffer, packetIndex * 16, data.length - 4);

        if (packetIndex <= totalPackets - 2 && lastIndex + 1 == packetIndex) {
            if (totalPackets == 1) {
                if (Constants.ackmode != 0) {
                    ackBuffer = new byte[6];
                    System.arraycopy(ackBuf, 0, ackBuffer, 0, 6);
                } else {
                    ackSender.sendAck(ackBuf);
                }
            }
        } else {
            if (packetIndex == totalPackets - 1) {
                lastPacketLength = data.length - 4;
            }
            if (Constants.ackmode != 0) {
                ackBuffer = new byte[6];
                System.arraycopy(ackBuf, 0, ackBuffer, 0, 6);
            } else {
                ackSender.sendAck(ackBuf);
            }
        }

        if (receivedMask == (1L << totalPackets) - 1L) {
            // The ackmode 2 routing of receiveData does not apply here; coordinateType alone picks
            // the decoder.
            dispatchPageOfType(totalPackets, coordType);
        }

        lastIndex = packetIndex;
    }

    // 分包序号、总包数与载荷长度必须落在帧缓冲之内
    private boolean isPacketInRange(byte[] data, int packetIndex, int totalPackets) {
        // 512 / 16 = 32 slots. Example: index 31 with a 16-byte payload ends at exactly 512 and
        // passes, while a 17-byte payload fails.
        int maxPackets = this.dataBuffer.length / 16;
        return packetIndex < maxPackets && totalPackets <= maxPackets
                && packetIndex * 16 + (data.length - 4) <= this.dataBuffer.length;
    }

    // ackmode 为 2 时：使用 parseModelPoint 解码 PenStatus2 对象后批量回调
    void dispatchOfflinePage(int packetCount) {
        // Uses the same frame length and 5-byte record layout as dispatchPage, but decodes
        // PenStatus2 records.
        totalLength = Math.min(16 * (packetCount - 1) + lastPacketLength, this.dataBuffer.length);
        List<PenStatus2> modelList = new ArrayList();
        int usableLength = totalLength - 5;
        double timestamp = System.currentTimeMillis() / 1000.0d;

        for (int offset = 0; offset <= usableLength; offset += 5) {
            PenStatus2 status = PointDataParser.parseModelPoint(this.dataBuffer, offset);
            PenStatus2 statusCopy = new PenStatus2(status.getBattery(), status.getTimestamp(), status.getSampleCount(), status.getFirmwareVersion(), status.getChargeLevel(), status.isCharging(), status.getSyncState(), false);
            // A positive sync state takes the role of the frame timestamp, and the last one found
            // is written into every record below.
            if (status.getSyncState() > 0) {
                timestamp = status.getSyncState();
            }
            // Records whose charge level is below MIN_PRESSURE_VALUE are dropped.
            if (status.getChargeLevel() >= Constants.MIN_PRESSURE_VALUE) {
                // Here the marker depends on the record's offset rather than on the list size, so
                // a charging record after offset 0 gets a marker even when nothing was kept before
                // it.
                if (offset != 0 && status.isCharging()) {
                    modelList.add(new PenStatus2(status.getBattery(), status.getTimestamp(), 0, 0, 0, false, statusCopy.getSyncState(), true));
                }
                modelList.add(statusCopy);
            }
        }

        for (int k = 0; k < modelList.size(); k++) {
            modelList.get(k).setSyncState((int) timestamp);
        }

        if (notifiedPageId != pageId) {
            notifiedPageId = pageId;
            if (modelList.size() > 0) {
                // Reported through the static PointBatchNotifier rather than the delegate. Unlike
                // dispatchPage, no closing marker is added.
                PointBatchNotifier.notifyBatch(modelList);
            }
        }
    }
}
