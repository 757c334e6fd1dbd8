/*
 * Adds outline clipping to the round text view; background, radius, alpha and scale all come from
 * the superclass helpers.
 */
package com.calvilia.common.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

import com.calvilia.common.widget.roundview.XRoundTextView;

/**
 * A rounded text "card": its text is clipped to the rounded outline, which also shapes the shadow
 * of android:elevation.
 */
public class XCardTextView extends XRoundTextView {
    public XCardTextView(Context context) {
        this(context, null);
    }

    public XCardTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XCardTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping follows the outline of the background that the superclass constructor has
        // already installed.
        setClipToOutline(true);
    }
}
