/*
 * Each extra is read by key, with the field's current value as the default, so an absent extra
 * leaves the field as it was. For bookId, a null string does the same.
 */
package com.nordeza.bijiben.ui

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter locates this injector by its class name; it fills KidPenActivity's @Autowired fields from PageJumpManager's extras.
class `KidPenActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as KidPenActivity
    val intent = substitute.getIntent()
    // An extra stored under x with another type, such as an Int, also reads as absent.
    substitute.x = intent.getFloatExtra("x", substitute.x)
    substitute.y = intent.getFloatExtra("y", substitute.y)
    substitute.pageId = intent.getLongExtra("pageId", substitute.pageId)
    substitute.sizeType = intent.getIntExtra("sizeType", substitute.sizeType)
    substitute.bookType = intent.getIntExtra("bookType", substitute.bookType)
    substitute.bookStatus = intent.getIntExtra("bookStatus", substitute.bookStatus)
    substitute.bookId = intent.getStringExtra("bookId") ?: substitute.bookId
  }
}
