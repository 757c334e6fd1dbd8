/*
 * Turns one batch packet of pen data into a list of PointData and hands it to the BlueDelegate,
 * either directly (handleData) or through a StrokeProcessor callback (handleDataOfType). Both
 * handlers skip a 2-byte header and decode fixed-size records: 5 bytes each in handleData and 6
 * bytes each in handleDataOfType. They then filter the records by decode code and build the output
 * list, putting a zero-coordinate marker with the end flag set in front of every point that starts
 * a stroke. Both handlers also update the shared pointCount and firstTimestamp.
 */
package com.telravo.blemanager;

import android.content.Context;

import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.callback.PointDataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class BatchPointDispatcher {
    /**
     * Used only by handleDataOfType, which passes each finished list through it and reports from
     * its callback.
     */
    StrokeProcessor sender;
    BlueDelegate delegate;
    /**
     * Running total of emitted points across both handlers; a batch that yields an empty list
     * leaves it at 0, so the next call sets firstTimestamp again.
     */
    int pointCount = 0;
    long firstTimestamp = 0;

    /**
     * Each dispatcher builds its own StrokeProcessor, so no stroke state is shared with other
     * instances.
     */
    public BatchPointDispatcher(Context context, AckSender ackSender, BlueDelegate delegate) {
        this.delegate = delegate;
        this.sender = new StrokeProcessor();
    }

    /**
     * 接收并解析批量笔迹数据（蓝牙数据每5字节解析一次）
     *
     * 数据包格式：
     *    - 前2字节：包头（Header）
     *    - 后续字节：每5个字节解析为一个点
     *
     * @param receivedData 接收到的数据包（前2字节为包头，后续为5字节格式的点数据）
     */
    public void handleData(byte[] receivedData) throws java.io.FileNotFoundException {
        long sendTime = System.currentTimeMillis() / 1000;
        ArrayList<BasePointData> basePointDataList = new ArrayList<BasePointData>();
        // 从第2个字节开始，每5个字节解析一次完整数据点
        for (int i = 2; i <= receivedData.length - 5; i += 5) {
            BasePointData basePointData = PointDecoder.decodePoint(receivedData, i);
            long decodeCode = basePointData.getDecodeCode();
            // 跳过页码高位和纸张类型这类功能码
            if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == decodeCode
                    || decodeCode >= Constants.FUNC_PAPER_TYPE_MIN && decodeCode <= Constants.FUNC_PAPER_TYPE_MAX) {
                continue;
            }
            basePointDataList.add(basePointData);
        }
        List<PointData> list = new ArrayList();
        for (int k = 0; k < basePointDataList.size(); k++) {
            PointData pointData;
            // Records at or above FUNC_RESERVE_START become full points; below it only stroke-end
            // records survive, as end-only PointData, and all others are dropped.
            if (basePointDataList.get(k).getDecodeCode() >= Constants.FUNC_RESERVE_START) {
                pointData = new PointData(basePointDataList.get(k).getPaperType(), basePointDataList.get(k).getPageId(), basePointDataList.get(k).getX(), basePointDataList.get(k).getY(), basePointDataList.get(k).getDecodeRate(), basePointDataList.get(k).isStrokeStart(), basePointDataList.get(k).getTimeStamp(), basePointDataList.get(k).isStrokeEnd(), basePointDataList.get(k).isVirtual());
                // 包头第2字节为0时，首个点强制作为笔画起点
                if (receivedData[1] == 0 && k == 0) {
                    pointData.setStroke_start(true);
                }
                if (pointData.isStroke_start()) {
                    // The marker copies paper type, page and timestamp, has zero x, y and rate,
                    // start false and end true, so a consumer sees a stroke end before each new
                    // stroke begins.
                    list.add(new PointData(pointData.getPaper_type(), pointData.getPage_id(), 0, 0, 0, false, pointData.getTime_stamp(), true, pointData.isIsvirtual()));
                }
            } else if (basePointDataList.get(k).isStrokeEnd()) {
                pointData = new PointData(basePointDataList.get(k).isStrokeEnd());
            }else {
                continue;
            }
            list.add(pointData);
        }
        // 计时：第一个点时记录起始时间
        if (pointCount == 0) {
            firstTimestamp = System.currentTimeMillis();
        }
        pointCount = pointCount + list.size();

        long receiveTimestamp = System.currentTimeMillis();

        // The delegate is called on every packet, even when the list is empty.
        delegate.notifyBatchPointData(list);
    }

    /**
     * 接收并解析批量笔迹数据（蓝牙数据每6字节解析一次）
     *
     * 数据包格式：前2字节包头 + 后续每6字节一个数据点
     *
     * @param receivedData 接收到的数据包（前2字节为包头, 后续为每6字节对齐的数据点）
     * @param coordinateType 1 为书写数据，其余为离线数据
     */
    public void handleDataOfType(byte[] receivedData, int coordinateType) throws java.io.FileNotFoundException {
        long sendTime = System.currentTimeMillis();
        ArrayList<BasePointData> basePointDataList = new ArrayList<BasePointData>();
        // 每6字节解析一次完整数据点
        for (int i = 2; i <= receivedData.length - 6; i += 6) {
            BasePointData basePointData;
            // coordinateType 1 selects the compact decoder, and every other value selects the
            // extended one.
            if (coordinateType == 1) {
                basePointData = PointDecoder.decodeCompact(receivedData, i);
            } else {
                basePointData = PointDecoder.decodeExtended(receivedData, i);
            }
            // 只保留 decodeCode 在 FUNC_TIME_STAMEP 和 MAN_PRESSURE_VALUE 之间的点
            if (basePointData.getDecodeCode() >= Constants.FUNC_TIME_STAMEP
                    && basePointData.getDecodeCode() <= Constants.MAN_PRESSURE_VALUE) {
                basePointDataList.add(basePointData);
            }
        }
        List<PointData> list = new ArrayList();
        for (int k = 0; k < basePointDataList.size(); k++) {
            PointData pointData;
            // Same conversion as in handleData: full points with a start marker, end-only points
            // below FUNC_RESERVE_START, all other records skipped.
            if (basePointDataList.get(k).getDecodeCode() >= Constants.FUNC_RESERVE_START) {
                pointData = new PointData(basePointDataList.get(k).getPaperType(), basePointDataList.get(k).getPageId(), basePointDataList.get(k).getX(), basePointDataList.get(k).getY(), basePointDataList.get(k).getDecodeRate(), basePointDataList.get(k).isStrokeStart(), basePointDataList.get(k).getTimeStamp(), basePointDataList.get(k).isStrokeEnd(), basePointDataList.get(k).isVirtual());
                // 包头第2字节为0时，首个点强制作为笔画起点
                if (receivedData[1] == 0 && k == 0) {
                    pointData.setStroke_start(true);
                }
                if (pointData.isStroke_start()) {
                    list.add(new PointData(pointData.getPaper_type(), pointData.getPage_id(), 0, 0, 0, false, pointData.getTime_stamp(), true, pointData.isIsvirtual()));
                }
            } else if (basePointDataList.get(k).isStrokeEnd()) {
                pointData = new PointData(basePointDataList.get(k).isStrokeEnd());
            } else {
                continue;
            }
            list.add(pointData);
        }
        // 计时：第一个点时记录起始时间
        if (pointCount == 0) {
            firstTimestamp = System.currentTimeMillis();
        }
        pointCount = pointCount + list.size();
        long receiveTimestamp = System.currentTimeMillis();

        // Writing data is reported without the callback's sequence, while offline data passes that
        // sequence on to the delegate.
        if (coordinateType == 1) {
            sender.processPoints(list, PointDecoder.getPackageId(), new PointDataCallback() {
                @Override
                public void onPointsReceived(List<PointData> decodedPointDataList, int sequence) {
                    delegate.notifyWrittingBatchPointData(decodedPointDataList);
                }
            });
        }else{
            sender.processPoints(list, PointDecoder.getPackageId(), new PointDataCallback() {
                @Override
                public void onPointsReceived(List<PointData> decodedPointDataList, int sequence) {
                    delegate.notifyOfflineBatchPointData(decodedPointDataList, sequence);
                }
            });
        }
    }
}
