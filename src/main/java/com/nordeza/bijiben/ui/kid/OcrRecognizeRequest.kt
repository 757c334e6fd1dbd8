/*
 * Builds a handwriting OCR request for one hot spot, waits for the view model's reply, then passes
 * that reply to the view on the main thread for judging. The accepted answers start as the hot
 * spot's fill answers plus the pinyin of each one. If the view already holds area answers, those
 * replace them. The image is sent as base64 inside a GraphQL-style map with a query and variables.
 */
package com.nordeza.bijiben.ui.kid

import com.nordeza.bijiben.ui.kid.helper.YindiaoHelper
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.Kid17Bean
import com.nordeza.common.draw.bean.MyWordOcr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList

internal suspend fun CoroutineScope.recognizeOcr(
    view: KidDrawView,
    hot: Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO,
    base64: String,
    strokes: LinkedList<MutableList<MutableList<Float>>>
) {
    // Copying the list means that adding pinyin never changes the hot spot's own answer list. A
    // null list becomes an empty one.
    val answer = ArrayList(hot.businessProps.fillAnswerList ?: ArrayList())

    // Accept the pinyin of each answer as well
    val answerOther = ArrayList<String>()
    answer.forEach { an ->
        val pinyin: String = YindiaoHelper.getPinyin(an)
        if (!answerOther.contains(pinyin)) {
            answerOther.add(pinyin)
        }
    }
    answer.addAll(answerOther)

    // When area answers exist they fully replace the fill answers and their pinyin.
    if (view.areaAnswer != null) {
        answer.clear()
        answer.addAll(view.areaAnswer!!)
    }

    val signRealNew: String = base64.replace("\n", "")

    val myWordOcr: MutableMap<String, Any> = HashMap<String, Any>()
    val imageRequest: MutableMap<String, Any?> = HashMap<String, Any?>()
    val baseRequest: MutableMap<String, Any> = HashMap<String, Any>()
    baseRequest["base64"] = signRealNew
    imageRequest["image"] = baseRequest
    myWordOcr["query"] = "mutation my_WordOcr(\$image:Json){\n     my_WordOcr(image:\$image)\n}"
    myWordOcr["variables"] = imageRequest

    val ocrResultBean: BaseKouyuJson<MyWordOcr>? = view.kidPenViewModel.getRecognize(myWordOcr)

    // handleOcrResult updates the view, so it is posted to the main dispatcher. It receives the
    // answer list, which may have been replaced.
    launch(Dispatchers.Main) {
        view.handleOcrResult(ocrResultBean!!, hot, answer, strokes)
    }
}
