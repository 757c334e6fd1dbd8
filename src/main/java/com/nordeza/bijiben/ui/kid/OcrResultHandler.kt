/*
 * Judges one OCR reply for a hot spot and updates the view. A match marks the spot right, shows a
 * success mark, reports success, records the answer in page info and uploads the strokes. A miss
 * clears that spot's strokes, raises its error count, reports the error and records an empty
 * answer. On exactly the third miss the first answer is shown. The checks run in order: empty
 * lines or blank text, then a pinyin rule when extendProps asks for it, then a special case for
 * "i", then a substring match against each answer.
 */
package com.nordeza.bijiben.ui.kid

import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.bean.kid.Point
import com.nordeza.bijiben.ui.kid.helper.YindiaoHelper
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.ExtendProps
import com.nordeza.common.draw.bean.Kid17Bean
import com.nordeza.common.draw.bean.MyWordOcr
import com.nordeza.common.ktx.remove_wwee
import com.nordeza.common.utils.LogUtil
import java.util.LinkedList
import java.util.Locale

internal fun KidDrawView.handleOcrResult(
    ocrResultBean: BaseKouyuJson<MyWordOcr>,
    hot: Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO,
    answer: MutableList<String>,
    strokes: LinkedList<MutableList<MutableList<Float>>>
) {
    var pointPos: Point?
    hot.let {
        // A reply without data or my_WordOcr ends here with no change and no error counted.
        val data = ocrResultBean.data ?: return
        val myWordOcr = data.my_WordOcr ?: return
        if (myWordOcr.lines.isNullOrEmpty()) {
            clearHotStrokeAndDrawAll(hot.id)
            hot.errorNumber += 1
            onKidListener?.onError(hot.errorNumber)
            changePageInfo(hot.id, hot.errorNumber, "")
            // Showing answer[0] needs at least one accepted answer.
            if (hot.errorNumber == 3) {
                showSuccessToast(answer[0])
            }
            return
        }

        // All OCR lines are joined with no separator, so several lines read as one string.
        val text = StringBuilder()
        if (myWordOcr.lines != null) {
            for (l in myWordOcr.lines!!) {
                text.append(l.text)
            }
        }

        val ocrResult = text.toString().remove_wwee()
        LogUtil.d(
            "ocrResult",
            "lines ocrResult: " + ocrResult + ", answer: " + answer
        )

        if (ocrResult.trim().isEmpty()) {
            clearHotStrokeAndDrawAll(hot.id)
            hot.errorNumber += 1
            onKidListener?.onError(hot.errorNumber)
            changePageInfo(hot.id, hot.errorNumber, "")
            if (hot.errorNumber == 3) {
                showSuccessToast(answer[0])
            }
            return
        }

        // extendProps holds JSON. When it parses with validatePinyin true, this rule alone decides
        // the outcome and the later checks are skipped.
        if (hot.businessProps?.extendProps != null && hot.businessProps!!.extendProps!!.isNotEmpty()) {
            if (GsonUtils.fromJson(hot.businessProps!!.extendProps, ExtendProps::class.java).validatePinyin == true) {
                // This passes only when the text is longer than one character,
                // YindiaoHelper.validatePinyin accepts it, and it contains the first answer.
                if (answer[0] != null && ocrResult.length > 1 && YindiaoHelper.validatePinyin(ocrResult) && ocrResult.contains(answer[0])) {
                    // The mark sits at the horizontal centre of the top edge. For example, x1 =
                    // 100, x2 = 300 and y1 = 50 give (200, 50).
                    pointPos = hot.coordinate?.run {
                        Point(((this.x2 - this.x1) / 2 + this.x1).toFloat(), this.y1.toFloat())
                    }

                    hot.isRight = true
                    addSuccessView(4, pointPos)
                    onKidListener?.onSuccess()
                    changePageInfo(hot.id, hot.errorNumber, answer[0])

                    uploadOcrBiji(strokes, hot.id)

                    return
                }

                clearHotStrokeAndDrawAll(hot.id)
                hot.errorNumber += 1
                onKidListener?.onError(hot.errorNumber)
                changePageInfo(hot.id, hot.errorNumber, "")
                if (hot.errorNumber == 3) {
                    showSuccessToast(answer[0])
                }

                return
            }
        }

        // A handwritten i may be read as the digit 1 or as the stroke 丨. Both count when i is an
        // accepted answer.
        if (answer.contains("i") && (ocrResult.trim() == "1" || ocrResult.trim() == "丨")) {
            pointPos = hot.coordinate?.run {
                Point(((this.x2 - this.x1) / 2 + this.x1).toFloat(), this.y1.toFloat())
            }

            hot.isRight = true
            addSuccessView(4, pointPos)
            onKidListener?.onSuccess()
            changePageInfo(hot.id, hot.errorNumber, answer[0])

            uploadOcrBiji(strokes, hot.id)

            return
        }

        // Only the OCR text is lowercased, not the answers. The return inside forEach leaves the
        // whole function after the first match.
        answer.forEach { anw ->
            if (ocrResult.trim().lowercase(Locale.ROOT).contains(anw)) {
                pointPos = hot.coordinate?.run {
                    Point(((this.x2 - this.x1) / 2 + this.x1).toFloat(), this.y1.toFloat())
                }

                hot.isRight = true
                addSuccessView(4, pointPos)
                onKidListener?.onSuccess()
                // This path records the whole answer list, while the other success paths record
                // only the first answer.
                changePageInfo(hot.id, hot.errorNumber, answer.toString())

                uploadOcrBiji(strokes, hot.id)

                // Removing the matched answer from areaAnswer stops the next recognizeOcr call
                // from accepting that word again.
                if (this.areaAnswer != null) {
                    this.areaAnswer?.remove(anw)
                }

                return
            }
        }

        // Reached when no accepted answer is contained in the text.
        clearHotStrokeAndDrawAll(hot.id)
        hot.errorNumber += 1
        onKidListener?.onError(hot.errorNumber)
        changePageInfo(hot.id, hot.errorNumber, "")
        if (hot.errorNumber == 3) {
            showSuccessToast(answer[0])
        }
    }
}
