/*
 * Marks the current hot spot submitted, then gates recognition of its strokes. With no expected
 * answers it stops. For a toned first answer with widthBg 0, the last stroke's tone must equal the
 * answer's tone digit before startRecognize runs; otherwise the strokes are cleared and an error
 * is counted.
 */
package com.nordeza.bijiben.ui.kid

import com.nordeza.bijiben.ui.kid.helper.YindiaoHelper
import com.nordeza.common.utils.LogUtil
import java.util.LinkedList

suspend fun KidDrawView.pointOcr(strokes: LinkedList<MutableList<MutableList<Float>>>) {
    currentHotSpotByArea?.isSubmit = true
    val fillAnswerList = currentHotSpotByArea?.businessProps?.fillAnswerList ?: arrayListOf()
    if (fillAnswerList.size < 1){
        return
    }
    // Answers with a tone mark: compare the tone drawn by the last stroke with the answer's tone digit
    if (YindiaoHelper.isHaveShengdiao(fillAnswerList[0]) && currentHotSpotByArea?.businessProps?.widthBg == 0){
        val answer = YindiaoHelper.getPinyin(fillAnswerList[0])
        // The last character is parsed as the tone digit, so "ma3" gives 3, and the toneless "ma"
        // is appended below on a match.
        val answerShengdiao: Int = answer.substring(answer.length-1,answer.length).toInt()
        val endStroke: Int = YindiaoHelper.getSingleShengdiaoByEnd(strokes[strokes.size - 1])
        LogUtil.d("endStroke:$endStroke  shengdiao:$answerShengdiao")
        if (endStroke==answerShengdiao) {
            currentHotSpotByArea?.businessProps?.fillAnswerList?.add(
                answer.substring(
                    0,
                    answer.length - 1
                )
            )
            startRecognize(strokes, currentHotSpotByArea)
            return
        }else{
            clearHotStrokeAndDrawAll(currentHotSpotByArea?.id ?:"")
            currentHotSpotByArea!!.errorNumber++
            onKidListener?.onError(currentHotSpotByArea?.errorNumber ?: 0)
            changePageInfo(currentHotSpotByArea!!.id,currentHotSpotByArea!!.errorNumber,"")
            // Equality means the answer toast shows only on the third error, not on later ones.
            if (currentHotSpotByArea!!.errorNumber == 3){
                showSuccessToast( fillAnswerList[0])
            }
            return
        }
    }
    startRecognize(strokes, currentHotSpotByArea)
}
