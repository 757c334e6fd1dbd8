/*
 * A ConstraintLayout whose look per view state is handled by two helper objects that init builds
 * in every constructor. An XBackgroundHelper receives every background, colour and gradient call,
 * and an XAlphaHelper receives every alpha, scale and pressed-listener call. Each interface method
 * is a one-line forward with no logic of its own. The view's own job is to report state changes:
 * setPressed and setEnabled first update the framework state through super, then pass the new flag
 * to the alpha helper.
 */
package com.calvilia.common.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvilia.common.widget.cardview.XIAlpha;
import com.calvilia.common.widget.cardview.XIBackground;
import com.calvilia.common.widget.utils.XAlphaHelper;
import com.calvilia.common.widget.utils.XBackgroundHelper;

/**
 * Implements all three interfaces purely by delegation, so a new method in XIBackground, XIAlpha
 * or IPressedStateHelper needs a matching one-line forward here to the helper that owns that
 * concern.
 */
public class XConstraintLayout extends ConstraintLayout implements XIBackground, XIAlpha, IPressedStateHelper {
    /**
     * Assigned in init by every constructor, so it is non-null once construction returns. It
     * receives every background-related call, including the gradient orientation getters.
     */
    private XBackgroundHelper backgroundHelper;
    /**
     * Also assigned in init. It receives alpha and scale values, the pressed and enabled change
     * notices, and the pressed-state listener.
     */
    private XAlphaHelper xAlphaHelper;

