/*
 * Turns pronunciation-test scores into display data: a score band picks a result-badge drawable,
 * and per-character scores become a colour-formatted string. Both getPhoneticTranscription
 * overloads share one colouring loop; they differ only in where the sentence and word list comes
 * from. The JSON overload takes it from WordConfig, while the NextDetails overload builds it with
 * the private getSentenceBaseList. The tag constants name the test dialogs, and
 * DialogFragmentManager looks them up by these strings.
 */
package com.nordeza.bijiben.ui.xuepinyin

import android.util.Log
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.xuepinyin.ColorConfig
import com.nordeza.bijiben.bean.xuepinyin.NextDetails
import com.nordeza.bijiben.bean.xuepinyin.SentenceCode
import com.nordeza.bijiben.bean.xuepinyin.WordCode
import com.nordeza.bijiben.bean.xuepinyin.WordConfig
import com.nordeza.common.utils.JSONUtils
import org.json.JSONException
import org.json.JSONObject

object CepinPage {

    /**
     * DialogFragmentManager finds fragments by these exact strings, so a dialog added under any
     * other tag is not dismissed by removeCepinAll.
     */
    const val CEPIN_START_DIALOG = "CepinStartDiaolog"
    const val CEPIN_DETAIL_DIALOG = "CepinDetailDiaolog"
    const val CEPIN_RECORD_DIALOG = "CepinRecordDiaolog"
    const val CEPIN_WORD_DIALOG = "CepinWordDialog"
    const val CEPIN_PHRASE_DIALOG = "CepinPhraseDialog"
    const val CEPIN_SENTENCE_DIALOG = "CepinSentenceDialog"
    const val CEPIN_WORD_RESULT_DIALOG = "CepinWordResultDialog"
    const val CEPIN_PHRASE_RESULT_DIALOG = "CepinPhraseResultDialog"
    const val CEPIN_SENTENCE_RESULT_DIALOG = "CepinSentenceResultDialog"
    const val CEPIN_CLOSE_DIALOG = "CepinCloseDialog"
    /**
     * VIDEO_DIALOG is not among the tags that removeCepinAll looks up, so a video dialog stays
     * open when the test dialogs are cleared.
     */
    const val VIDEO_DIALOG="VideoPlayerDialog"


    /**
     * Picks the badge by score band: 0..60 gives score3, 61..80 gives score2 and 81..100 gives
     * score1. For example, 75 gives score2 and 81 gives score1.
     */
    fun overallBg(score: Int): Int{
        return when{
            score in 0..60 -> R.mipmap.icon_cepin_score3;
            score in 61..80 -> R.mipmap.icon_cepin_score2;
            score in 81..100 -> R.mipmap.icon_cepin_score1;
            else -> R.mipmap.icon_cepin_score3
        }
    }

    /**
     * 获取句子语音结果
     */
    @Throws(JSONException::class)
    fun getPhoneticTranscription(result: JSONObject): String {
        //解析单词
        val list = WordConfig.getSentenceBaseList(result)
        // An empty result gives a plain "" rather than a pair of slashes, so callers can test for
        // emptiness.
        if (list.size <= 0) {
            return ""
        }

        val builder = StringBuilder()
        for (i in list) {
            val item = i.wordCodes

            for (j in item.indices) {
                val str = item[j].charText
                // The Double score is truncated, not rounded, so 59.9 becomes 59 and shows red.
                // Branch order matters: -1 and 0 are caught as gray before the wider red range
                // below can claim them.
                when (item[j].score.toInt()) {
                    -1, 0 -> {
                        val mGrayFormat = String.format(ColorConfig.mGrayFormat, str)
                        builder.append(mGrayFormat)
                    }
                    in Int.MIN_VALUE..59 -> {
                        val mRedFormat = String.format(ColorConfig.mRedFormat, str)
                        builder.append(mRedFormat)
                    }
                    in 60..85 -> {
                        val mBlueFormat = String.format(ColorConfig.mBlueFormat, str)
                        builder.append(mBlueFormat)
                    }
                    else -> {
                        val mGreenFormat = String.format(ColorConfig.mGreenFormat, str)
                        builder.append(mGreenFormat)
                    }
                }
                builder.append("")
            }
        }
        // Everything is wrapped in slashes, so sentences that contain no characters still yield
        // "//".
        return "/$builder/"
    }

    /**
     * 获取句子语音结果
     */
    fun getPhoneticTranscription(json: List<NextDetails>): String {
        //解析单词
        val list = getSentenceBaseList(json)
        // As in the JSON overload, no sentences means "" with no slashes.
        if (list.isEmpty()) {
            return ""
        }

        val builder = StringBuilder()
        for (i in list) {
            val item = i.wordCodes
            for (j in item.indices) {
                val str = item[j].charText
                // This uses the same truncation and the same band order as the JSON overload;
                // change both together so the two sources colour alike.
                when (item[j].score.toInt()) {
                    -1, 0 -> {
                        val mGrayFormat = String.format(ColorConfig.mGrayFormat, str)
                        builder.append(mGrayFormat)
                    }
                    in Int.MIN_VALUE..59 -> {
                        val mRedFormat = String.format(ColorConfig.mRedFormat, str)
                        builder.append(mRedFormat)
                    }
                    in 60..85 -> {
                        val mBlueFormat = String.format(ColorConfig.mBlueFormat, str)
                        builder.append(mBlueFormat)
                    }
                    else -> {
                        val mGreenFormat = String.format(ColorConfig.mGreenFormat, str)
                        builder.append(mGreenFormat)
                    }
                }
                builder.append("")
            }
        }
        return "/$builder/"
    }

    /**
     * 单句
     */
    private fun getSentenceBaseList(json: List<NextDetails>): List<SentenceCode> {
        // Builds one SentenceCode per NextDetails entry, in input order, with one WordCode for
        // each of its phone entries.
        val sentence = ArrayList<SentenceCode>()
        val mPhonemeJson = WordConfig.getMapJSONObject()
        for (i in json.indices) {
            val word = ArrayList<WordCode>()

            for (j in json[i].phone.indices) {
                val phone = json[i].phone[j]
                val wordStr = phone.char
                var charStr = wordStr
                val wordCode = WordCode()
                wordCode.charText = wordStr
                wordCode.text = wordStr
                // If the phone's char is a key in the mapping object, its mapped string replaces
                // the raw char as the displayed text. A missing key keeps the raw char.
                val codeStr = JSONUtils.getString(mPhonemeJson, wordStr)
                if (codeStr != null) {
                    charStr = codeStr
                }
                wordCode.charText = charStr
                wordCode.text = charStr
                // The score becomes a Double here and is truncated back to Int by the colouring
                // loop.
                wordCode.score = phone.score.toDouble()
                word.add(wordCode)
            }

            val sentenceCode = SentenceCode()
            sentenceCode.wordCodes = word
            // The sentence keeps its own overall char and score; only the word-level scores drive
            // the colours.
            sentenceCode.charStr = json[i].char
            sentenceCode.score = json[i].score
            sentence.add(sentenceCode)
        }
        Log.w("ffffff", "itemA: $sentence")
        return sentence
    }

}
