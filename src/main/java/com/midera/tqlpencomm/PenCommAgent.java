/*
 * Holds the pen's GATT link and the handler on which request timeouts run. Each request posts its
 * own Runnable from TimeOut with a five-second delay, and the reply side removes that same
 * Runnable before it fires. Only the offline info request sends a frame itself: a two-byte command
 * with an empty payload, written to the offline write characteristic.
 */
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * The pen link as PenData and PenCommandNotify see it: the reply timeouts that PenCommandNotify
 * cancels on the handler they share, the offline data size and progress counters, and the offline
 * list request. Commands are frames [command, payload length, payload...]; gatt is null while no
 * pen is connected.
 */
public class PenCommAgent {
    private static final String TAG = "PenCommAgent";
    /**
     * Every request timeout waits 5000 ms before it logs.
     */
    private static final long TIME_OUT_MS = 5000;

    /**
     * Final, so one agent serves one connection; a different gatt needs a new agent.
     */
    private final BluetoothGatt gatt;
    private final Handler handler;
    /**
     * One TimeOut per agent: removeCallbacks matches by object identity, so cancelling must use
     * these same Runnable instances, reached through getTimeOut.
     */
    private final TimeOut timeOut = new TimeOut();
    /**
     * Counted in tens of bytes, so 120 stands for 1200 bytes.
     */
    private int offlineNum;
    /**
     * Counted in bytes, unlike offlineNum, so comparing the two needs offlineNum times 10.
     */
    private int progressNum;

    public PenCommAgent(BluetoothGatt gatt, Handler handler) {
        this.gatt = gatt;
        this.handler = handler;
    }

    public TimeOut getTimeOut() {
        return timeOut;
    }

    /** Offline data size in tens of bytes, from the pen's offline info reply. */
    public void setOfflineNum(int num) {
        this.offlineNum = num;
    }

    /** Offline bytes received so far in this transfer. */
    public void setProgressNum(int num) {
        this.progressNum = num;
    }

    /** Asks the pen for its offline data size; the reply (NOTIFY_OFFLINE_INFO) cancels the timeout. */
    public void getPenOfflineDataList() {
        // Removing first restarts the five-second window on a repeated request, instead of leaving
        // two timeouts queued.
        handler.removeCallbacks(timeOut.mReqPenOffLineDataListTimeOutRunnable);
        handler.postDelayed(timeOut.mReqPenOffLineDataListTimeOutRunnable, TIME_OUT_MS);
        // With no gatt, service or characteristic, nothing is written, but the timeout already
        // posted still fires and logs after 5 s.
        BluetoothGattService service = gatt == null ? null : gatt.getService(Constants.OFFLINE_SERVICE_UUID);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(Constants.OFFLINE_WRITE_CHAR_UUID);
        if (ch != null) {
            // The command byte followed by payload length 0, so the frame is two bytes long.
            ch.setValue(new byte[]{Constants.CMD_OFFLINE_INFO, 0});
            // writeCharacteristic starts an asynchronous write and returns at once; the pen's
            // reply comes later, and the timeout posted above bounds the wait for it.
            gatt.writeCharacteristic(ch);
        }
    }

