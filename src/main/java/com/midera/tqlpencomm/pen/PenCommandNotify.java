/*
 * Decodes notification packets from the pen, one byte array at a time, and turns each into a
 * listener callback. penNotifyCommand switches on the first byte and parses the payload that
 * starts at index 2; for the variable-size replies, index 1 holds a length. It records read values
 * in a shared PenStatus and removes the matching timeout runnable that PenCommAgent's timeout
 * object keeps on the handler. A listener must be set with setPenSignal before packets arrive,
 * because every packet is dropped while it is null. Element codes pass through a repeat filter
 * kept in fields across calls, and a pause reply sets a flag that changes how the next offline
 * start reply is reported.
 */
package com.midera.tqlpencomm.pen;

import android.os.Handler;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

public class PenCommandNotify {
    /**
     * Receives every decoded reply. While it is null, penNotifyCommand logs an error and drops the
     * packet, leaving any pending request timeout scheduled.
     */
    private TQLPenSignal penSignal;
    private PenCommAgent penCommAgent;
    /**
     * Used in two ways: removeCallbacks cancels a pending request timeout once its reply arrives,
     * and postDelayed schedules the end-of-offline-transfer callbacks to run later on this
     * handler's thread.
     */
    private Handler handler;
    private static final String TAG = "PenCommandNotify";
    /**
     * Set true by a successful pause reply so that the next offline start reply is reported as a
     * continue. It is cleared by every start reply and by the continue reply.
     */
    private boolean bIsContinueOffline;
    /**
     * Holds the last value read for each pen property. Replies update it field by field, and the
     * type, LED and LED-enable replies hand the whole object to onReceivePenAllStatus. Inside
     * penNotifyCommand it is reachable only as this.status, because a local boolean of the same
     * name shadows it there.
     */
    private PenStatus status;

    //判断当前点是否频繁操作
    private long tmpElementCode = 0;
    /**
     * tmpElementCode holds the last decoded element code and times counts how many packets in a
     * row repeated it. checkElementCode uses both to hold back codes seen fewer than three times
     * running.
     */
    private int times = 0;

