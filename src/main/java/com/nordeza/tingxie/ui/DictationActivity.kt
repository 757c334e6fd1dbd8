/*
 * Runs the dictation home screen as a chain of requests, each started by the result of the one
 * before. changeSubject fills the type list and picks type 0, and selectType asks
 * getTagSpecialPage for that type's versions. listLiveData feeds those versions into
 * BookVersionPop, and a version chosen there through GradeListener asks getRecordCourseDetails for
 * its lessons. detailLiveData flattens the lessons' children into sectionList, then queryDictate
 * fetches each section's results to mark the list. typeList and sectionList are shared with their
 * adapters by reference, so each change is followed by notifyDataSetChanged.
 */
package com.nordeza.tingxie.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.entity.QueryDictate
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.ui.user.DictationViewModel
import com.nordeza.tingxie.R
import com.nordeza.tingxie.adapter.DictationAdapter
import com.nordeza.tingxie.adapter.DictationTypeAdapter
import com.nordeza.video.bean.CourseDetailsBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.tingxie.databinding.ActivityDictationBinding
import com.nordeza.tingxie.popup.BookVersionPop
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dictation home ("/tingxie/DictationActivity", extra subjectId 1 Chinese or 3 English): the
 * dictation types on the left, the textbook versions of the chosen type in BookVersionPop, and the
 * sections of the chosen version; a section opens TingxieActivity.
 */
class DictationActivity : BaseVmActivity<ActivityDictationBinding>(), View.OnClickListener {
    private val mViewModel: DictationViewModel by viewModel()

    /** "cn" or "en"; with typeIndex it keys the saved book version of each type. */
    var typeCnEn = "cn"
    /**
     * Index of the selected type in typeList; selectType ignores a tap on the current one.
     */
    var typeIndex = 0
    /**
     * 1 until initData reads the extra; only 3 means English, any other value is treated as
     * Chinese.
     */
    private var subjectId = 1

    /**
     * Shared by reference with typeAdapter and refilled in changeSubject.
     */
    private val typeList = mutableListOf<String>()
    /**
     * Shared with courseAdapter; holds the children of every lesson of the chosen version, in
     * order.
     */
    private val sectionList = mutableListOf<CourseDetailsBean.ChildBean>()
    private var typeAdapter: DictationTypeAdapter? = null
    private var courseAdapter: DictationAdapter? = null
    /**
     * Usable only after setContext and initPopupWindow in initData; released in onDestroy.
     */
    private val bookVersionPop = BookVersionPop()
    /**
     * Null until a version is picked; openSection then sends an empty courseId and courseName.
     */
    private var course: JuheBean.CourseBean? = null

    override fun getLayoutId(): Int = R.layout.activity_dictation

