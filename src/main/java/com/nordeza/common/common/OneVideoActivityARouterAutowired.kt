/*
 * Copies the string extras url, name, courseId and sectionId from the launching intent into a
 * OneVideoActivity. A field keeps its current value when the extras bundle or its key is absent.
 */
package com.nordeza.common.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OneVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as OneVideoActivity
        // Example: no extras gives null from `?.`, so url stays "". A present "url" key overwrites
        // it.
        substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.name = substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
        substitute.courseId = substitute.intent.extras?.getString("courseId", substitute.courseId) ?: substitute.courseId
        substitute.sectionId = substitute.intent.extras?.getString("sectionId", substitute.sectionId) ?: substitute.sectionId
    }
}
