/*
 * Copies the courseId, sectionId and from string extras of a VideoActivity's intent into its
 * matching fields through ARouter's ISyringe hook, so the activity reads them as plain fields.
 */
package com.nordeza.video.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ----------------------------------------------------------------------
 * 该类打包后，混淆时需要屏蔽
 * ----------------------------------------------------------------------
 */
class `VideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =
        null
    /**
     * The target must be a VideoActivity; any other object makes the cast throw
     * ClassCastException.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute =
            target as VideoActivity
        // Each field falls back to its current value when there are no extras or the key is
        // absent, so a later inject replaces only the keys the new intent carries.
        substitute.courseId = if (substitute.intent.extras == null) substitute.courseId else
            substitute.intent.extras!!.getString(
                "courseId", substitute.courseId
            )

        substitute.sectionId = if (substitute.intent.extras == null) substitute.sectionId else
            substitute.intent.extras!!.getString(
            "sectionId", substitute.sectionId
        )
        substitute.from = if (substitute.intent.extras == null) substitute.from else substitute.intent.extras!!.getString(
            "from", substitute.from
        )
    }
}
