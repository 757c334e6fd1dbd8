/*
 * Fills GkWebActivity's url, title, from, oldPhone and isMini fields from the launching intent, so
 * it has to run before initData reads them. For the string fields, when the intent has no extras
 * at all, or a given key is absent, the field keeps its current value. isMini is read with
 * getBooleanExtra, whose default is the current value, so it works even when there are no extras.
 */
package com.nordeza.common.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GkWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::  class.java
        )
        val substitute = target as GkWebActivity
        substitute.url = if (substitute.intent.extras == null) substitute.url else substitute.intent.extras!!.getString("url", substitute.url)
        substitute.title = if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!.getString("title", substitute.title)
        substitute.from = if (substitute.intent.extras == null) substitute.from else substitute.intent.extras!!.getString("from", substitute.from)
        substitute.oldPhone = if (substitute.intent.extras == null) substitute.oldPhone else substitute.intent.extras!!.getString("oldPhone", substitute.oldPhone)
        substitute.isMini = substitute.intent.getBooleanExtra("isMini", substitute.isMini)
    }
}
