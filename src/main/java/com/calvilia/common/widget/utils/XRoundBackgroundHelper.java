/*
 * Extends the base helper so each state's shape gets the same corner radii, a border in that
 * state's color and, optionally, a cube side layer behind it. build decorates the base result: a
 * GradientDrawable front is rounded and stroked, then, if side colors exist, it is stacked on a
 * rounded back shape and inset by the side heights. Border colors, side colors and side heights
 * each fall back to the normal state's value when a state has none.
 */
package com.calvilia.common.widget.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.widget.R;

/**
 * XBackgroundHelper whose state shapes have rounded corners and a border (one width, a color per
 * state), optionally drawn on "cube" sides: a shape behind the front one that shows by a height on
 * each side. A round view always owns its background, so it is set at construction.
 */
public class XRoundBackgroundHelper extends XBackgroundHelper {
    private int topLeft, topRight, bottomRight, bottomLeft;
    private int borderWidth;
    /**
     * Integer, so null can mean unset, which pick turns into the normal state's color.
     */
    private final Integer[] borderColors = new Integer[5];
    private final int[][] cubeColors = new int[5][];
    /**
     * Each entry holds the top, right, bottom and left heights in pixels.
     */
    private final int[][] cubeHeights = new int[5][];
    private int cubeBorderWidth;
    /**
     * Null leaves the side shape without a stroke.
     */
    private Integer cubeBorderColor;

    public XRoundBackgroundHelper(Context context, AttributeSet attrs, int defStyle, View view) {
        super(view);
        // Its result is ignored because apply always runs at the end of this constructor.
        readBackgrounds(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XRoundView, defStyle, 0);
        // x_radius is the default for each corner, so a single corner attribute can override it on
        // its own.
        int radius = a.getDimensionPixelSize(R.styleable.XRoundView_x_radius, 0);
        topLeft = a.getDimensionPixelSize(R.styleable.XRoundView_x_radius_top_left, radius);
        topRight = a.getDimensionPixelSize(R.styleable.XRoundView_x_radius_top_right, radius);
        bottomRight = a.getDimensionPixelSize(R.styleable.XRoundView_x_radius_bottom_right, radius);
        bottomLeft = a.getDimensionPixelSize(R.styleable.XRoundView_x_radius_bottom_left, radius);
        borderWidth = a.getDimensionPixelSize(R.styleable.XRoundView_x_border_width, 0);
        int[] colorAttrs = {R.styleable.XRoundView_x_border_color, R.styleable.XRoundView_x_border_color_pressed,
                R.styleable.XRoundView_x_border_color_disabled, R.styleable.XRoundView_x_border_color_checked,
                R.styleable.XRoundView_x_border_color_activated};
        for (int s = NORMAL; s <= ACTIVATED; s++) {
            if (a.hasValue(colorAttrs[s])) {
                // Only given colors are stored, so unset states keep null and borrow the normal
                // color.
                borderColors[s] = a.getColor(colorAttrs[s], 0);
            }
        }
        a.recycle();
        apply();
    }

    @Override
    protected boolean hasState(int state) {
        // Any round setting gives the state its own list entry; with only a pressed border color
        // set, pressed gets the normal fill with that border.
        return super.hasState(state) || borderColors[state] != null
                || cubeColors[state] != null || cubeHeights[state] != null;
    }

    @Override
    protected Drawable build(int state) {
        Drawable front = super.build(state);
        if (front instanceof GradientDrawable) {
            // mutate keeps the radius and stroke from reaching other drawables that share the same
            // state, such as one loaded from resources; a non-shape drawable gets no rounding or
            // border.
            shape((GradientDrawable) front.mutate(), borderWidth, pick(borderColors, state));
        }
        int[] sides = cubeColors[state] != null ? cubeColors[state] : cubeColors[NORMAL];
        if (sides == null) {
            return front;
        }
        // Angle 270 makes the sides run top to bottom; the back shape uses the front's corner
        // radii with the side border.
        GradientDrawable back = shape(fill(new GradientDrawable(), sides, 270), cubeBorderWidth, cubeBorderColor);
        LayerDrawable cube = new LayerDrawable(new Drawable[]{back, front});
        int[] h = cubeHeights[state] != null ? cubeHeights[state] : cubeHeights[NORMAL];
        if (h != null) {
            // setLayerInset takes left, top, right, bottom, hence the reordering from the stored
            // top, right, bottom, left; with no heights, the front covers the back fully.
            cube.setLayerInset(1, h[3], h[0], h[1], h[2]);
        }
        return cube;
    }

