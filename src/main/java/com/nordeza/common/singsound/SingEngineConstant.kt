/*
 * Holds recognizer keys and a user id read once through SpUtils, then cached.
 */
package com.nordeza.common.singsound

import com.nordeza.common.utils.SpUtils

object SingEngineConstant {
    val userId: String by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        SpUtils.getString("user_id")
    }

    const val APPKEY: String = "YOUR_APP_KEY"
    const val SECERTKEY: String = "YOUR_SECRET_KEY"
}
