/*
 * Holds the service given at construction and returns it, so a client receiving this binder can
 * cast it and call the service directly.
 */
package com.dalrilor.bpen.binder;

import android.os.Binder;

import com.dalrilor.bpen.service.BluetoothLEService;

/**
 * Binder handed out by BluetoothLEService.onBind, giving a bound client the service itself.
 */
public class BiBiBinder extends Binder {
    private final BluetoothLEService service;

    public BiBiBinder(BluetoothLEService service) {
        this.service = service;
    }

    public BluetoothLEService getService() {
        return service;
    }
}
