/*
 * Runs the Nordic DFU firmware transfer and tells it which activity a tap on its notification
 * opens, found at run time from the app's launcher intent.
 */
package com.dalrilor.bpen.service;

import android.app.Activity;
import android.content.Intent;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service that OtaUpdateManager starts for firmware updates.
 */
public class DfuService extends DfuBaseService {

    /** A tap on the DFU notification opens the app's launcher activity. */
    @Override
    @SuppressWarnings("unchecked")
    protected Class<? extends Activity> getNotificationTarget() {
        // getLaunchIntentForPackage returns null when the app has no launcher activity; the
        // NullPointerException that follows is caught below and gives null.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            // Class.forName loads the activity class by name; a missing class also lands in the
            // catch.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (Exception e) {
            return null;
        }
    }
}
