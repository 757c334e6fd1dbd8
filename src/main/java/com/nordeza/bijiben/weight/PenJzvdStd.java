/*
 * Extends JzvdStd with its own layout. After the base class handles each progress report, the
 * position in milliseconds is written to BBBPenHelper for the strokes written while the video
 * plays.
 */
package com.nordeza.bijiben.weight;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.nordeza.bijiben.R;
import com.nordeza.common.bbb.BBBPenHelper;

/**
 * The player of the note and screen-record pages. Its play position goes to
 * BBBPenHelper.currentTime, which is saved with the strokes written while the video plays.
 */
public class PenJzvdStd extends JzvdStd {

    public PenJzvdStd(Context context) {
        super(context);
    }

    public PenJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_pen_jzvd;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        BBBPenHelper.INSTANCE.setCurrentTime(position);
    }
}
