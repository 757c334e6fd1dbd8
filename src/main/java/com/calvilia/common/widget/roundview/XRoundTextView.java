/*
 * Connects a text view's pressed and enabled changes to XAlphaHelper, and sends background color
 * and radius calls to XRoundBackgroundHelper. Both helpers are created after the superclass
 * constructor, so the view's own alpha, scale and background are already set when the helpers read
 * them.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvilia.common.widget.utils.XAlphaHelper;
import com.calvilia.common.widget.utils.XRoundBackgroundHelper;

/**
 * TextView (used as a button) with a rounded state background and pressed/disabled alpha and scale.
 */
public class XRoundTextView extends AppCompatTextView {
    private XRoundBackgroundHelper backgroundHelper;
    private XAlphaHelper xAlphaHelper;

    public XRoundTextView(Context context) {
        this(context, null);
    }

    public XRoundTextView(Context context, AttributeSet attrs) {
        // Passing the theme's text view style lets it supply both the text look and the helpers'
        // x_ attributes.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new XRoundBackgroundHelper(context, attrs, defStyleAttr, this);
        xAlphaHelper = new XAlphaHelper(context, attrs, defStyleAttr, this);
    }

    public void setRadius(int radius) {
        // Sets all four corners and rebuilds the background.
        backgroundHelper.setRadius(radius);
    }

    /** The color fills the rounded shape instead of replacing it with a square one. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundHelper.setNormalBackgroundColor(color);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The state is stored first, so the listener that the helper notifies already sees
        // isPressed updated.
        super.setPressed(pressed);
        xAlphaHelper.onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // TextView's constructor calls setEnabled before the helper exists.
        if (xAlphaHelper != null) {
            xAlphaHelper.onEnabledChanged(this, enabled);
        }
    }
}
