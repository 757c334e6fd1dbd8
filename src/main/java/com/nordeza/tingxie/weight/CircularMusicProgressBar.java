/*
 * An image view with a filled circle behind it and a ring around it, plus a timed progress arc.
 * The constructor reads the stroke width, colours, start angle and direction once from layout
 * attributes. start() builds a linear ValueAnimator from 0 to value over time milliseconds. Each
 * update stores progress and redraws, and onDraw turns progress into the arc's sweep. cancel() and
 * detaching stop the animator and empty the ring, and the cancelled flag keeps a stopped sweep
 * from reaching the listener's end callback.
 */
package com.nordeza.tingxie.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordeza.tingxie.R;

/**
 * The dictation play button: an image (play or pause icon) inside a ring whose progress arc
 * sweeps from 0 to the value set with {@link #setValue(float)} over the time set with
 * {@link #setTime(long)}, once {@link #start()} is called.
 */
public class CircularMusicProgressBar extends AppCompatImageView {

    /** Told when a sweep starts and when it runs to its end; {@link #cancel()} reports no end. */
    public interface MyAnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Degrees where the arc begins; the default -90 is the top of the ring.
     */
    private float startAngle;
    private boolean anticlockwise;
    /**
     * Target of the sweep out of 100; the default fills the whole ring.
     */
    private float value = 100f;
    private long time = 1000L;
    private float progress;
    private ValueAnimator animator;
    /**
     * Animator fires onAnimationEnd after onAnimationCancel as well, so this flag tells the end
     * callback not to pass a cancelled sweep on.
     */
    private boolean cancelled;
    private MyAnimatorListener listener;

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularMusicProgressBar);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border defaults to 2dp. The progress arc copies this width, so both rings share the
        // inset computed in onDraw.
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.CircularMusicProgressBar_border_width1, 2 * density));
        borderPaint.setColor(a.getColor(R.styleable.CircularMusicProgressBar_border_color1, Color.LTGRAY));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(borderPaint.getStrokeWidth());
        progressPaint.setColor(a.getColor(R.styleable.CircularMusicProgressBar_progress_color, Color.WHITE));
        fillPaint.setColor(a.getColor(R.styleable.CircularMusicProgressBar_fill_color, Color.TRANSPARENT));
        startAngle = a.getFloat(R.styleable.CircularMusicProgressBar_progress_startAngle, -90f);
        anticlockwise = a.getBoolean(R.styleable.CircularMusicProgressBar_draw_anticlockwise, false);
        a.recycle();
    }

    public void setAnimatorListener(MyAnimatorListener listener) {
        this.listener = listener;
    }

    public void setBorderProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Length of a full sweep in milliseconds. */
    public void setTime(long time) {
        // Negative times become 0, since ValueAnimator.setDuration rejects a negative duration.
        this.time = Math.max(0L, time);
    }

    /** Where the sweep ends, out of 100. */
    public void setValue(float value) {
        // 150 becomes 100 and -5 becomes 0, so a sweep never goes past one full turn.
        this.value = Math.max(0f, Math.min(100f, value));
    }

    /** Starts a sweep from 0; a running one is cancelled first. */
    public void start() {
        // Cancelling the old animator runs its cancel callback, which sets cancelled, so its end
        // callback stays silent; the flag is then reset for the new sweep.
        cancel();
        cancelled = false;
        animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // The animated value is already on the 0..100 scale that onDraw divides by 100.
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /** Stops the sweep and empties the ring. */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes a second cancel() skip the animator and only clear the
            // ring.
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the sweep here keeps its updates from invalidating a view that is no longer
        // attached.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        ring.set(half, half, getWidth() - half, getHeight() - half);
        // The fill is drawn first and super.onDraw paints the image on it, so the icon sits on the
        // fill and the ring is drawn over both.
        canvas.drawOval(ring, fillPaint);
        super.onDraw(canvas);
        canvas.drawArc(ring, 0, 360, false, borderPaint);
        if (progress > 0) {
            float sweep = 360f * progress / 100f;
            // A negative sweep runs counter-clockwise; progress 50 gives 180 degrees from
            // startAngle in either direction.
            canvas.drawArc(ring, startAngle, anticlockwise ? -sweep : sweep, false, progressPaint);
        }
    }
}