    override fun initData() {
        subjectId = intent.getIntExtra("subjectId", 1)
        // Without a binding nothing is wired and no request is sent.
        val binding = getMBinding() ?: return
        listOf(binding.back, binding.typeChinese, binding.typeEnglish, binding.gradeLayout).forEach {
            it.setOnClickListener(this)
            ViewUtil.onTouchClick(it)
        }
        typeAdapter = DictationTypeAdapter(typeList).also { adapter ->
            adapter.setOnItemChildClickListener { _, _, position ->
                GkSoundUtil.clickSound(this)
                selectType(position)
            }
        }
        binding.recyclerMenu.layoutManager = LinearLayoutManager(this)
        binding.recyclerMenu.adapter = typeAdapter
        courseAdapter = DictationAdapter(sectionList).also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                if (!isFastClick()) openSection(sectionList[position])
            }
        }
        binding.recyclerCourse.layoutManager = LinearLayoutManager(this)
        binding.recyclerCourse.adapter = courseAdapter

        bookVersionPop.setContext(this)
        bookVersionPop.initPopupWindow(binding.gradeArrow)
        bookVersionPop.setGradeListener(object : BookVersionPop.GradeListener {
            override fun change(position: Int, item: JuheBean.ListBean) {
                // Saved before the request, so openSection already uses this version.
                course = item.course
                binding.gradeText.text = item.course?.name ?: ""
                showLoading()
                mViewModel.getRecordCourseDetails(item.course?.id.toString())
            }
        })
        initObserver()
        // Called after the observers are registered; it starts the request chain with the first
        // type.
        changeSubject(subjectId)
    }

    private fun initObserver() {
        mViewModel.listLiveData.observe(this) {
            dismissLoading()
            // A null result and a failure both stop here, after loading has been dismissed.
            if (it == null || !it.isSuccess) {
                showToast(it?.msg)
                return@observe
            }
            val list = it.data?.list ?: emptyList()
            // An empty version list clears the sections and the version name; the popup's list is
            // not updated.
            if (list.isEmpty()) {
                sectionList.clear()
                courseAdapter?.notifyDataSetChanged()
                getMBinding()?.gradeText?.text = ""
                return@observe
            }
            bookVersionPop.updateList(list)
        }
        mViewModel.detailLiveData.observe(this) {
            dismissLoading()
            if (it == null || !it.isSuccess) {
                showToast(it?.msg)
                return@observe
            }
            // Cleared before refilling, so no section of an earlier version stays; a null lesson
            // list or child list adds nothing.
            sectionList.clear()
            it.data?.lesson?.forEach { lesson -> lesson.child?.let { child -> sectionList.addAll(child) } }
            courseAdapter?.notifyDataSetChanged()
            if (sectionList.isNotEmpty()) {
                // Runs only when there are sections; their ids are sent in list order.
                mViewModel.queryDictate(QueryDictate(sectionList.map { section -> section.section_id }))
            }
        }
        // The dictation results of the listed sections: wrong and right counts and when.
        mViewModel.dictateLiveData.observe(this) {
            // A null reply, or one without the list, leaves the marks as they are.
            val items = it?.data?.querySectionListIsDictate ?: return@observe
            for (item in items) {
                // Ids are compared as text after toString, so 42 matches "42"; a result with no
                // listed section is skipped.
                val section = sectionList.firstOrNull { s -> s.section_id == item.sectionID?.toString() } ?: continue
                // Only true marks the section as done; false or null stores "0", and missing
                // counts become 0.
                section.is_dictate = if (item.tingxie == true) "1" else "0"
                section.dictateError = item.errNum ?: 0
                section.rightNum = item.rightNum ?: 0
                section.dictateTime = item.createdAt
            }
            courseAdapter?.notifyDataSetChanged()
        }
    }

    /** Subject 1 (Chinese) or 3 (English): its types, the first chosen. */
    private fun changeSubject(subject: Int) {
        val binding = getMBinding() ?: return
        subjectId = subject
        typeCnEn = if (subject == 3) "en" else "cn"
        // Stored globally on BBBPenHelper as text, together with the dictation module type.
        BBBPenHelper.subjectId = subject.toString()
        BBBPenHelper.moduleType = ModuleType.TINGXIE
        binding.typeChinese.isSelected = subject != 3
        binding.typeEnglish.isSelected = subject == 3
        binding.typeChineseText.alpha = if (subject != 3) 1.0f else 0.6f
        binding.typeEnglishText.alpha = if (subject == 3) 1.0f else 0.6f
        typeList.clear()
        typeList.addAll(if (subject == 3) EN_TYPES else CN_TYPES)
        typeAdapter?.notifyDataSetChanged()
        // -1 ensures selectType(0) passes its same-index check even if type 0 was selected under
        // the other subject.
        typeIndex = -1
        selectType(0)
    }

    private fun selectType(position: Int) {
        // Tapping the selected type again sends no request.
        if (position == typeIndex) return
        typeIndex = position
        typeAdapter?.setClickPosition(position)
        getMBinding()?.titleText?.text = typeList[position]
        showLoading()
        mViewModel.getTagSpecialPage(typeList[position])
    }

    private fun openSection(section: CourseDetailsBean.ChildBean) {
        startActivity(Intent(this, TingxieActivity::class.java).apply {
            // Missing values go as empty strings; subjectId goes as text, for example "3".
            putExtra("courseId", course?.id?.toString() ?: "")
            putExtra("sectionId", section.section_id ?: "")
            putExtra("courseName", course?.name ?: "")
            putExtra("sectionName", section.section_name ?: "")
            putExtra("subjectId", subjectId.toString())
        })
    }

    override fun onClick(v: View) {
        val binding = getMBinding() ?: return
        // Matches by view identity, not by id.
        when (v) {
            binding.back -> finish()
            // Tapping the current subject again does nothing, so its lists are not reloaded.
            binding.typeChinese -> if (subjectId != 1) changeSubject(1)
            binding.typeEnglish -> if (subjectId != 3) changeSubject(3)
            binding.gradeLayout -> bookVersionPop.gradePopShow(binding.gradeLayout, binding.gradeArrow)
        }
    }

    override fun onDestroy() {
        // The popup is released before super.onDestroy, while the activity is still alive.
        bookVersionPop.destroy()
        super.onDestroy()
    }

    companion object {
        /** The dictation types of each subject; the name is the course tag its versions are listed under. */
        val CN_TYPES = listOf("生字听写", "词语听写", "古诗词听写")
        val EN_TYPES = listOf("单词听写", "短语听写", "句子听写")
    }
}
