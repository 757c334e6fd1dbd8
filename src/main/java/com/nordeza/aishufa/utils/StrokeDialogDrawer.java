/*
 * Lets the comparison dialog change the shared paint's colour, which then applies to every dot
 * drawn afterwards.
 */
package com.nordeza.aishufa.utils;

/**
 * The comparison dialog's drawer: strokes in a colour of their own (the model's, the user's, the
 * weakest stroke's).
 */
public class StrokeDialogDrawer extends StrokeDrawer {

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
    }
}
