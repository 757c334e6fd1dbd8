/*
 * The clip shape is rebuilt on every onDraw from type, view size and radii, so the setters only
 * need invalidate. Only the image drawn by the superclass's onDraw is clipped; the border is then
 * stroked along the same path.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordeza.common.R;

/**
 * An image clipped to rounded corners (type 1, the default) or to a circle (type 0), with an
 * optional border. corner_radius sets all four corners; the per-corner radii override it.
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type;
    /**
     * Four (x, y) radius pairs, in the order Path.addRoundRect takes them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private int borderColor;
    private float borderWidth;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_ROUND);
        float radius = a.getDimension(R.styleable.RoundImageView_corner_radius, 10 * getResources().getDisplayMetrics().density);
        setCorner(0, a.getDimension(R.styleable.RoundImageView_leftTop_corner_radius, radius));
        setCorner(1, a.getDimension(R.styleable.RoundImageView_rightTop_corner_radius, radius));
        setCorner(2, a.getDimension(R.styleable.RoundImageView_rightBottom_corner_radius, radius));
        setCorner(3, a.getDimension(R.styleable.RoundImageView_leftBottom_corner_radius, radius));
        // The default colour 0 is fully transparent, so a border width with no colour draws
        // nothing visible.
        borderColor = a.getColor(R.styleable.RoundImageView_border_color, 0);
        borderWidth = a.getDimension(R.styleable.RoundImageView_border_width, 0);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void setCorner(int corner, float radius) {
        // Both radii of a corner get the same value, so every corner is a circular arc. Corner 2
        // (bottom-right) writes radii[4] and radii[5].
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, radius);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // The circle uses the shorter side, so a 200x100 view shows a centred circle of radius
            // 50 and the sides are cut off.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Saving and restoring limits the clip to the image step. A background is drawn by
        // View.draw before onDraw, so it keeps square corners.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // The stroke is centred on the path and the clip removes its outer half, so doubling
            // the width leaves borderWidth visible inside the shape.
            borderPaint.setStrokeWidth(borderWidth * 2);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, borderPaint);
            canvas.restore();
        }
    }
}