    /**
     * Starts with an empty PenStatus that fills in as replies arrive. The listener stays null
     * until setPenSignal is called.
     */
    public PenCommandNotify(PenCommAgent _penCommAgent, Handler _handler){
        this.penCommAgent = _penCommAgent;
        this.handler = _handler;
        status = new PenStatus();
    }

    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }

    /**
     * Dispatches one notification by its first byte; IDs of 0x80 and above appear as negative case
     * labels because Java bytes are signed. Most set-style replies read value[2] and report
     * success when it is 0. Most read-style replies store the parsed value in this.status, call
     * the listener, then cancel the request's timeout. Any exception, such as an index past the
     * end of a short packet, is caught and printed, so the rest of that case, including the
     * timeout removal, does not run.
     */
    public void penNotifyCommand(byte[] value) {
        byte CommandID = value[0];
        BLELogUtil.d(TAG, "penNotifyCommand ======= " + BLEByteUtil.bytesToHexString(value));
        // Reused by every set-style reply. Because many cases reassign it, it is not effectively
        // final, which is why the end-of-transfer case copies it before an anonymous Runnable
        // captures it.
        boolean status;
        try {
            if (penSignal != null) {
                switch (CommandID) {
                    case -95:
                        // value[1] is the name length in bytes, masked to 0–255, and the name
                        // bytes follow from index 2. A length longer than the packet makes
                        // arraycopy throw, and the reply is then dropped by the outer catch.
                        int nameLen = value[1] & 0xFF;
                        byte[] bytesName = new byte[nameLen];
                        System.arraycopy(value, 2, bytesName, 0, nameLen);

                        // Decoded as UTF-8; the checked UnsupportedEncodingException is covered by
                        // the outer catch.
                        String name = new String(bytesName, "UTF-8");

                        BLELogUtil.d(TAG, "NOTIFY_NAME:" + name);
                        this.status.mPenName = name;
                        penSignal.onReceivePenName(name);
                        // The timeout is cancelled only after the listener returns, so a listener
                        // that throws leaves the timeout scheduled.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenNameTimeOutRunnable);
                        break;
                    case -93:
                        // A zero result byte means the pen accepted the new name; any other byte
                        // reports false.
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_NAME_STATUS:" + status);
                        penSignal.onPenNameSetupResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenNameTimeOutRunnable);
                        break;
                    case -91:
                        // Uses the same length-prefixed layout as the name reply, but the bytes
                        // are formatted by MacBytesToHexString instead of being decoded as text.
                        int macLen = value[1] & 0xFF;
                        byte[] bytesMac = new byte[macLen];
                        System.arraycopy(value, 2, bytesMac, 0, macLen);

                        String mac = BLEByteUtil.MacBytesToHexString(bytesMac, macLen);
                        BLELogUtil.d(TAG, "NOTIFY_MAC:" + mac);
                        this.status.mPenMac = mac;
                        penSignal.onReceivePenMac(mac);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenMacTimeOutRunnable);
                        break;
                    case -83:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_TIME_STATUS:" + status);
                        penSignal.onPenTimetickSetupResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenTimeTimeOutRunnable);
                        break;
                    case -85:
                        // Combines value[2..5] as a little-endian 32-bit value: value[2] is the
                        // lowest byte and value[5] the highest.
                        long time = value[2] & 0x000000ff |
                                (value[3] << 8) & 0x0000ff00 |
                                (value[4] << 16) & 0x00ff0000 |
                                (value[5] << 24) & 0xff000000;
                        BLELogUtil.d(TAG, "NOTIFY_TIME:" + time);
                        this.status.mPenTime = time;
                        penSignal.onReceivePenTime(time);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenTimeTimeOutRunnable);
                        break;
                    case -37:
                        // value[4] and value[5] are the two version parts that getMcuString
                        // combines. getMcuString also reads value[2] to choose the format and
                        // value[7] for the extra number in the non-1 format.
                        int mcuSH = value[4] & 0xFF;
                        int mcuSL = value[5] & 0xFF;

                        String sMcuVersion = getMcuString(value, mcuSH, mcuSL);
                        BLELogUtil.d(TAG, "NOTIFY_MCUFIRMWARE:" + sMcuVersion);
                        this.status.mPenMcuVersion = sMcuVersion;
                        penSignal.onReceivePenMcuVersion(sMcuVersion);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqMCUPenFirmwareTimeOutRunnable);
                        break;
                    case -89:
                        // Length-prefixed like the name reply, with the length masked to 0–255.
                        int firmwareLen = value[1] & 0xFF;
                        byte[] bytesFirmware = new byte[firmwareLen];
                        System.arraycopy(value, 2, bytesFirmware, 0, firmwareLen);

                        // Decoded with the platform default charset, unlike the name, which is
                        // decoded explicitly as UTF-8.
                        String firmware = new String(bytesFirmware);
                        BLELogUtil.d(TAG, "NOTIFY_FIRMWARE:" + firmware);
                        this.status.mBtFirmware = firmware;
                        penSignal.onReceivePenBtFirmware(firmware);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenFirmwareTimeOutRunnable);
                        break;
                    case -31:
                        // Bit 7 of value[2] selects the code layout, and bit 4 is a flag; when the
                        // flag is set, the packet is ignored below.
                        int bOIDFormatType = (value[2] >> 7) & 0x01;

                        int bShowCode = (value[2] >> 4) & 0x01;

                        long _OID = 0L;
                        if (bOIDFormatType == 1) {
                            // Layout 1 builds up to 46 bits: the low 6 bits of value[8] land in
                            // bits 40–45, value[9] in bits 32–39, and value[10..13] form the low
                            // 32 bits, big-endian. The long casts and long masks keep sign
                            // extension out of the upper bits. For example, 0x01, 0x02 and then
                            // 0x00, 0x00, 0x01, 0x00 give (1<<40) + (2<<32) + 256.
                            long Dot1 = ((long) value[9] << 32) & 0xff00000000L;
                            long Dot0 = ((long) value[8] << 40) & 0x3f0000000000L;
                            _OID = (value[10] << 24) & 0xff000000L
                                    | (value[11] << 16) & 0x00FF0000L
                                    | (value[12] << 8) & 0x0000ff00L
                                    | (value[13] & 0xff);
                            _OID += Dot1 + Dot0;
                        } else if (bOIDFormatType == 0) {
                            // Layout 0 builds a 28-bit code from the low nibble of value[10]
                            // followed by value[11..13], big-endian. For example, 0x01, 0x00,
                            // 0x00, 0x05 give 0x01000005, which is 16777221.
                            _OID = (value[10] & 0x0f) << 24
                                    | (value[11] & 0xff) << 16
                                    | (value[12] & 0xff) << 8
                                    | (value[13] & 0xff);
                        } else {
                            BLELogUtil.d(TAG, "mPen_penOIDSize===" + bOIDFormatType);
                        }
                        BLELogUtil.d(TAG, "penNotifyCommand NOTIFY_READ_OIDFORMAT:" + _OID);
                        // A zero code, or a set flag bit in value[2], ends processing with return
                        // and no callback. This case cancels no timeout on any path.
                        if (_OID == 0) {
                            return;
                        }
                        if (bShowCode != 0) {
                            return;
                        }
                        // The filter returns null until the same code has arrived three times in a
                        // row, so single reads are not reported.
                        ElementCode mElementCode = checkElementCode(_OID);
                        if (mElementCode != null) {
                            penSignal.onReceiveElementCode(mElementCode);
                            BLELogUtil.d(TAG, "penNotifyCommand NOTIFY_ElementCode:" + mElementCode);
                        }
                        break;
                    case -87:
                        // The battery level is the raw byte at value[2]. Charging is true only
                        // when value[3] equals 1.
                        byte power = (byte) (value[2] & 0XFF);
                        Boolean charging = (value[3] == 1);
                        BLELogUtil.d(TAG, "NOTIFY_BATTERY:" + power + ",PEN_CHARGING:" + charging);
                        this.status.mPenBattery = power;
                        penSignal.onReceivePenBattery(power, charging);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenBatteryTimeOutRunnable);
                        break;
                    case -73:
                        byte usedmem = (byte) (value[2] & 0xFF);
                        BLELogUtil.d(TAG, "NOTIFY_USEDMEM:" + usedmem);
                        this.status.mPenMemory = usedmem;
                        penSignal.onReceivePenMemory(usedmem);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenUsedMemTimeOutRunnable);
                        break;
                    case -67:
                        // Any byte other than 1 reads as false. The auto power-on reply below uses
                        // the same rule.
                        boolean beepStatus = value[2] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_BEEP:" + beepStatus);
                        this.status.mPenBeep = beepStatus;
                        penSignal.onReceivePenBeepModel(beepStatus);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenBeepTimeOutRunnable);
                        break;
                    case -65:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_BEEP_STATUS:" + status);
                        penSignal.onPenBeepSetUpResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenBeepTimeOutRunnable);
                        break;
                    case -71:
                        Boolean orientationStatus = value[2] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE:" + orientationStatus);
                        this.status.mPenPowerOnMode = orientationStatus;
                        penSignal.onReceivePenAutoPowerOnModel(orientationStatus);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenAutoOnModeTimeOutRunnable);
                        break;
                    case -69:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOONMODE_STATUS:" + status);
                        penSignal.onPenAutoPowerOnSetUpResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenAutoOnModeTimeOutRunnable);
                        break;
                    case -79:
                        byte[] bytesAutoOffTime = new byte[2];
                        System.arraycopy(value, 2, bytesAutoOffTime, 0, 2);
                        byte autoOffTime = (byte) ((bytesAutoOffTime[0] & 0x00ff) | ((bytesAutoOffTime[1] << 8) & 0xff00));
                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME:" + autoOffTime);
                        this.status.mPenAutoOffTime = autoOffTime;
                        penSignal.onReceivePenAutoOffTime(autoOffTime);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenAutoOffTimeTimeOutRunnable);
                        break;
                    case -77:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_AUTOOFFTIME_STATUS:" + status);
                        penSignal.onPenAutoShutdownSetUpResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenAutoOffTimeTimeOutRunnable);
                        break;
                    case -75:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_FACTORYRESET_STATUS:" + status);
                        penSignal.onPenFactoryResetSetUpResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenFactoryRstTimeOutRunnable);
                        break;
                    case -63:
                        byte[] bytesOfflineInfo = new byte[4];
                        System.arraycopy(value, 2, bytesOfflineInfo, 0, 4);
                        // Reads a little-endian 32-bit count from value[2..5]. The count is
                        // divided by 10 and then multiplied back, so the agent stores the quotient
                        // while the listener gets the count rounded down to a multiple of 10. For
                        // example, 1234 stores 123 and reports 1230.
                        int num = (bytesOfflineInfo[0] & 0x000000ff) | ((bytesOfflineInfo[1] << 8) & 0x0000ff00)
                                | (((bytesOfflineInfo[2] << 16)) & 0x00ff0000) | (((bytesOfflineInfo[3] << 24)) & 0xff000000);
                        int n = num / 10;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_INFO PEN_OFFLINE_LIST:" + n);
                        this.penCommAgent.setOfflineNum(n);
                        int n_byte = n * 10;
                        penSignal.onOfflineDataList(n_byte);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenOffLineDataListTimeOutRunnable);
                        break;
                    case -60:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_STOP_STATUS:" + status);
                        penSignal.onStopOfflineDownload(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mStopPenOffLineTransferTimeOutRunnable);
                        break;
                    case -57:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONFIRM_STATUS:" + status);
                        // A confirm reply only cancels its timeout; no listener method is called.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenOffLineConfirmTimeOutRunnable);
                        break;
                    case -51:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_CONTINUE_STATUS:" + status);
                        // A continue reply ends the paused state, so a later start reply goes back
                        // to onStartOfflineDownload.
                        bIsContinueOffline = false;
                        penSignal.onPenContinueOfflineDataTransferResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mContinueOfflineDataTransferTimeOutRunnable);
                        break;
                    case -61:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_UPLOAD_STATUS:" + status);
                        if (status) {
                            BLELogUtil.d(TAG, "OFFLINE Start Success");
                            // Resets the agent's progress counter only when the pen accepted the
                            // start; a failure leaves the counter as it was.
                            this.penCommAgent.setProgressNum(0);
                        } else {
                            BLELogUtil.d(TAG, "OFFLINE Start Failure");
                        }
                        // After a successful pause, the pen's start reply answers a continue
                        // request, so it is routed to the continue callback. Both the start and
                        // the continue timeouts are cancelled because either request may be
                        // waiting on this reply.
                        if (bIsContinueOffline) {
                            penSignal.onPenContinueOfflineDataTransferResponse(status);
                        } else {
                            penSignal.onStartOfflineDownload(status);
                        }
                        bIsContinueOffline = false;
                        handler.removeCallbacks(penCommAgent.getTimeOut().mStartPenOffLineTransferTimeOutRunnable);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mContinueOfflineDataTransferTimeOutRunnable);
                        break;
                    case -55:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_DELET_STATUS:" + status);
                        if (status) {
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Success");
                            // A successful delete clears the agent's offline count to 0; a failure
                            // leaves it unchanged.
                            this.penCommAgent.setOfflineNum(0);
                        } else {
                            BLELogUtil.d(TAG, "OFFLINE DELET DATA Failure");
                        }
                        penSignal.onPenDeleteOfflineDataResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mDeleteOfflineDataTimeOutRunnable);
                        break;
                    case -52:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_PAUSE_STATUS:" + status);
                        // Only a successful pause arms the continue routing. After a failed pause,
                        // the next start reply is still reported as a normal start.
                        if (status) {
                            //判断是否是暂停后的继续传输
                            bIsContinueOffline = true;
                        }
                        penSignal.onPenPauseOfflineDataTransferResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mPauseOfflineDataTransferTimeOutRunnable);
                        break;
                    case -59:
                        // value[1] selects the layout. A value of 1 means a single result byte at
                        // value[2]; any other value means the packet carries a 16-bit sum that
                        // offlineEndCheckSum handles.
                        int packagenum = value[1] & 0XFF;
                        if (packagenum == 1) {
                            status = value[2] == 0 ? true : false;
                            BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + status);
                            // Copied into an effectively final local so that the anonymous
                            // Runnable can capture it. The finish callback and the 100 percent
                            // progress callback run 2000 ms later on the handler, and no timeout
                            // is cancelled here.
                            Boolean finalStatus = status;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    penSignal.onFinishedOfflineDownload(finalStatus);
                                    penSignal.onReceiveOfflineProgress(100);
                                }
                            }, 2000);
                        } else {

                            offlineEndCheckSum(value);
                        }
                        break;
                    case -47:
                        byte sensitivity = (byte) (value[2] & 0XFF);
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY:" + sensitivity);
                        // Also written to the static PenUtils.mPenSensitivity, so any code reading
                        // that field sees the latest reply, not only this instance's status.
                        PenUtils.mPenSensitivity = sensitivity;
                        this.status.mPenSensitivity = sensitivity;
                        penSignal.onReceivePenSensitivity(sensitivity);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenSensitivityTimeOutRunnable);
                        break;
                    case -45:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_SENSITIVITY_STATUS:" + status);
                        penSignal.onPenSensitivitySetUpResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenSensitivityTimeOutRunnable);
                        break;
                    case -27:
                        byte penType = (byte) (value[2] & 0XFF);
                        // PenUtils is updated from the type first, and for type 3 this reply also
                        // requests the offline data list. The two type callbacks then fire before
                        // the full status, which holds every value gathered so far.
                        PenUtils.setPenDisTanceAndAngle(penType);
                        if (penType == 3) {
                            BLELogUtil.d(TAG, "PEN_T101A getPenOfflineDataList :" + penType);
                            penCommAgent.getPenOfflineDataList();
                        }
                        String strPenType = PenUtils.getPenTypeString(penType);
                        this.status.mPenType = strPenType;
                        BLELogUtil.d(TAG, "NOTIFY_PEN_TYPE penType:" + penType + ',' + strPenType);
                        penSignal.onReceivePenTypeInt(penType);
                        penSignal.onReceivePenType(strPenType);
                        penSignal.onReceivePenAllStatus(this.status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenTypeTimeOutRunnable);
                        break;
                    case -43:
                        byte ledConfig = (byte) (value[2] & 0XFF);
                        BLELogUtil.d(TAG, "NOTIFY_LED:" + ledConfig);
                        this.status.mPenLedConfig = ledConfig;
                        penSignal.onReceivePenLedConfig(ledConfig);
                        // Passing the whole status after the LED reply lets the listener see every
                        // value collected up to this point.
                        penSignal.onReceivePenAllStatus(this.status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenLEDTimeOutRunnable);
                        break;
                    case -41:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_LED_STATUS:" + status);
                        penSignal.onPenLedConfigResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenLEDTimeOutRunnable);
                        break;
                    case -19:
                        Boolean enableLed = value[2] == 1;
                        BLELogUtil.d(TAG, "NOTIFY_PENENABLE_LED :" + enableLed);
                        this.status.mPenEnableLed = enableLed;
                        penSignal.onReceivePenEnableLed(enableLed);
                        penSignal.onReceivePenAllStatus(this.status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenEnableLEDTimeOutRunnable);
                        break;
                    case -17:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENENABLE_LED :" + status);
                        penSignal.onPenChangeLedColorResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenEnableLEDTimeOutRunnable);
                        break;
                    case -39:
                        // Reads two little-endian 16-bit values, one from value[2..3] and one from
                        // value[4..5]. For example, the bytes 0x14, 0x00, 0x2C, 0x01 give 20 and
                        // 300.
                        int twentyPressure = (value[2] & 0XFF) + ((value[3] << 8) & 0XFF00);
                        int threeHundredPressure = (value[4] & 0XFF) + ((value[5] << 8) & 0XFF00);
                        BLELogUtil.d(TAG, "NOTIFY_PRESSURE_VALUE twenty:" + twentyPressure
                                + ",threeHundred:" + threeHundredPressure);
                        this.status.mPenTwentyPressure = twentyPressure;
                        this.status.mPenThirdPressure = threeHundredPressure;
                        penSignal.onReceivePresssureValue(twentyPressure, threeHundredPressure);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenPressureTimeOutRunnable);
                        break;
                    case -21:
                        byte dataType = (byte) (value[2] & 0XFF);
                        BLELogUtil.d(TAG, "NOTIFY_READ_PEN_DATATYPE :" + dataType);
                        this.status.mPenDataType = dataType;
                        penSignal.onReceivePenDataType(dataType);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenDataTypeTimeOutRunnable);
                        break;
                    case -16:
                        byte mHandwritingColor = (byte) (value[2] & 0XFF);
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CHANGE_APPLED :" + mHandwritingColor);
                        // Only forwards the byte: the status is not updated and no timeout is
                        // cancelled.
                        penSignal.onReceivePenHandwritingColor(mHandwritingColor);
                        break;
                    case -25:
                        byte PenDotType = (byte) (value[2] & 0XFF);
                        BLELogUtil.d(TAG, "NOTIFY_PEN_DOTTYPE :" + PenDotType);
                        this.status.mPenDotType = PenDotType;
                        penSignal.onReceivePenDotType(PenDotType);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqPenDotTypeTimeOutRunnable);
                        break;
                    case -23:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_DATATYPE :" + status);
                        penSignal.onPenDotTypeResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenDotTypeTimeOutRunnable);
                        break;
                    case -13:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PENPOINT_PARA :" + status);
                        // As with the OTA reply below, only the timeout is cancelled; the result
                        // is logged and not passed to the listener.
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenPointParaTimeOutRunnable);
                        break;
                    case -11:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_OTA_PARA :" + status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenOtaTimeOutRunnable);
                        break;

                    case -33:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_CUSTOMERID:" + status);
                        penSignal.onPenWriteCustomerIDResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mSetPenCustomerIDTimeOutRunnable);
                        break;

                    case -35:
                        // Reads two little-endian 16-bit values and joins them with a space. For
                        // example, the bytes 0x01, 0x00, 0x02, 0x00 give the string "1 2".
                        int CustomID_H = (value[2] & 0x000000ff) | ((value[3] << 8) & 0x0000ff00);
                        int CustomID_L = (value[4] & 0x000000ff) | ((value[5] << 8) & 0x0000ff00);

                        String sCustomID = CustomID_H + " " + CustomID_L;

                        BLELogUtil.d(TAG, "NOTIFY_CUSTOMER_ID:" + sCustomID);
                        this.status.mPenCustomer = sCustomID;
                        penSignal.onReceivePenCustomer(sCustomID);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReqCustomerIDTimeOutRunnable);
                        break;
                    case 72:
                        status = value[2] == 0 ? true : false;
                        BLELogUtil.d(TAG, "NOTIFY_WRITE_PEN_SAVE_OFFLINE_DATA_STATUS :" + status);
                        penSignal.onWritePenSaveOfflineDataResponse(status);
                        handler.removeCallbacks(penCommAgent.getTimeOut().mWritePenSaveOfflineDataTimeOutRunnable);
                        break;
                    case -111:
                        // Logs only whether value[2] is zero and cancels the timeout; no listener
                        // method is called.
                        BLELogUtil.d(TAG, "NOTIFY_READ_MCU_UNIQUE_CODE :" + (value[2] == 0x00));
                        handler.removeCallbacks(penCommAgent.getTimeOut().mReadPenMcuUniqueCodeTimeOutRunnable);
                        break;
                    default:
                        // Unrecognised IDs are logged and otherwise ignored.
                        BLELogUtil.d(TAG, "unKnow Command");
                        break;
                }
            } else {
                BLELogUtil.e(TAG, "penSignal Callback is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filters repeats and splits an element code into parts. The counter restarts at 0 on any new
     * code and grows on each repeat, so a code is returned from its third arrival in a row and
     * again on every repeat after that. For a returned code, the low 16 bits become index, and the
     * next four bytes, from low to high, become SD, SC, SB and SA. For example, 0x010203040005
     * gives index 5, SD 4, SC 3, SB 2 and SA 1.
     */
    private ElementCode checkElementCode(long curElementCode) {
        ElementCode mElementCode = null;
        if (tmpElementCode == curElementCode) {
            times++;
        } else {
            times = 0;
        }
        tmpElementCode = curElementCode;
        if (curElementCode > 0 && times >= 2) {
            long _tempE = 0;
            mElementCode = new ElementCode();
            _tempE = curElementCode % 65536L;
            mElementCode.index = (int) _tempE;

            // Dropping the 16 index bits leaves at most 30 bits for a 46-bit layout-1 code, so the
            // int casts below keep the whole value.
            curElementCode = curElementCode / 65536L;
            long _tempSC = curElementCode / 256L;
            long _tempSB = _tempSC / 256L;
            mElementCode.SA = (int) (_tempSB / 256L) % 256;
            mElementCode.SB = (int) _tempSB % 256;
            mElementCode.SC = (int) _tempSC % 256;
            mElementCode.SD = (int) curElementCode % 256;
        }
        return mElementCode;
    }

    /**
     * Reads a little-endian 16-bit sum from value[2..3] and only logs it. It then reports a
     * successful finished transfer 1000 ms later on the handler. Unlike the single-byte end reply,
     * it sends no 100 percent progress callback.
     */
    private void offlineEndCheckSum(byte[] value) {

        int packagesum = (((value[3] << 8) & 0XFF00) + (value[2] & 0XFF));
        BLELogUtil.d(TAG, "NOTIFY_OFFLINE_END_STATUS:" + packagesum);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                penSignal.onFinishedOfflineDownload(true);
            }
        }, 1000);
    }

    /**
     * Builds a version string from two version parts. When value[2] is 1, the result is MCUF_R
     * followed by major*10 + minor, with an extra 0 when the major part is 0: parts 0 and 5 give
     * MCUF_R05, and parts 1 and 2 give MCUF_R12. Otherwise the result is MCUF_B, the same number,
     * an underscore and the byte at value[7]: parts 2 and 3 with value[7] equal to 4 give
     * MCUF_B23_4.
     */
    private String getMcuString(byte[] value, int mcuSH, int mcuSL) {
        String sMcu = null;
        String sVersion = null;
        int mcuType = value[2] & 0xFF;
        if (mcuType == 1) {
            sVersion = String.valueOf(mcuSH * 10 + mcuSL);
            if (mcuSH == 0) {
                sVersion = "MCUF_R0" + sVersion;
            } else {
                sVersion = "MCUF_R" + sVersion;
            }
        } else {
            int bootloaderVer = 0;
            bootloaderVer = value[7] & 0xFF;
            sVersion = String.valueOf(mcuSH * 10 + mcuSL);

            if (mcuSH == 0) {
                sVersion = "MCUF_B0" + sVersion + "_" + bootloaderVer;
            } else {
                sVersion = "MCUF_B" + sVersion + "_" + bootloaderVer;
            }
        }
        // A fixed prefix is added only when the static PenUtils.mPenType equals 16 at the moment
        // this reply is handled.
        if (PenUtils.mPenType == 16) {
            sMcu = "YX-201-" + sVersion;
        } else {
            sMcu = sVersion;
        }
        return sMcu;
    }

}
