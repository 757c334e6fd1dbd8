/*
 * Adds a rounded state background from XML attributes to an image view and clips the image to the
 * outline of that background.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvilia.common.widget.utils.XRoundBackgroundHelper;

/**
 * ImageView with a rounded state background whose image is clipped to its rounded outline.
 */
public class XRoundImageView extends AppCompatImageView {
    public XRoundImageView(Context context) {
        this(context, null);
    }

    public XRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No reference is kept, so the background stays as the XML attributes set it.
        new XRoundBackgroundHelper(context, attrs, defStyleAttr, this);
        setClipToOutline(true);
    }
}
