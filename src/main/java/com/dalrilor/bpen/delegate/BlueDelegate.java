/*
 * Callback contract through which a pen connection reports to the app: discovery, connect,
 * disconnect and connect failures, status values such as model, firmware, battery, charge state
 * and sync mode, and lists of PointData for live, batched and offline strokes. Each event is a
 * separate method, so an implementer must provide every one, even as an empty body.
 */
package com.dalrilor.bpen.delegate;

import android.bluetooth.BluetoothGatt;

import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.model.PointData;

import java.util.List;

public interface BlueDelegate {

	public void notifyModel(String data);

	public void notifyFirmwareWithNewVersion(String data);

	public void notifyBattery(int persen);

	public void unsynchronizedDataWithPercentage(float persen);

	public void notifyDataSynchronizationMode(int mode);

	public void notifyChargeState(int state);

	public void notifyBoundMobile(String data);

	public void notifyCameraState();

	public void notifyContinueToUseSuccess();
	
	public void notifyContinueToUseFail();

	public void didConnect(Pen pen, int rssi, int ret);

	public void didDiscoverWithPen(Pen pen, int rssi);

	public void didDisconnect(Pen pen, int status, int error);
	
	public void didConnectFail(BluetoothGatt gatt, int status, int error);

	public void notifySyncComplete();

	public void notifyWrittingBatchPointData(List<PointData> data);

	public void notifyOfflineBatchPointData(List<PointData> data, int isSuccess);

	public void notifyRealTimePointData(List<PointData> data, int page_count);

	public void notifyBatchPointData(List<PointData> data);

	public void accelerometerDataSendFromPenOnXYZ(float x, float y, float z, int i);
}
