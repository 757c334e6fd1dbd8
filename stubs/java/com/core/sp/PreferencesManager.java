// Stand-in for com.core.sp.PreferencesManager (SingSound evaluation SDK, vendor-only): keeps the last reachable
// "domain_SSound_ip" pair in shared preferences.
package com.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesManager {

    private final SharedPreferences sp;

    private PreferencesManager(Context context) {
        sp = context.getSharedPreferences("ssound_http_dns", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context);
    }

    public String readUsableIpJson() {
        return sp.getString("usable_ip", "");
    }

    public void writeUsableIpJson(String value) {
        sp.edit().putString("usable_ip", value).apply();
    }

    public void clearUsableIpJson() {
        sp.edit().remove("usable_ip").apply();
    }
}
