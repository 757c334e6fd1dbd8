/*
 * Copies the string extras url, courseId and sectionId from the launching intent into a
 * NewUserActivity. If the extras bundle or a key is missing, the field keeps its current value.
 */
package com.nordeza.common.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewUserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as NewUserActivity
        // With no extras, `?.` yields null and the elvis keeps the existing value. With no "url"
        // key, getString returns the given default.
        substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.courseId = substitute.intent.extras?.getString("courseId", substitute.courseId) ?: substitute.courseId
        substitute.sectionId = substitute.intent.extras?.getString("sectionId", substitute.sectionId) ?: substitute.sectionId
    }
}
