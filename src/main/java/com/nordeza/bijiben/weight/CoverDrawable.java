/*
 * Covers its bounds with the mask drawable and cuts a rounded transparent window into it, so what
 * lies below shows only through the window.
 */
package com.nordeza.bijiben.weight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws the given drawable (a translucent mask) over the whole bounds with a clear hole at the
 * rectangle left/top/right/bottom, whose corners are rounded by rx/ry.
 */
public class CoverDrawable extends Drawable {

    private final Drawable mask;
    private final RectF hole;
    private final float rx;
    private final float ry;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CoverDrawable(Drawable mask, int left, int top, int right, int bottom, int rx, int ry) {
        this.mask = mask;
        this.hole = new RectF(left, top, right, bottom);
        this.rx = rx;
        this.ry = ry;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask goes into an offscreen layer so the CLEAR paint erases only the mask there;
        // drawn on the canvas directly, it would also erase everything below.
        int save = canvas.saveLayer(0, 0, getBounds().width(), getBounds().height(), null);
        mask.setBounds(getBounds());
        mask.draw(canvas);
        // The hole is in canvas coordinates, the same as the bounds, not relative to them.
        canvas.drawRoundRect(hole, rx, ry, clearPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the mask, so the window stays fully clear.
        mask.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mask.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the window is clear.
        return PixelFormat.TRANSLUCENT;
    }
}
