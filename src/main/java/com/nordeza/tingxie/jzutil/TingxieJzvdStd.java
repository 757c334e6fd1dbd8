/*
 * Extends JzvdStd so each overridden state callback first lets the player run its own handling,
 * then tells the listener. The listener therefore sees the player already in its new state. The
 * listener is optional and can be replaced at any time; with none set, the class acts like a plain
 * JzvdStd that uses custom_tingxie_jzvd as its layout.
 */
package com.nordeza.tingxie.jzutil;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.nordeza.tingxie.R;

/**
 * The dictation audio player. It forwards its state changes to a {@link TingxieListener}, which
 * drives the progress ring and the repeats of a word.
 */
public class TingxieJzvdStd extends JzvdStd {

    /**
     * Each method is called after the matching JzvdStd callback has run.
     */
    public interface TingxieListener {
        void onStatePreparing();

        void onStatePlaying();

        void onStatePause();

        void onStateError();

        void onStateAutoComplete();

        void onError();
    }

    /**
     * Null until setTingxieListener; every callback checks for null before calling it.
     */
    private TingxieListener tingxieListener;

    public TingxieJzvdStd(Context context) {
        super(context);
    }

    public TingxieJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTingxieListener(TingxieListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.tingxieListener = listener;
    }

    @Override
    public int getLayoutId() {
        // JzvdStd inflates the layout this returns, so that layout must contain the views JzvdStd
        // expects.
        return R.layout.custom_tingxie_jzvd;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (tingxieListener != null) tingxieListener.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (tingxieListener != null) tingxieListener.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (tingxieListener != null) tingxieListener.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (tingxieListener != null) tingxieListener.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (tingxieListener != null) tingxieListener.onStateAutoComplete();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The what and extra codes are not passed on; the listener only learns that an error
        // happened.
        if (tingxieListener != null) tingxieListener.onError();
    }
}
