/*
 * Shows a non-cancelable dialog with the dialog_photo layout, stretched to the full display width
 * and pinned to the bottom of the screen.
 */
package com.nordeza.aishufa.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordeza.aishufa.R;

public class PhotoDialog extends Dialog {
    private LayoutInflater inflater;

    public PhotoDialog(Context context) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.setCancelable(false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        // Both -1 values are MATCH_PARENT; the frame exists only as a parent for inflation.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Inflating against a parent with attachToRoot false keeps the layout's root size
        // attributes without adding the view to the frame.
        setContentView(inflater.inflate(R.layout.dialog_photo, layout, false));
        if (getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Uses the display width in pixels so the dialog spans edge to edge.
            getWindow().getAttributes().width = dm.widthPixels;
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }
    }

}
