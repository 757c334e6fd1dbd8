/*
 * Starts the shared server and asks CommonViewModel for the newest app version, then checks that
 * the LiveData's answer carries the server's version name and package size and no update flag.
 */
package com.nordeza.common.common

import com.nordeza.pen.ui.home.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    @Test
    fun versionCheckAnswersFromTheServersData() {
        StandInServer.shared()
        val answer = CommonViewModel().apply { appVersionNew() }.appLiveData.await().data
        // data/version.json: 1.7.5, this build's version, so no update
        assertEquals(0, answer.isUpdate)
        assertEquals("1.7.5", answer.updateData.versionName)
        assertEquals("58.20M", answer.updateData.packageSize)
    }
}
