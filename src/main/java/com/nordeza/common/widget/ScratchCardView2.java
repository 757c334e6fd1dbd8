/*
 * Adds only constructors and an interface to ScratchCardView3, so it draws and behaves exactly
 * like that view.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the writing page uses for its scratch-off areas; the card itself is ScratchCardView3
 * (Constants.maskViews holds them under that type).
 */
public class ScratchCardView2 extends ScratchCardView3 {
    public ScratchCardView2(Context context) {
        super(context);
    }

    public ScratchCardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declares nothing new; any implementation is also a ScratchCardView3.OnDrawListener.
     */
    public interface OnDrawListener extends ScratchCardView3.OnDrawListener {
    }
}
