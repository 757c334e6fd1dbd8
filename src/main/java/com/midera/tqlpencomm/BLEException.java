package com.midera.tqlpencomm;

/**
 * A Bluetooth failure, the type TQLPenSignal.onException reports.
 */
public class BLEException extends Exception {
}
