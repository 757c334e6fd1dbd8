/*
 * Runs one Bluetooth LE connection to a pen, turns its notifications into decoded packets and
 * sends commands back to it. The GATT callback decodes each notification with the device address
 * and pushes it onto a blocking queue. The queue is drained by a worker thread started in
 * initialize, which dispatches on the first byte to the point, pen-data and batch handlers or to
 * delegate callbacks. Outgoing bytes are encoded with the same address and written to a receive
 * characteristic chosen from the device name. Connection steps come in as broadcast intents. After
 * connecting, the service discovers services, enables notifications by writing the CCCD, and then
 * sends the init command once that descriptor write completes. setblueDelegate must run before
 * packets arrive, because the handlers and the delegate are null until then.
 */
package com.dalrilor.bpen.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.dalrilor.bpen.binder.BiBiBinder;
import com.telravo.blemanager.BatchPointDispatcher;
import com.telravo.blemanager.BleScanner;
import com.telravo.blemanager.PenPacketAssembler;
import com.telravo.blemanager.RealTimePointProcessor;
import com.dalrilor.bpen.callback.AckSender;
import com.dalrilor.bpen.callback.PenLeScanCallback;
import com.dalrilor.bpen.callback.PenScanCallback;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.DataSender;
import com.dalrilor.bpen.common.DebugLog;
import com.dalrilor.bpen.decode.PointDataParser;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.decode.ScaledPointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.Pen;
import com.dalrilor.bpen.storage.DataStore;
import com.telink.ota.ble.UuidInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BluetoothLEService extends Service {

    /**
     * These three handlers are created in setblueDelegate and stay null before it runs. Each one
     * gets responseCallback so it can reply to the pen.
     */
    RealTimePointProcessor   pointDataHandler;
    BatchPointDispatcher     offlineDataHandler;
    PenPacketAssembler penDataHandler;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service. The
     * heartbeat runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Shared by two threads. onCharacteristicChanged on the GATT callback thread is the only
     * producer, and PacketProcessor is the only consumer.
     */
    PacketQueue packetQueue = new PacketQueue();
    private BluetoothManager bluetoothManager;
    /**
     * These counters are read and written only in the point branch of PacketProcessor. They follow
     * the 8-bit counter carried in the last byte of each point packet.
     */
    long timeOffset=0;
    long maxTimeOffset=0;
    long lastPoint=-1;
    long firstPoint=-1;
    long pointCounter=0;

    /**
     * Static so other classes can read them. onConnectionStateChange sets them on connect and
     * clears them on disconnect.
     */
    public static String connectedName = "";
    public static String firmwareVersion = "";
    public static String connectedAddress = "";
    public static int filterLevel = 0;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static so the static getters can reach it, which means one connection per process. It is
     * replaced in connect and set to null in closeGatt.
     */
    private static BluetoothGatt bluetoothGatt;
    /**
     * Upper-cased address of the last connectGatt call. connect uses it to reuse the existing
     * GATT, and closeGatt clears it.
     */
    private String lastAddress;
    public static boolean reconnecting = false;
    /**
     * Both buffers are allocated at 256 bytes in initialize. broadcastCharacteristic copies
     * packets into rawBuffer, so a notification longer than 256 bytes would overflow it.
     */
    public byte[] rawBuffer;
    public byte[] receiveBuffer;
    BlueDelegate delegate;

    /**
     * Lets the packet handlers write replies to the pen. Replies go through the synchronized
     * sendPacket, because the handlers call it from the worker thread.
     */
    AckSender responseCallback = new AckSender() {
        @Override
        public void send(Object data) {
            sendPacket((byte[]) data);
        }
    };
    /**
     * Set from each connect intent. When it is false, progress packets (0x00 0x06) also send a
     * flag back to the pen before the delegate gets the percentage.
     */
    static boolean shouldDelete = true;
    /**
     * Taken from the connect intent and passed to DataSender.buildConnectCommand once
     * notifications are enabled.
     */
    static int connectType = 0;

    /**
     * Endless consumer loop. It blocks on the queue, then routes each packet by packet[0]: notify
     * (0), pen data (1, 6, 7) or batch data (2, 8, 9). Values it does not handle are dropped. A
     * FileNotFoundException from a handler is printed and the loop goes on.
     */
    public class PacketProcessor extends Thread {
        Context context;
        private PacketQueue packetQueue;
        public PacketProcessor(Context context, PacketQueue packetQueue) {
            this.packetQueue = packetQueue;
            this.context = context;
        }

        @Override
        public void run() {
            while (true) {
                // Blocks while the queue is empty. Each packet is handled fully before the next
                // one is taken, so handlers see packets in arrival order.
                byte[] packet = packetQueue.dequeue();
                long currentTimeMillis = System.currentTimeMillis();
                if (packet[0] == 0) { // Notify
                    if (packet[1] == 0x01) { //点信息
                        try {
                            {
                                // The last byte is an 8-bit counter, and count estimates the
                                // number of points as length/5. Example: a 20-byte packet gives
                                // count 4. With lastPoint 10 and a new counter of 14 the gap
                                // matches, but a new counter of 17 adds (17-4)-10 = 3 to
                                // timeOffset.
                                long millis = ByteUtils.byteToLong(packet[packet.length - 1]);
                                int count = packet.length/5;
                                if(lastPoint == -1){
                                    lastPoint = millis;
                                }
                                else if(lastPoint<millis){
                                    if(millis-lastPoint!=count){
                                        timeOffset+=(millis-count)-lastPoint;
                                        if(maxTimeOffset<(millis-count)-lastPoint){
                                            maxTimeOffset= (millis-count)-lastPoint;
                                        }
                                    }
                                }
                                pointCounter+=count;
                                // Keeps pointCounter in the range 0..254.
                                pointCounter = pointCounter%255;
                                if(firstPoint == -1){
                                    firstPoint = millis;
                                }
                                // Span from the first counter seen to the previous one, counting
                                // across the wrap. Example: firstPoint 250 and lastPoint 5 give
                                // 255-250+5 = 10.
                                long realCount =0;
                                if(firstPoint < lastPoint){
                                    realCount = lastPoint- firstPoint;
                                }
                                else{
                                    realCount = 255-firstPoint+lastPoint;
                                }
                                DebugLog.logBytes(packet," ;; recies_point="+count);
                                if(lastPoint ==-1){
                                    pointCounter=realCount;
                                }
                                // Updated only after the comparison, so the next packet is
                                // measured against this one.
                                lastPoint = millis;
                                pointDataHandler.handlePacket(packet);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else { //信息推送
                        DebugLog.logPacket(packet);
                        // Battery level is the unsigned byte at index 2.
                        if(packet[1] == 3){
                            int battery = ByteUtils.byteToInt(packet[2]);
                            delegate.notifyBattery(battery);
                        }
                        else if(packet[1]== 4) {
                            // Type 4 is answered with an empty string command.
                            DataSender.sendStringData(BluetoothLEService.this, "");
                        }
                        else if(packet[1]== 5) {
                            // The firmware version string is bytes 2 to the end, and it is also
                            // stored in the static firmwareVersion.
                            String version = ByteUtils.bytesToString(packet,2,packet.length-2);
                            firmwareVersion = version;
                            delegate.notifyFirmwareWithNewVersion(version);

                            // The model is the part of the connected name before the first '-',
                            // and only when that hyphen is not the first character. Example:
                            // "AB12-3F" reports "AB12".
                            if(connectedName!=null && !connectedName.equals("") && connectedName.indexOf("-")>0) {
                                delegate.notifyModel(connectedName.substring(0, connectedName.indexOf("-")));
                            }
                        }
                        else if(packet[1]== 17) {
                            int mode = ByteUtils.byteToInt(packet[2]);
                            delegate.notifyDataSynchronizationMode(mode);
                        }
                        else if(packet[1]== 6) {
                            // Type 6 carries sync progress. The percentage is worked out by
                            // ByteUtils.getPercentage from the whole packet.
                            if(!shouldDelete) {
                                DataSender.sendFlag(context, true);
                            }
                            delegate.unsynchronizedDataWithPercentage(ByteUtils.getPercentage(packet));
                        }
                        else if(packet[1]== 9) {
                            // Type 9 names the phone the pen is bound to. The service disconnects
                            // first and then reports that number.
                            String mobile = ByteUtils.bytesToString(packet,2,packet.length-2);
                            disconnect();
                            delegate.notifyBoundMobile(mobile);
                        }
                        else if(packet[1]== 20){
                            delegate.notifySyncComplete();
                        }
                        else if(packet[1]== 26){
                            // Type 26 uses packet[2] as a sub-code. Sub-code 7 reports the camera
                            // state. Sub-code 9 maps packet[3] values 1 and 2 to charge states 1
                            // and 2, and any other value to 0.
                            if(packet[2]== 7){
                                delegate.notifyCameraState();
                                DebugLog.log("REMAINING_PROCESS"," 摄像头被遮挡 ");
                            }
                            else if(packet[2]== 9){
                                int state = 0;
                                if(packet[3]==1){
                                    state=1;
                                }
                                else if(packet[3]==2){
                                    state=2;
                                }
                                delegate.notifyChargeState(state);
                            }
                        }
                        else if(packet[1]== 7){
                            // Type 7 is the reply to the continue-to-use request. Sub-codes 1 and
                            // 3 sync the time (one command for names with the checked prefix,
                            // another for the rest), report the connection and then report
                            // success. Success is reported even when no GATT exists. Sub-codes 2
                            // and 4 report failure.
                            if(packet[2]== 1){
                                if(bluetoothGatt!=null) {
                                    if(bluetoothGatt.getDevice()!=null&&bluetoothGatt.getDevice().getName()!=null&&bluetoothGatt.getDevice().getName().startsWith("BBBB8")){
                                        DataSender.sendTime(BluetoothLEService.this,1);
                                    }else {
                                        DataSender.sendTimeSync(BluetoothLEService.this);
                                    }
                                    Pen pen = new Pen(bluetoothGatt.getDevice(),0);
                                    delegate.didConnect(pen,0,BluetoothProfile.STATE_CONNECTED);
                                }
                                delegate.notifyContinueToUseSuccess();
                            }
                            else if(packet[2]== 3) {
                                if(bluetoothGatt!=null) {
                                    if (bluetoothGatt.getDevice() != null && bluetoothGatt.getDevice().getName() != null && bluetoothGatt.getDevice().getName().startsWith("BBBB8")) {
                                        DataSender.sendTime(BluetoothLEService.this, 1);
                                    } else {
                                        DataSender.sendTimeSync(BluetoothLEService.this);
                                    }
                                    Pen pen = new Pen(bluetoothGatt.getDevice(), 0);
                                    delegate.didConnect(pen, 0, BluetoothProfile.STATE_CONNECTED);
                                }
                                delegate.notifyContinueToUseSuccess();
                            }
                            else if(packet[2]== 2 || packet[2]== 4){
                                delegate.notifyContinueToUseFail();
                            }
                        }
                        else if(packet[1]== 29){
                            // Three 2-byte axes at offsets 2, 4 and 6, each scaled by 0.06.
                            // Example: a raw 100 becomes 6.0. The 2-byte value at offset 8 is read
                            // only when the packet has at least 10 bytes, and is 0 otherwise.
                            float x = 0.06f * ByteUtils.bytesToInt(packet, 2, 2);
                            float y = 0.06f * ByteUtils.bytesToInt(packet, 4,2);
                            float z = 0.06f * ByteUtils.bytesToInt(packet, 6, 2);
                            int ts = 0;
                            if(packet.length>=10) {
                                ts = ByteUtils.bytesToInt(packet,  8,2);
                            }
                            delegate.accelerometerDataSendFromPenOnXYZ(x, y, z,ts);
                        }
                        else if(packet[1]== 32){
                            try {
                                // Type 32 goes to the timed variant of the real-time point
                                // handler.
                                pointDataHandler.handlePacketTimed(packet);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (packet[0] == 1) { // Pen data
                    {
                        DebugLog.logPacket(packet);
                        int ack_id = packet[0];
                        penDataHandler.receiveData(packet);
                    }
                } else if (packet[0] == 2) { // Offline data
                    try {
                        DebugLog.logPacket(packet);
                        offlineDataHandler.handleData(packet);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (packet[0] == 6)
                {
                    DebugLog.logPacket(packet);
                    // Types 6 and 7 are the same pen-data stream with a type argument of 0 or 1.
                    penDataHandler.receiveDataOfType(packet, 0);
                } else if (packet[0] == 7)
                {
                    DebugLog.logPacket(packet);
                    penDataHandler.receiveDataOfType(packet, 1);
                } else if (packet[0] == 8) //离线
                {
                    try {
                        DebugLog.logPacket(packet);
                        // Types 8 and 9 are the same batch stream with a type argument of 0 or 1.
                        offlineDataHandler.handleDataOfType(packet, 0);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (packet[0] == 9) //离线
                {
                    try {
                        DebugLog.logPacket(packet);
                        offlineDataHandler.handleDataOfType(packet, 1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Blocking queue built on the object monitor. enqueue and dequeue synchronize on the same
     * instance, so notify in enqueue wakes a waiting dequeue.
     */
    public class PacketQueue<T> {
        private ConcurrentLinkedQueue<byte[]> queue;

        public PacketQueue() {
            queue = new ConcurrentLinkedQueue<byte[]>();
        }

        public synchronized void enqueue(byte[] item) {
            // An empty array throws IllegalArgumentException on the caller's thread, which is the
            // GATT callback thread in onCharacteristicChanged.
            if (item.length > 0) {
                queue.offer(item);
                notify();
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Waits at most once. poll returns null when the queue is still empty, for example after
         * an interrupt ends the wait.
         */
        public synchronized byte[] dequeue() {
            if (queue.isEmpty()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return queue.poll();
        }
    }

    /**
     * Runs on the Bluetooth binder thread. Only onCharacteristicChanged feeds packet handling, and
     * it just enqueues so that decoding happens on the worker.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {
            // On success it broadcasts and enables notifications. Any other status is reported as
            // a disconnect carrying that status.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction("ACTION_GATT_SERVICES_DISCOVERED");
                enableTxNotification(gatt);
            } else {
                Pen pen = new Pen(gatt.getDevice(),0);
                delegate.didDisconnect(pen,status,BluetoothProfile.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // 2 is BluetoothProfile.STATE_CONNECTED. Name and address are recorded before
            // discovery starts, and the firmware version is cleared until the pen reports it
            // again.
            if (newState == 2) {
                connectedAddress = gatt.getDevice().getAddress();
                connectedName = gatt.getDevice().getName();
                firmwareVersion = "";
                String action = BlueToothAction.getAction("SDK_ACTION_GATT_CONNECTED");

                connectionState = 2;
                broadcastAction(action);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                reconnecting = false;
                firmwareVersion = "";
                // With status 0x8f the service reconnects to the same address right away and skips
                // all teardown and delegate notification.
                if(0x8f == status)
                {
                    connect(connectedAddress);
                }
                else {
                    // Full teardown: close the GATT, clear the static identity, broadcast, and
                    // reset the static decoder state so the next connection starts fresh. The
                    // delegate is told last.
                    closeGatt();
                    connectedAddress = "";
                    connectedName = "";
                    String action = BlueToothAction.getAction("SDK_ACTION_GATT_DISCONNECTED");
                    connectionState = 0;
                    broadcastAction(action);
                    PointDecoder.reset();
                    ScaledPointDecoder.reset();
                    PointDataParser.resetState();

                    Pen pen = new Pen(gatt.getDevice(),0);
                    delegate.didDisconnect(pen,status,newState);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] packet = characteristic.getValue();
            // The raw notification is recorded with tag 2 before decoding. Decoding uses the
            // device address, which matches the encoding in sendBytes and sendPacket.
            DataStore.getInstance().writeRecord(packet,gatt.getDevice().getAddress(), 2);
            packet = ByteUtils.decodePacket(gatt.getDevice().getAddress(), packet);
            packetQueue.enqueue(packet);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(android.bluetooth.BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Status 0 is GATT_SUCCESS. Failed reads are ignored.
            if (status == 0) {
                broadcastCharacteristic("ACTION_DATA_AVAILABLE", characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Called for every descriptor write. The only one issued here is the CCCD write in
            // enableTxNotification, so the init command goes out once notifications are on.
            sendInitCommand();
        }
    };

    /**
     * Set to 2 on connect and 0 on disconnect.
     */
    private int connectionState;
    /**
     * Handles only the TX characteristic. It copies the value into rawBuffer and broadcasts a
     * 256-byte copy. It then tracks the sequence byte at index 5: the expected next value is
     * last+1 mod 256, and any mismatch is taken as the new value. Example: last 255 expects 0.
     */
    private void broadcastCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        characteristic.toString();
        System.out.println("broadcastUpdate:"+characteristic.toString());
        if(Constants.TX_CHAR_UUID.equals(characteristic.getUuid()))
        {
            Calendar cal = Calendar.getInstance();
            long mil = cal.get(Calendar.MILLISECOND);
            long sec = cal.get(Calendar.SECOND);
            System.out.println("receive: "+"timestamp: "+sec+" "+mil);

            byte[] packet = characteristic.getValue();
            for(int i = 0; i < packet.length;i++)
            {
                rawBuffer[i] = packet[i];
            }
            broadcastReceivedData(action);

            if (packet.length > 2) {
                int newSequence = (int)packet[5] & 255;
                if (this.lastSequence < 0) {
                    this.lastSequence = (int)packet[5] & 255;
                } else {
                    ++this.lastSequence;
                    this.lastSequence = this.lastSequence % 256;
                    if (this.lastSequence != newSequence) {
                        this.lastSequence = newSequence;
                    }
                }
            }
        }
    }

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        this.sendBroadcast(intent);
    }
    /**
     * Encodes with the device address and writes. It is not synchronized, unlike sendPacket, and
     * is used by the heartbeat, intent sends and the init command.
     */
    private void sendBytes(byte[] data){
        if(bluetoothGatt!=null&&bluetoothGatt.getDevice() != null){
            DebugLog.logBytes(data," senddata11 ");
            data = ByteUtils.encodePacket(bluetoothGatt.getDevice().getAddress(),data);
            DebugLog.logBytes(data," senddata ");
            writeToPen(data);
        }
    }
    private void broadcastReceivedData(String action) {
        // Copies all 256 bytes no matter how long the packet is, so bytes past the current packet
        // keep values from earlier packets.
        System.arraycopy(rawBuffer, 0, receiveBuffer, 0, 256);
        Intent intent = new Intent(action);
        Bundle b = new Bundle();
        b.putByteArray("Receive_Buffer", receiveBuffer);
        intent.putExtra("Receive_Data", b);
        this.sendBroadcast(intent);
    }

    private void sendPacket(byte[] data){
        // Locks on the service instance so that replies from the handlers on the worker thread
        // encode and write one at a time.
        synchronized (this) {
            if(bluetoothGatt!=null&&bluetoothGatt.getDevice() != null){
                DebugLog.logBytes(data,"0 senddata11 ");
                data = ByteUtils.encodePacket(bluetoothGatt.getDevice().getAddress(),data);
                writeToPen(data);
            }
        }
    }

    private void logMessage(String message) {
    }

    public BluetoothLEService() {
    }

    private int lastSequence = -1;
    private static ArrayList<String> messageList = new ArrayList();

    /**
     * getRemoteDevice checks the address, and the scan callback is then aimed at it. A
     * service-filtered scan starts first, then an unfiltered one with the same callback.
     */
    private void scanAndConnect(String address)
    {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            stopScan();
            scanCallback.setTargetAddress(address);
            bluetoothAdapter.startLeScan(new UUID[] {Constants.RX_SERVICE_UUID,Constants.RX_SERVICE_UUID1,Constants.RX_SERVICE_UUID2 ,Constants.RX_DFU_UUID}, scanCallback);
            bluetoothAdapter.startLeScan(scanCallback);

        }
    }

    /**
     * Hands bound clients a binder built around this service instance.
     */
    private final IBinder binder = new BiBiBinder(this);

    /**
     * Returns "" when there is no GATT or device.
     */
    public static String getConnectedAddress() {
        if(bluetoothGatt!=null&&bluetoothGatt.getDevice() != null){
            return bluetoothGatt.getDevice().getAddress();
        }
        else return "";
    }

    /**
     * Returns null when there is no GATT or device.
     */
    public static BluetoothDevice getConnectedDevice() {
        if(bluetoothGatt!=null&&bluetoothGatt.getDevice() != null){
            return bluetoothGatt.getDevice();
        }
        else {
            return null;
        }
    }

    private void logCharacteristics() {
        int charaProp = 0;
        for (BluetoothGattService service : bluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic gattCharacteristic : service.getCharacteristics()) {
                charaProp = gattCharacteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    Objects.toString(gattCharacteristic.getUuid());
                    Objects.toString(service.getUuid());
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    Objects.toString(gattCharacteristic.getUuid());
                    Objects.toString(service.getUuid());
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    Objects.toString(gattCharacteristic.getUuid());
                    Objects.toString(service.getUuid());
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    Objects.toString(gattCharacteristic.getUuid());
                    Objects.toString(service.getUuid());
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    Objects.toString(gattCharacteristic.getUuid());
                    Objects.toString(service.getUuid());
                }
            }
        }
    }

    /**
     * Every action name except ACTION_FOUND goes through BlueToothAction.getAction, so the same
     * mapping must be used by whoever sends them. On API 33+ the receiver is not exported. Below
     * that, senders must hold the package-scoped permission.
     */
    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BlueToothAction.getAction("SDK_CTION_CONNECT"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_SCAN"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_STOP_SCAN"));
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_START_HEARTBEAT"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_DISCONNECTED"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_TEXT_RECIEDATA"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_DEVICE_DOES_NOT_SUPPORT_UART"));
        intentFilter.addAction(BlueToothAction.getAction("SDK_ACTION_SCAN_TO_CONNECT"));
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void startScan() {
        // The callbacks were built while delegate was still null, so the current delegate is
        // handed to them here. Their target addresses are reset to empty for a general scan.
        scanCallback.setDelegate(this.delegate);
        scanCallback.setTargetAddress("");
        connectCallback.setTargetAddress("");
        connectCallback.setDelegate(this.delegate);
        BleScanner.startScan(bluetoothAdapter, scanCallback,connectCallback);
    }

    private void stopScan() {
        if (bluetoothAdapter != null) {
            BleScanner.stopScan2(bluetoothAdapter, scanCallback,connectCallback);

        }
    }

    Handler handler2 = new Handler();
    /**
     * Field initializers run before setblueDelegate, so both callbacks start with a null delegate
     * until startScan sets it.
     */
    PenLeScanCallback scanCallback= new PenLeScanCallback(this,delegate);
    PenScanCallback connectCallback = new PenScanCallback(this,delegate);
    Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(scanCallback);
            String action = "SDK_ACTION_SCAN_STOP";
            Intent intent = new Intent(BlueToothAction.getAction(action));
            BluetoothLEService.this.sendBroadcast(intent);
        }
    };
    /**
     * Safe to call repeatedly. Clearing lastAddress makes the next connect build a new GATT, and
     * the DataStore file is closed with the connection.
     */
    public void closeGatt(){
        if (bluetoothGatt == null) {
            return;
        } else {
            lastAddress = null;
            bluetoothGatt.close();
            bluetoothGatt = null;
            DataStore.getInstance().closeFile();
        }
    }
    /**
     * Stops the scan and reports whether the target address was matched. Either way the address is
     * included in the intent.
     */
    Runnable stopScangatt = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(scanCallback);
            String action;
            Intent intent;
            if(scanCallback.isMatched()){
                action = "SDK_ACTION_SCAN_STOP";
                intent = new Intent(BlueToothAction.getAction(action));
            }else{
                action = "SDK_ACTION_RESULT_SCANDEVICE_NOTFOUND";
                intent = new Intent(BlueToothAction.getAction(action));
            }
            intent.putExtra("address",scanCallback.getTargetAddress());
            BluetoothLEService.this.sendBroadcast(intent);
        }
    };

    /**
     * Requests high priority, picks the service and TX characteristic from the device name,
     * enables local notifications and writes ENABLE_NOTIFICATION_VALUE to the CCCD. When the
     * service is missing, it disconnects and schedules retryTask one second later. A null name
     * returns with notifications still off, and exceptions are printed and swallowed.
     */
    public void enableTxNotification(BluetoothGatt gatt) {
        try {
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

            if (gatt == null || gatt.getDevice() == null) {
                return;
            }
            String name = gatt.getDevice().getName();
            if(name==null) {
                return;
            }
            UUID RX_SERVICE = Constants.RX_SERVICE_UUID;
            UUID TX_CHAR = Constants.TX_CHAR_UUID;
            if(name.contains("ZBP1-")) {
                RX_SERVICE = Constants.RX_SERVICE_UUID1;
                TX_CHAR = Constants.TX_CHAR_UUID1;
            }else if(name.contains("UBT")){
                RX_SERVICE = Constants.RX_SERVICE_UUID2;
                TX_CHAR = Constants.TX_CHAR_UUID2;
            }
            BluetoothGattService rxService = gatt.getService(RX_SERVICE);
            logCharacteristics();
            if (rxService != null) {
                gatt.getService(UuidInfo.OTA_SERVICE_UUID);
                BluetoothGattCharacteristic txChar = rxService.getCharacteristic(TX_CHAR);
                if (txChar != null) {
                    gatt.setCharacteristicNotification(txChar, true);
                    BluetoothGattDescriptor descriptor = txChar.getDescriptor(Constants.CCCD);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                } else {
                    logMessage("Tx charateristic not found!");
                }
            } else {
                logMessage("Rx service not found!");
                // Saved so retryTask can reconnect after disconnect has taken down the current
                // link.
                pendingAddress = gatt.getDevice().getAddress();
                disconnect();
                retryHandler.postDelayed(this.retryTask, 1000L);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The byte array from the "data" extra goes through ByteUtils.prepareData and is then sent.
     * Any running heartbeat is cancelled first.
     */
    public void sendDataFromIntent(Intent intent) {
        byte[] data = intent.getByteArrayExtra("data");
        ByteUtils.prepareData(data);
        if(handler!=null) {
            handler.removeCallbacks(heartbeat);
        }
        sendBytes(data);
    }
    /**
     * Uses the same name-based choice as enableTxNotification, but with the RX characteristic. A
     * missing service or characteristic broadcasts the raw "DEVICE_DOES_NOT_SUPPORT_UART" action,
     * not one mapped by getAction.
     */
    public void writeToPen(byte[] value) {
        if(bluetoothGatt ==null){
            return;
        }
        boolean res = bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        System.out.println("High Conn3:"+res);
        if(bluetoothGatt !=null&&bluetoothGatt.getDevice() != null){
            String n = bluetoothGatt.getDevice().getName();
            if(n==null){
                return;
            }
            UUID RX_SERVICE = Constants.RX_SERVICE_UUID;
            UUID RX_CHAR = Constants.RX_CHAR_UUID;
            if(n.contains("ZBP1-")) {
                RX_SERVICE = Constants.RX_SERVICE_UUID1;
                RX_CHAR = Constants.RX_CHAR_UUID1;
            }
            else if(n.contains("UBT")){
                RX_SERVICE = Constants.RX_SERVICE_UUID2;
                RX_CHAR = Constants.RX_CHAR_UUID2;
            }
            BluetoothGattService RxService = bluetoothGatt.getService(RX_SERVICE);
            logMessage("mBluetoothGatt null" + bluetoothGatt);
            if (RxService == null) {
                logMessage("Rx service not found!");
                broadcastAction("DEVICE_DOES_NOT_SUPPORT_UART");
                return;
            }
            BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(RX_CHAR);
            if (RxChar == null) {
                logMessage("Rx charateristic not found!");
                broadcastAction("DEVICE_DOES_NOT_SUPPORT_UART");
                return;
            }
            RxChar.setValue(value);
            bluetoothGatt.writeCharacteristic(RxChar);
        }
    }

    /**
     * The address is upper-cased. When it matches lastAddress and a GATT exists, that GATT
     * reconnects. Otherwise any old GATT is closed and connectGatt is called over LE without
     * auto-connect. Example: "aa:bb:cc:dd:ee:ff" after a connect to "AA:BB:CC:DD:EE:FF" reuses the
     * GATT. An invalid address returns false.
     */
    public boolean connect(String address) {
        if (this.bluetoothAdapter != null && address != null) {
            address = address.toUpperCase();
            if (this.lastAddress != null && address.equals(this.lastAddress) && this.bluetoothGatt != null) {
                return this.bluetoothGatt.connect();
            } else {
                if (this.bluetoothGatt != null) {
                    this.bluetoothGatt.close();
                }

                BluetoothDevice device;
                try {
                    device = this.bluetoothAdapter.getRemoteDevice(address);
                } catch (Exception e) {
                    return false;
                }

                if (device == null) {
                    return false;
                } else {
                    this.bluetoothGatt = device.connectGatt(this, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                    this.lastAddress = address;
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Only starts the disconnect. Teardown and delegate notification happen later in
     * onConnectionStateChange.
     */
    public void disconnect() {
        stopScan();
        if(handler!=null) {
            handler.removeCallbacks(heartbeat);
        }
        if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
            this.bluetoothGatt.disconnect();
        }
    }

    /**
     * Registers the receiver and starts a worker before looking up the adapter, so both stay in
     * place even when it returns false. Each call starts another PacketProcessor on the same
     * queue.
     */
    public boolean initialize() {
        this.registerActionReceiver();
        this.bluetoothManager = null;
        this.bluetoothAdapter = null;
        this.lastAddress = null;
        this.bluetoothGatt = null;
        this.rawBuffer = new byte[256];
        this.receiveBuffer = new byte[256];
        (new PacketProcessor(this, packetQueue)).start();
        if (this.bluetoothManager == null) {
            // "bluetooth" is the value of Context.BLUETOOTH_SERVICE.
            this.bluetoothManager = (BluetoothManager)this.getSystemService("bluetooth");
            if (this.bluetoothManager == null) {
                return false;
            }
        }

        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        return this.bluetoothAdapter != null;
    }

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BlueToothAction.getAction("SDK_CTION_CONNECT"))) {
                String address = intent.getStringExtra("address");
                // shouldDelete resets to true on every connect. It becomes false only when the
                // extra is present and false. connectType resets to 0 unless the intent supplies
                // it.
                shouldDelete = true;
                if(intent.hasExtra("shouldDelete"))
                {
                    if(intent.getBooleanExtra("shouldDelete",true)==false)
                    {
                        shouldDelete=false;
                    }
                }
                connectType = 0;
                if(intent.hasExtra("connectType")){
                    connectType = intent.getIntExtra("connectType",0);
                }
                BluetoothLEService.this.connect(address);
            } else if (action.equals(BlueToothAction.getAction("SDK_ACTION_SCAN"))) {
                BluetoothLEService.this.startScan();

            } else if (action.equals(BlueToothAction.getAction("SDK_ACTION_SCAN_TO_CONNECT"))) {
                String address = intent.getStringExtra("address");
                BluetoothLEService.this.scanAndConnect(address);

            } else if (action.equals(BlueToothAction.getAction("SDK_ACTION_STOP_SCAN"))) {
                BluetoothLEService.this.stopScan();
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice s = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Bundle b = intent.getExtras();
                int rssi = b.getShort(BluetoothDevice.EXTRA_RSSI);
                Intent intent2 = null;
                // Only devices whose name contains the checked marker are forwarded as scan
                // results.
                if (s.getName() != null && s.getName().contains("B2-")) {
                    intent2 = new Intent(BlueToothAction.getAction("SDK_ACTION_RESULT_SCANDEVICE"));
                    intent2.putExtra("address", s.getAddress());
                    context.sendBroadcast(intent2);
                }
            } else if (!action.equals(BlueToothAction.getAction("SDK_ACTION_DISCONNECTED")) && !action.equals(BlueToothAction.getAction("SDK_DEVICE_DOES_NOT_SUPPORT_UART"))) {
                if (action.equals(BlueToothAction.getAction("SDK_ACTION_START_HEARTBEAT"))){
                    BluetoothLEService.this.startHeartbeat();
                }else if (action.equals(BlueToothAction.getAction("SDK_ACTION_SEND_DATA"))) {
                    BluetoothLEService.this.sendDataFromIntent(intent);
                }
            }else {
                BluetoothLEService.this.disconnect();
            }

        }
    };
    public void sendInitCommand(){
        // Runs after the CCCD write completes, and sends the connect command built for the current
        // connectType.
        sendBytes(DataSender.buildConnectCommand(connectType));
    }
    public void startHeartbeat(){
        // The first beat fires after 2 s. Each beat posts itself again every 2 s until disconnect
        // or sendDataFromIntent removes it.
        handler.postDelayed(heartbeat,2000);
    }

    Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // The heartbeat command is the two bytes 0x00 0x08, sent through sendBytes.
            byte[] data = new byte[2];
            data[0] = 0;
            data[1] = 8;
            data.toString();
            BluetoothLEService.this.sendBytes(data);
            handler.postDelayed(this, 2000);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the disconnect, so broadcasts sent during teardown
        // are no longer handled here.
        this.unregisterReceiver(actionReceiver);
        this.disconnect();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the GATT directly instead of calling disconnect(), so the static name and address
        // are not cleared here.
        closeGatt();
        return super.onUnbind(intent);
    }

    String pendingAddress = "";
    Handler retryHandler = new Handler();

    /**
     * Builds new handler instances on every call, dropping any state the previous ones held. All
     * three share the delegate and responseCallback.
     */
    public void setblueDelegate(BlueDelegate delegate){
        this.delegate = delegate;

        penDataHandler=new PenPacketAssembler(this,responseCallback,this.delegate);
        pointDataHandler=new RealTimePointProcessor(this,responseCallback,this.delegate);
        offlineDataHandler=new BatchPointDispatcher(this,responseCallback,this.delegate);
    }

    /**
     * closeGatt clears lastAddress, so connect builds a fresh GATT for the address saved in
     * pendingAddress.
     */
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            closeGatt();
            BluetoothLEService.this.connect(pendingAddress);
        }
    };
}
