/*
 * Forwards every read and write to the app's SpUtils store, so this module and the rest of the app
 * see the same values; one shared instance serves all callers.
 */
package com.nordeza.aishufa.utils;

import android.content.Context;

import com.nordeza.aishufa.word.App;
import com.nordeza.common.support.Constants;
import com.nordeza.common.utils.SpUtils;

/**
 * The calligraphy module's view of the app's settings: the signed-in user's token and id that the
 * login keeps (auth_token, user_id), and its own keys, all in the app's settings store.
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static SPUtils getInstance(Context context) {
        return INSTANCE;
    }

    public String getAuth_token() {
        return SpUtils.INSTANCE.getString("auth_token");
    }

    public String getUserId() {
        return SpUtils.INSTANCE.getString("user_id");
    }

    /**
     * getAuth_token and getUserId read the first two values back; code is kept under its own key.
     */
    public void putCode(String token, String userId, String code) {
        SpUtils.INSTANCE.put("auth_token", token);
        SpUtils.INSTANCE.put("user_id", userId);
        SpUtils.INSTANCE.put("code", code);
    }

    public void put(String key, Object value) {
        SpUtils.INSTANCE.put(key, value);
    }

    public String getString(String key) {
        return SpUtils.INSTANCE.getString(key);
    }

    public float getFloat(String key) {
        try {
            // A missing key reads as "0" and gives 0, "1.5" gives 1.5, and text that is not a
            // number, such as "abc", also gives 0.
            return Float.parseFloat(SpUtils.INSTANCE.getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public boolean contains(String key) {
        return SpUtils.INSTANCE.contains(key);
    }

    public void remove(String key) {
        SpUtils.INSTANCE.remove(key);
    }

    /** The app's distribution channel. */
    public static String getChannel(Context context) {
        return Constants.Companion.getChannel(context);
    }

    /**
     * Gives the same value as getChannel, using App's context.
     */
    public static String getQudao() {
        return getChannel(App.getContext());
    }

    /** The connected pen's address, or "". */
    public static String getMac() {
        return SpUtils.INSTANCE.getString("lastConnectMac");
    }
}
