/*
 * Setters for the alpha and scale a view shows in each state; XAlphaHelper has matching setters
 * that store each value and reapply it at once.
 */
package com.calvilia.common.widget.cardview;

/**
 * Alpha and scale of a view in its normal, pressed and disabled states.
 */
public interface XIAlpha {
    void setNormalAlpha(float alpha);

    void setAlphaOnPressed(float alpha);

    void setAlphaOnDisabled(float alpha);

    void setNormalScale(float scale);

    void setScaleOnPressed(float scale);

    void setScaleOnDisabled(float scale);
}
