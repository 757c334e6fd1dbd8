/*
 * Holds one day label and a selection flag, and flattens both into an Android Parcel so instances
 * can cross component boundaries; the Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.nordeza.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTimeDate implements Parcelable{
    private String day;//类型
    private boolean isSelect;//是否选中 默认false

    public AlarmTimeDate(String day, boolean isSelect) {
        this.day = day;
        this.isSelect = isSelect;
    }

    /**
     * Reads day first, then the flag byte, mirroring writeToParcel; any nonzero byte counts as
     * selected.
     */
    protected AlarmTimeDate(Parcel in) {
        day = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<AlarmTimeDate> CREATOR = new Creator<AlarmTimeDate>() {
        @Override
        public AlarmTimeDate createFromParcel(Parcel in) {
            return new AlarmTimeDate(in);
        }

        @Override
        public AlarmTimeDate[] newArray(int size) {
            return new AlarmTimeDate[size];
        }
    };

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        // The boolean goes out as one byte, 1 or 0.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
