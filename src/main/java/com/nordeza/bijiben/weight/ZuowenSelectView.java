/*
 * The box and the handles share this class. Only the box gets row data, and rowHeight above zero
 * decides both how it draws and whether it takes touches. A drag records the raw Y and the box
 * edges at the down event; each move computes new edges from that origin, clamps them to
 * minTop..maxBottom and snaps them with snap. When they change, it updates the layout params and
 * calls onChange. init sets the limits and initZuowenben the rows, and both are needed before a
 * drag gives sensible edges.
 */
package com.nordeza.bijiben.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The selection box of the composition-correcting page (drawOnly) and its two handles
 * (drawTopOnly, drawBottomOnly), all children of a RelativeLayout laid over the stacked pages.
 * The box, once given its rows with {@link #initZuowenben}, is dragged by its top or bottom edge
 * (or moved whole from the middle); its edges snap to the writing rows of the page they fall on
 * and it reports its new rectangle in the parent's pixels. The handles only follow with
 * {@link #move}.
 */
public class ZuowenSelectView extends View {

    public interface OnSingleViewClickListener {
        void onChange(int left, int top, int right, int bottom);
    }

    private static final int DRAG_NONE = 0, DRAG_TOP = 1, DRAG_BOTTOM = 2, DRAG_ALL = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSingleViewClickListener listener;
    // rows of one page, in px: the page height and the writing zone on it
    private float rowHeight, pageHeight, zoneTop, zoneBottom;
    // how far the box may go: from the zone top of the first page to the zone bottom of the last
    private float minTop, maxBottom;
    private int drag = DRAG_NONE;
    /**
     * Raw screen Y is kept because the view itself moves while dragged, which would shift its
     * local coordinates.
     */
    private float downRawY;
    /**
     * Edges at the down event, in parent pixels; every move is measured from these, not from the
     * previous move.
     */
    private int downTop, downBottom;

    public ZuowenSelectView(Context context) {
        this(context, null);
    }

    public ZuowenSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3C7CFC"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnSingleViewClickListener(OnSingleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param rowHeight  height of one writing row
     * @param pageHeight height of one page image
     * @param zoneTop    top of the writing zone on a page
     * @param zoneBottom bottom of the writing zone on a page
     */
    public void initZuowenben(float rowHeight, float pageHeight, float zoneTop, float zoneBottom) {
        this.rowHeight = rowHeight;
        this.pageHeight = pageHeight;
        this.zoneTop = zoneTop;
        this.zoneBottom = zoneBottom;
    }

    /**
     * @param width       width of the pages
     * @param totalHeight height of all pages stacked
     * @param top         gap above the writing zone of the first page
     * @param bottom      gap below the writing zone of the last page
     */
    public void init(float width, float totalHeight, float top, float bottom) {
        minTop = top;
        // Example: totalHeight 3000 and bottom 100 give maxBottom 2900.
        maxBottom = totalHeight - bottom;
        invalidate();
    }

    /** Puts this view on the given rectangle of its RelativeLayout parent. */
    public void move(int left, int top, int right, int bottom) {
        // Needs margin layout params, as a RelativeLayout parent gives; the rectangle is in the
        // parent's pixels.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = right - left;
        lp.height = bottom - top;
        setLayoutParams(lp);
    }

    /** Nearest row boundary to y, within the writing zone of the page y falls on. */
    float snap(float y) {
        // Without row data y is returned as it is.
        if (rowHeight <= 0 || pageHeight <= 0) return y;
        // A negative y counts as page 0.
        int page = (int) Math.max(0, Math.floor(y / pageHeight));
        float local = Math.max(zoneTop, Math.min(zoneBottom, y - page * pageHeight));
        // Example: pageHeight 1000, zone 100..900 and rowHeight 50 take y 1237 to page 1, local
        // 237, then round(2.74) = 3 rows, giving 1250; y 1950 clamps to local 900 and gives 1900.
        return page * pageHeight + zoneTop + Math.round((local - zoneTop) / rowHeight) * rowHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass to the views below.
        if (rowHeight <= 0) return false; // a handle, not the box
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Example: at height 300 and rowHeight 50 the edge band is 50, so y under 50 drags
                // the top, y over 250 the bottom, and anything between moves the whole box.
                float edge = Math.min(getHeight() / 3f, rowHeight);
                drag = event.getY() < edge ? DRAG_TOP : event.getY() > getHeight() - edge ? DRAG_BOTTOM : DRAG_ALL;
                downRawY = event.getRawY();
                downTop = lp.topMargin;
                downBottom = lp.topMargin + getHeight();
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) return false;
                float dy = event.getRawY() - downRawY;
                // DRAG_TOP moves only the top, DRAG_BOTTOM only the bottom, and DRAG_ALL both
                // edges by dy.
                float top = drag == DRAG_BOTTOM ? downTop : downTop + dy;
                float bottom = drag == DRAG_TOP ? downBottom : downBottom + dy;
                if (drag == DRAG_ALL) {
                    // Example: minTop 100 and a top of 80 give a shift of 20, which moves both
                    // edges down and keeps the height; a bottom past maxBottom pulls both edges up
                    // the same way.
                    float shift = Math.max(minTop - top, 0) + Math.min(maxBottom - bottom, 0);
                    top += shift;
                    bottom += shift;
                }
                // Each edge is clamped into range first, then snapped to a row line.
                int newTop = (int) snap(Math.max(minTop, top));
                int newBottom = (int) snap(Math.min(maxBottom, bottom));
                // The layout isn't touched and no change is reported, but the event still counts
                // as handled.
                if (newBottom - newTop < rowHeight) return true; // keep at least one row
                // Only a change of top or height triggers a relayout and a report, so small moves
                // within one row stay quiet.
                if (newTop != lp.topMargin || newBottom != lp.topMargin + lp.height) {
                    lp.topMargin = newTop;
                    lp.height = newBottom - newTop;
                    setLayoutParams(lp);
                    if (listener != null) {
                        // The right edge comes from the current width, since only the vertical
                        // edges are dragged.
                        listener.onChange(lp.leftMargin, newTop, lp.leftMargin + getWidth(), newBottom);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and lets the parent intercept touches again.
                drag = DRAG_NONE;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without effect.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke width so the outline isn't clipped at the view's edges.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (rowHeight > 0) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // A handle is a filled pill whose corner radius is half its height.
            canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
        }
    }
}
