/*
 * Holds one token of a stress display built by WordConfig.getWordsStressList: a phonetic symbol, a
 * "'" stress mark, a " · " separator or a slash marker. Symbols carry score -1 and the syllable's
 * ref, while markers keep ref 0. A "'" carries the JSON score, or 70 when it comes before "g".
 * getWordsPhoneList turns these scores into WordCode scores, and the type parcels charText, ref
 * and score in that order.
 */
package com.nordeza.bijiben.bean.xuepinyin;

import android.os.Parcel;
import android.os.Parcelable;

public class StressCode implements Parcelable {

    private String charText;
    private int ref;
    private int score;

    public String getCharText() {
        return charText;
    }

    public void setCharText(String charText) {
        this.charText = charText;
    }

    public int getRef() {
        return ref;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charText);
        dest.writeInt(this.ref);
        dest.writeInt(this.score);
    }

    public StressCode() {
    }

    protected StressCode(Parcel in) {
        this.charText = in.readString();
        this.ref = in.readInt();
        this.score = in.readInt();
    }

    public static final Parcelable.Creator<StressCode> CREATOR = new Parcelable.Creator<StressCode>() {
        @Override
        public StressCode createFromParcel(Parcel source) {
            return new StressCode(source);
        }

        @Override
        public StressCode[] newArray(int size) {
            return new StressCode[size];
        }
    };

    @Override
    public String toString() {
        return "StressCode{" +
                "charText='" + charText + '\'' +
                ", ref=" + ref +
                ", score=" + score +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
