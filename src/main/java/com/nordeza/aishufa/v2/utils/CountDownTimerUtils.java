/*
 * Wraps CountDownTimer so a button shows its own countdown; the constructor takes the button, the
 * two texts, the total time and the tick interval, and the inherited start() begins the count.
 */
package com.nordeza.aishufa.v2.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: while it runs the button shows the waiting text with the seconds left
 * and can't be pressed; at the end it shows the finished text and can be pressed.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final String mTickText, mFinishText;

    public CountDownTimerUtils(TextView textView, String tickText, String finishText, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mTickText = tickText;
        mFinishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Shows whole seconds, rounded down: with 59999 ms left, the text reads tickText(59s).
        mTextView.setText(mTickText + "(" + (millisUntilFinished / 1000) + "s)");
    }

    @Override
    public void onFinish() {
        mTextView.setClickable(true);
        mTextView.setText(mFinishText);
    }

    /** Stops the count and leaves the button as it is. */
    public void cancle() {
        // If stopped mid-count, the button stays unclickable and keeps its last tick text.
        cancel();
    }
}
