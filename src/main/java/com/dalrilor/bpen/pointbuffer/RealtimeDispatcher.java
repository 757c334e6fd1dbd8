/*
 * Turns real-time pen packets into PointData lists for the StoreDataCallback. onUpDown reads
 * 5-byte records and onOnOff reads 6-byte records, both from byte 2. Both strip a leading page or
 * paper-type header and filter the rest with strokeActive, a flag that persists across calls and
 * is shared by both methods. onUpDown calls RealtimeCalback directly, while onOnOff routes the
 * list through a StrokeProcessor.
 */
package com.dalrilor.bpen.pointbuffer;

import com.telravo.blemanager.StrokeProcessor;
import com.dalrilor.bpen.callback.PointDataCallback;
import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.ScaledPointDecoder;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RealtimeDispatcher {
    /**
     * Page id from the latest header whose page id was positive; lastSessionId holds that header's
     * paper type.
     */
    long lastTimestamp;
    int lastSessionId;
    StoreDataCallback callback;
    StrokeProcessor realtimeSender;
    /**
     * Set after a stroke-end record, or a record whose code is exactly FUNC_RESERVE_START, is
     * passed on; a record with a higher code clears it.
     */
    boolean strokeActive = false;

    public RealtimeDispatcher(StoreDataCallback cb){
        this.callback = cb;
        realtimeSender = new StrokeProcessor();
    }

    /**
     * The payload must hold at least one record (7 bytes), because points.get(0) is read
     * unconditionally; a page-number header needs a second record after it.
     */
    public void onUpDown(byte[] macAddress,byte[] payload){
        ArrayList<BasePointData> points = new ArrayList<>();
        double curr_time = System.currentTimeMillis() / 1000.0;
        for (int i =2;i+5<=payload.length;){
            BasePointData point = ScaledPointDecoder.decodePoint(payload,i,curr_time);
            i += 5;


            points.add(point);


        }

        // A page-number header's page id and paper type sit in the following record, so two
        // records are removed; a paper-type header carries them itself and alone is removed.
        if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == points.get(0).getDecodeCode())
        {
            if (points.get(1).getPageId() > 0)
            {
                lastTimestamp = points.get(1).getPageId();
                lastSessionId = points.get(1).getPaperType();
            }
            points.remove(0);
            points.remove(0);
        }
        else if (points.get(0).getDecodeCode() >= Constants.FUNC_PAPER_TYPE_MIN && points.get(0).getDecodeCode() <= Constants.FUNC_PAPER_TYPE_MAX)
        {
            if (points.get(0).getPageId() > 0)
            {
                lastTimestamp = points.get(0).getPageId();
                lastSessionId = points.get(0).getPaperType();
            }
            points.remove(0);
        }

        List<PointData> pts_result = new ArrayList<>();
        for(int i =0;i<points.size();i++){
            PointData status_1;

            // Codes above FUNC_RESERVE_START always pass. Runs of the exact code collapse: with
            // the flag clear, codes R, R, R+1 yield R and R+1, because the first R set the flag.
            if (points.get(i).getDecodeCode() >= Constants.FUNC_RESERVE_START)
            {
                if (points.get(i).getDecodeCode() != Constants.FUNC_RESERVE_START )
                {
                    status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).getPressure(),points.get(i).isVirtual());
                    strokeActive = false;
                    pts_result.add(status_1);
                    continue;
                }
                else if (!strokeActive)
                {
                    status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).getPressure(),points.get(i).isVirtual());
                }
                else{
                    continue;
                }
                strokeActive = true;
            }
            else if (points.get(i).isStrokeEnd() && !strokeActive)
            {
                status_1 = new PointData(points.get(i).isStrokeEnd(),points.get(i).getPressure());
                strokeActive = true;
            }
            else{
                continue;
            }
            pts_result.add(status_1);
        }

        // Called even when every record was filtered out, so the list can be empty.
        callback.RealtimeCalback(macAddress,pts_result);
    }

    public void onOnOff(byte[] macAddress,byte[] playload){
        ArrayList<BasePointData> points = new ArrayList<>();
        double curr_time = System.currentTimeMillis() / 1000.0;
        // Rounds half up to three decimals, so 12.3456 seconds becomes 12.346.
        curr_time =  new BigDecimal(curr_time).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        for (int i =2;i+6<=playload.length;){
            BasePointData point = ScaledPointDecoder.decodeScaled(playload,i,curr_time);
            i += 6;
            points.add(point);
        }

        if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == points.get(0).getDecodeCode())
        {
            if (points.get(1).getPageId() > 0)
            {
                lastTimestamp = points.get(1).getPageId();
                lastSessionId = points.get(1).getPaperType();
            }
            points.remove(0);
            points.remove(0);
        }
        else if (points.get(0).getDecodeCode() >= Constants.FUNC_PAPER_TYPE_MIN && points.get(0).getDecodeCode() <= Constants.FUNC_PAPER_TYPE_MAX)
        {
            if (points.get(0).getPageId() > 0)
            {
                lastTimestamp = points.get(0).getPageId();
                lastSessionId = points.get(0).getPaperType();
            }
            points.remove(0);
        }

        List<PointData> pts_result = new ArrayList<>();
        for(int i =0;i<points.size();i++){
            PointData status_1;

            if (points.get(i).getDecodeCode() >= Constants.FUNC_RESERVE_START)
            {
                if (points.get(i).getDecodeCode() != Constants.FUNC_RESERVE_START )
                {
                    status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).getPressure(),points.get(i).isVirtual());
                    strokeActive = false;
                    pts_result.add(status_1);
                    continue;
                }
                else if (!strokeActive)
                {
                    status_1 = new PointData(points.get(i).getPaperType(),points.get(i).getPageId(),points.get(i).getX(),points.get(i).getY(),points.get(i).getDecodeRate(),points.get(i).isStrokeStart(),points.get(i).getTimeStamp(),points.get(i).isStrokeEnd(),points.get(i).getPressure(),points.get(i).isVirtual());
                }
                else{
                    continue;
                }
                strokeActive = true;
            }
            else if (points.get(i).isStrokeEnd() && !strokeActive)
            {
                status_1 = new PointData(points.get(i).isStrokeEnd(),points.get(i).getPressure());
                strokeActive = true;
            }
            else{
                continue;
            }
            pts_result.add(status_1);
        }
        // Every list the StrokeProcessor reports through the listener is forwarded with this
        // call's device address.
        realtimeSender.processPoints(pts_result, -1, new PointDataCallback() {
            @Override
            public void onPointsReceived(List<PointData> points, int total) {
                callback.RealtimeCalback(macAddress,points);
            }
        });

    }
}