    private static Integer pick(Integer[] byState, int state) {
        return byState[state] != null ? byState[state] : byState[NORMAL];
    }

    /** Equal corners use a plain corner radius, whose outline a view can clip to. */
    private GradientDrawable shape(GradientDrawable g, int width, Integer color) {
        if (topLeft == topRight && topLeft == bottomRight && topLeft == bottomLeft) {
            g.setCornerRadius(topLeft);
        } else {
            // Each corner takes an x and a y radius, clockwise from top-left.
            g.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
        // A zero width or a missing color leaves the shape unstroked.
        if (width > 0 && color != null) {
            g.setStroke(width, color);
        }
        return g;
    }

    @Override
    public XRoundBackgroundHelper clearBackgrounds() {
        // Only the base drawables and colors are cleared; radii, borders and cube settings remain.
        super.clearBackgrounds();
        return this;
    }

    public void setRadius(int radius) {
        setRadius(radius, radius, radius, radius);
    }

    public void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        topLeft = topLeftRadius;
        topRight = topRightRadius;
        bottomRight = bottomRightRadius;
        bottomLeft = bottomLeftRadius;
        // Every setter here rebuilds the background through apply, so a new value shows at once.
        apply();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        apply();
    }

    private void border(int state, int color) {
        borderColors[state] = color;
        apply();
    }

    public void setBorderColor(int color) { border(NORMAL, color); }

    public void setPressedBorderColor(int color) { border(PRESSED, color); }

    public void setDisabledBorderColor(int color) { border(DISABLED, color); }

    public void setCheckedBorderColor(int color) { border(CHECKED, color); }

    public void setActivatedBorderColor(int color) { border(ACTIVATED, color); }

    @Deprecated
    public void setCubeFrontGradientColors(int... colors) {
        setBackgroundGradientColors(colors, getBackgroundGradientOrientation());
    }

    public void setCubeSidesBorderColor(int color) {
        cubeBorderColor = color;
        apply();
    }

    public void setCubeSidesBorderWidth(int width) {
        cubeBorderWidth = width;
        apply();
    }

    private void sides(int state, int[] colors) {
        cubeColors[state] = colors;
        apply();
    }

    public void setCubeSidesGradientColors(int... colors) { sides(NORMAL, colors); }

    public void setPressedCubeSidesGradientColors(int... colors) { sides(PRESSED, colors); }

    public void setDisabledCubeSidesGradientColors(int... colors) { sides(DISABLED, colors); }

    public void setCheckedCubeSidesGradientColors(int... colors) { sides(CHECKED, colors); }

    public void setActivatedCubeSidesGradientColors(int... colors) { sides(ACTIVATED, colors); }

    private void heights(int state, int top, int right, int bottom, int left) {
        // Stored in the order top, right, bottom, left, which build remaps.
        cubeHeights[state] = new int[]{top, right, bottom, left};
        apply();
    }

    public void setCubeSidesHeight(int top, int right, int bottom, int left) { heights(NORMAL, top, right, bottom, left); }

    public void setPressedCubeSidesHeight(int top, int right, int bottom, int left) { heights(PRESSED, top, right, bottom, left); }

    public void setDisabledCubeSidesHeight(int top, int right, int bottom, int left) { heights(DISABLED, top, right, bottom, left); }

    public void setCheckedCubeSidesHeight(int top, int right, int bottom, int left) { heights(CHECKED, top, right, bottom, left); }

    public void setActivatedCubeSidesHeight(int top, int right, int bottom, int left) { heights(ACTIVATED, top, right, bottom, left); }
}
