/*
 * Keeps the time as a stored total plus the moment of the last resume, both read from
 * SystemClock.elapsedRealtime. The shown value is therefore exact however late a tick runs. The
 * tick Runnable only redraws and reposts itself once a second, and only while the timer is
 * running.
 */
package com.nordeza.bijiben.weight.record;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time recorded so far as mm:ss (hh:mm:ss from one hour), counting only while running:
 * a pause keeps the shown time and resume goes on from it.
 */
public class TimerTextView extends AppCompatTextView {
    private long elapsed;
    /**
     * -1 means not running, and elapsedMillis then adds nothing to elapsed.
     */
    private long runningSince = -1L;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            postDelayed(this, 1000L);
        }
    };

    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    /** Starts again from 00:00. */
    public void startTimer() {
        elapsed = 0L;
        // Cleared so that resumeTimer's guard does not skip the restart.
        runningSince = -1L;
        resumeTimer();
    }

    public void pauseTimer() {
        // Pausing twice is a no-op, so no interval is counted twice.
        if (runningSince < 0) return;
        elapsed += SystemClock.elapsedRealtime() - runningSince;
        runningSince = -1L;
        removeCallbacks(tick);
        show();
    }

    public void resumeTimer() {
        if (runningSince >= 0) return;
        runningSince = SystemClock.elapsedRealtime();
        // Removing the tick first keeps a single once-a-second chain.
        removeCallbacks(tick);
        post(tick);
    }

    /** Stops counting; the last time stays shown. */
    public void stopTimer() {
        pauseTimer();
    }

    private long elapsedMillis() {
        return elapsed + (runningSince < 0 ? 0 : SystemClock.elapsedRealtime() - runningSince);
    }

    private void show() {
        long s = elapsedMillis() / 1000;
        // For example, 125 s shows "02:05" and 3725 s shows "01:02:05".
        setText(s >= 3600
                ? String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
