// Stand-in for com.constraint.ZipMD5Entity (SingSound evaluation SDK, vendor-only): checksums of an unzipped offline
// resource set, kept as JSON under ZipMD5Manager.SP_SSOUND_SDK: {"zipMD5": ..., "files": {file name: MD5}}.
package com.constraint;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipMD5Entity {

    public boolean isSaveSuccess;
    public String zipMD5;

    public ZipMD5Entity(String json) {
        zipMD5 = parse(json).optString("zipMD5", null);
        isSaveSuccess = parse(json).has("files");
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** Adds one file's checksum to json and stores all of json. */
    public void saveMD5(JSONObject json, SharedPreferences sp, String fileName, String md5, String zipMD5) {
        try {
            if (!json.has("files")) json.put("files", new JSONObject());
            json.getJSONObject("files").put(fileName, md5);
            json.put("zipMD5", zipMD5);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sp.edit().putString("ssound_sdk", json.toString()).apply();
    }

    public int getJSONLength(String json) {
        JSONObject files = parse(json).optJSONObject("files");
        return files == null ? 0 : files.length();
    }

    public String loadMD5(String json, String fileName) {
        JSONObject files = parse(json).optJSONObject("files");
        return files == null ? "" : files.optString(fileName);
    }

    /** Paths of the resource files under cacheDir: all its files, in listing order. */
    public static List<String> addResourcePathList(File cacheDir, OffLineSourceEnum source) {
        List<String> list = new ArrayList<>();
        File[] files = cacheDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) list.addAll(addResourcePathList(files[i], source));
            else list.add(files[i].getPath());
        }
        return list;
    }
}
