/*
 * A LinearLayout that hands its per-state backgrounds (normal, pressed, disabled, checked,
 * activated) and its per-state alpha and scale to two helper objects, which every constructor
 * creates. Each setter passes its arguments unchanged to the matching helper, and each getter
 * returns the helper's value, so the view keeps no visual state besides the two helper references.
 * Pressed and enabled changes update the view's own state through LinearLayout first, and are then
 * reported to the alpha helper together with this view.
 */
package com.calvilia.common.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvilia.common.widget.cardview.XIAlpha;
import com.calvilia.common.widget.cardview.XIBackground;
import com.calvilia.common.widget.utils.XAlphaHelper;
import com.calvilia.common.widget.utils.XBackgroundHelper;

public class XLinearLayout extends LinearLayout implements XIBackground, XIAlpha, IPressedStateHelper {
    /**
     * Holds every background setting; created in init and never replaced, so each background call
     * below reaches the same instance.
     */
    private XBackgroundHelper backgroundHelper;
    /**
     * Holds the alpha, scale and pressed-listener settings; the pressed and enabled overrides
     * depend on it existing.
     */
    private XAlphaHelper xAlphaHelper;

    /**
     * Code-only construction: with no attribute set or style, the helpers start from whatever
     * defaults they apply themselves.
     */
    public XLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Inflation path: the same attribute set is handed on to both helpers, so layout attributes
     * can configure them.
     */
    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Style-aware path: defStyleAttr reaches the helpers along with attrs, so they can resolve
     * values from the same default style as the view.
     */
    public XLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the LinearLayout super constructor returns, so the helpers are created once the
     * base view exists; until this runs both fields are null.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this lets the helper act on this view later, when a setter changes a background.
        backgroundHelper = new XBackgroundHelper(context, attrs, defStyleAttr, this);
        // Built after the background helper, from the same attrs and defStyleAttr.
        xAlphaHelper = new XAlphaHelper(context, attrs, defStyleAttr, this);
    }

    // ==================== Alpha Support Implementation ====================

    @Override
    public void setNormalAlpha(float normalAlpha) {
        xAlphaHelper.setNormalAlpha(normalAlpha);
    }

    @Override
    public void setAlphaOnPressed(float alphaOnPressed) {
        xAlphaHelper.setAlphaOnPressed(alphaOnPressed);
    }

    @Override
    public void setAlphaOnDisabled(float alphaOnDisabled) {
        xAlphaHelper.setAlphaOnDisabled(alphaOnDisabled);
    }

    /**
     * The scale setters share the alpha helper, so one helper governs both transparency and size
     * for each state.
     */
    @Override
    public void setNormalScale(float normalScale) {
        xAlphaHelper.setNormalScale(normalScale);
    }


    @Override
    public void setScaleOnPressed(float scaleOnPressed) {
        xAlphaHelper.setScaleOnPressed(scaleOnPressed);
    }

    @Override
    public void setScaleOnDisabled(float scaleOnDisabled) {
        xAlphaHelper.setScaleOnDisabled(scaleOnDisabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The super call comes first so the view's pressed flag is already updated when the helper
        // reacts to it.
        super.setPressed(pressed);
        // The view is passed on each call, so the helper works on whichever view reports the
        // change.
        xAlphaHelper.onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // As with setPressed, the base enabled state is changed before the helper is told, keeping
        // the two in step.
        super.setEnabled(enabled);
        // The new enabled value goes to the helper, which holds the disabled alpha and scale.
        xAlphaHelper.onEnabledChanged(this, enabled);
    }

    @Override
    public void setNormalBackground(Drawable background) {
        // Drawable and colour setters for the same state both go to the helper; which one wins is
        // decided there, not here.
        backgroundHelper.setNormalBackground(background);
    }

    /**
     * colorStart, colorEnd and orientation are forwarded as raw ints; this view does not check or
     * convert the orientation value.
     */
    @Override
    public void setBackgroundGradient(int colorStart, int colorEnd, int orientation) {
        backgroundHelper.setBackgroundGradient(colorStart, colorEnd, orientation);
    }

    @Override
    public void setPressedBackground(Drawable background) {
        backgroundHelper.setPressedBackground(background);
    }

    @Override
    public void setPressedBackgroundGradient(int colorStart, int colorEnd, int orientation) {
        backgroundHelper.setPressedBackgroundGradient(colorStart, colorEnd, orientation);
    }

    @Override
    public void setDisabledBackground(Drawable background) {
        backgroundHelper.setDisabledBackground(background);
    }

    @Override
    public void setDisabledBackgroundGradient(int colorStart, int colorEnd, int orientation) {
        backgroundHelper.setDisabledBackgroundGradient(colorStart, colorEnd, orientation);
    }

    @Override
    public void setCheckedBackground(Drawable background) {
        backgroundHelper.setCheckedBackground(background);
    }

    @Override
    public void setCheckedBackgroundGradient(int colorStart, int colorEnd, int orientation) {
        backgroundHelper.setCheckedBackgroundGradient(colorStart, colorEnd, orientation);
    }

    @Override
    public void setActivatedBackground(Drawable background) {
        backgroundHelper.setActivatedBackground(background);
    }

    @Override
    public void setActivatedBackgroundGradient(int colorStart, int colorEnd, int orientation) {
        backgroundHelper.setActivatedBackgroundGradient(colorStart, colorEnd, orientation);
    }

    /**
     * Returns the helper's own result typed as XBackgroundHelper, so callers can keep calling
     * helper methods on it directly.
     */
    @Override
    public XBackgroundHelper clearBackgrounds() {
        return backgroundHelper.clearBackgrounds();
    }

    /**
     * The single-colour gradient setters change one end of a gradient; the other end and the
     * orientation stay as the helper already holds them.
     */
    @Override
    public void setBackgroundGradientStartColor(int colorStart) {
        backgroundHelper.setBackgroundGradientStartColor(colorStart);
    }

    @Override
    public void setBackgroundGradientEndColor(int colorEnd) {
        backgroundHelper.setBackgroundGradientEndColor(colorEnd);
    }

    @Override
    public void setPressedBackgroundGradientStartColor(int colorStart) {
        backgroundHelper.setPressedBackgroundGradientStartColor(colorStart);
    }

    @Override
    public void setPressedBackgroundGradientEndColor(int colorEnd) {
        backgroundHelper.setPressedBackgroundGradientEndColor(colorEnd);
    }

    @Override
    public void setDisabledBackgroundGradientStartColor(int colorStart) {
        backgroundHelper.setDisabledBackgroundGradientStartColor(colorStart);
    }

    @Override
    public void setDisabledBackgroundGradientEndColor(int colorEnd) {
        backgroundHelper.setDisabledBackgroundGradientEndColor(colorEnd);
    }

    @Override
    public void setCheckedBackgroundGradientStartColor(int color) {
        backgroundHelper.setCheckedBackgroundGradientStartColor(color);
    }

    @Override
    public void setCheckedBackgroundGradientEndColor(int color) {
        backgroundHelper.setCheckedBackgroundGradientEndColor(color);
    }

    @Override
    public void setActivatedBackgroundGradientStartColor(int colorStart) {
        backgroundHelper.setActivatedBackgroundGradientStartColor(colorStart);
    }

    @Override
    public void setActivatedBackgroundGradientEndColor(int colorEnd) {
        backgroundHelper.setActivatedBackgroundGradientEndColor(colorEnd);
    }

    /**
     * Colour ints are passed unchanged; any alpha bits they carry reach the helper as given.
     */
    @Override
    public void setNormalBackgroundColor(int normalBackgroundColor) {
        backgroundHelper.setNormalBackgroundColor(normalBackgroundColor);
    }

    @Override
    public void setPressedBackgroundColor(int pressedBackgroundColor) {
        backgroundHelper.setPressedBackgroundColor(pressedBackgroundColor);
    }

    @Override
    public void setActivatedBackgroundColor(int activatedBackgroundColor) {
        backgroundHelper.setActivatedBackgroundColor(activatedBackgroundColor);
    }

    @Override
    public void setCheckedBackgroundColor(int checkedBackgroundColor) {
        backgroundHelper.setCheckedBackgroundColor(checkedBackgroundColor);
    }

    @Override
    public void setDisabledBackgroundColor(int disabledBackgroundColor) {
        backgroundHelper.setDisabledBackgroundColor(disabledBackgroundColor);
    }

    /**
     * The colors array goes to the helper as given, so its length and any null value are the
     * helper's to handle.
     */
    @Override
    public void setBackgroundGradientColors(int[] colors, int orientation) {
        backgroundHelper.setBackgroundGradientColors(colors, orientation);
    }

    /**
     * Reads back the orientation held by the helper, e.g. the value last given to
     * setBackgroundGradientColors or setBackgroundGradient.
     */
    @Override
    public int getBackgroundGradientOrientation() {
        return backgroundHelper.getBackgroundGradientOrientation();
    }

    @Override
    public void setPressedBackgroundGradientColors(int[] colors, int orientation) {
        backgroundHelper.setPressedBackgroundGradientColors(colors, orientation);
    }

    @Override
    public int getPressedBackgroundGradientOrientation() {
        return backgroundHelper.getPressedBackgroundGradientOrientation();
    }

    @Override
    public void setActivatedBackgroundGradientColors(int[] colors, int orientation) {
        backgroundHelper.setActivatedBackgroundGradientColors(colors, orientation);
    }

    @Override
    public int getActivatedBackgroundGradientOrientation() {
        return backgroundHelper.getActivatedBackgroundGradientOrientation();
    }

    @Override
    public void setCheckedBackgroundGradientColors(int[] colors, int orientation) {
        backgroundHelper.setCheckedBackgroundGradientColors(colors, orientation);
    }

    @Override
    public int getCheckedBackgroundGradientOrientation() {
        return backgroundHelper.getCheckedBackgroundGradientOrientation();
    }

    @Override
    public void setDisabledBackgroundGradientColors(int[] colors, int orientation) {
        backgroundHelper.setDisabledBackgroundGradientColors(colors, orientation);
    }

    @Override
    public int getDisabledBackgroundGradientOrientation() {
        return backgroundHelper.getDisabledBackgroundGradientOrientation();
    }

    /**
     * The pressed-state listener is stored by the alpha helper, the same object that
     * onPressedChanged notifies from setPressed.
     */
    @Override
    public void setOnPressedStateListener(OnPressedStateListener listener) {
        xAlphaHelper.setOnPressedStateListener(listener);
    }
}
