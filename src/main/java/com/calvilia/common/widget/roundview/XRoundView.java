/*
 * A plain Android View with no drawing or state logic of its own: every public method hands its
 * arguments to one of two helper objects built while the view is constructed.
 * XRoundBackgroundHelper takes the corner radii, borders, and solid or gradient backgrounds, plus
 * the cube-side settings, for the normal, pressed, disabled, checked and activated states.
 * XAlphaHelper takes the alpha and scale values for the normal, pressed and disabled states. Both
 * helpers receive the view itself along with the attribute set and default style attribute. Only
 * setPressed and setEnabled do more than forward: each updates the framework state first, then
 * passes the view and the new flag to the alpha helper.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.widget.cardview.XIAlpha;
import com.calvilia.common.widget.cardview.XIRoundBackground;
import com.calvilia.common.widget.utils.XAlphaHelper;
import com.calvilia.common.widget.utils.XRoundBackgroundHelper;

public class XRoundView extends View implements XIRoundBackground, XIAlpha {
    /**
     * Receives every radius, border, background and cube-side call. It is assigned only in init,
     * so it stays null until a constructor has reached that call.
     */
    private XRoundBackgroundHelper backgroundHelper;
    /**
     * Receives the alpha and scale values and the pressed and enabled changes. It is assigned
     * right after backgroundHelper in init.
     */
    private XAlphaHelper xAlphaHelper;

    /**
     * Code-only constructor: there are no attributes, so init receives null for attrs and 0 for
     * the default style.
     */
    public XRoundView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Constructor the layout inflater calls for a view declared in XML; attrs is forwarded so both
     * helpers get the declared attribute set.
     */
    public XRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Style-aware constructor; defStyleAttr goes to View and to both helpers, so all three are
     * built with the same default style attribute.
     */
    public XRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Each constructor calls super first, as Java requires, and only then builds the helpers,
        // passing this so each helper gets the view it serves. Every public method below
        // dereferences one of these fields, so none of them may run before init has finished.
        backgroundHelper = new XRoundBackgroundHelper(context, attrs, defStyle, this);
        xAlphaHelper = new XAlphaHelper(context, attrs, defStyle, this);
    }

    //==========  下面是透明度相关方法
    @Override
    public void setNormalAlpha(float alpha) {
        // The alpha and scale setters only forward the value; they do not touch the pressed or
        // enabled state themselves.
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

    @Override
    public void setPressed(boolean pressed) {
        // super runs first, so View's own pressed flag is already updated when the helper is
        // notified with the same flag.
        super.setPressed(pressed);
        xAlphaHelper.onPressedChanged(this, pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same order as setPressed: the framework enabled state changes before the alpha helper
        // hears about it.
        xAlphaHelper.onEnabledChanged(this, enabled);
    }

    /**
     * ===========================  下面是圆角相关的方法  ======================
     */

    @Override
    public void setRadius(int radius) {
        // Single-value form gives the whole view one radius; the four-value overload below sets
        // each corner on its own.
        backgroundHelper.setRadius(radius);
    }

    @Override
    public void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        // Corners go clockwise from the top-left: topLeft, topRight, bottomRight, bottomLeft.
        // setCubeSidesHeight takes its edges clockwise from the top instead, so the argument
        // orders of the two methods do not line up.
        backgroundHelper.setRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    @Override
    public void setBorderColor(int borderColor) {
        // Border colour for the default state; the pressed, disabled, activated and checked
        // variants that follow each take their own colour.
        backgroundHelper.setBorderColor(borderColor);
    }

    @Override
    public void setBorderWidth(int borderWidth) {
        backgroundHelper.setBorderWidth(borderWidth);
    }

    @Override
    public void setPressedBorderColor(int pressedBorderColor) {
        backgroundHelper.setPressedBorderColor(pressedBorderColor);
    }

    @Override
    public void setDisabledBorderColor(int disabledBorderColor) {
        backgroundHelper.setDisabledBorderColor(disabledBorderColor);
    }

    @Override
    public void setActivatedBorderColor(int activatedBorderColor) {
        backgroundHelper.setActivatedBorderColor(activatedBorderColor);
    }

    @Override
    public void setCheckedBorderColor(int checkedBorderColor) {
        backgroundHelper.setCheckedBorderColor(checkedBorderColor);
    }

    @Override
    public void setNormalBackground(Drawable normalDrawable) {
        // Drawable-based and gradient-based setters exist side by side for each state; which one
        // takes effect when both are set for the same state is decided by the helper, not here.
        backgroundHelper.setNormalBackground(normalDrawable);
    }

    @Override
    public void setBackgroundGradient(int startColor, int endColor, int orientation) {
        // The start colour, end colour and orientation are passed on unchanged;
        // setBackgroundGradientColors below takes a colour array instead of a fixed pair.
        backgroundHelper.setBackgroundGradient(startColor, endColor, orientation);
    }

    @Override
    public void setPressedBackground(Drawable pressedDrawable) {
        backgroundHelper.setPressedBackground(pressedDrawable);
    }

    @Override
    public void setPressedBackgroundGradient(int startColor, int endColor, int orientation) {
        backgroundHelper.setPressedBackgroundGradient(startColor, endColor, orientation);
    }

    @Override
    public void setDisabledBackground(Drawable disabledDrawable) {
        backgroundHelper.setDisabledBackground(disabledDrawable);
    }

    @Override
    public void setDisabledBackgroundGradient(int startColor, int endColor, int orientation) {
        backgroundHelper.setDisabledBackgroundGradient(startColor, endColor, orientation);
    }

    @Override
    public void setCheckedBackground(Drawable checkedDrawable) {
        backgroundHelper.setCheckedBackground(checkedDrawable);
    }

    @Override
    public void setCheckedBackgroundGradient(int startColor, int endColor, int orientation) {
        backgroundHelper.setCheckedBackgroundGradient(startColor, endColor, orientation);
    }

    @Override
    public void setActivatedBackground(Drawable activatedDrawable) {
        backgroundHelper.setActivatedBackground(activatedDrawable);
    }

    @Override
    public void setActivatedBackgroundGradient(int startColor, int endColor, int orientation) {
        backgroundHelper.setActivatedBackgroundGradient(startColor, endColor, orientation);
    }

    @Override
    public XRoundBackgroundHelper clearBackgrounds() {
        // Returns the helper rather than this view, so any calls chained onto the result go to
        // XRoundBackgroundHelper directly.
        return backgroundHelper.clearBackgrounds();
    }

    @Override
    public void setBackgroundGradientStartColor(int gradientStartColor) {
        // The start and end colour setters change one end of a state's gradient at a time.
        backgroundHelper.setBackgroundGradientStartColor(gradientStartColor);
    }

    @Override
    public void setBackgroundGradientEndColor(int gradientEndColor) {
        backgroundHelper.setBackgroundGradientEndColor(gradientEndColor);
    }

    @Override
    public void setPressedBackgroundGradientStartColor(int pressedGradientStartColor) {
        backgroundHelper.setPressedBackgroundGradientStartColor(pressedGradientStartColor);
    }

    @Override
    public void setPressedBackgroundGradientEndColor(int pressedGradientEndColor) {
        backgroundHelper.setPressedBackgroundGradientEndColor(pressedGradientEndColor);
    }

    @Override
    public void setDisabledBackgroundGradientStartColor(int disabledGradientStartColor) {
        backgroundHelper.setDisabledBackgroundGradientStartColor(disabledGradientStartColor);
    }

    @Override
    public void setDisabledBackgroundGradientEndColor(int disabledGradientEndColor) {
        backgroundHelper.setDisabledBackgroundGradientEndColor(disabledGradientEndColor);
    }

    @Override
    public void setCheckedBackgroundGradientStartColor(int checkedGradientStartColor) {
        backgroundHelper.setCheckedBackgroundGradientStartColor(checkedGradientStartColor);
    }

    @Override
    public void setCheckedBackgroundGradientEndColor(int checkedGradientEndColor) {
        backgroundHelper.setCheckedBackgroundGradientEndColor(checkedGradientEndColor);
    }

    @Override
    public void setActivatedBackgroundGradientStartColor(int activatedGradientStartColor) {
        backgroundHelper.setActivatedBackgroundGradientStartColor(activatedGradientStartColor);
    }

    @Override
    public void setActivatedBackgroundGradientEndColor(int activatedGradientEndColor) {
        backgroundHelper.setActivatedBackgroundGradientEndColor(activatedGradientEndColor);
    }

    @Override
    public void setNormalBackgroundColor(int normalBackgroundColor) {
        // Solid-colour setters, one per state, for callers that want a flat fill instead of a
        // Drawable or gradient.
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

    @Override
    public void setBackgroundGradientColors(int[] colors, int orientation) {
        // The array reference is passed on as is; this method makes no copy of it.
        backgroundHelper.setBackgroundGradientColors(colors, orientation);
    }

    @Override
    public int getBackgroundGradientOrientation() {
        // Each orientation getter returns the helper's value for the matching state, pairing with
        // the gradient-colour setter just before it.
        return backgroundHelper.getBackgroundGradientOrientation();
    }

    @Override
    public void setPressedBackgroundGradientColors(int[] pressedBackgroundGradientColors, int pressedOrientation) {
        backgroundHelper.setPressedBackgroundGradientColors(pressedBackgroundGradientColors, pressedOrientation);
    }

    @Override
    public int getPressedBackgroundGradientOrientation() {
        return backgroundHelper.getPressedBackgroundGradientOrientation();
    }

    @Override
    public void setActivatedBackgroundGradientColors(int[] activatedBackgroundGradientColors, int activatedOrientation) {
        backgroundHelper.setActivatedBackgroundGradientColors(activatedBackgroundGradientColors, activatedOrientation);
    }

    @Override
    public int getActivatedBackgroundGradientOrientation() {
        return backgroundHelper.getActivatedBackgroundGradientOrientation();
    }

    @Override
    public void setCheckedBackgroundGradientColors(int[] checkedBackgroundGradientColors, int checkedOrientation) {
        backgroundHelper.setCheckedBackgroundGradientColors(checkedBackgroundGradientColors, checkedOrientation);
    }

    @Override
    public int getCheckedBackgroundGradientOrientation() {
        return backgroundHelper.getCheckedBackgroundGradientOrientation();
    }

    @Override
    public void setDisabledBackgroundGradientColors(int[] disabledBackgroundGradientColors, int disabledOrientation) {
        backgroundHelper.setDisabledBackgroundGradientColors(disabledBackgroundGradientColors, disabledOrientation);
    }

    @Override
    public int getDisabledBackgroundGradientOrientation() {
        return backgroundHelper.getDisabledBackgroundGradientOrientation();
    }

    @Override
    @Deprecated
    public void setCubeFrontGradientColors(int... colors) {
        // Kept for the XIRoundBackground contract and marked @Deprecated. As a varargs method it
        // accepts either separate colours or one int array.
        backgroundHelper.setCubeFrontGradientColors(colors);
    }

    @Override
    public void setCubeSidesBorderColor(int cubeBorderSidesColor) {
        // Forwarded unchanged; like every cube-side setter here, nothing checks the range of the
        // value before the helper gets it.
        backgroundHelper.setCubeSidesBorderColor(cubeBorderSidesColor);
    }

    @Override
    public void setCubeSidesBorderWidth(int cubeBorderSidesWidth) {
        backgroundHelper.setCubeSidesBorderWidth(cubeBorderSidesWidth);
    }

    @Override
    public void setPressedCubeSidesGradientColors(int... pressedSidesGradientColors) {
        // Varargs lets callers write two colours directly or pass an int[]; with no arguments Java
        // passes an empty array, not null, and that empty array reaches the helper.
        backgroundHelper.setPressedCubeSidesGradientColors(pressedSidesGradientColors);
    }

    @Override
    public void setDisabledCubeSidesGradientColors(int... disabledSidesGradientColors) {
        backgroundHelper.setDisabledCubeSidesGradientColors(disabledSidesGradientColors);
    }

    @Override
    public void setCheckedCubeSidesGradientColors(int... checkedSidesGradientColors) {
        backgroundHelper.setCheckedCubeSidesGradientColors(checkedSidesGradientColors);
    }

    @Override
    public void setActivatedCubeSidesGradientColors(int... activatedSidesGradientColors) {
        backgroundHelper.setActivatedCubeSidesGradientColors(activatedSidesGradientColors);
    }

    @Override
    public void setCubeSidesGradientColors(int... cubeSidesGradientColors) {
        // Default-state counterpart of the per-state cube-side gradient setters above.
        backgroundHelper.setCubeSidesGradientColors(cubeSidesGradientColors);
    }

    @Override
    public void setCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight) {
        // Edges run clockwise from the top: top, right, bottom, left. For example,
        // setCubeSidesHeight(0, 0, 6, 0) gives a non-zero value only to the bottom edge.
        backgroundHelper.setCubeSidesHeight(topHeight, rightHeight, bottomHeight, leftHeight);
    }

    @Override
    public void setPressedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight) {
        // The per-state height setters use the same top, right, bottom, left order as
        // setCubeSidesHeight.
        backgroundHelper.setPressedCubeSidesHeight(topHeight, rightHeight, bottomHeight, leftHeight);
    }

    @Override
    public void setDisabledCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight) {
        backgroundHelper.setDisabledCubeSidesHeight(topHeight, rightHeight, bottomHeight, leftHeight);
    }

    @Override
    public void setCheckedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight) {
        backgroundHelper.setCheckedCubeSidesHeight(topHeight, rightHeight, bottomHeight, leftHeight);
    }

    @Override
    public void setActivatedCubeSidesHeight(int topHeight, int rightHeight, int bottomHeight, int leftHeight) {
        // Last of the forwarding methods; like the rest it adds no validation, so negative or very
        // large heights reach the helper unchanged.
        backgroundHelper.setActivatedCubeSidesHeight(topHeight, rightHeight, bottomHeight, leftHeight);
    }
}
