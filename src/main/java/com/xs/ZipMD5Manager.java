/*
 * Unpacks an offline resource zip into a target directory, taking it from the app's assets or,
 * when a local path is given, from that file, and skips the work when stored checksums still
 * match. unzipResourceFile hashes the zip, then checkMD5IsSame2 compares that hash and each
 * resource file's hash with the JSON kept in private SharedPreferences through ZipMD5Entity. On a
 * mismatch, or when nothing was saved, the directory is cleared and extracted again. After a
 * successful extraction, saveResourceMD5 records the zip hash and each file's upper-case MD5. Low
 * free space and extraction failures go to the OnUnzipError listener or the DecErrorCallback
 * passed in.
 */
package com.xs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.constraint.OffLineSourceEnum;
import com.constraint.ZipMD5Entity;
import com.xs.utils.AiUtil;
import com.xs.utils.LocalLog;
import com.xs.utils.MD5Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class ZipMD5Manager {

    private static final String TAG = "ZipMD5Manager";
    /**
     * Key under which the checksum JSON is read back by getResourceEntity and checkMD5IsSame2.
     */
    public static final String SP_SSOUND_SDK = "ssound_sdk";
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Hash of the current zip, set at the start of every unzipResourceFile call; checkMD5IsSame2
     * and saveResourceMD5 read it, so they must run after it is set.
     */
    private String zipMD5;
    /**
     * Chooses which resource paths ZipMD5Entity.addResourcePathList returns for checking and
     * saving; replaced on each unzipResourceFile call.
     */
    private OffLineSourceEnum mOffLineEnum;
    private OnUnzipError mOnUnzipError;
    private DecErrorCallback mDecErrorCallback;
    /**
     * Compared with AiUtil.megabytesAvailable(), so it is read in megabytes.
     */
    public static final long SD_AVAILABLE_SIZE = 100;


    public interface OnUnzipError {
        void unZipError();
    }

    public ZipMD5Manager(Context c) {
        mContext = c;
        // Class.toString gives "class " plus the full class name, which becomes the preference
        // file name.
        mSharedPreferences = c.getSharedPreferences(ZipMD5Manager.class.toString(), Context.MODE_PRIVATE);
    }

    /**
     * Returns the unzip directory on every path, including when extraction was skipped for low
     * space or failed, so the return value alone does not show success.
     */
    public File unzipResourceFile(String assetsZipPath, String userNativeZipPath, String unzipPath, OffLineSourceEnum mOffLineEnum, DecErrorCallback decErrorCallback) {
        this.mOffLineEnum = mOffLineEnum;
        File mCacheDir = new File(unzipPath);
        ZipMD5Entity zipMD5Entity = getResourceEntity();
        // Hashing reads through this stream, so each extraction below opens a fresh one with the
        // same arguments.
        zipMD5 = MD5Utils.getMD5ByInputStream(getResourceInputStream(assetsZipPath, userNativeZipPath));


        // When the stored entity does not report a saved result, extraction goes ahead without any
        // checksum comparison.
        if (zipMD5Entity.isSaveSuccess) {
            boolean isSame = checkMD5IsSame2(mCacheDir, zipMD5Entity);
            if (isSame) {
                LocalLog.w(TAG, "unzipResourceFile: success");
                return mCacheDir;
            } else {
                // The old contents are removed first so files from an earlier zip cannot be left
                // beside the new ones.
                removeDirectory(mCacheDir);
                unzipFile(mCacheDir, getResourceInputStream(assetsZipPath, userNativeZipPath), zipMD5Entity, decErrorCallback);
                LocalLog.w(TAG, "unzipResourceFile: success[2]");
            }
        } else {
            unzipFile(mCacheDir, getResourceInputStream(assetsZipPath, userNativeZipPath), zipMD5Entity, decErrorCallback);
            LocalLog.w(TAG, "unzipResourceFile: first success");
        }
        return mCacheDir;
    }

    private void unzipFile(File mCacheDir, InputStream mInputStream, ZipMD5Entity zipMD5Entity, DecErrorCallback decErrorCallback) {
        // Example: with 80 MB free, 100 > 80, so the listener fires and nothing is written; with
        // no listener set, the skip is silent.
        if (SD_AVAILABLE_SIZE > AiUtil.megabytesAvailable()) {
            if (null != mOnUnzipError) {
                mOnUnzipError.unZipError();
            }
            return;
        }
        try {
            unzip(mInputStream, mCacheDir);
        } catch (Exception e) {
            LocalLog.w(TAG, "unzipResourceFile: failed");
            e.printStackTrace();
            if (null != decErrorCallback)
                decErrorCallback.decErrorCallback(e);
            return;
        }
        // This runs only after a successful unzip, recording checksums for whichever listed files
        // exist.
        saveResourceMD5(mCacheDir, zipMD5Entity);
    }

    /**
     * Reads entries in order: directory entries become folders, and file entries are copied in
     * BUFFER_SIZE chunks after their parent folders exist. Any entry whose canonical path falls
     * outside the target directory is logged and passed over.
     */
    private static void unzip(InputStream inputStream, File cacheDir) throws IOException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream, BUFFER_SIZE));
        // Entries must resolve inside the target directory, not merely share its path prefix
        String targetRoot = cacheDir.getCanonicalPath() + File.separator;
        ZipEntry zipEntry;
        String currentDir;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String currentChildFile;
            /**
             * Entries are written out through File and FileOutputStream.
             * Note the nesting of possible folders.
             */
            if (zipEntry.isDirectory()) {
                currentDir = zipEntry.getName();
                File child = new File(cacheDir, currentDir);
                String canonicalPath = child.getCanonicalPath();
                // Example: an entry named "../x/a.dat" resolves beside cacheDir rather than under
                // cacheDir plus a separator, so it is skipped.
                if (!canonicalPath.startsWith(targetRoot)) {
                    LocalLog.d(TAG, "check not insecure canonicalPath" + canonicalPath);
                    continue;
                }
                boolean mkdirs = child.mkdirs();
                LocalLog.d(TAG, "create dir result: " + mkdirs);
                continue;
            } else {
                currentChildFile = zipEntry.getName();
                // currentDir is reused as the file's relative name, and the output stream below
                // opens that same path.
                currentDir = currentChildFile;
                File fileDir = new File(cacheDir, currentDir);
                String canonicalPath = fileDir.getCanonicalPath();
                if (!canonicalPath.startsWith(targetRoot)) {
                    LocalLog.d(TAG, "check not insecure canonicalPath" + canonicalPath);
                    continue;
                }
                // Parents are created here because a file entry may come before its directory
                // entry, or without one.
                File dir = fileDir.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            OutputStream mOutput;
            mOutput = new FileOutputStream(new File(cacheDir, currentDir));

            int readByte;
            // read returns -1 at the end of the current entry, so each loop copies one entry;
            // getNextEntry then moves to the next.
            while ((readByte = zipInputStream.read(buffer, 0, BUFFER_SIZE)) > 0) {
                mOutput.write(buffer, 0, readByte);
            }
            mOutput.flush();
            mOutput.close();
            LocalLog.d(TAG, "current child file is: " + currentChildFile);
        }
        zipInputStream.close();
        inputStream.close();
    }


    /**
     * For each path listed for mOffLineEnum, an existing file has its name, upper-case MD5 and the
     * zip hash passed to saveMD5 with one shared JSONObject; missing files are logged and left
     * out.
     */
    private void saveResourceMD5(File cacheDir, ZipMD5Entity zipMD5Entity) {
        List<String> list;
        list = ZipMD5Entity.addResourcePathList(cacheDir, mOffLineEnum);
        JSONObject mJSONObject = new JSONObject();
        for (int i = 0; i < list.size(); i++) {
            File mFile = new File(list.get(i));
            LocalLog.w(TAG, "file'name : " + mFile.getName() + "   file.exists: " + mFile.exists());
            if (mFile.exists()) {
                try {
                    zipMD5Entity.saveMD5(mJSONObject, mSharedPreferences, mFile.getName(), getMd5ByFileToUpperCase(mFile), zipMD5);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upper-casing gives one fixed case, so the comparison in checkMD5IsSame2 does not depend on
     * the case MD5Utils returns.
     */
    private static String getMd5ByFileToUpperCase(File mFile) throws FileNotFoundException {
        return MD5Utils.getFileMD5(mFile).toUpperCase();
    }

    public void setOnUzipErrorListener(OnUnzipError onUnzipError) {
        mOnUnzipError = onUnzipError;
    }

    private void setDecErrorCallback(DecErrorCallback decErrorCallback) {
        mDecErrorCallback = decErrorCallback;
    }

    private void decErrorCallback(Exception exception) {
        if (null != mDecErrorCallback)
            mDecErrorCallback.decErrorCallback(exception);
    }

    public interface DecErrorCallback {
        void decErrorCallback(Exception exception);
    }

    private ZipMD5Entity getResourceEntity() {
        String jsonString = mSharedPreferences.getString(SP_SSOUND_SDK, "");
        return new ZipMD5Entity(jsonString);
    }

    /**
     * Assets are used when userNativeZipPath is null or empty. The exists and isFile checks only
     * log, so a bad path reaches FileInputStream, whose FileNotFoundException is caught here and
     * null is returned.
     */
    private InputStream getResourceInputStream(String assetsZipPath, String userNativeZipPath) {
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(userNativeZipPath)) {
                is = mContext.getAssets().open(assetsZipPath);
            } else {
                File zipFile = new File(userNativeZipPath);
                if (!(zipFile.exists())) {
                    LocalLog.e(TAG, "NativeZipPath is not exists, " + userNativeZipPath);
                }
                if (!(zipFile.isFile())) {
                    LocalLog.e(TAG, "NativeZipPath is not a file, " + userNativeZipPath);
                }
                is = new FileInputStream(zipFile);
            }

        } catch (IOException e) {
            LocalLog.e(TAG, e.toString());
            e.printStackTrace();
        }

        return is;
    }

    /**
     * Checks in order and returns false at the first failure: the zip hash, then the number of
     * listed paths against the stored JSON length, then each file's existence and MD5. If hashing
     * a file throws FileNotFoundException, it is logged and the loop goes on to the next file.
     */
    private boolean checkMD5IsSame2(File cacheDir, ZipMD5Entity zipMD5Entity) {
        LocalLog.d(TAG, "before zip md5: " + zipMD5Entity.zipMD5 + "     current zip md5: " + zipMD5);
        // Example: a replaced zip with different bytes gives a new hash, so this returns false
        // before any file is read.
        if (!TextUtils.equals(zipMD5, zipMD5Entity.zipMD5)) {
            LocalLog.w(TAG, "Offline resources'MD5 don't equal, checkResourceIsExist : false");
            return false;
        }
        List<String> list;
        list = ZipMD5Entity.addResourcePathList(cacheDir, mOffLineEnum);
        int length = zipMD5Entity.getJSONLength(mSharedPreferences.getString(SP_SSOUND_SDK, ""));
        if (list.size() != length) {
            LocalLog.w(TAG, "Offline resources'num don't match, checkResourceIsExist : false");
            return false;
        }
        File mFile;
        for (int i = 0; i < list.size(); i++) {
            mFile = new File(list.get(i));
            LocalLog.d(TAG, "file'name: " + mFile.getName());
            if (!mFile.exists()) {
                LocalLog.d(TAG, "checkResourceIsExist : false");
                return false;
            }

            try {
                String MD5Value = zipMD5Entity.loadMD5(mSharedPreferences.getString(SP_SSOUND_SDK, ""), mFile.getName());
                if (!MD5Value.equals(getMd5ByFileToUpperCase(mFile))) {
                    return false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        LocalLog.d(TAG, "checkResourceIsExist : true");
        return true;
    }

    /**
     * 8 KiB serves both as the BufferedInputStream size and as the copy chunk in unzip.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Deletes depth-first. Each child, and finally the directory itself, is renamed to its path
     * plus the current milliseconds and then deleted. A path that is not a directory is left
     * alone.
     */
    private static void removeDirectory(File dir) {
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null) {
                return;
            }
            if (file.isDirectory()) {
                removeDirectory(file);
            }
            // A subdirectory was emptied by the recursive call above, so the delete after the
            // rename can succeed.
            File temp = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(temp);
            temp.delete();
        }
        File temp = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        dir.renameTo(temp);
        temp.delete();
    }

    private static File externalFilesDir(Context c) {
        File f = c.getExternalFilesDir(null);
        if (f == null || !f.exists()) {
            f = c.getFilesDir();
        }
        return f;
    }
}
