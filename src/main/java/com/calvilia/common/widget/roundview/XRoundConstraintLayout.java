/*
 * Adds a rounded state background from XML attributes to a ConstraintLayout and clips its children
 * to the outline of that background.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvilia.common.widget.utils.XRoundBackgroundHelper;

/**
 * ConstraintLayout with a rounded state background whose children are clipped to its rounded outline.
 */
public class XRoundConstraintLayout extends ConstraintLayout {
    public XRoundConstraintLayout(Context context) {
        this(context, null);
    }

    public XRoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper isn't kept: it installs the background here, and nothing can change it
        // afterwards.
        new XRoundBackgroundHelper(context, attrs, defStyleAttr, this);
        setClipToOutline(true);
    }
}
