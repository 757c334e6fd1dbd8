// Stand-in for MultiTypeFilePicker's pick screens (not served): opens the system document picker, copies each
// chosen document (at most extra "MaxNumber", default 9; only extensions listed in extra "Suffix" when given) into
// the cache and returns them as BaseFiles under resultKey().
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

abstract class PickActivity extends Activity {

    abstract String mimeType();

    abstract String resultKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType())
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("MaxNumber", 9) > 1), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null || resultCode != RESULT_OK ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data != null && resultCode == RESULT_OK && data.getData() != null) uris.add(data.getData());
        ArrayList<BaseFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            BaseFile file = files.size() < getIntent().getIntExtra("MaxNumber", 9) ? copy(uri) : null;
            if (file != null) files.add(file);
        }
        setResult(files.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), files));
        finish();
    }

    private BaseFile copy(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
        }
        int dot = name.lastIndexOf('.');
        String[] suffix = getIntent().getStringArrayExtra("Suffix");
        String wanted = "," + (suffix == null ? "" : String.join(",", suffix).toLowerCase(Locale.ROOT).replace(" ", "")) + ",";
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        // A document whose extension is not in Suffix is dropped after it has been picked, while
        // the library's file screen never lists it.
        if (!wanted.replace(",", "").isEmpty() && !wanted.contains("," + ext + ",")) return null;
        File out = new File(new File(getCacheDir(), "picked"), name);
        if (!out.getParentFile().exists() && !out.getParentFile().mkdirs()) return null;
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) os.write(buffer, 0, n);
        } catch (IOException e) {
            return null;
        }
        return new BaseFile(dot < 0 ? name : name.substring(0, dot), out.getPath(), out.length());
    }
}
