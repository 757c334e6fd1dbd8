/*
 * Carries one display token for WordConfig. Phones built from a "phone" array get both text and
 * charText, while slash and stress markers get only charText and score, so their text stays null.
 */
package com.nordeza.bijiben.bean.xuepinyin;

import java.io.Serializable;

/**
 * One phone or marker in a displayed phonetic line; it is Serializable, so it can travel inside a
 * parcelled SentenceCode.
 */
public class WordCode implements Serializable {

    private String text;
    private String charText;
    private double score;
    /**
     * Starts at -999 and changes only through setRefScore.
     */
    private double refScore = -999;
    private boolean isHaveVideo = false;

    public boolean isHaveVideo() {
        return isHaveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        isHaveVideo = haveVideo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCharText() {
        return charText;
    }

    public void setCharText(String charText) {
        this.charText = charText;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getRefScore() {
        return refScore;
    }

    public void setRefScore(double refScore) {
        this.refScore = refScore;
    }
}
