/*
 * Adds corner radii, a per-state border color and the cube side layer to the state backgrounds;
 * XRoundBackgroundHelper has matching methods. Every setter there rebuilds the whole background at
 * once.
 */
package com.calvilia.common.widget.cardview;

import com.calvilia.common.widget.utils.XRoundBackgroundHelper;

/**
 * State backgrounds drawn as a rounded shape with a border, optionally on top of "cube" sides: a
 * second shape behind the front one that shows by the given height on each side (top, right,
 * bottom, left), so a button can look raised and, with smaller pressed heights, pushed in.
 */
public interface XIRoundBackground extends XIBackground {
    @Override
    XRoundBackgroundHelper clearBackgrounds();

    void setRadius(int radius);

    /**
     * Corners go clockwise from top-left; four equal values give a plain corner radius.
     */
    void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius);

    void setBorderColor(int borderColor);

    /**
     * One border width applies to every state; a state's border is drawn only when the width is
     * above zero and a color is known.
     */
    void setBorderWidth(int borderWidth);

    void setPressedBorderColor(int pressedBorderColor);

    void setDisabledBorderColor(int disabledBorderColor);

    void setActivatedBorderColor(int activatedBorderColor);

    void setCheckedBorderColor(int checkedBorderColor);

    /** @deprecated same as {@link #setBackgroundGradientColors} with the current orientation. */
    @Deprecated
    void setCubeFrontGradientColors(int... colors);

    void setCubeSidesBorderColor(int cubeBorderSidesColor);

    void setCubeSidesBorderWidth(int cubeBorderSidesWidth);

    /**
     * The side colors always run top to bottom, whatever the angle of the front gradient.
     */
    void setCubeSidesGradientColors(int... colors);

    void setPressedCubeSidesGradientColors(int... colors);

    void setDisabledCubeSidesGradientColors(int... colors);

    void setCheckedCubeSidesGradientColors(int... colors);

    void setActivatedCubeSidesGradientColors(int... colors);

    /**
     * Heights inset the front shape from the back one on each side, so 0, 0, 8, 0 leaves 8 pixels
     * of side showing below.
     */
    void setCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight);

    void setPressedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight);

    void setDisabledCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight);

    void setCheckedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight);

    void setActivatedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight);
}
