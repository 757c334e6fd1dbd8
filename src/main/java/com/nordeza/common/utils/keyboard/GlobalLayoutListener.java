package com.nordeza.common.utils.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the listener when the soft keyboard opens or closes over [view]: on each layout the
 * visible part of the window is measured, and a gap of more than a quarter of the root view's
 * height at the bottom counts as the keyboard.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final OnKeyboardChangedListener listener;
    private boolean keyboardShowing;

    public GlobalLayoutListener(View view, OnKeyboardChangedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int rootHeight = view.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        boolean showing = keyboardHeight > rootHeight / 4;
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            if (listener != null) {
                listener.onChange(showing, showing ? keyboardHeight : 0, visible.width(), visible.height());
            }
        }
    }
}
