/*
 * Called by XAlphaHelper after it updates alpha and scale, on every setPressed, repeated values
 * included.
 */
package com.calvilia.common.widget.view;

import android.view.View;

/**
 * Told each time a view's pressed state is set (press and release).
 */
public interface OnPressedStateListener {
    void onPressedStateChanged(View view, boolean pressed);
}
