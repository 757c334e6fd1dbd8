/*
 * Copies intent extras into BijibenActivity's fields when ARouter injects it, keeping each field's
 * current value as the default when the extra is absent.
 */
package com.nordeza.bijiben.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by its class name
class `BijibenActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as BijibenActivity
    substitute.pageId = substitute.getIntent().getLongExtra("pageId", substitute.pageId)
    substitute.sizeType = substitute.getIntent().getIntExtra("sizeType", substitute.sizeType)
    substitute.bookType = substitute.getIntent().getIntExtra("bookType", substitute.bookType)
    // bookId is a String, so it is read from the extras Bundle; when the intent carries no extras
    // the field is left unchanged rather than read through a null Bundle.
    substitute.bookId = if (substitute.getIntent().getExtras() == null) substitute.bookId else
        substitute.getIntent().getExtras()!!.getString("bookId", substitute.bookId)
    substitute.isVideo = substitute.getIntent().getBooleanExtra("isVideo", substitute.isVideo)
  }
}
