/*
 * Setter and getter contract for per-state backgrounds; XBackgroundHelper and its round subclass
 * have matching methods. Each state can hold a drawable, one solid color or a list of gradient
 * colors, and setting one kind replaces the other in that state. A state with no colors of its own
 * draws the normal colors.
 */
package com.calvilia.common.widget.cardview;

import android.graphics.drawable.Drawable;

import com.calvilia.common.widget.utils.XBackgroundHelper;

/**
 * Backgrounds for the normal, pressed, disabled, checked and activated states. A background is a
 * drawable, a solid color or a gradient; a gradient's orientation is an angle in steps of 45 degrees
 * as in {@code <gradient android:angle>} (0 = left to right, 90 = bottom to top).
 */
public interface XIBackground {
    void setNormalBackground(Drawable drawable);

    /**
     * Stores a two-color gradient for the normal state; in XBackgroundHelper the angle is rounded
     * down to a multiple of 45, so 100 becomes 90.
     */
    void setBackgroundGradient(int startColor, int endColor, int orientation);

    void setPressedBackground(Drawable drawable);

    void setPressedBackgroundGradient(int startColor, int endColor, int orientation);

    void setDisabledBackground(Drawable drawable);

    void setDisabledBackgroundGradient(int startColor, int endColor, int orientation);

    void setCheckedBackground(Drawable drawable);

    void setCheckedBackgroundGradient(int startColor, int endColor, int orientation);

    void setActivatedBackground(Drawable drawable);

    void setActivatedBackgroundGradient(int startColor, int endColor, int orientation);

    /**
     * Returns the helper so further setters can be chained; in XBackgroundHelper the stored angles
     * survive the clear.
     */
    XBackgroundHelper clearBackgrounds();

    /**
     * Changes only the first color of the normal gradient; a solid fill, or no fill, is first
     * widened to two equal colors.
     */
    void setBackgroundGradientStartColor(int startColor);

    void setBackgroundGradientEndColor(int endColor);

    void setPressedBackgroundGradientStartColor(int startColor);

    void setPressedBackgroundGradientEndColor(int endColor);

    void setDisabledBackgroundGradientStartColor(int startColor);

    void setDisabledBackgroundGradientEndColor(int endColor);

    void setCheckedBackgroundGradientStartColor(int startColor);

    void setCheckedBackgroundGradientEndColor(int endColor);

    void setActivatedBackgroundGradientStartColor(int startColor);

    void setActivatedBackgroundGradientEndColor(int endColor);

    /**
     * A solid color replaces the state's drawable or gradient but keeps its stored angle.
     */
    void setNormalBackgroundColor(int color);

    void setPressedBackgroundColor(int color);

    void setActivatedBackgroundColor(int color);

    void setCheckedBackgroundColor(int color);

    void setDisabledBackgroundColor(int color);

    void setBackgroundGradientColors(int[] colors, int orientation);

    /**
     * Returns the stored angle, which is already a multiple of 45 between 0 and 315.
     */
    int getBackgroundGradientOrientation();

    void setPressedBackgroundGradientColors(int[] colors, int orientation);

    int getPressedBackgroundGradientOrientation();

    void setActivatedBackgroundGradientColors(int[] colors, int orientation);

    int getActivatedBackgroundGradientOrientation();

    void setCheckedBackgroundGradientColors(int[] colors, int orientation);

    int getCheckedBackgroundGradientOrientation();

    void setDisabledBackgroundGradientColors(int[] colors, int orientation);

    int getDisabledBackgroundGradientOrientation();
}
