/*
 * Writes settings through SpUtils and checks them two ways. The first is a fresh
 * SharedPreferencesImpl loaded from gk_settings.xml, as the next launch would read it. The second
 * is SpUtils' own getters, for defaults and for an int read back as a long. The reloaded instance
 * only sees what reached the file, so it shows the writes were persisted and not only cached.
 */
package com.nordeza.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void settingsAreOnDiskForTheNextStartAndNumbersReadBackAtAnyWidth() throws Exception {
        SpUtils sp = SpUtils.INSTANCE;
        sp.put("auth_token", "abc");
        sp.put("SP_SHUFA_ID", 7);
        sp.put("is_login", true);
        sp.put("SP_BATTERY_FRESH_TIME", 0);
        sp.put("user_id", "42");
        // Removing the key must take it out of the file too, so the reload below finds no entry at
        // all.
        sp.remove("user_id");

        // What the next start of the app reads: a new store loaded from the file.
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getDataDir(), "shared_prefs/gk_settings.xml");
        // SharedPreferencesImpl is hidden platform API, so its (File, int) constructor is reached
        // by reflection; the new instance loads its own map from the file.
        Constructor<?> ctor = Class.forName("android.app.SharedPreferencesImpl")
                .getDeclaredConstructor(File.class, int.class);
        ctor.setAccessible(true);
        SharedPreferences reloaded = (SharedPreferences) ctor.newInstance(file, Context.MODE_PRIVATE);
        assertEquals("abc", reloaded.getString("auth_token", null));
        assertEquals(7, reloaded.getInt("SP_SHUFA_ID", -1));
        assertTrue(reloaded.getBoolean("is_login", false));
        assertFalse(reloaded.contains("user_id"));

        // An int written where a long is read (BBBPenHelper's battery time) still reads back.
        assertEquals(0L, sp.getLong("SP_BATTERY_FRESH_TIME", 99L));
        // A missing key returns the caller's default unchanged, for ints and strings alike.
        assertEquals(-1, sp.getInt("missing", -1));
        assertEquals("7", sp.getString("missing", "7"));
        assertFalse(sp.contains("user_id"));
    }
}
