/*
 * Decodes stored stroke packets into PointData lists for the StoreDataCallback. Both methods read
 * fixed-size records from byte 2: 5 bytes in addStroke and 6 in addTypedStroke. They discard page
 * and paper-type header records and keep points with codes of at least FUNC_RESERVE_START, plus
 * stroke-end records. A lift marker goes before each stroke start. addStroke calls
 * BatchTimeCalback directly, while addTypedStroke routes the list through a StrokeProcessor.
 */
package com.dalrilor.bpen.pointbuffer;

import com.telravo.blemanager.StrokeProcessor;
import com.dalrilor.bpen.callback.PointDataCallback;
import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.DebugLog;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class StrokeDispatcher {
    /**
     * Running total of entries produced, markers included; nothing here resets it.
     */
    int pointCount = 0;
    StoreDataCallback callback;
    StrokeProcessor strokeSender;
    /**
     * Rewritten on every call while pointCount is still 0, so it ends up as the milliseconds time
     * of the first call that produced entries.
     */
    long lastBatchTime = 0;

    public StrokeDispatcher(StoreDataCallback cb){
        this.callback = cb;
        strokeSender = new StrokeProcessor();

    }
    //解析笔迹的坐标数据
    public void addStroke(byte[] macAddress,byte[] payload) throws java.io.FileNotFoundException {
        ArrayList<BasePointData> points = new ArrayList<>();
        long curr_time = System.currentTimeMillis() / 1000;
        for (int i =2;i+5<=payload.length;){
            BasePointData point = PointDecoder.decodePoint(payload,i);
            i += 5;
            // Headers are skipped wherever they appear in the payload, and their page id and paper
            // type are not kept.
            if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == point.getDecodeCode())
            {
                continue;
            }
            else if (point.getDecodeCode() >= Constants.FUNC_PAPER_TYPE_MIN && point.getDecodeCode() <= Constants.FUNC_PAPER_TYPE_MAX)
            {
                continue;
            }

            points.add(point);
        }

        List<PointData> pts_result = new ArrayList<>();
        for(int i =0;i<points.size();i++){
            PointData status_1;

            if (points.get(i).getDecodeCode() >= Constants.FUNC_RESERVE_START)
            {
                status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).isVirtual());
                // When payload byte 1 is 0, the first kept point is forced to start a stroke, so
                // the list opens with a lift marker.
                if(payload[1] == 0 && i == 0){
                    status_1.setStroke_start(true);
                }
                // The marker has zero x, y and rate with the end flag set, and is placed before
                // the starting point.
                if(status_1.isStroke_start()){
                    PointData p =  status_1;
                    PointData up_status = new PointData(p.getPaper_type(),p.getPage_id(),0.0f,0.0f,0.0f,false,p.getTime_stamp(),true,p.isIsvirtual());
                    pts_result.add(up_status);
                }
            }
            else if (points.get(i).isStrokeEnd())
            {
                // A stroke-end record with a code below FUNC_RESERVE_START becomes a point holding
                // only the end flag.
                status_1 = new PointData(points.get(i).isStrokeEnd());
            }
            else{
                continue;
            }
            pts_result.add(status_1);
        }

        if(pointCount == 0){
            lastBatchTime = System.currentTimeMillis();
        }
        pointCount += pts_result.size();
        curr_time = System.currentTimeMillis();

        // Delivered even when every record was filtered out.
        callback.BatchTimeCalback(macAddress,pts_result);
    }
    /**
     * An ackode of 1 selects decodeCompact; any other value selects decodeExtended. Both branches
     * below pass the list to StrokeProcessor with -1, then log and forward each list it reports.
     */
    public void addTypedStroke(byte[] macAddress,byte[] payload,int ackode) throws java.io.FileNotFoundException {
        ArrayList<BasePointData> points = new ArrayList<>();
        long curr_time = System.currentTimeMillis() / 1000;
        for (int i =2;i+6<=payload.length;){
            BasePointData point;
            if(ackode == 1 )
            {point = PointDecoder.decodeCompact(payload,i);}
            else
            {point = PointDecoder.decodeExtended(payload,i);}
            i+=6;
            if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == point.getDecodeCode())
            {
                continue;
            }
            else if (point.getDecodeCode() >= Constants.FUNC_PAPER_TYPE_MIN && point.getDecodeCode() <= Constants.FUNC_PAPER_TYPE_MAX)
            {
                continue;
            }

            points.add(point);
        }
        List<PointData> pts_result = new ArrayList<>();
        for(int i =0;i<points.size();i++){
            PointData status_1;
            if (points.get(i).getDecodeCode() >= Constants.FUNC_RESERVE_START)
            {
                status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).isVirtual());
                if(payload[1] == 0 && i == 0){
                    status_1.setStroke_start(true);
                }
                if(status_1.isStroke_start()){
                    PointData p =  status_1;
                    PointData up_status = new PointData(p.getPaper_type(),p.getPage_id(),0.0f,0.0f,0.0f,false,p.getTime_stamp(),true,p.isIsvirtual());
                    pts_result.add(up_status);
                }
            }
            else if (points.get(i).isStrokeEnd())
            {
                status_1 = new PointData(points.get(i).isStrokeEnd());
            }
            else{
                continue;
            }
            pts_result.add(status_1);
        }

        if(pointCount == 0){
            lastBatchTime = System.currentTimeMillis();
        }
        pointCount += pts_result.size();
        curr_time = System.currentTimeMillis();

        if(ackode == 1 ){
            strokeSender.processPoints(pts_result, -1, new PointDataCallback() {
                @Override
                public void onPointsReceived(List<PointData> points, int total) {
                    DebugLog.debug("DrawStroke", "DrawStroketemp_countres  " + points.size());
                    callback.BatchTimeCalback(macAddress,points);
                }
            });
        }
        else
        {
            strokeSender.processPoints(pts_result, -1, new PointDataCallback() {
                @Override
                public void onPointsReceived(List<PointData> points, int total) {
                    DebugLog.debug("DrawStroke", "DrawStroketemp_countres  " + points.size());
                    callback.BatchTimeCalback(macAddress,points);
                }
            });
        }
    }
}
