/*
 * Checks under Robolectric that CircularMusicProgressBar's listener hears an end only from a sweep
 * that runs out. The same bar is started and cancelled, then started again. After each, the main
 * looper is run for two seconds, and the listener's calls are collected in order.
 */
package com.nordeza.tingxie.weight;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircularMusicProgressBarTest {

    /** Only a sweep that runs its full time reports its end; a cancelled one does not. */
    @Test
    public void onlyAFullSweepReportsItsEnd() {
        CircularMusicProgressBar bar = new CircularMusicProgressBar(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        bar.setAnimatorListener(new CircularMusicProgressBar.MyAnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { calls.add("start"); }
            @Override public void onAnimationEnd(Animator animator) { calls.add("end"); }
        });
        bar.setTime(1000L);
        bar.setValue(100f);

        bar.start();
        bar.cancel();
        // The main looper idles well past the time set on the bar, so a sweep left running would
        // have ended by now. The whole list is compared, so an end from the cancelled sweep would
        // fail the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("start"), calls);

        bar.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second start adds its own start, and only this uncancelled run appends the single
        // end.
        assertEquals(List.of("start", "start", "end"), calls);
    }
}
