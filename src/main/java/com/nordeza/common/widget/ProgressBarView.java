/*
 * Reads max, the colours, the ring width (default 4 dp) and the text flag from XML once, then
 * redraws from these fields on every onDraw: the full background ring, the progress arc over it,
 * and optionally the percentage. setProgress and setMax only store a bounded value and post a
 * redraw.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nordeza.common.R;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max; with showTextProgress the
 * percentage is written in the middle.
 */
public class ProgressBarView extends View {
    private int max;
    private int progress;
    private int ringColor;
    private int ringProgressColor;
    private float ringWidth;
    private boolean showTextProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView);
        max = a.getInteger(R.styleable.ProgressBarView_max, 100);
        ringColor = a.getColor(R.styleable.ProgressBarView_ringColor, Color.LTGRAY);
        ringProgressColor = a.getColor(R.styleable.ProgressBarView_ringProgressColor, Color.parseColor("#FF2F80ED"));
        ringWidth = a.getDimension(R.styleable.ProgressBarView_ringWidth, 4 * getResources().getDisplayMetrics().density);
        showTextProgress = a.getBoolean(R.styleable.ProgressBarView_showTextProgress, false);
        a.recycle();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public synchronized void setProgress(int progress) {
        // postInvalidate lets this be called off the UI thread. With max 100, 150 is stored as 100
        // and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // At least 1, so the divisions by max in onDraw get a nonzero divisor from this setter; 0
        // or a negative value becomes 1.
        this.max = Math.max(1, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in the largest centred square, inset by half the stroke because a stroke
        // straddles its path. For example, a 200x100 view with an 8 px ring gives an oval from
        // 54,4 to 146,96, so the stroke ends exactly at the square's edges, 50 to 150.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth);
        // Set on every frame because the text step below leaves the paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ringProgressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // -90 starts at twelve o'clock and the arc sweeps clockwise; 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        if (showTextProgress) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 4);
            // Integer division rounds down: 1 of 3 shows 33%.
            String text = (progress * 100 / max) + "%";
            float textWidth = paint.measureText(text);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent, which is negative, and descent puts the text's
            // vertical middle on the view's centre.
            canvas.drawText(text, getWidth() / 2f - textWidth / 2, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
