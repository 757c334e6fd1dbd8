/*
 * Shows a four-option picker whose rows preview increasingly heavy strokes, and reports the picked
 * option to one registered callback. The constructor inflates the layout and looks up the four
 * rows. It gives each row a fill-and-stroke paint with stroke widths 0 through 3, so the labels
 * render progressively bolder, and wires each row to report its index and label. A tap only
 * reports and closes the popup when a callback has already been set through setBtnClick.
 */
package com.nordeza.aishufa.v2.popup;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.nordeza.aishufa.R;

import razerdp.basepopup.BasePopupWindow;

public class BijiCuxiPopup extends BasePopupWindow {
    /**
     * Receiver for the selection; it stays null until setBtnClick is called, and while it is null,
     * tapping a row does nothing at all.
     */
    private BtnClick btnClick;

    TextView text_beginner;
    TextView text_medium;
    TextView text_higher;
    TextView text_cu;

    public BijiCuxiPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        text_beginner = findViewById(R.id.text_beginner);
        text_medium = findViewById(R.id.text_medium);
        text_higher = findViewById(R.id.text_higher);
        text_cu = findViewById(R.id.text_cu);

        // FILL_AND_STROKE adds an outline on top of the glyph fill, so a wider stroke makes the
        // text look heavier; width 0 draws a hairline outline, so this row is closest to normal
        // weight.
        TextPaint tp = text_beginner.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(0);

        tp = text_medium.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(1);

        tp = text_higher.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(2);

        tp = text_cu.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(3);

        text_beginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call sits inside this check, so with no callback registered the
                // popup stays open after a tap.
                if (btnClick != null) {
                    // Index 0 goes with the lightest preview; indices 1, 2 and 3 follow the same
                    // order as stroke widths 1, 2 and 3 above.
                    btnClick.click(0, "极细");
                    dismiss();
                }
            }
        });
        text_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(1, "细");
                    dismiss();
                }
            }
        });
        text_higher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(2, "适中");
                    dismiss();
                }
            }
        });
        text_cu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClick != null) {
                    btnClick.click(3, "粗");
                    dismiss();
                }
            }
        });

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_cuxi);
    }

    /**
     * Receives the row index, from 0 to 3, together with the label shown for that row.
     */
    public interface BtnClick {
        void click(int type, String str);
    }

    /**
     * Returns this popup so registration can be chained with other calls on it.
     */
    public BijiCuxiPopup setBtnClick(BtnClick click) {
        this.btnClick = click;
        return this;
    }

}
