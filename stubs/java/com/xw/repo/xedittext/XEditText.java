// Stand-in for com.xw.repo.xedittext.XEditText (not served): an edit text with an optional emoji filter and a
// right-hand marker shown while there is text; a tap on it goes to the marker listener, or clears the text.
package com.xw.repo.xedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class XEditText extends AppCompatEditText {

    public interface OnMarkerClickListener {
        void onMarkerClick(float x, float y);
    }

    /** Drops emoji: code points outside the basic plane and other symbols. */
    private static final InputFilter NO_EMOJI = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        source.subSequence(start, end).codePoints().filter(cp -> cp < 0x10000 && Character.getType(cp) != Character.OTHER_SYMBOL)
                .forEach(kept::appendCodePoint);
        return kept.length() == end - start ? null : kept;
    };

    private Drawable marker;
    private OnMarkerClickListener markerListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableEmoji(boolean disable) {
        setFilters(disable ? new InputFilter[]{NO_EMOJI} : new InputFilter[0]);
    }

    public void setRightMarkerDrawableRes(int resId) {
        marker = ContextCompat.getDrawable(getContext(), resId);
        onTextChanged(getText(), 0, 0, 0);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** The text without separators; none is ever set here. */
    public String getNonSeparatorText() {
        return String.valueOf(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (marker == null) return;
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], TextUtils.isEmpty(text) ? null : marker, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (marker == null || TextUtils.isEmpty(getText()) || event.getX() < getWidth() - getPaddingRight() - marker.getIntrinsicWidth()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (markerListener != null) markerListener.onMarkerClick(event.getX(), event.getY());
            else setText("");
        }
        return true;
    }
}
