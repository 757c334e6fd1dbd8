/*
 * Checks that the app's resources keep the ids of the given R classes: the aishufa R's app_name id
 * resolves to the pen package's app_name, and the common R's id reads the same string.
 */
package com.nordeza.pen;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void resourcesKeepTheIdsOfTheGivenRFiles() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.nordeza.pen:string/app_name", context.getResources().getResourceName(com.nordeza.aishufa.R.string.app_name));
        assertEquals(context.getString(com.nordeza.aishufa.R.string.app_name), context.getString(com.nordeza.common.R.string.app_name));
    }
}
