/*
 * init builds a new UmInitConfig and passes it the context and the two constant keys. The object
 * holds no state, so each call repeats that setup.
 */
package com.nordeza.common.support

import android.content.Context

/**
 * Umeng analytics, started once the user has agreed to the privacy terms. The app key and message
 * secret are placeholders: the product's own keys are not part of this source.
 */
object UmengHelper {
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    const val UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"

    fun init(context: Context) {
        UmInitConfig().UMinit(context, UMENG_APP_KEY, UMENG_MESSAGE_SECRET)
    }
}
