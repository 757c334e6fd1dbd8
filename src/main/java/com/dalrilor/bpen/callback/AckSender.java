/*
 * Routes acknowledgement frames to the owner: sendAck hands the byte array unchanged to the
 * subclass's send.
 */
package com.dalrilor.bpen.callback;

/**
 * Sends an acknowledgement frame back to the pen; the owner (BluetoothLEService) supplies send().
 */
public abstract class AckSender {

    public abstract void send(Object data);

    public void sendAck(byte[] ack) {
        send(ack);
    }
}
