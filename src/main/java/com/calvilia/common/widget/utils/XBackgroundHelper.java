/*
 * Turns per-state background settings, read from x_ XML attributes or set through setters, into
 * one StateListDrawable on the view. Each state keeps three parallel slots: a drawable, a color
 * array and a gradient angle. build picks the drawable, else the state's colors, else the normal
 * colors, and apply rebuilds the whole list after every change. The view's existing background is
 * taken as the normal state first, and subclasses use the protected constructor and
 * readBackgrounds, then call apply themselves.
 */
package com.calvilia.common.widget.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.widget.R;

import java.util.Arrays;

/**
 * Keeps one background per view state (normal, pressed, disabled, checked, activated) and sets
 * them on the view as a StateListDrawable. Each state holds a drawable, a solid color or gradient
 * colors with an angle; a state without its own colors takes the normal ones.
 */
public class XBackgroundHelper {
    /**
     * Indices into every per-state array and into the ATTRS and STATE_SETS tables.
     */
    protected static final int NORMAL = 0, PRESSED = 1, DISABLED = 2, CHECKED = 3, ACTIVATED = 4;
    /** The first matching entry of a StateListDrawable wins, so disabled comes first and normal last. */
    private static final int[] ORDER = {DISABLED, PRESSED, CHECKED, ACTIVATED, NORMAL};
    /**
     * An empty set matches any state, so the normal entry catches whatever the earlier entries
     * miss; disabled is matched by a negated enabled state.
     */
    private static final int[][] STATE_SETS = {{}, {android.R.attr.state_pressed},
            {-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {android.R.attr.state_activated}};
    /** Per state: background, gradient start, gradient end, gradient angle. */
    private static final int[][] ATTRS = {
            {R.styleable.XBackgroundHelper_x_background, R.styleable.XBackgroundHelper_x_background_start,
                    R.styleable.XBackgroundHelper_x_background_end, R.styleable.XBackgroundHelper_x_background_angle},
            {R.styleable.XBackgroundHelper_x_pressed_background, R.styleable.XBackgroundHelper_x_pressed_background_start,
                    R.styleable.XBackgroundHelper_x_pressed_background_end, R.styleable.XBackgroundHelper_x_pressed_background_angle},
            {R.styleable.XBackgroundHelper_x_disabled_background, R.styleable.XBackgroundHelper_x_disabled_background_start,
                    R.styleable.XBackgroundHelper_x_disabled_background_end, R.styleable.XBackgroundHelper_x_disabled_background_angle},
            {R.styleable.XBackgroundHelper_x_checked_background, R.styleable.XBackgroundHelper_x_checked_background_start,
                    R.styleable.XBackgroundHelper_x_checked_background_end, R.styleable.XBackgroundHelper_x_checked_background_angle},
            {R.styleable.XBackgroundHelper_x_activated_background, R.styleable.XBackgroundHelper_x_activated_background_start,
                    R.styleable.XBackgroundHelper_x_activated_background_end, R.styleable.XBackgroundHelper_x_activated_background_angle}};
    /**
     * Indexed by angle / 45, so 0 gives LEFT_RIGHT, 90 gives BOTTOM_TOP and 270 gives TOP_BOTTOM,
     * turning counterclockwise in steps of 45 degrees.
     */
    private static final GradientDrawable.Orientation[] BY_45_DEGREES = {
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};

    protected final View view;
    /**
     * A state can end up with both a drawable and colors, for example a view background plus
     * x_background; build then uses the drawable.
     */
    private final Drawable[] drawables = new Drawable[5];
    /**
     * Null means the state has no colors of its own; one element means a solid fill, and more than
     * one means a gradient.
     */
    private final int[][] colors = new int[5][];
    /**
     * Always stored normalized, so every value is 0, 45 and so on up to 315.
     */
    private final int[] angles = new int[5];

    public XBackgroundHelper(Context context, AttributeSet attrs, int defStyleAttr, View view) {
        this(view);
        // Without any x_ background attribute, the view keeps its own background untouched.
        if (readBackgrounds(context, attrs, defStyleAttr)) {
            apply();
        }
    }

    /** Starts from the view's own background (android:background) as the normal one. */
    protected XBackgroundHelper(View view) {
        this.view = view;
        // A ColorDrawable background becomes the normal color, any other drawable is kept as it
        // is, and a null one leaves the normal state empty.
        take(NORMAL, view.getBackground());
    }

    /** Reads the x_*background* attributes; returns whether any was given. */
    protected boolean readBackgrounds(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XBackgroundHelper, defStyleAttr, 0);
        boolean any = false;
        for (int s = NORMAL; s <= ACTIVATED; s++) {
            int[] at = ATTRS[s];
            // The angle is read even for states without colors, so a later color setter uses it.
            angles[s] = normalize(a.getInt(at[3], 0));
            if (a.hasValue(at[1]) || a.hasValue(at[2])) {
                // Either gradient end alone is enough: giving only an end color of red yields red
                // to red.
                int start = a.getColor(at[1], a.getColor(at[2], 0));
                colors[s] = new int[]{start, a.getColor(at[2], start)};
                // Gradient attributes outrank x_background for the same state and drop any
                // drawable taken from the view's own background.
                drawables[s] = null;
                any = true;
            } else if (a.hasValue(at[0])) {
                take(s, a.getDrawable(at[0]));
                any = true;
            }
        }
        a.recycle();
        return any;
    }

