/*
 * Callback contract through which the pen layer reports to the application: connection changes,
 * errors, live dots and pressure, replies to status queries, the offline-note download cycle, and
 * the results of setting commands. Every method returns void, and a class that implements the
 * interface must supply all of them, even ones it ignores.
 */
package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.bean.ElementCode;
import com.midera.tqlpencomm.bean.PenStatus;

public interface TQLPenSignal {

    /**
     * Bluetooth state change listening
     */
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    /**
     * BLE Exception
     * @param e
     */
    void onException(BLEException e);

    /**
     * Dot received from the pen
     * @param dot
     */
    void onReceiveDot(Dot dot);

    /**
     * Delivers the reading together with its maximum, so a caller can normalise pressure as
     * pressureValue divided by maxPressureValue.
     */
    void onReceivePresssureValue(int pressureValue, int maxPressureValue);

    /**
     * Pen power/status data
     * @param battery
     * @param isCharging
     */
    void onReceivePenBattery(int battery, boolean isCharging);

    void onReceivePenAllStatus(PenStatus penStatus);

    void onReceivePenAutoOffTime(int minutes);

    void onReceivePenTime(long timeMillis);

    void onReceivePenMac(String mac);

    void onReceivePenName(String penName);

    void onReceivePenBtFirmware(String firmware);

    void onReceivePenMcuVersion(String mcuVersion);

    void onReceivePenCustomer(String customer);

    /**
     * Takes the LED setting as an int, whereas onReceivePenEnableLed below reports a boolean.
     */
    void onReceivePenLedConfig(int isOpen);

    void onReceivePenType(String penType);

    /**
     * Integer form of the pen type, alongside the String form above.
     */
    void onReceivePenTypeInt(int penType);

    void onReceivePenDataType(byte dataType);

    void onReceivePenEnableLed(boolean enable);

    void onReceivePenBeepModel(boolean isOpen);

    void onReceivePenAutoPowerOnModel(boolean isOpen);

    /**
     * Offline notes status
     */
    void onOfflineDataList(int offlineSize);

    void onStartOfflineDownload(boolean success);

    void onStopOfflineDownload(boolean success);

    void onReceiveOfflineProgress(int progress);

    /**
     * Offline strokes arrive as the same Dot type that onReceiveDot uses for live writing, one dot
     * per call.
     */
    void onReceiveOfflineStrokes(Dot dot);

    void onFinishedOfflineDownload(boolean success);

    void onWritePenSaveOfflineDataResponse(boolean penSaveOfflineDataResponse);

    /**
     * elementCode
     */
    void onReceiveElementCode(ElementCode elementCode);

    /**
     * Set the pen auto-off callback
     * @param success
     */
    void onPenAutoShutdownSetUpResponse(boolean success);

    void onPenAutoPowerOnSetUpResponse(boolean success);

    void onPenSensitivitySetUpResponse(boolean success);

    void onPenBeepSetUpResponse(boolean success);

    /**
     * A callback to write commands
     * @param success
     */
    void onWriteCmdResult(int success);

    /**
     * The reply is a boolean under the name newColor, while onReceivePenHandwritingColor below
     * reports a colour as an int.
     */
    void onPenChangeLedColorResponse(boolean newColor);

    void onReceivePenHandwritingColor(int newColor);

    void onReceivePenMemory(int memory);

    void onPenTimetickSetupResponse(boolean timetick);

    void onPenFactoryResetSetUpResponse(boolean result);

    void onPenPauseOfflineDataTransferResponse(boolean result);

    void onPenContinueOfflineDataTransferResponse(boolean result);

    void onPenDeleteOfflineDataResponse(boolean result);

    void onPenNameSetupResponse(boolean result);

    void onPenWriteCustomerIDResponse(boolean result);

    /**
     * This confirms a setting, while onReceivePenDotType reports the current value; the same
     * Response and Receive pairing recurs across the interface.
     */
    void onPenDotTypeResponse(boolean success);

    void onReceivePenDotType(int dotType);

    void onPenLedConfigResponse(boolean result);

    /**
     * Reports the current sensitivity as an int; onPenSensitivitySetUpResponse only says whether
     * setting it succeeded.
     */
    void onReceivePenSensitivity(int sensitivity);

}
