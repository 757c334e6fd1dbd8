/*
 * Holds one row of a sentence display: word or marker text, a score, several numeric ref/score
 * fields and the phone-level WordCode list, and lets it pass between Android components as a
 * Parcelable. WordConfig fills charStr, score, isPause, toneref, tonescore, liaisonscore and
 * wordCodes. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same types, or every later field is read from the wrong bytes.
 */
package com.nordeza.bijiben.bean.xuepinyin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SentenceCode implements Parcelable {

    /**
     * WordConfig adds a trailing space to word text; marker rows hold "... " or a spaced arrow
     * instead.
     */
    public String charStr;
    /**
     * Either the score read from the JSON or a display value set by WordConfig: 120 when dp_type
     * is 2, 10 for a pause row, and 90 or 10 for the intonation arrow row.
     */
    public int score;
    public int fakePron;
    public int start;
    public int end;
    public int dur;
    /**
     * This is the only double field, so it is the one written and read with
     * writeDouble/readDouble.
     */
    public double fluency;
    public int stressref;
    public int stressscore;
    public int toneref;
    public int tonescore;
    public int senseref;
    public int sensescore;
    public int liaisonref;
    public int liaisonscore;
    public int dpType;
    /**
     * Each WordCode is Serializable, so writeList can store it, and readArrayList returns the
     * elements as an ArrayList.
     */
    public List<WordCode> wordCodes;
    /**
     * When this is 1, WordConfig.getSentenceList adds a separate "... " row right after this word.
     */
    public int isPause;


    public static final Creator<SentenceCode> CREATOR = new Creator<SentenceCode>() {
        @Override
        public SentenceCode createFromParcel(Parcel in) {
            return new SentenceCode(in);
        }

        @Override
        public SentenceCode[] newArray(int size) {
            return new SentenceCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charStr);
        dest.writeInt(score);
        dest.writeInt(fakePron);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(dur);
        dest.writeDouble(fluency);
        dest.writeInt(stressref);
        dest.writeInt(stressscore);
        dest.writeInt(toneref);
        dest.writeInt(tonescore);
        dest.writeInt(senseref);
        dest.writeInt(sensescore);
        dest.writeInt(liaisonref);
        dest.writeInt(liaisonscore);
        dest.writeInt(dpType);
        dest.writeInt(isPause);
        // wordCodes is written last and read back last in the Parcel constructor.
        dest.writeList(wordCodes);
    }

    /**
     * Reads in exactly writeToParcel's order; the WordCode class loader lets readArrayList resolve
     * the list elements.
     */
    protected SentenceCode(Parcel in) {
        charStr = in.readString();
        score = in.readInt();
        fakePron = in.readInt();
        start = in.readInt();
        end = in.readInt();
        dur = in.readInt();
        fluency = in.readDouble();
        stressref = in.readInt();
        stressscore = in.readInt();
        toneref = in.readInt();
        tonescore = in.readInt();
        senseref = in.readInt();
        sensescore = in.readInt();
        liaisonref = in.readInt();
        liaisonscore = in.readInt();
        dpType = in.readInt();
        isPause = in.readInt();
        wordCodes = in.readArrayList(WordCode.class.getClassLoader());
    }

    public SentenceCode() {
    }

    @Override
    public String toString() {
        // wordCodes is left out, so logged rows such as those from getSentenceBaseList show no
        // phone entries.
        return "SentenceCode{" +
                "charStr='" + charStr + '\'' +
                ", score=" + score +
                ", fakePron=" + fakePron +
                ", start=" + start +
                ", end=" + end +
                ", dur=" + dur +
                ", fluency=" + fluency +
                ", stressref=" + stressref +
                ", stressscore=" + stressscore +
                ", toneref=" + toneref +
                ", tonescore=" + tonescore +
                ", senseref=" + senseref +
                ", sensescore=" + sensescore +
                ", liaisonref=" + liaisonref +
                ", liaisonscore=" + liaisonscore +
                ", dpType=" + dpType +
                ", isPause=" + isPause +
                '}';
    }
}
