/*
 * Debounces clicks. onClick compares the wall-clock time with the last click it forwarded and
 * hands only clicks at least delay ms later to the subclass's onIClick.
 */
package com.nordeza.common.support;

import android.view.View;

/**
 * A click listener that drops clicks coming within delay ms of the last one it passed on.
 * Written in Java so Kotlin subclasses may take the view as View or View?.
 */
public abstract class IClickListener implements View.OnClickListener {
    private final long delay;
    private long lastClickTime;

    public IClickListener() {
        this(800);
    }

    public IClickListener(long delay) {
        this.delay = delay;
        // so that the very first click always passes
        this.lastClickTime = -delay;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime alone, so the window counts from the last forwarded
        // click. With delay 800, clicks at 1000, 1500 and 1800 ms forward the first and the third.
        if (now - lastClickTime < delay) {
            return;
        }
        lastClickTime = now;
        onIClick(v);
    }

    protected abstract void onIClick(View v);
}