    /**
     * Code-only constructor: both helpers get null attributes and defStyleAttr 0.
     */
    public XConstraintLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Inflation constructor: XML attributes reach both helpers, but defStyleAttr is still 0 for
     * them.
     */
    public XConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs only after super(...) has returned, so both fields are still unassigned while the
     * ConstraintLayout constructor runs. Both helpers get the same attrs and defStyleAttr, and
     * this view as their target.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new XBackgroundHelper(context, attrs, defStyleAttr, this);
        xAlphaHelper = new XAlphaHelper(context, attrs, defStyleAttr, this);
    }

    /**
     * The alpha and scale setters from here to setScaleOnDisabled hand their values to the alpha
     * helper. The view itself neither stores nor applies them.
     */
    @Override
    public void setNormalAlpha(float alpha) {
        xAlphaHelper.setNormalAlpha(alpha);
    }

    @Override
    public void setAlphaOnPressed(float alpha) {
        xAlphaHelper.setAlphaOnPressed(alpha);
    }

    @Override
    public void setAlphaOnDisabled(float alpha) {
        xAlphaHelper.setAlphaOnDisabled(alpha);
    }

    @Override
    public void setNormalScale(float scale) {
        xAlphaHelper.setNormalScale(scale);
    }

    @Override
    public void setScaleOnPressed(float scale) {
        xAlphaHelper.setScaleOnPressed(scale);
    }

    @Override
    public void setScaleOnDisabled(float scale) {
        xAlphaHelper.setScaleOnDisabled(scale);
    }

    /**
     * super runs first, so isPressed() already matches the flag when the helper is told. The
     * helper receives this view and the new value, for example true on touch-down.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        xAlphaHelper.onPressedChanged(this, pressed);
    }

    /**
     * Same order as setPressed: the framework enabled flag is set before the alpha helper is
     * notified with this view and the new value.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        xAlphaHelper.onEnabledChanged(this, enabled);
    }


    /**
     * The background setters below come in sets per state (normal, pressed, disabled, checked,
     * activated). Each state takes a Drawable, a two-colour gradient with an angle, or a plain
     * colour, and every call goes straight to the background helper.
     */
    @Override
    public void setNormalBackground(Drawable drawable) {
        backgroundHelper.setNormalBackground(drawable);
    }

    @Override
    public void setBackgroundGradient(int startColor, int endColor, int angle) {
        backgroundHelper.setBackgroundGradient(startColor, endColor, angle);
    }

    @Override
    public void setPressedBackground(Drawable drawable) {
        backgroundHelper.setPressedBackground(drawable);
    }

    @Override
    public void setPressedBackgroundGradient(int startColor, int endColor, int angle) {
        backgroundHelper.setPressedBackgroundGradient(startColor, endColor, angle);
    }

    @Override
    public void setDisabledBackground(Drawable drawable) {
        backgroundHelper.setDisabledBackground(drawable);
    }

    @Override
    public void setDisabledBackgroundGradient(int startColor, int endColor, int angle) {
        backgroundHelper.setDisabledBackgroundGradient(startColor, endColor, angle);
    }

    @Override
    public void setCheckedBackground(Drawable drawable) {
        backgroundHelper.setCheckedBackground(drawable);
    }

    @Override
    public void setCheckedBackgroundGradient(int startColor, int endColor, int angle) {
        backgroundHelper.setCheckedBackgroundGradient(startColor, endColor, angle);
    }

    @Override
    public void setActivatedBackground(Drawable drawable) {
        backgroundHelper.setActivatedBackground(drawable);
    }

    @Override
    public void setActivatedBackgroundGradient(int startColor, int endColor, int angle) {
        backgroundHelper.setActivatedBackgroundGradient(startColor, endColor, angle);
    }

    /**
     * Returns the helper's return value, typed as XBackgroundHelper rather than this view, so any
     * chained calls continue on the helper type.
     */
    @Override
    public XBackgroundHelper clearBackgrounds() {
        return backgroundHelper.clearBackgrounds();
    }

    /**
     * The single-colour gradient setters forward one end colour per state. The view keeps no copy,
     * so the helper is the only holder of these values.
     */
    @Override
    public void setBackgroundGradientStartColor(@ColorInt int startColor) {
        backgroundHelper.setBackgroundGradientStartColor(startColor);
    }

    @Override
    public void setBackgroundGradientEndColor(@ColorInt int endColor) {
        backgroundHelper.setBackgroundGradientEndColor(endColor);
    }

    @Override
    public void setPressedBackgroundGradientStartColor(@ColorInt int startColor) {
        backgroundHelper.setPressedBackgroundGradientStartColor(startColor);
    }

    @Override
    public void setPressedBackgroundGradientEndColor(@ColorInt int endColor) {
        backgroundHelper.setPressedBackgroundGradientEndColor(endColor);
    }

    @Override
    public void setDisabledBackgroundGradientStartColor(@ColorInt int startColor) {
        backgroundHelper.setDisabledBackgroundGradientStartColor(startColor);
    }

    @Override
    public void setDisabledBackgroundGradientEndColor(@ColorInt int endColor) {
        backgroundHelper.setDisabledBackgroundGradientEndColor(endColor);
    }

    @Override
    public void setCheckedBackgroundGradientStartColor(@ColorInt int startColor) {
        backgroundHelper.setCheckedBackgroundGradientStartColor(startColor);
    }

    @Override
    public void setCheckedBackgroundGradientEndColor(@ColorInt int endColor) {
        backgroundHelper.setCheckedBackgroundGradientEndColor(endColor);
    }

    @Override
    public void setActivatedBackgroundGradientStartColor(@ColorInt int startColor) {
        backgroundHelper.setActivatedBackgroundGradientStartColor(startColor);
    }

    @Override
    public void setActivatedBackgroundGradientEndColor(@ColorInt int endColor) {
        backgroundHelper.setActivatedBackgroundGradientEndColor(endColor);
    }

    @Override
    public void setNormalBackgroundColor(@ColorInt int color) {
        backgroundHelper.setNormalBackgroundColor(color);
    }

    @Override
    public void setPressedBackgroundColor(@ColorInt int color) {
        backgroundHelper.setPressedBackgroundColor(color);
    }

    @Override
    public void setActivatedBackgroundColor(@ColorInt int color) {
        backgroundHelper.setActivatedBackgroundColor(color);
    }

    @Override
    public void setCheckedBackgroundColor(@ColorInt int color) {
        backgroundHelper.setCheckedBackgroundColor(color);
    }

    @Override
    public void setDisabledBackgroundColor(@ColorInt int color) {
        backgroundHelper.setDisabledBackgroundColor(color);
    }
    /**
     * Array form for gradients with any number of colours plus an angle. The array is passed on as
     * is, with no copy kept in this view.
     */
    @Override
    public void setBackgroundGradientColors(@ColorInt int[] colors, int angle) {
        backgroundHelper.setBackgroundGradientColors(colors, angle);
    }

    /**
     * The orientation getters return the helper's int unchanged. The view does no conversion of
     * its own from the angle given to the setters.
     */
    @Override
    public int getBackgroundGradientOrientation() {
        return backgroundHelper.getBackgroundGradientOrientation();
    }

    @Override
    public void setPressedBackgroundGradientColors(@ColorInt int[] colors, int angle) {
        backgroundHelper.setPressedBackgroundGradientColors(colors, angle);
    }

    @Override
    public int getPressedBackgroundGradientOrientation() {
        return backgroundHelper.getPressedBackgroundGradientOrientation();
    }

    @Override
    public void setActivatedBackgroundGradientColors(@ColorInt int[] colors, int angle) {
        backgroundHelper.setActivatedBackgroundGradientColors(colors, angle);
    }

    @Override
    public int getActivatedBackgroundGradientOrientation() {
        return backgroundHelper.getActivatedBackgroundGradientOrientation();
    }

    @Override
    public void setCheckedBackgroundGradientColors(@ColorInt int[] colors, int angle) {
        backgroundHelper.setCheckedBackgroundGradientColors(colors, angle);

    }

    @Override
    public int getCheckedBackgroundGradientOrientation() {
        return backgroundHelper.getCheckedBackgroundGradientOrientation();
    }

    @Override
    public void setDisabledBackgroundGradientColors(@ColorInt int[] colors, int angle) {
        backgroundHelper.setDisabledBackgroundGradientColors(colors, angle);
    }

    @Override
    public int getDisabledBackgroundGradientOrientation() {
        return backgroundHelper.getDisabledBackgroundGradientOrientation();
    }

    /**
     * The pressed-state listener goes to the alpha helper, the same object that setPressed
     * notifies, not to the background helper.
     */
    @Override
    public void setOnPressedStateListener(OnPressedStateListener listener) {
        xAlphaHelper.setOnPressedStateListener(listener);
    }
}
