/*
 * Builds the dialog from the four texts given to the constructor, which onCreate binds to the
 * layout. Taps on the two buttons go to onClick, which forwards them to the ClickInterface set
 * with setClickListener; with none set, a tap does nothing.
 */
package com.nordeza.aishufa.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nordeza.aishufa.R;

/**
 * The first-run consent dialog: a title, the agreement text (its ClickableSpans open the
 * agreement pages), an agree button and a refuse button, each reported to the ClickInterface.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence confirm;
    private final CharSequence cancel;
    /**
     * May be null; set it before showing the dialog so the buttons do anything.
     */
    private ClickInterface clickInterface;

    public PrivacyDialog(Context context, CharSequence title, CharSequence content, CharSequence confirm, CharSequence cancel) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        ((TextView) findViewById(R.id.privacy_title)).setText(title);
        TextView tvContent = findViewById(R.id.privacy_content);
        tvContent.setText(content);
        // Without a movement method the ClickableSpans in the text would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured block that LinkMovementMethod draws behind a
        // tapped span.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        TextView tvYes = findViewById(R.id.privacy_yes);
        tvYes.setText(confirm);
        tvYes.setOnClickListener(this);
        TextView tvNo = findViewById(R.id.privacy_no);
        tvNo.setText(cancel);
        tvNo.setOnClickListener(this);
    }

    public void setClickListener(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself here, so the listener must close it on either choice.
        if (clickInterface == null) return;
        // The buttons are told apart by view id; any other view is ignored.
        if (v.getId() == R.id.privacy_yes) {
            clickInterface.doCofirm();
        } else if (v.getId() == R.id.privacy_no) {
            clickInterface.doCancel();
        }
    }

    public interface ClickInterface {
        void doCofirm();

        void doCancel();
    }
}
