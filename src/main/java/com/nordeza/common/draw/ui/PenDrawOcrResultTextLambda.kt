/*
 * Receives recognized OCR text for one hotspot, shows it on the view's OCR result view, detaches
 * that view and records the text in GrayMaskView.
 */
package com.nordeza.common.draw.ui

import androidx.lifecycle.viewModelScope
import com.nordeza.common.draw.ui.jiaofu.GrayMaskView
import com.nordeza.common.ktx.removeSelf
import kotlinx.coroutines.launch

internal class PenDrawOcrResultTextLambda(private val view: PenDrawView, private val hotspotId: String) :
  Function1<String, Unit> {
  override fun invoke(it: String) {
    view.ocrResultView!!.apply {
      text = it
      removeSelf()
    }
    // When updateOcrResult returns false, the text is stored by page key inside the view model's
    // coroutine scope instead.
    if (!GrayMaskView.updateOcrResult(hotspotId, it)) {
      view.penDrawViewModel.viewModelScope.launch {
        // Throws if no page key is set when the coroutine runs.
        val key = view.penDrawViewModel.pageKey.value!!
        GrayMaskView.updateData(key, hotspotId, it)
      }
    }
  }
}
