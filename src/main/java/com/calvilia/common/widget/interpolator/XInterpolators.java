/*
 * Holds one LinearInterpolator shared by all callers; the private constructor keeps the class from
 * being instantiated.
 */
package com.calvilia.common.widget.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Shared interpolator instances.
 */
public final class XInterpolators {
    public static final Interpolator linear = new LinearInterpolator();

    private XInterpolators() {
    }
}
