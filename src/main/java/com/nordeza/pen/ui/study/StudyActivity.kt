/*
 * Shows two record pages in a ViewPager and keeps the two title tabs and the language bar in step
 * with the page on screen. Both tab clicks and swipes end in selectTab. The language buttons go
 * through selectType, which sends the choice over the event bus to the dictation page. initData
 * opens the page named by the intent and starts the filter on Chinese.
 */
package com.nordeza.pen.ui.study

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityStudyBinding

/**
 * 学习记录: the video study records (LearnFragment) and the dictation records (TingxieFragment) as
 * two tabs; the extra "mPosition" picks the tab it opens on. On the dictation tab the language
 * switch filters the records.
 */
class StudyActivity : BaseVmActivity<ActivityStudyBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_study

    override fun initData() {
        val binding = mBinding ?: return
        listOf(binding.back, binding.titleText, binding.textTitle, binding.typeChinese, binding.typeEnglish).forEach {
            it.setOnClickListener(this)
            ViewUtil.onTouchClick(it)
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the other page stays STARTED.
        binding.viewPaper.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 2

            override fun getItem(position: Int): Fragment =
                if (position == 0) LearnFragment.newInstance() else TingxieFragment.newInstance(TYPE_CHINESE)
        }
        binding.viewPaper.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        // If the pager is already on the requested page, for example 0, setting currentItem fires
        // no onPageSelected. That is why selectTab is also called directly.
        val position = intent.getIntExtra("mPosition", 0)
        binding.viewPaper.currentItem = position
        selectTab(position)
        // If TingxieFragment has not subscribed yet, it still starts on TYPE_CHINESE, because that
        // value is passed to newInstance.
        selectType(TYPE_CHINESE)
    }

    override fun onClick(v: View?) {
        // A click for which isFastClick returns true is dropped before any action runs.
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.back -> finish()
            // Changing currentItem triggers onPageSelected, which updates the tab highlight, so
            // these lines only move the pager.
            R.id.title_text -> mBinding?.viewPaper?.currentItem = 0
            R.id.text_title -> mBinding?.viewPaper?.currentItem = 1
            R.id.type_chinese -> selectType(TYPE_CHINESE)
            R.id.type_english -> selectType(TYPE_ENGLISH)
        }
    }

    private fun selectTab(position: Int) {
        val binding = mBinding ?: return
        binding.titleText.isSelected = position == 0
        binding.textTitle.isSelected = position == 1
        // The language bar only applies to the dictation page at index 1, so it is hidden on the
        // study page.
        binding.typeLayout.visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    /** TingxieFragment reloads its records for the language (its "TingxieListType" event). */
    private fun selectType(type: String) {
        val binding = mBinding ?: return
        // Returns early when the buttons already show this type. Tapping the language that is
        // already selected therefore posts no event and causes no reload.
        if (binding.typeChinese.isSelected == (type == TYPE_CHINESE) && binding.typeEnglish.isSelected == (type == TYPE_ENGLISH)) {
            return
        }
        binding.typeChinese.isSelected = type == TYPE_CHINESE
        binding.typeEnglish.isSelected = type == TYPE_ENGLISH
        EventBusUtils.postEvent(Event.FunctionBean("TingxieListType", type))
    }

    companion object {
        /** language_type of the dictation records: Chinese (with its English words), or English. */
        const val TYPE_CHINESE = "CHN_ENG"
        const val TYPE_ENGLISH = "ENG"
    }
}
