// Stand-in for uCrop's crop screen (see UCrop): shows the picture; "完成" writes the crop to the destination: the largest
// centred part of the aspect ratio asked (the whole picture without one), no larger than the size asked. A picture that
// needs neither cut nor scaling is copied as it is.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Uri source, destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);
        ImageView picture = new ImageView(this);
        try (InputStream in = in(source)) {
            picture.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            finish();
        }
        page.addView(picture, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", v -> finish()), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("完成", v -> crop()), new LinearLayout.LayoutParams(0, -2, 1));
        page.addView(bar);
        setContentView(page);
    }

    private TextView button(String text, android.view.View.OnClickListener click) {
        TextView b = new TextView(this);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, 32, 0, 32);
        b.setOnClickListener(click);
        return b;
    }

    private void crop() {
        try {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try (InputStream in = in(source)) { BitmapFactory.decodeStream(in, null, size); }
            int w = size.outWidth, h = size.outHeight;
            float ax = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ay = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int cw = w, ch = h;
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) cw = Math.round(h * ax / ay); else ch = Math.round(w * ay / ax);
            }
            int mx = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), my = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            float scale = mx > 0 && my > 0 ? Math.min(1f, Math.min(mx / (float) cw, my / (float) ch)) : 1f;
            try (OutputStream out = out(destination)) {
                if (cw == w && ch == h && scale == 1f) {
                    try (InputStream in = in(source)) { copy(in, out); }
                } else {
                    Bitmap whole;
                    try (InputStream in = in(source)) { whole = BitmapFactory.decodeStream(in); }
                    Bitmap part = Bitmap.createBitmap(whole, (w - cw) / 2, (h - ch) / 2, cw, ch);
                    Bitmap.createScaledBitmap(part, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true)
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** A file's streams directly (uCrop's destination is a file Uri), others through the content resolver. */
    private InputStream in(Uri uri) throws java.io.IOException {
        return "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private OutputStream out(Uri uri) throws java.io.IOException {
        return "file".equals(uri.getScheme()) ? new java.io.FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
