/*
 * Callback interface that receives a keyboard-shown flag, the keyboard height and a visible width
 * and height.
 */
package com.nordeza.common.utils.keyboard;

public interface OnKeyboardChangedListener {
    void onChange(boolean keyboardShowing, int keyboardHeight,
                  int visibleWidth, int visibleHeight);
}
