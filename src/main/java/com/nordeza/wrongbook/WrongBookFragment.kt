/*
 * Shows the learner's wrong-question book: a list of subjects loaded through WrongViewModel,
 * today's review count, and a daily review reminder with its time and weekdays. initData registers
 * for EventBus events, then initUI builds the lists, restores the reminder settings from SpUtils
 * and requests the subject list. Each response arrives in registerObserve, which updates the
 * counts, both subject lists and, on the first load, the selected subject. Selecting a subject
 * only posts an Event.WrongBook. The reminder switch, the time dialog and save keep
 * reviewTimeList, selectHours and selectMinutes in step with the stored values and the
 * AlarmManagerUtil alarms.
 */
package com.nordeza.wrongbook

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.AlarmTimeDate
import com.nordeza.common.entity.WhyBean
import com.nordeza.common.entity.WrongTopicSubjectBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.SpacesItemDecoration
import com.nordeza.wrongbook.adapter.TimerDateAdapter
import com.nordeza.wrongbook.adapter.WoringSubjectAdapter
import com.nordeza.wrongbook.adapter.WrongSubjectAdapter
import com.nordeza.wrongbook.databinding.FragmentWrongBookBinding
import com.nordeza.wrongbook.util.AlarmManagerUtil
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the click listener for every button wired in initUI and as the pull-to-refresh
 * listener, whose refresh simply reloads the subject list.
 */
