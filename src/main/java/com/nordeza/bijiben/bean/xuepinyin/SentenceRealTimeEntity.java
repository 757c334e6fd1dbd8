/*
 * Holds one real-time entry built by WordConfig.getSentenceRealTimeList, namely the word text with
 * a trailing space and its dp_type, and parcels them as a string followed by an int.
 */
package com.nordeza.bijiben.bean.xuepinyin;

import android.os.Parcel;
import android.os.Parcelable;

public class SentenceRealTimeEntity implements Parcelable {

    public String charStr;
    public int dp_type;

    public static final Creator<SentenceRealTimeEntity> CREATOR = new Creator<SentenceRealTimeEntity>() {
        @Override
        public SentenceRealTimeEntity createFromParcel(Parcel in) {
            return new SentenceRealTimeEntity(in);
        }

        @Override
        public SentenceRealTimeEntity[] newArray(int size) {
            return new SentenceRealTimeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charStr);
        dest.writeInt(dp_type);
    }

    /**
     * Reads in the order writeToParcel writes; swapping the two reads would take the int bytes as
     * the string.
     */
    protected SentenceRealTimeEntity(Parcel in) {
        charStr = in.readString();
        dp_type = in.readInt();
    }

    public SentenceRealTimeEntity() {
    }
}
