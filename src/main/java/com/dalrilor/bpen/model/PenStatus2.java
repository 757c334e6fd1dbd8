/*
 * Plain holder for one pen status snapshot: battery, timestamp, sample count, firmware version,
 * charge level, charging flag, sync state and connection flag. Fields are filled either through
 * the full constructor or, starting from the empty constructor, through the setters.
 */
package com.dalrilor.bpen.model;

public class PenStatus2 {
    int battery;
    long timestamp;

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public int getBattery() {
        return battery;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }


    int chargeLevel;
    int syncState;
    int sampleCount;
    int firmwareVersion;
    boolean charging;
    /**
     * Has no setter, so connected is set only by the eight-argument constructor and stays false
     * after the no-argument one.
     */
    boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public boolean isCharging() {
        return charging;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Argument order differs from field order, and several neighbouring parameters are ints, so a
     * call that swaps values such as chargeLevel and firmwareVersion still compiles; match this
     * signature exactly.
     */
    public PenStatus2(int battery, long timestamp, int sampleCount, int firmwareVersion, int chargeLevel, boolean charging, int syncState, boolean connected) {
        this.battery = battery;
        this.timestamp = timestamp;
        this.sampleCount = sampleCount;
        this.firmwareVersion = firmwareVersion;
        this.chargeLevel = chargeLevel;
        this.charging = charging;
        this.syncState = syncState;
        this.connected = connected;
    }

    public PenStatus2() {
    }
}
