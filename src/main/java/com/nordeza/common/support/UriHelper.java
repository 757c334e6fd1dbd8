/*
 * createUri names a new file in pictureDir and returns it as a plain file Uri for cropping or as a
 * FileProvider content Uri for the camera. getRealPathFromUri turns such Uris, or a MediaStore
 * Uri, back into a path. Both methods rely on pictureDir to agree on the folder.
 */
package com.nordeza.common.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Where photos taken by the camera and cropped images are written, and the file behind a picked
 * image's Uri.
 */
public class UriHelper {

    /**
     * A new image file in the app's pictures folder, named imgName[0] or by the time. The camera
     * writes through the app's FileProvider ("<package>.fileProvider"); a crop result is written
     * by the crop tool straight to the file.
     */
    public static Uri createUri(Context context, boolean isCrop, String... imgName) {
        String name = imgName != null && imgName.length > 0 && imgName[0] != null
                ? imgName[0] : (isCrop ? "crop_" : "photo_") + System.currentTimeMillis() + ".jpg";
        File file = new File(pictureDir(context), name);
        if (isCrop) {
            return Uri.fromFile(file);
        }
        // getUriForFile throws IllegalArgumentException when no provider with this authority is
        // declared, or when its paths do not cover pictureDir.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ((context.getPackageName() + ".fileProvider").equals(uri.getAuthority())) {
            // Keeping only the last segment works because createUri puts every file directly in
            // pictureDir.
            return new File(pictureDir(context), uri.getLastPathSegment()).getAbsolutePath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column. A null cursor
                // or an empty result ends in null below, and try-with-resources closes the cursor
                // on every path.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    private static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external dir is null when shared storage is unavailable. The result of mkdirs is
        // ignored because it is also false for a folder that already exists.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
