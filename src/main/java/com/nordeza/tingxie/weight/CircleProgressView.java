/*
 * Keeps one clamped progress value and turns each change into a redraw. setProgress stores the
 * value and posts an invalidate. onDraw then works out the arc bounds inside the padding from the
 * current size, draws the full track and paints the progress arc over it.
 */
package com.nordeza.tingxie.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: a grey ring with a blue arc from 12 o'clock, clockwise, for progress out of 100.
 * The hand-writing pages fill it while they count down to the next word.
 */
public class CircleProgressView extends View {
    private static final int MAX = 100;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share a 3dp stroke, converted to pixels with the screen density, so the
        // half-stroke inset in onDraw fits the track and the arc alike.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3C7CFC"));
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate can be called from any thread, so setProgress can be called from any
        // thread too; the redraw itself happens later on the UI thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view; a 3px stroke gives a 1.5px inset on every side.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (progress > 0) {
            // -90 degrees is the top of the circle; progress 25 sweeps 360 * 25 / 100 = 90
            // degrees, ending at the right. Zero progress draws no arc at all.
            canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
        }
    }
}
