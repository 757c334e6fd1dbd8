/*
 * Plain public fields, one per pen setting. A field keeps its Java default until a reply fills it,
 * so 0, false or null can also mean "not read yet" rather than a real value.
 */
package com.midera.tqlpencomm.bean;

/**
 * The pen's settings and state as the replies to read commands have filled them in so far.
 */
public class PenStatus {
    public String mPenName;
    public String mPenMac;
    public String mBtFirmware;
    public String mPenMcuVersion;
    public String mPenCustomer;
    public String mPenType;
    public long mPenTime;
    public int mPenBattery;
    public int mPenMemory;
    public int mPenAutoOffTime;
    public int mPenSensitivity;
    public int mPenLedConfig;
    public int mPenDataType;
    public int mPenDotType;
    public int mPenTwentyPressure;
    public int mPenThirdPressure;
    public boolean mPenBeep;
    public boolean mPenPowerOnMode;
    public boolean mPenEnableLed;
}