    /** One reply timeout per request; when it runs, the pen did not answer that request in time. */
    public class TimeOut {
        /**
         * Each field is a distinct Runnable built when the TimeOut is created, so cancelling one
         * request's timeout leaves the others in place.
         */
        public final Runnable mContinueOfflineDataTransferTimeOutRunnable = timeOut("ContinueOfflineDataTransfer");
        public final Runnable mDeleteOfflineDataTimeOutRunnable = timeOut("DeleteOfflineData");
        public final Runnable mPauseOfflineDataTransferTimeOutRunnable = timeOut("PauseOfflineDataTransfer");
        public final Runnable mReadPenMcuUniqueCodeTimeOutRunnable = timeOut("ReadPenMcuUniqueCode");
        public final Runnable mReqCustomerIDTimeOutRunnable = timeOut("ReqCustomerID");
        public final Runnable mReqMCUPenFirmwareTimeOutRunnable = timeOut("ReqMCUPenFirmware");
        public final Runnable mReqPenAutoOffTimeTimeOutRunnable = timeOut("ReqPenAutoOffTime");
        public final Runnable mReqPenAutoOnModeTimeOutRunnable = timeOut("ReqPenAutoOnMode");
        public final Runnable mReqPenBatteryTimeOutRunnable = timeOut("ReqPenBattery");
        public final Runnable mReqPenBeepTimeOutRunnable = timeOut("ReqPenBeep");
        public final Runnable mReqPenDataTypeTimeOutRunnable = timeOut("ReqPenDataType");
        public final Runnable mReqPenDotTypeTimeOutRunnable = timeOut("ReqPenDotType");
        public final Runnable mReqPenEnableLEDTimeOutRunnable = timeOut("ReqPenEnableLED");
        public final Runnable mReqPenFirmwareTimeOutRunnable = timeOut("ReqPenFirmware");
        public final Runnable mReqPenLEDTimeOutRunnable = timeOut("ReqPenLED");
        public final Runnable mReqPenMacTimeOutRunnable = timeOut("ReqPenMac");
        public final Runnable mReqPenNameTimeOutRunnable = timeOut("ReqPenName");
        public final Runnable mReqPenOffLineDataListTimeOutRunnable = timeOut("ReqPenOffLineDataList");
        public final Runnable mReqPenPressureTimeOutRunnable = timeOut("ReqPenPressure");
        public final Runnable mReqPenSensitivityTimeOutRunnable = timeOut("ReqPenSensitivity");
        public final Runnable mReqPenTimeTimeOutRunnable = timeOut("ReqPenTime");
        public final Runnable mReqPenTypeTimeOutRunnable = timeOut("ReqPenType");
        public final Runnable mReqPenUsedMemTimeOutRunnable = timeOut("ReqPenUsedMem");
        public final Runnable mSetPenAutoOffTimeTimeOutRunnable = timeOut("SetPenAutoOffTime");
        public final Runnable mSetPenAutoOnModeTimeOutRunnable = timeOut("SetPenAutoOnMode");
        public final Runnable mSetPenBeepTimeOutRunnable = timeOut("SetPenBeep");
        public final Runnable mSetPenCustomerIDTimeOutRunnable = timeOut("SetPenCustomerID");
        public final Runnable mSetPenDotTypeTimeOutRunnable = timeOut("SetPenDotType");
        public final Runnable mSetPenEnableLEDTimeOutRunnable = timeOut("SetPenEnableLED");
        public final Runnable mSetPenFactoryRstTimeOutRunnable = timeOut("SetPenFactoryRst");
        public final Runnable mSetPenLEDTimeOutRunnable = timeOut("SetPenLED");
        public final Runnable mSetPenNameTimeOutRunnable = timeOut("SetPenName");
        public final Runnable mSetPenOffLineConfirmTimeOutRunnable = timeOut("SetPenOffLineConfirm");
        public final Runnable mSetPenOtaTimeOutRunnable = timeOut("SetPenOta");
        public final Runnable mSetPenPointParaTimeOutRunnable = timeOut("SetPenPointPara");
        public final Runnable mSetPenSensitivityTimeOutRunnable = timeOut("SetPenSensitivity");
        public final Runnable mSetPenTimeTimeOutRunnable = timeOut("SetPenTime");
        public final Runnable mStartPenOffLineTransferTimeOutRunnable = timeOut("StartPenOffLineTransfer");
        public final Runnable mStopPenOffLineTransferTimeOutRunnable = timeOut("StopPenOffLineTransfer");
        public final Runnable mWritePenSaveOfflineDataTimeOutRunnable = timeOut("WritePenSaveOfflineData");

        /**
         * Each Runnable only logs the request name plus " time out" at error level; it neither
         * retries nor informs a caller.
         */
        private Runnable timeOut(final String request) {
            return new Runnable() {
                @Override
                public void run() {
                    // TAG is the outer class's, so every timeout logs under PenCommAgent.
                    BLELogUtil.e(TAG, request + " time out");
                }
            };
        }
    }
}
