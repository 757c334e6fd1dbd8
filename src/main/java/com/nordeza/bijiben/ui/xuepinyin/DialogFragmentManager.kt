/*
 * Closes every dialog of the pronunciation test in one call, so the flow can be torn down from any
 * step. It looks up each fragment in the given FragmentManager by the tag constants from CepinPage
 * and dismisses each one that is present. Each lookup and cast pairs one tag with one dialog
 * class, so a new dialog in the flow needs both a tag here and a matching branch.
 */
package com.nordeza.bijiben.ui.xuepinyin

import androidx.fragment.app.FragmentManager
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_CLOSE_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_DETAIL_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_PHRASE_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_PHRASE_RESULT_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_RECORD_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_SENTENCE_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_SENTENCE_RESULT_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_START_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_WORD_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.CepinPage.CEPIN_WORD_RESULT_DIALOG
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinCloseDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinDetailDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinPhraseDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinPhraseResultDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinRecordDiaolog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinSentenceDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinSentenceResultDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinStartDiaolog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinWordDialog
import com.nordeza.bijiben.ui.xuepinyin.fragment.CepinWordResultDialog

object DialogFragmentManager {

    /**
     * All ten lookups run first and the dismissals follow. A tag with no fragment gives null and
     * is simply skipped, so calling this when no test dialog is open does nothing.
     */
    fun removeCepinAll(fragmentManager: FragmentManager) {
        //cepin 开始页面
        val startDialog = fragmentManager.findFragmentByTag(CEPIN_START_DIALOG)

        //单字训练
        val wordDialog = fragmentManager.findFragmentByTag(CEPIN_WORD_DIALOG)

        //单字训练结果
        val wordResultDialog = fragmentManager.findFragmentByTag(CEPIN_WORD_RESULT_DIALOG)

        //词组训练
        val phraseDialog = fragmentManager.findFragmentByTag(CEPIN_PHRASE_DIALOG)

        //词组训练结果
        val phraseResultDialog = fragmentManager.findFragmentByTag(CEPIN_PHRASE_RESULT_DIALOG)

        //句子训练
        val sentenceDialog = fragmentManager.findFragmentByTag(CEPIN_SENTENCE_DIALOG)

        //句子训练结果
        val sentenceResultDialog = fragmentManager.findFragmentByTag(CEPIN_SENTENCE_RESULT_DIALOG)

        //退出按钮提示页
        val closeDialog = fragmentManager.findFragmentByTag(CEPIN_CLOSE_DIALOG)

        //详情页
        val detailDialog = fragmentManager.findFragmentByTag(CEPIN_DETAIL_DIALOG)

        //无分数时录音页面
        val recordDialog = fragmentManager.findFragmentByTag(CEPIN_RECORD_DIALOG)

        // The cast assumes that whatever is stored under this tag is a CepinStartDiaolog. A
        // fragment of another class under the same tag would throw ClassCastException and stop the
        // dismissals that follow.
        if (null != startDialog)
            (startDialog as CepinStartDiaolog).dismiss()


        // The dismissals run in a fixed order; an exception in one branch leaves the dialogs after
        // it open.
        if (null != wordDialog)
            (wordDialog as CepinWordDialog).dismiss()


        if (null != wordResultDialog) {
            (wordResultDialog as CepinWordResultDialog).dismiss()
        }

        if (null != phraseDialog) {
            (phraseDialog as CepinPhraseDialog).dismiss()
        }

        if (null != phraseResultDialog) {
            (phraseResultDialog as CepinPhraseResultDialog).dismiss()
        }

        if (null != sentenceDialog) {
            (sentenceDialog as CepinSentenceDialog).dismiss()
        }

        // Result dialogs are dismissed together with their training dialogs, so none of the test
        // screens stays open after this call.
        if (null != sentenceResultDialog){
            (sentenceResultDialog as CepinSentenceResultDialog).dismiss()
        }

        if (null != closeDialog){
            (closeDialog as CepinCloseDialog).dismiss()
        }

        if (null != detailDialog){
            (detailDialog as CepinDetailDialog).dismiss()
        }

        // The record dialog is the last branch; a new tag added to CepinPage needs its own lookup
        // and branch here to be closed.
        if (null != recordDialog){
            (recordDialog as CepinRecordDiaolog).dismiss()
        }
    }
}