class WrongBookFragment : BaseFragment<FragmentWrongBookBinding>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the subject dialog's adapter. It is created each time showSubjectDialog runs and set
     * back to null by the dialog's close button.
     */
    private var adapter: WrongSubjectAdapter? = null
    private var isAuto = false //是否自动开始
    /**
     * Whether the review reminder is on. It is restored from IS_REVIEW in initUI, then flipped by
     * remain, which writes it back each time.
     */
    private var isReview = false
    /**
     * Today's due count from the last response. The start button and the subject dialog only act
     * when it is above zero.
     */
    private var num = 0
    private var timerDateAdapter: TimerDateAdapter? = null
    private var woringSubjectAdapter: WoringSubjectAdapter? = null


    companion object{
        /**
         * The flag is stored in the arguments and read back by initBundle. When true, the first
         * setNum clicks the start button once.
         */
        fun newInstance(isAuto: Boolean = false): WrongBookFragment {
            val instance = WrongBookFragment()
            val bundle = Bundle()
            bundle.putBoolean("isAuto", isAuto)
            instance.arguments = bundle
            return instance
        }
    }

    private var wrongBookNum = 0
    private var subject = 1
    private var REQUEST_CODE_ALARM = 20
    /**
     * The subjects from wrongList whose reviewNum is not 0, in the same order. Only the subject
     * dialog shows them.
     */
    private var list: MutableList<WrongTopicSubjectBean.SubjectsBean> = ArrayList()
    /**
     * Every subject of the last response. It is the list handed to woringSubjectAdapter, so it is
     * refilled in place and then followed by notifyDataSetChanged.
     */
    private var wrongList: MutableList<WrongTopicSubjectBean.SubjectsBean> = ArrayList()
    /**
     * Both values are two-digit strings such as "06" and "00". setTime and remain parse them with
     * toInt.
     */
    private var selectHours = ""//提醒时间：小时
    private var selectMinutes = ""//提醒时间：分钟
    /**
     * Seven slots, Monday to Sunday in order. A slot with an empty name marks a day that is not
     * chosen. chooseTime reads indexes 0 to 6, so the list must keep exactly seven entries.
     */
    private val reviewTimeList: MutableList<WhyBean> = ArrayList()
    /**
     * Filled once by freshData with "01" to "24" and "00" to "59". These are the values shown by
     * the NumberPickers in chooseTime.
     */
    private val hours: MutableList<String> = ArrayList()
    private val minutes: MutableList<String> = ArrayList()
    private val mViewModel: WrongViewModel by viewModel()
    /**
     * Makes sure only the first successful response auto-selects a subject; later reloads keep the
     * user's selection.
     */
    private var isFirst=true
    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_book
    }

    /**
     * Registering comes first so events posted during setup are received. initUI must run before
     * registerObserve's results can touch the adapters it creates.
     */
    override fun initData() {
        EventBusUtils.register(this)
        initBundle()
        initUI()
        registerObserve()
        // For user type 1 the notebook button is hidden.
        if (LaunchTools.getUserType() == 1) mBinding?.btnRightWrong?.visibility = View.GONE

    }

    override fun onRefresh() {
        getWrongTopicSubjectList()
    }



    override fun onClick(v: View?) {
        // Repeated taps are dropped whenever isFastClick() reports true, so a double tap cannot
        // open two screens or toggle the reminder twice.
        if (isFastClick()) return
        when (v?.id) {
            R.id.ll_back -> activity?.finish()
            R.id.ll_remind -> remain()
            R.id.rl_time -> chooseTime()
            // 开始复习: today's due questions of every subject, in the review screen.
            R.id.rl_start -> {
                if (num > 0) startActivity(Intent(activity, WrongReviewActivity::class.java))
                else showToast("您今日没有复习题")
            }
            // The title and the right button both open the dialog of subjects that still have
            // reviews, but only when today's count is above zero.
            R.id.tv_title, R.id.tv_right_btn -> {
                if (num > 0) {
                    showSubjectDialog()
                }else showToast("您今日没有复习题")
            }
            // Nothing here handles "up_wrong"; the event is only posted for other subscribers.
            R.id.tv_update_btn, R.id.iv_up_woring -> {
                EventBusUtils.postEvent(Event.EventBean("up_wrong"))
            }

            R.id.rl_go_alarm -> {
                //跳转至系统闹钟
                val intent = Intent("android.intent.action.SHOW_ALARMS")
                startActivity(intent)
            }
            R.id.btn_right_wrong ->
            {
                ARouter.getInstance()
                    .build("/book/NoteBookActivity")
                    .withString("bookType","8")
                    .withBoolean("isFromBijiben",true)
                    .navigation()
            }

        }

    }

    @Subscribe
    fun onEvent(event: String) {
        // Any component posting the string "wrongBook" makes this screen reload its subject list.
        if (event == "wrongBook") {
            getWrongTopicSubjectList()
        }
    }
    private fun registerObserve() {
        // The observer is bound to this fragment's lifecycle, so responses are delivered only
        // while it is active.
        mViewModel.wrongLiveData.observe(this, Observer { json: BaseJson<WrongTopicSubjectBean?>? ->
            dismissLoading()
            // The loading view and refresh spinner are cleared before any check, so a null or
            // failed response still stops them.
            mBinding?.refreshlayout?.isRefreshing = false
            if (json==null) return@Observer
            if (!json.isSuccess) {
                showToast(json.msg)
                return@Observer
            }

            // When data is null, nothing below runs and the counts and lists keep their previous
            // values.
            json.data?.apply {
                num = todayRestudyCount
                wrongBookNum = totalCount
                Constants.wrongNum = num
                Constants.wrongNumTotal = wrongBookNum
                setNum()
                wrongList.clear()
                if (!subjects.isNullOrEmpty()) wrongList.addAll(subjects)

                list.clear()
                // b becomes true if any subject with reviews has a positive grapsCount or num. For
                // example, one subject with reviewNum 2 and num "3" posts "has_data_true", while
                // all-zero counts post "has_data_false".
                var b=false
                // A null subjects list is treated as empty, matching the guard above.
                for (subject in subjects.orEmpty()) {
                    if (subject.reviewNum != 0) {
                        list.add(subject)
                        if (!subject.grapsCount.isNullOrEmpty()) {
                            try {
                                // A non-numeric count is only logged and does not change b.
                                val grapsCount = subject.grapsCount.toInt()
                                if (grapsCount > 0) b=true
                            } catch (e: Exception) {
                                LogUtil.e("Exception : ${e.message}")
                            }
                        }
                        if (!subject.num.isNullOrEmpty()) {
                            try {
                                val gradsCount = subject.num.toInt()
                                if (gradsCount > 0) b=true
                            } catch (e: Exception) {
                                LogUtil.e("Exception : ${e.message}")
                            }
                        }
                    }
                }
                woringSubjectAdapter?.notifyDataSetChanged()
                EventBusUtils.postEvent(Event.EventBean("has_data_$b"))

                // On the first load, the first subject whose num parses above zero is selected. A
                // subject whose num does not parse is logged and skipped.
                if (isFirst){
                    isFirst=false
                    wrongList.forEachIndexed { index, subjectsBean ->
                        try {
                            val reviewNum = subjectsBean.num.toInt()
                            if (reviewNum > 0) {
                                //默认点击有题目的科目
                                //刷新右边题目列表
                                itemClick(index)
                                // apply and forEachIndexed are inline, so this leaves the whole
                                // observer callback and stops after the first match.
                                return@Observer
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e("" + e.message)
                        }
                    }
                }
            }
        })
    }

    private fun initBundle() {
        // Without arguments or without the key, isAuto stays false.
        if (arguments != null && requireArguments().containsKey("isAuto")) {
            isAuto = requireArguments().getBoolean("isAuto")
        }
    }


    /**
     * Keys under which SpUtils keeps the reminder switch, the chosen days as JSON, and the hour
     * and minute strings.
     */
    val IS_REVIEW = "is_review"
    val REVIEW_TIME = "review_time"
    val REVIEW_HOURS = "review_hours"
    val REVIEW_MINUTES = "review_minutes"
    private fun initUI() {
        mBinding?.let { binding ->
            binding.loading.setStatus(0)
            binding.tvTitle.text = "我的错题本"
            // The adapters are created before freshData, because freshData calls timerDateAdapter
            // with !!.
            initRecyClerView()
            if (SpUtils.contains(IS_REVIEW)) {
                isReview = SpUtils.getBoolean(IS_REVIEW)
            }
            binding.llRemind.isSelected = isReview
            binding.llBack.setOnClickListener(this)
            binding.llRemind.setOnClickListener(this)
            binding.rlTime.setOnClickListener(this)
            binding.rlStart.setOnClickListener(this)
            binding.rlGoAlarm.setOnClickListener(this)
            binding.ivUpWoring.setOnClickListener(this)
            binding.tvRightBtn.setOnClickListener(this)
            binding.tvUpdateBtn.setOnClickListener(this)
            binding.tvTitle.setOnClickListener(this)
            binding.btnRightWrong.setOnClickListener(this)
            ViewUtil.onTouchClick(binding.llBack, 1)
            ViewUtil.onTouchClick(binding.llRemind)
            ViewUtil.onTouchClick(binding.rlTime)
            ViewUtil.onTouchClick(binding.rlStart)
            ViewUtil.onTouchClick(binding.rlGoAlarm)
            ViewUtil.onTouchClick(binding.ivUpWoring)
            ViewUtil.onTouchClick(binding.tvRightBtn)
            ViewUtil.onTouchClick(binding.tvUpdateBtn)
            ViewUtil.onTouchClick(binding.tvTitle)
            ViewUtil.onTouchClick(binding.btnRightWrong)
        }

        freshData()
        // setTime runs after freshData so that selectHours holds the stored or default hour it
        // parses.
        setTime()
        getWrongTopicSubjectList()
    }

    private fun setNum() {
        mBinding?.let { binding ->
            if (num >= 1000) {
                binding.tvTitle.text = "今日待复习(999+)"
            } else {
                binding.tvTitle.text = "今日待复习($num)"
            }

            binding.tvNum.text = "" + num
            // The grade name comes from the "user_grade" string in SpUtils, with an empty default.
            binding.tvWrongHint.text =
                "总收录" + wrongBookNum + "题，以下为本学年(" + GradeUtil.getGradeName(SpUtils.getString("user_grade", "")) + ")的错题："
            //自动开始复习
            if (isAuto) {
                isAuto = false
                binding.rlStart.performClick()
            }
        }
    }

    fun setTime() {
        mBinding?.let { binding ->
            if (selectHours.toInt() <= 12) {
                binding.ampm.text = "上午"
                binding.tvTime.text = "$selectHours:$selectMinutes"
            } else {
                val i = selectHours.toInt() - 12
                binding.ampm.text = "下午"
                if (i < 10) {
                    binding.tvTime.text = "0$i:$selectMinutes"
                } else {
                    binding.tvTime.text = "$i:$selectMinutes"
                }
            }
        }


    }

    private fun initRecyClerView() {
        mBinding?.let { binding ->
            //闹钟时间
            binding.recyclerView.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            timerDateAdapter = TimerDateAdapter(reviewTimeList)
            binding.recyclerView.adapter = timerDateAdapter
            //右侧科目
            binding.mRecyclerView.layoutManager = LinearLayoutManager(activity)
            woringSubjectAdapter = WoringSubjectAdapter(activity, wrongList)

            // The shared header layout is added as a footer, and only if the adapter has none yet.
            val inflate = layoutInflater.inflate(com.nordeza.common.R.layout.layout_header, null)
            if (woringSubjectAdapter?.hasFooterLayout() == false) {
                woringSubjectAdapter?.addFooterView(inflate)
            }
            binding.mRecyclerView.adapter = woringSubjectAdapter

            // Tapping a subject selects it and posts its id, the same path as the automatic first
            // selection.
            woringSubjectAdapter?.setOnItemClickListener { _, _, position ->
                itemClick(position)
            }

            binding.mRecyclerView.addItemDecoration(
                SpacesItemDecoration(
                    0, 1,
                    resources.getColor(R.color.color_f0)
                )
            )


            binding.refreshlayout.setOnRefreshListener(this)
            binding.refreshlayout.setColorSchemeResources(R.color.c_2aaae2, R.color.c_2aaae2)
        }

    }

    /**
     * position must be a valid index of wrongList. The adapter highlights the row, and the id is
     * posted for other subscribers.
     */
    private fun itemClick(position: Int) {
        woringSubjectAdapter?.selectPos(position)
        val subjectsBean = wrongList[position]

        EventBusUtils.postEvent(Event.WrongBook(subjectsBean.id))
    }

    /**
     * Toggles the reminder. Turning it off cancels the alarms; turning it on schedules them from
     * reviewTimeList and the selected time. The new state is persisted at the end.
     */
    private fun remain() {
        mBinding?.let { binding ->
            val flLeft = binding.llBack
            flLeft.visibility = View.VISIBLE


            //开关提醒功能
            if (isReview) {
                isReview = false
                binding.llRemind.isSelected = isReview
                // Ids 0 to 7 are cancelled. This covers id 0 used for the all-days alarm and ids 0
                // to 6 used for single days below.
                for (i in 0..7) {
                    AlarmManagerUtil.cancelAlarm(activity, i)
                }
            } else {
                isReview = true
                binding.llRemind.isSelected = isReview

                val reviewTime: MutableList<WhyBean> = java.util.ArrayList()
                //统计未选择的天数
                var num = 0
                // The local num counts unchosen days and shadows the field. Chosen days are
                // collected in Monday-to-Sunday order.
                for (whyBean in reviewTimeList) {
                    if (TextUtils.isEmpty(whyBean.name)) {
                        num++
                        continue
                    }
                    reviewTime.add(whyBean)
                }


                // With all seven days chosen, a single alarm is set with id 0. Otherwise there is
                // one alarm per chosen day. For example, 周一 and 周三 give id 0 with repeat 1 and id
                // 1 with repeat 3.
                if (num == 0) {
                    AlarmManagerUtil.setAlarm(
                        activity,
                        1,
                        selectHours.toInt(),
                        selectMinutes.toInt(),
                        0,
                        0,
                        "错题复习",
                        0
                    )
                } else {
                    for (i in reviewTime.indices) {
                        AlarmManagerUtil.setAlarm(
                            activity,
                            2,
                            selectHours.toInt(),
                            selectMinutes.toInt(),
                            i,
                            parseRepeat(reviewTime[i].name),
                            "错题复习",
                            0
                        )
                    }

                }

            }
            // The switch state is persisted so initUI restores the same selection next time.
            SpUtils.put(IS_REVIEW, isReview)
        }

    }



    /**
     * Bottom sheet listing the subjects in list. Tapping one opens its exercise card page by id
     * and closes the dialog.
     */
    private fun showSubjectDialog() {
        val dialog = AlertDialog.Builder(activity, R.style.dialogstyle).create()
        val inflater = LayoutInflater.from(activity)
        // 引入窗口配置文件
        val view = inflater.inflate(R.layout.layout_wrong_subject_popup, null)

        view.findViewById<TextView>(R.id.tvInput).text = "待复习科目"

        val lv_list = view.findViewById<RecyclerView>(R.id.lv_list)
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            adapter = null
            dialog.dismiss()
        }

        lv_list.layoutManager=LinearLayoutManager(activity)
        adapter = WrongSubjectAdapter(list)

        val inflate = layoutInflater.inflate(com.nordeza.common.R.layout.layout_header, null)
        if (adapter?.hasFooterLayout() == false) {
            adapter?.addFooterView(inflate)
        }

        adapter?.setOnItemClickListener { _, _, position ->
            ARouter
                .getInstance()
                .build("/web/FullWebActivity")
                .withString("url", Constants.webCuotibenHome + "exerciseCard/" + list[position].id)
                .withString("title", "")
                .withBoolean("isMini", true)
                .navigation()
            dialog.dismiss()
        }


        // The window is pinned to the bottom and filled horizontally before it is shown.
        dialog.window!!.attributes.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
        lv_list.adapter = adapter

        dialog.show()
        // The custom view replaces the dialog's content only after show().
        dialog.setContentView(view)
        // -1 is MATCH_PARENT for the width. The height is 70% of the screen, for example 1400 px
        // on a 2000 px screen.
        dialog.window?.setLayout(-1,(GkUtils.getScreenHeight(requireActivity())*0.7f).toInt())
    }


    /**
     * Picks one of four launches from the arguments: extras plus result when a bundle is given and
     * requestCode > 0, extras only, result only, or a plain start. A null class throws
     * IllegalStateException from checkNotNull.
     */
    fun launchActivity(activityClass: Class<*>?, bundle: Bundle?, requestCode: Int) {
        checkNotNull(activityClass)
        if (null != bundle && requestCode > 0) {
            val intent = Intent(this.activity, activityClass)
            intent.putExtras(bundle)
            startActivityForResult(intent, requestCode)
        } else if (null != bundle) {
            val intent = Intent(this.activity, activityClass)
            intent.putExtras(bundle)
            this.activity?.startActivity(intent)
        } else if (requestCode > 0) {
            startActivityForResult(Intent(this.activity, activityClass), requestCode)
        } else {
            val intent = Intent(this.activity, activityClass)
            this.activity?.startActivity(intent)
        }
    }


    /**
     * Maps a day label to 1 to 7, for example "周三" to 3. Any other text also yields 1.
     */
    private fun parseRepeat(name: String): Int {
        return when (name) {
            "周一" -> 1
            "周二" -> 2
            "周三" -> 3
            "周四" -> 4
            "周五" -> 5
            "周六" -> 6
            "周日" -> 7
            else -> 1
        }
    }

    /** The reminder's time (from hours and minutes) and days, chosen in a dialog and kept by save. */
    private fun chooseTime() {
        val days = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        // The boxes start checked for the days whose slot in reviewTimeList has a name.
        val checked = BooleanArray(7) { !TextUtils.isEmpty(reviewTimeList[it].name) }
        val hour = NumberPicker(activity).apply {
            // A stored hour missing from the list gives indexOf -1, which maxOf turns into index 0
            // ("01"). The minute picker works the same way.
            maxValue = hours.size - 1; displayedValues = hours.toTypedArray(); value = maxOf(0, hours.indexOf(selectHours))
        }
        val minute = NumberPicker(activity).apply {
            maxValue = minutes.size - 1; displayedValues = minutes.toTypedArray(); value = maxOf(0, minutes.indexOf(selectMinutes))
        }
        val pickers = LinearLayout(activity).apply { gravity = Gravity.CENTER; addView(hour); addView(minute) }
        AlertDialog.Builder(activity).setTitle("提醒时间").setView(pickers)
            .setMultiChoiceItems(days, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton("确定") { _, _ ->
                save(hours[hour.value], minutes[minute.value],
                    ArrayList(days.indices.filter { checked[it] }.map { AlarmTimeDate(days[it], true) }))
                setTime()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 保存设置
     */
    fun save(hh: String, mm: String, list: ArrayList<AlarmTimeDate?>) {
        // Replaces the chosen time and days. Entries that are null or whose day matches no label
        // are ignored, so their slots stay empty.
        selectHours = hh
        selectMinutes = mm
        reviewTimeList.clear()
        // All seven slots are reset to empty names first, so days that were unchecked stop being
        // chosen.
        for (i in 1..7) {
            reviewTimeList.add(WhyBean(i, ""))
        }
        for (whyBean in list) {
            if (whyBean != null) {
                when (whyBean.day) {
                    "周一" -> reviewTimeList[0] = WhyBean(0,
                        whyBean.day
                    )
                    "周二" -> reviewTimeList[1] = WhyBean(1,
                        whyBean.day
                    )
                    "周三" -> reviewTimeList[2] = WhyBean(2,
                        whyBean.day
                    )
                    "周四" -> reviewTimeList[3] = WhyBean(3,
                        whyBean.day
                    )
                    "周五" -> reviewTimeList[4] = WhyBean(4,
                        whyBean.day
                    )
                    "周六" -> reviewTimeList[5] = WhyBean(5,
                        whyBean.day
                    )
                    "周日" -> reviewTimeList[6] = WhyBean(6,
                        whyBean.day
                    )
                }
            }
        }
        timerDateAdapter!!.setNewData(reviewTimeList)
        // The days, hour and minute are written to SpUtils so freshData restores them on the next
        // start.
        SpUtils.put(REVIEW_TIME, GsonUtils.toJson(reviewTimeList))
        SpUtils.put(REVIEW_HOURS, selectHours)
        SpUtils.put(REVIEW_MINUTES, selectMinutes)
        // An active reminder is switched off and on again so its alarms use the new time and days.
        if (isReview) {
            remain()
            remain()
        }
    }

    private fun freshData() {
        // On first use, all seven days are stored as chosen.
        if (!SpUtils.contains(REVIEW_TIME)) {
            reviewTimeList.add(WhyBean(1, "周一"))
            reviewTimeList.add(WhyBean(2, "周二"))
            reviewTimeList.add(WhyBean(3, "周三"))
            reviewTimeList.add(WhyBean(4, "周四"))
            reviewTimeList.add(WhyBean(5, "周五"))
            reviewTimeList.add(WhyBean(6, "周六"))
            reviewTimeList.add(WhyBean(7, "周日"))
            SpUtils.put(REVIEW_TIME, GsonUtils.toJson(reviewTimeList))
        } else {
            // Later, the stored entries are placed into their day's slot by name, and days missing
            // from the JSON stay empty.
            for (i in 1..7) {
                reviewTimeList.add(WhyBean(i, ""))
            }
            val data: List<WhyBean> =
                Gson().fromJson(SpUtils.getString(REVIEW_TIME), object : TypeToken<MutableList<WhyBean?>?>() {}.type)
            for (whyBean in data) {
                when (whyBean.name) {
                    "周一" -> reviewTimeList[0] = whyBean
                    "周二" -> reviewTimeList[1] = whyBean
                    "周三" -> reviewTimeList[2] = whyBean
                    "周四" -> reviewTimeList[3] = whyBean
                    "周五" -> reviewTimeList[4] = whyBean
                    "周六" -> reviewTimeList[5] = whyBean
                    "周日" -> reviewTimeList[6] = whyBean
                }
            }
        }
        // The default time "06":"00" is only stored when neither key exists.
        if (!SpUtils.contains(REVIEW_HOURS) && !SpUtils.contains(REVIEW_MINUTES)) {
            SpUtils.put(REVIEW_HOURS, "06")
            SpUtils.put(REVIEW_MINUTES, "00")
        }
        // A missing value falls back to an empty string.
        selectHours = SpUtils.getString(REVIEW_HOURS) ?: ""
        selectMinutes = SpUtils.getString(REVIEW_MINUTES) ?: ""
        timerDateAdapter!!.setNewData(reviewTimeList)
        // Numbers below 10 get a leading zero, giving "01" to "24" and "00" to "59". These must
        // match the stored strings for indexOf in chooseTime.
        for (i in 1..24) {
            if (i < 10) {
                hours.add("0$i")
            } else {
                hours.add(i.toString() + "")
            }
        }
        for (i in 0..59) {
            if (i < 10) {
                minutes.add("0$i")
            } else {
                minutes.add(i.toString() + "")
            }
        }
    }

    private fun getWrongTopicSubjectList() {
        showLoading()
        mViewModel.getWrongTopicSubjectList()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the subject list on return, in case its items changed while the fragment was
        // hidden.
        woringSubjectAdapter?.notifyDataSetChanged()
    }

    /**
     * Delivered on the main thread because it changes the list selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: Event.WebBean) {
        if (data.type == "upWrongSuccess"){
            val webUrl=data.url
            if (!webUrl.isNullOrEmpty()){
                wrongList.forEachIndexed { index, subjectsBean ->
                    if (subjectsBean.id==data.url){
                        itemClick(index)
                    }
                }
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so this fragment stops receiving events once
        // destroyed.
        EventBusUtils.unRegister(this)
    }

}
