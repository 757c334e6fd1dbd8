/*
 * Reassembles a section of pen data sent as numbered packets and decodes it into point lists.
 * addPage and addTypedPage copy each packet's payload into the shared 512-byte dataBuffer at a
 * 16-byte slot per index and set that index's bit in receivedMask. Once the mask covers every
 * packet of the section, they call one of the three decode methods. Those methods read fixed-size
 * records and drop records whose level or code is below Constants.MIN_PRESSURE_VALUE. They then
 * insert marker entries, stamp one common time on every entry, and hand the list on at most once
 * until the section number changes.
 */
package com.dalrilor.bpen.pointbuffer;

import com.dalrilor.bpen.callback.StoreDataCallback;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.PointBatchNotifier;
import com.dalrilor.bpen.decode.PointDataParser;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PenStatus2;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class PageAssembler {
    /**
     * Bit n is set when packet n of the current section arrives, so a duplicate packet leaves the
     * mask unchanged.
     */
    long receivedMask = 0;
    int currentSection = 0;
    int lastPacketIndex = 0;
    int dataLength = 0;
    /**
     * Payload length of the section's final packet; the decode methods add it to 16 bytes for
     * every earlier packet.
     */
    int lastPacketSize = 0;
    /**
     * Starting at -1 lets the first completed section be delivered even when its number is 0.
     */
    int lastDeliveredSection = -1;
    StoreDataCallback callback;
    public PageAssembler(StoreDataCallback cb){
        this.callback = cb;
    }

    /**
     * Not cleared between sections; the decode methods read only up to dataLength, which the
     * current section's packet count bounds.
     */
    public byte[] dataBuffer = new byte[512];

    /**
     * The argument is the packet count: with 3 packets and a final payload of 10 bytes, dataLength
     * is 16*2+10 = 42, so records start at offsets 0 through 35 and the last 2 bytes go unread.
     */
    void assemblePoints(int seg_id){
        dataLength = Math.min(16 * (seg_id-1) + lastPacketSize, dataBuffer.length);
        List<PenStatus2> st_ret = new ArrayList<>();
        double curr_time = System.currentTimeMillis() / 1000.0;
        for (int i=0;i+5<=dataLength;i += 5){
            PenStatus2 status = PointDataParser.parseModelPoint(dataBuffer,i);
            PenStatus2 status_1 = new PenStatus2(status.getBattery(),status.getTimestamp(),status.getSampleCount(),status.getFirmwareVersion(),status.getChargeLevel(),status.isCharging(),status.getSyncState(),false);
            // The last positive sync state wins and is applied to every entry below; with none,
            // the wall-clock time in seconds is used.
            if(status.getSyncState() > 0)curr_time = status.getSyncState();
            if(status.getChargeLevel()>= Constants.MIN_PRESSURE_VALUE)
            {
                // Before a kept charging record at any offset but 0, a marker with zeroed count,
                // version and level and the final flag set is inserted.
                if(i!=0 && status.isCharging() )
                {
                    PenStatus2 up_status = new PenStatus2(status.getBattery(),status.getTimestamp(),0,0,0,false,status_1.getSyncState(),true);
                    st_ret.add(up_status);
                }
                st_ret.add(status_1);
            }
        }
        for(int i =0 ;i <st_ret.size();i++){
            st_ret.get(i).setSyncState((int)curr_time);
        }
        // A section completing again, for example through a duplicate packet, is decoded but not
        // passed on a second time.
        if(lastDeliveredSection != currentSection)
        {
            lastDeliveredSection = currentSection;
            if (st_ret.size() > 0){
                PointBatchNotifier.notifyBatch(st_ret );
            }

        }
    }
    /**
     * Same steps as assemblePoints, but into PointData with x, y and decode rate, delivered with
     * the device address.
     */
    void deliverPoints(byte[] macAddress,int seg_id){
        dataLength = Math.min(16 * (seg_id-1) + lastPacketSize, dataBuffer.length);
        List<PointData> st_ret = new ArrayList<>();
        double curr_time = System.currentTimeMillis() / 1000.0;
        for (int i=0;i+5<=dataLength;i += 5){
            BasePointData status = PointDataParser.parseBasePoint(dataBuffer,i);
            PointData status_1 = new PointData(status.getPaperType(),status.getPageId(),status.getX(),status.getY(),status.getDecodeRate(),status.isStrokeStart(),status.getTimeStamp(),false,status.isVirtual());
            if(status.getTimeStamp() > 0)curr_time = status.getTimeStamp();
            if(status.getDecodeCode()>= Constants.MIN_PRESSURE_VALUE)
            {
                // Tests the list rather than the offset, so a stroke start on the first kept
                // record gets no marker in front.
                if(st_ret.size()!=0 && status.isStrokeStart() )
                {
                    PointData up_status = new PointData(status.getPaperType(),status.getPageId(),0.0f,0.0f,0.0f,false,status.getTimeStamp(),true,status.isVirtual());
                    st_ret.add(up_status);
                }
                st_ret.add(status_1);
            }
        }
        // A section shorter than the full buffer ends with a closing marker copying the last
        // point's paper type, page id and virtual flag.
        if(dataLength != 512 && st_ret.size()>0)
        {
            PointData p =  st_ret.get(st_ret.size()-1);
            PointData up_status = new PointData(p.getPaper_type(),p.getPage_id(),0.0f,0.0f,0.0f,false,p.getTime_stamp(),true,p.isIsvirtual());
            st_ret.add(up_status);
        }
        for(int i =0 ;i <st_ret.size();i++){
            // The int cast drops fractional seconds and overwrites every entry's own timestamp,
            // markers included.
            st_ret.get(i).setTime_stamp((int)curr_time);
        }
        if(lastDeliveredSection != currentSection)
        {
            lastDeliveredSection = currentSection;
            if (st_ret.size() > 0){
                callback.BatchTimeCalback(macAddress,st_ret);
            }
        }
    }

    /**
     * With a full 512-byte buffer, the 6-byte loop reads 85 records and leaves 2 bytes unread.
     */
    void deliverPointsByMode(byte[] macAddress,int seg_id, int ackMode){
        dataLength = Math.min(16 * (seg_id-1) + lastPacketSize, dataBuffer.length);
        List<PointData> pointList = new ArrayList<>();
        double curr_time = System.currentTimeMillis() / 1000.0;
        int dataStep = 6; // 每个点占6字节
        
        for (int i=0; i+6<=dataLength; i += dataStep){
            BasePointData status;
            // 模式1使用另一种解码方式
            if (ackMode == 1) {
                status = PointDataParser.parseBasePointAlt(dataBuffer, i);
            } else {
                status = PointDataParser.parseBasePointExt(dataBuffer, i);
            }
            
            PointData status_1 = new PointData(status.getPaperType(),status.getPageId(),status.getX(),status.getY(),status.getDecodeRate(),status.isStrokeStart(),status.getTimeStamp(),false,status.isVirtual());
            if(status.getTimeStamp() > 0)curr_time = status.getTimeStamp();
            if(status.getDecodeCode() >= Constants.MIN_PRESSURE_VALUE)
            {
                if(pointList.size()!=0 && status.isStrokeStart() )
                {
                    PointData up_status = new PointData(status.getPaperType(),status.getPageId(),0.0f,0.0f,0.0f,false,status.getTimeStamp(),true,status.isVirtual());
                    pointList.add(up_status);
                }
                pointList.add(status_1);
            }
        }
        
        if(dataLength != 512 && pointList.size()>0)
        {
            PointData p =  pointList.get(pointList.size()-1);
            PointData up_status = new PointData(p.getPaper_type(),p.getPage_id(),0.0f,0.0f,0.0f,false,p.getTime_stamp(),true,p.isIsvirtual());
            pointList.add(up_status);
        }
        
        for(int i =0 ;i <pointList.size();i++){
            pointList.get(i).setTime_stamp((int)curr_time);
        }
        
        if(lastDeliveredSection != currentSection)
        {
            lastDeliveredSection = currentSection;
            if (pointList.size() > 0){
                callback.BatchTimeCalback(macAddress,pointList);
            }
        }
    }

    /**
     * Byte 1 is the section number, byte 2 the packet index and byte 3 the packet count, with the
     * payload from byte 4. A packet shorter than its header, or one ending past the buffer, is
     * dropped without changing state.
     */
    public void addPage(byte[] macAddress,byte[] d) {

        if (d.length < 4) {
            return;
        }
        byte[] write = {(byte) d[0], (byte) d[1], 0, 0, 0, 0};
        int seg_id = ByteUtils.toUnsignedInt(d[1]);
        int index = ByteUtils.toUnsignedInt(d[2]);
        int seg_offset = ByteUtils.toUnsignedInt(d[3]);
        if (index * 16 + d.length - 4 > dataBuffer.length) {
            return;
        }
        // Clearing the mask keeps packets of the previous section from counting toward completion.
        if (seg_id != currentSection) {
            receivedMask = 0;
            currentSection = seg_id;
            lastPacketIndex = 0;
            dataLength = 0;
        }
        receivedMask |= (1L << index);
        byte[] mask = ByteUtils.longToBytes(receivedMask);
        ByteUtils.putBytes(write, mask, 2);
        System.arraycopy(d, 4, dataBuffer, index * 16, d.length - 4);
        // The packet size is recorded for the last packet, so the length calculation uses the
        // real size of the final packet.
        if (index > seg_offset - 2) {
            lastPacketSize = d.length - 4;
        }

        // Completion means bits 0 through count-1 are all set; e.g. a count of 3 needs a mask of
        // 0b111.
        if (receivedMask == (1L << seg_offset) - 1) {
            // Mode 2 selects the status decoder; any other value selects the point decoder.
            if(Constants.ackmode == 2){
                assemblePoints(seg_offset);
            }else{
                deliverPoints(macAddress,seg_offset);
            }
        }
        lastPacketIndex = index;
    }

    /**
     * Reassembly is the same as in addPage, but completion always goes to deliverPointsByMode with
     * the caller's ackMode.
     */
    public void addTypedPage(byte[] macAddress, byte[] d, int ackMode) {
        if (d.length < 4) {
            return;
        }
        byte[] write = {(byte) d[0], (byte) d[1], 0, 0, 0, 0};
        int seg_id = ByteUtils.toUnsignedInt(d[1]);
        int index = ByteUtils.toUnsignedInt(d[2]);
        int seg_offset = ByteUtils.toUnsignedInt(d[3]);
        if (index * 16 + d.length - 4 > dataBuffer.length) {
            return;
        }
        if (seg_id != currentSection) {
            receivedMask = 0;
            currentSection = seg_id;
            lastPacketIndex = 0;
            dataLength = 0;
        }
        receivedMask |= (1L << index);
        byte[] mask = ByteUtils.longToBytes(receivedMask);
        ByteUtils.putBytes(write, mask, 2);
        System.arraycopy(d, 4, dataBuffer, index * 16, d.length - 4);
        
        if (index > seg_offset - 2) {
            lastPacketSize = d.length - 4;
        }

        if (receivedMask == (1L << seg_offset) - 1) {
            deliverPointsByMode(macAddress, seg_offset, ackMode);
        }
        lastPacketIndex = index;
    }
}
