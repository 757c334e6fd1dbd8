/*
 * Runs a single-choice list picker for the wrong-question upload flow, with the list, the selected
 * index, the type code and the adapter all held in companion state. Because that state is shared,
 * callers can replace it with freshData or through arguments before the fragment is shown. A tap
 * highlights the row and saves the choice into UpWrongUtil. The choice is then announced with a
 * "wrongBookSelect" event, and pop() posts "up_wrong_child" so the host activity switches back to
 * the upload fragment.
 */
package com.nordeza.wrongbook

import androidx.recyclerview.widget.LinearLayoutManager
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.entity.WhyBean
import com.nordeza.common.popup.OtherEdittextDialog
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.SpacesItemDecoration
import com.nordeza.wrongbook.adapter.WeScreenChildAdapter
import com.nordeza.wrongbook.databinding.FragmentScreenChildBinding
import com.nordeza.wrongbook.util.UpWrongUtil

class WeScreenChildFragment : BaseFragment<FragmentScreenChildBinding>() {
    companion object {
        /**
         * Belongs to the companion, so every instance of this fragment and every freshData caller
         * reads and writes this one list.
         */
        var dateList: ArrayList<WhyBean> = ArrayList()

        fun newInstance() = WeScreenChildFragment()

        //type=1选择学科 type=2错题来源 type=3错题原因
        private var type: Int = 0
        /**
         * Index of the highlighted row; clicks, initBundle and freshData all overwrite it.
         */
        var nowPosition = 0
        private var weScreenChildAdapter: WeScreenChildAdapter? = null

        /**
         * Replaces the shared state in place and moves the adapter's highlight if the adapter
         * already exists; before the first initUI the adapter is null and only the fields change.
         */
        fun freshData(type: Int = 0, position: Int = 0, list: ArrayList<WhyBean>) {
            this.type = type
            this.nowPosition = position
            this.dateList.clear()
            this.dateList.addAll(list)
            weScreenChildAdapter?.changePosition(nowPosition)
            LogUtil.d("dednj " + type + ", " + position + "," + list.size)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_screen_child
    }

    /**
     * initBundle runs before initUI so that arguments, when present, decide the list and selection
     * the adapter is built with.
     */
    override fun initData() {
        initBundle()
        initUI()
        registerObserve()
        freshTitle()
    }

    private fun initUI() {
        UpWrongUtil.init()
        mBinding?.apply {
            llBack.setOnClickListener {
                // Taps that isFastClick flags as too quick are ignored, so a double tap posts the
                // event only once.
                if (isFastClick()) return@setOnClickListener
                pop()
            }
            ViewUtil.onTouchClick(llBack)
            recyChild.layoutManager = LinearLayoutManager(activity)
            recyChild.addItemDecoration(
                SpacesItemDecoration(
                    0,
                    1,
                    resources.getColor(R.color.color_f0)
                )
            )
            // newInstance passes no arguments, so unless arguments are set elsewhere this adapter
            // starts from whatever the companion already holds.
            weScreenChildAdapter = WeScreenChildAdapter(dateList, nowPosition)
            recyChild.adapter = weScreenChildAdapter
            // Type 1 saves the tapped row at once; other types treat the last row as free-text
            // entry.
            weScreenChildAdapter?.setOnItemClickListener { _, _, position ->
                if (type == 1) {
                    nowPosition = position
                    (recyChild.adapter as WeScreenChildAdapter).changePosition(nowPosition)
                    UpWrongUtil.setNowPosition(nowPosition)
                    EventBusUtils.postEvent("wrongBookSelect")
                    pop()
                } else {
                    // The highlight moves before the dialog opens, so if the dialog is closed
                    // without confirming, the row stays highlighted but UpWrongUtil is not updated
                    // and the fragment stays open.
                    nowPosition = position
                    (recyChild.adapter as WeScreenChildAdapter).changePosition(nowPosition)
                    // With five rows, only index 4 opens the dialog; indices 0 to 3 are saved
                    // straight away.
                    if (nowPosition == dateList.size - 1) {
                        val dialog = OtherEdittextDialog(type, activity)
                        dialog.setOnConfrimLinstener(object : OtherEdittextDialog.onConfrimLinstener {
                            override fun onConfrim(str: String) {
                                UpWrongUtil.setNowPosition(nowPosition)
                                // The row name is joined with the typed text, so a row named
                                // "Other" plus the input "exam" is stored as "Other(exam)".
                                UpWrongUtil.setOther(dateList[nowPosition].name + "(" + str + ")")
                                EventBusUtils.postEvent("wrongBookSelect")
                                pop()
                            }
                        })
                        dialog.showPopupWindow()
                    } else {
                        UpWrongUtil.setNowPosition(nowPosition)
                        EventBusUtils.postEvent("wrongBookSelect")
                        pop()
                    }
                }
            }
        }
    }

    private fun initBundle() {
        // Each key is optional; a missing key leaves the value already held in the companion
        // unchanged.
        arguments?.apply {
            if (containsKey("type")) {
                type = requireArguments().getInt("type")
            }
            if (containsKey("nowPosition")) {
                nowPosition = requireArguments().getInt("nowPosition")
            }
            if (containsKey("dateList")) {
                dateList.clear()
                dateList.addAll(requireArguments().getParcelableArrayList("dateList")!!)
            }
        }
    }

    /**
     * Does not remove the fragment itself; the activity handles "up_wrong_child" by showing the
     * upload fragment, which hides this one.
     */
    fun pop() {
        EventBusUtils.postEvent(Event.EventBean("up_wrong_child"))
    }

    /**
     * The activity reuses this instance with hide and show, so initData does not run again and the
     * title has to be rebuilt from the current type here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        freshTitle()
    }

    private fun freshTitle() {
        mBinding?.tvTitle?.setText(
            when (type) {
                1 -> "选择学科"
                2 -> "错题来源"
                3 -> "错题原因"
                else -> ""
            }
        )
    }

    private fun registerObserve() {
    }
}