    private void take(int state, Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            // Keeping a color as colors lets build draw it as a shape, which subclasses can round
            // and give a border.
            colors[state] = new int[]{((ColorDrawable) drawable).getColor()};
            drawable = null;
        }
        drawables[state] = drawable;
    }

    private static int normalize(int angle) {
        // Wraps the angle into 0..359 and rounds down to a multiple of 45: -45 gives 315, 100
        // gives 90 and 400 gives 0.
        return ((angle % 360) + 360) % 360 / 45 * 45;
    }

    protected boolean hasState(int state) {
        // Decides whether apply adds a separate list entry for the state; subclasses widen the
        // test with their own settings.
        return drawables[state] != null || colors[state] != null;
    }

    /** The drawable for one state: its own drawable, else a shape filled with its (or the normal) colors. */
    protected Drawable build(int state) {
        if (drawables[state] != null) {
            return drawables[state];
        }
        // The normal colors and angle stand in for a state without its own; if normal has none
        // either, the result is an empty shape.
        int s = colors[state] != null ? state : NORMAL;
        return fill(new GradientDrawable(), colors[s], angles[s]);
    }

    protected static GradientDrawable fill(GradientDrawable shape, int[] colors, int angle) {
        // One color fills solidly and ignores the angle; two or more form a gradient whose angle
        // must already be normalized to index the table.
        if (colors != null && colors.length == 1) {
            shape.setColor(colors[0]);
        } else if (colors != null) {
            shape.setColors(colors);
            shape.setOrientation(BY_45_DEGREES[angle / 45]);
        }
        return shape;
    }

    protected void apply() {
        // A fresh list is built on every call, so each setter costs one full rebuild of all state
        // drawables.
        StateListDrawable list = new StateListDrawable();
        for (int s : ORDER) {
            // Only states with settings get an entry; with only a pressed color set, the list
            // holds the pressed entry and then the normal one, so a disabled view shows normal.
            if (s == NORMAL || hasState(s)) {
                list.addState(STATE_SETS[s], build(s));
            }
        }
        view.setBackground(list);
    }

    private void set(int state, Drawable drawable) {
        // Clearing colors first means a non-color drawable stands alone, and a null drawable
        // leaves the state empty so it falls back to normal.
        colors[state] = null;
        take(state, drawable);
        apply();
    }

    private void gradient(int state, int[] gradientColors, int angle) {
        colors[state] = gradientColors;
        angles[state] = normalize(angle);
        // Dropping the drawable lets the colors take effect, since build prefers a drawable.
        drawables[state] = null;
        apply();
    }

    /** Sets the first (end == false) or last gradient color, keeping the other ones. */
    private void edge(int state, boolean end, int color) {
        int[] c = colors[state];
        // No colors gives two copies of the new color, a solid fill is doubled, and a gradient is
        // cloned so the stored array isn't changed in place; for example, solid red given a new
        // end of blue becomes red to blue.
        c = c == null ? new int[]{color, color} : c.length == 1 ? new int[]{c[0], c[0]} : c.clone();
        c[end ? c.length - 1 : 0] = color;
        gradient(state, c, angles[state]);
    }

    public XBackgroundHelper clearBackgrounds() {
        // Angles are kept and the view's original background is not restored; the normal state
        // becomes an empty shape.
        Arrays.fill(drawables, null);
        Arrays.fill(colors, null);
        apply();
        return this;
    }

    public void setNormalBackground(Drawable background) { set(NORMAL, background); }

    public void setPressedBackground(Drawable background) { set(PRESSED, background); }

    public void setDisabledBackground(Drawable background) { set(DISABLED, background); }

    public void setCheckedBackground(Drawable background) { set(CHECKED, background); }

    public void setActivatedBackground(Drawable background) { set(ACTIVATED, background); }

    /**
     * Color setters keep the state's stored angle, so a later start or end color setter turns the
     * fill back into a gradient along it.
     */
    public void setNormalBackgroundColor(int color) { gradient(NORMAL, new int[]{color}, angles[NORMAL]); }

    public void setPressedBackgroundColor(int color) { gradient(PRESSED, new int[]{color}, angles[PRESSED]); }

    public void setDisabledBackgroundColor(int color) { gradient(DISABLED, new int[]{color}, angles[DISABLED]); }

    public void setCheckedBackgroundColor(int color) { gradient(CHECKED, new int[]{color}, angles[CHECKED]); }

    public void setActivatedBackgroundColor(int color) { gradient(ACTIVATED, new int[]{color}, angles[ACTIVATED]); }

    /**
     * Gradient setters normalize the angle; for example, 200 is stored as 180.
     */
    public void setBackgroundGradient(int start, int end, int angle) { gradient(NORMAL, new int[]{start, end}, angle); }

    public void setPressedBackgroundGradient(int start, int end, int angle) { gradient(PRESSED, new int[]{start, end}, angle); }

    public void setDisabledBackgroundGradient(int start, int end, int angle) { gradient(DISABLED, new int[]{start, end}, angle); }

    public void setCheckedBackgroundGradient(int start, int end, int angle) { gradient(CHECKED, new int[]{start, end}, angle); }

    public void setActivatedBackgroundGradient(int start, int end, int angle) { gradient(ACTIVATED, new int[]{start, end}, angle); }

    public void setBackgroundGradientColors(int[] c, int angle) { gradient(NORMAL, c, angle); }

    public void setPressedBackgroundGradientColors(int[] c, int angle) { gradient(PRESSED, c, angle); }

    public void setDisabledBackgroundGradientColors(int[] c, int angle) { gradient(DISABLED, c, angle); }

    public void setCheckedBackgroundGradientColors(int[] c, int angle) { gradient(CHECKED, c, angle); }

    public void setActivatedBackgroundGradientColors(int[] c, int angle) { gradient(ACTIVATED, c, angle); }

    public void setBackgroundGradientStartColor(int color) { edge(NORMAL, false, color); }

    public void setBackgroundGradientEndColor(int color) { edge(NORMAL, true, color); }

    public void setPressedBackgroundGradientStartColor(int color) { edge(PRESSED, false, color); }

    public void setPressedBackgroundGradientEndColor(int color) { edge(PRESSED, true, color); }

    public void setDisabledBackgroundGradientStartColor(int color) { edge(DISABLED, false, color); }

    public void setDisabledBackgroundGradientEndColor(int color) { edge(DISABLED, true, color); }

    public void setCheckedBackgroundGradientStartColor(int color) { edge(CHECKED, false, color); }

    public void setCheckedBackgroundGradientEndColor(int color) { edge(CHECKED, true, color); }

    public void setActivatedBackgroundGradientStartColor(int color) { edge(ACTIVATED, false, color); }

    public void setActivatedBackgroundGradientEndColor(int color) { edge(ACTIVATED, true, color); }

    public int getBackgroundGradientOrientation() { return angles[NORMAL]; }

    public int getPressedBackgroundGradientOrientation() { return angles[PRESSED]; }

    public int getDisabledBackgroundGradientOrientation() { return angles[DISABLED]; }

    public int getCheckedBackgroundGradientOrientation() { return angles[CHECKED]; }

    public int getActivatedBackgroundGradientOrientation() { return angles[ACTIVATED]; }
}
