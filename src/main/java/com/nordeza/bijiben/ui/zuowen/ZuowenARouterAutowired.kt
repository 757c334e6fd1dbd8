/*
 * Copies intent extras into the composition screens' fields when ARouter injects them. An extra
 * that is left out keeps the field's current value as the default, and a missing "ocr" string
 * leaves ocr unchanged.
 */
package com.nordeza.bijiben.ui.zuowen

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter locates these injectors by their class names; they fill the composition screens' @Autowired fields.
class `ZwCorrectActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as ZwCorrectActivity
    substitute.isPreview = substitute.getIntent().getBooleanExtra("isPreview", substitute.isPreview)
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from)
  }
}

class `ZwContentActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as ZwContentActivity
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from)
    substitute.ocr = substitute.getIntent().getStringExtra("ocr") ?: substitute.ocr
  }
}
