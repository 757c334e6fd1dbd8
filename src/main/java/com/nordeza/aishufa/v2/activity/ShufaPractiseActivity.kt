/*
 * Shows a user's calligraphy practice records, grouped by book type, using a list of types
 * (recycler_time) and an 8-column grid of practised characters (recycler_record). Startup fetches
 * the type list and selects the entry at index formType from the intent. It then loads page 1 of
 * records for that type. Refresh, load-more and type taps all reload through requestContentData,
 * sharing page and bookType as state. Records arrive as dated groups and are flattened into
 * full-width header rows plus one-cell character rows. A tap on a cell, or on the empty view's
 * button, opens a screen chosen by bookType.
 */
package com.nordeza.aishufa.v2.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.draw.ui.ReviewOneActivity
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.request.ReqExerciseRecord
import com.nordeza.aishufa.request.ReqPage1Word
import com.nordeza.aishufa.request.ReqookTypeList
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.v2.adapter.ShufaRecordAdapter
import com.nordeza.aishufa.v2.adapter.ShufaTypeAdapter
import com.nordeza.aishufa.v2.bean.ShufaReLesson
import com.nordeza.aishufa.v2.bean.ShufaRecordBean
import com.nordeza.aishufa.v2.bean.ShufaType
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_v2_shufa_record.*

class ShufaPractiseActivity : BaseActivity(), View.OnClickListener {

    // Index into the type list, read from the intent's "formType" extra; it picks the initially
    // selected type and is also passed as "type" to the preview screen.
    private var formType: Int = 0
    private lateinit var shufaRecordAdapter: ShufaRecordAdapter
    // 1-based page number: reset to 1 on refresh or type change, incremented on load-more.
    private var page: Int = 1
    // Id of the selected type; it drives both the record request and the routing in the click
    // handlers.
    private var bookType: Int = 1
    private var pagesize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_shufa_record)
        initUI()
        initRecordAdapter()
        initSingleWordAdapter()
        // Read after both adapters exist; the intent must carry extras, as the !! throws
        // otherwise.
        formType = intent.extras!!.getInt("formType")
        // This loading indicator is dismissed by requestContentData's callbacks, or by
        // requestShufaType on error or when no user is present.
        showLoading()
        requestShufaType()
    }

    private fun initUI() {
        refreshlayout.setOnRefreshListener {
            page = 1
            // Load-more is switched back on because an earlier short last page turned it off.
            refreshlayout.setEnableLoadMore(true)
            requestContentData(bookType, page, pagesize)
        }
        refreshlayout.setOnLoadMoreListener {
            page++
            requestContentData(bookType, page, pagesize)
        }
    }

    // Resets static state kept in ShufaApp and Api, including Api.wordid, which requestOneWord
    // sets before opening ReviewOneActivity.
    override fun onResume() {
        super.onResume()
        ShufaApp.resetPage()
        Api.isOne = false
        Api.isSync = false
        Api.isBIJI = false
        Api.wordid = 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
        }
    }

    private fun initRecordAdapter() {
        shufaTypeAdapter = ShufaTypeAdapter(recordTypes)
        recycler_time.layoutManager = LinearLayoutManager(this)
        recycler_time.adapter = shufaTypeAdapter
        // A type tap stores that type's id, highlights it and reloads from page 1, which makes
        // requestContentData clear the old rows.
        shufaTypeAdapter.setOnItemChildClickListener { adapter, view, position ->
            page = 1
            bookType = recordTypes[position].id
            shufaTypeAdapter.setClickPosition(position)
            requestContentData(bookType, page, pagesize)
        }

    }

    private fun initSingleWordAdapter() {
        // Header rows (itemType 1) span all 8 columns, so each dated group starts on its own line
        // and other rows take one cell; a group of 10 characters fills a header line, a full line
        // of 8 and a line of 2.
        val manager = GridLayoutManager(this, 8)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads contentlist directly, so the list must only change alongside a
                // notify on the adapter.
                if (contentlist[position].itemType == 1) {
                    return 8
                } else {
                    return 1
                }
            }

        }
        recycler_record.layoutManager = manager
        shufaRecordAdapter = ShufaRecordAdapter(contentlist)
        shufaRecordAdapter.setEmptyView(emptyView())
        recycler_record.adapter = shufaRecordAdapter
        (recycler_record.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        shufaRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = contentlist[position].bean
            if (bean != null) {
                LogUtil.w("formType:" + formType)
                when (bookType) {
                    // These types open ReviewV3Activity with three ids; a tap is ignored when any
                    // of them is 0, while null ids still pass through to the intent.
                    1, 2, 16 -> {
                        val code_page_id = bean.code_page_id
                        if (null != code_page_id && code_page_id == 0) {
                            return@setOnItemChildClickListener
                        }
                        val form_base_page_id = bean.form_base_page_id
                        if (null != form_base_page_id && form_base_page_id == 0) {
                            return@setOnItemChildClickListener
                        }
                        val form_def_id = bean.form_def_id
                        if (null != form_def_id && form_def_id == 0) {
                            return@setOnItemChildClickListener
                        }
                        val intent = Intent(this, ReviewV3Activity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // ShufaApp.bookType is set on the shared app object before launch, not
                        // passed in the intent.
                        ShufaApp.bookType = bookType
                        intent.putExtra("code_id", bean.code_page_id)
                        intent.putExtra("page_id", bean.form_base_page_id)
                        intent.putExtra("unit_id", bean.form_def_id)
                        intent.putExtra("word", bean.word)
                        startActivity(intent)
                    }
                    3 -> {
                        // Type 3 first fetches the word's record list; courseID, sectionID and
                        // word must be non-null here or the !! throws.
                        val courseID = bean.courseID!!
                        val sectionID = bean.sectionID!!
                        val word = bean.word!!
                        requestOneWord(courseID, sectionID, word)
                    }
                    else -> {
                        var bundle = Bundle()
                        bundle.putInt("type", formType)
                        bundle.putString("word", bean.word)
                        bundle.putString("courseId", bean.courseID)
                        // sectionID is passed as text, while courseId goes in unchanged.
                        bundle.putString("sectionId", bean.sectionID.toString() + "")
                        jumpActivity(WordPreviewV2Activity::class.java, bundle)
                    }
                }
            }
        }
    }


    // Filled once by requestShufaType with addAll and no clear, so each call appends the server
    // list.
    val recordTypes: MutableList<ShufaType> = ArrayList()
    private lateinit var shufaTypeAdapter: ShufaTypeAdapter

    private fun requestShufaType() {
        if (App.getUser() == null) {
            ToastUtil.show("您当前用户数据为空，请重新登录")
            dismissLoading()
            return
        }
        // SP_SHUFA_ID defaults to -1 when the preference is unset; every request in this class
        // uses the same id.
        ReqookTypeList(
            ReqookTypeList.Params(
                SpUtils.getInt("SP_SHUFA_ID", -1)
            ),
            object : BaseResponse<ReqookTypeList.Data> {
                override fun onResponse(request: BaseRequest<*, *>?, data: ReqookTypeList.Data?) {
                    data?.let {
                        recordTypes.addAll(it.list)
                        shufaTypeAdapter.notifyDataSetChanged()
                        // formType serves both as the highlighted position and, on the next line,
                        // as the index whose id becomes bookType, so it must be a valid index into
                        // the returned list.
                        shufaTypeAdapter.setClickPosition(formType)
                        bookType = data.list.get(formType).id
                        page = 1
                        // The first load asks for pagesize rows like refresh and load-more, so
                        // each page number maps to the same rows.
                        requestContentData(bookType, page, pagesize)
                    }
                }

                override fun onResponseError(request: BaseRequest<*, *>?) {
                    App.showToast(R.string.request_error)
                    this@ShufaPractiseActivity.dismissLoading()
                }
            },
            null
        ).request()
    }

    // Backing list shared by shufaRecordAdapter and the grid's span lookup.
    val contentlist: MutableList<ShufaReLesson> = ArrayList()

    private fun requestContentData(bookType: Int, pageIndex: Int, pageSize: Int) {
        if (App.getUser() == null) {
            ToastUtil.show("您当前用户数据为空，请重新登录")
            dismissLoading()
            return
        }
        val params =
            ReqExerciseRecord.Params(SpUtils.getInt("SP_SHUFA_ID", -1), bookType, pageIndex, pageSize)
        ReqExerciseRecord(
            params,
            object : BaseResponse<ReqExerciseRecord.Data> {
                override fun onResponse(
                    request: BaseRequest<*, *>?,
                    data: ReqExerciseRecord.Data?
                ) {
                    this@ShufaPractiseActivity.dismissLoading()
                    // Both finish calls run whichever gesture started the request, so refresh and
                    // load-more both stop.
                    refreshlayout.finishRefresh()
                    refreshlayout.finishLoadMore()
                    // Page 1 replaces rather than appends: scroll to top, drop the "no more"
                    // footer and clear the old rows.
                    if (pageIndex == 1) {
                        recycler_record.scrollToPosition(0)
                        shufaRecordAdapter.removeAllFooterView()
                        contentlist.clear()
                    }
                    data?.let {
                        LogUtil.w("data.list.size:" + it.list.size)
                        // Compares server records, not flattened rows: with pageSize 10, a reply
                        // of 7 records is treated as the last page, so load-more is turned off and
                        // the footer added.
                        if (it.list.size < pageSize) {
                            refreshlayout?.setEnableLoadMore(false)
                            val no_more_data = layoutInflater.inflate(com.nordeza.common.R.layout.layout_no_more, null)
                            // The check keeps the footer single when several short pages arrive in
                            // a row.
                            if (!shufaRecordAdapter.hasFooterLayout()) {
                                shufaRecordAdapter.addFooterView(no_more_data)
                            }
                        } else {
                            refreshlayout?.setEnableLoadMore(true)
                        }
                        contentlist.addAll(getList(it.list))
                        shufaRecordAdapter.notifyDataSetChanged()
                        // On an empty first page the footer is removed and the empty view set
                        // again, so the "practise now" button shows instead of "no more".
                        if (data.list.size == 0 && pageIndex == 1) {
                            shufaRecordAdapter.removeAllFooterView()
                            contentlist.clear()
                            shufaRecordAdapter.setEmptyView(emptyView())
                        }
                    }
                }

                override fun onResponseError(request: BaseRequest<*, *>?) {
                    refreshlayout.finishRefresh()
                    refreshlayout.finishLoadMore()
                    App.showToast(R.string.request_error)
                    this@ShufaPractiseActivity.dismissLoading()
                }
            },
            null
        ).request()
    }

    // Flattens records into a header row per record followed by one row per item
    private fun getList(shufaRecordBeans:List<ShufaRecordBean>):List<ShufaReLesson>{
        // Example: record A with 3 items and record B with no items give a header for A plus 3
        // rows; B adds nothing, since its header is added only at index 0 of its items.
        val list=ArrayList<ShufaReLesson>()
        if (shufaRecordBeans.isNotEmpty()){
            shufaRecordBeans.forEach{ it->
                var shufaCourseBean=ShufaReLesson(1)
                // Level 1 marks the header and level 2 marks items; both copy the record's
                // createTime.
                shufaCourseBean.level = 1
                shufaCourseBean.createTime = it.createTime
                it.list?.forEachIndexed{ index,item->
                    if (index==0){
                        list.add(shufaCourseBean)
                    }
                    var sectionBean=ShufaReLesson(2)
                    sectionBean.level = 2
                    sectionBean.createTime = it.createTime
                    sectionBean.bean=item
                    list.add(sectionBean)
                }
            }
        }
        return list
    }


    // Unlike the other requests, no loading indicator is shown yet when the user is missing, so
    // none is dismissed.
    private fun requestOneWord(courseId: String, sectionId: String, word: String) {
        if (App.getUser() == null) {
            ToastUtil.show("您当前用户数据为空，请重新登录")
            return
        }
        showLoading()
        ReqPage1Word(
            ReqPage1Word.Params(courseId, sectionId, SpUtils.getInt("SP_SHUFA_ID", -1)),
            object : BaseResponse<ReqPage1Word.Data> {
                override fun onResponse(request: BaseRequest<*, *>?, data: ReqPage1Word.Data?) {
                    this@ShufaPractiseActivity.dismissLoading()
                    data!!.let {
                        // A null recordList is treated as a refusal, and the server's return_msg
                        // is shown instead of opening the review.
                        if (data.recordList != null) {
                            var wordID = data.wordID
                            // The record list and count go into static Api fields rather than the
                            // intent; only the word and its id travel as extras.
                            Api.oneWordSum = data.recordList.size;
                            Api.recordBeanList = data.recordList;
                            ShufaApp.bookType = 3
                            Api.wordid = data.wordID;
                            val intent = Intent(this@ShufaPractiseActivity, ReviewOneActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("word", word)
                            intent.putExtra("wordid", data.wordID)
                            startActivity(intent)
                        } else {
                            ToastUtil.showError(data.return_msg);
                        }
                    }
                }

                override fun onResponseError(request: BaseRequest<*, *>?) {
                    this@ShufaPractiseActivity.dismissLoading()
                }
            },
            null
        ).request()
    }

    // Builds a fresh view on each call; it is inflated against recycler_record for layout params
    // but not attached, so the adapter can own it.
    private fun emptyView(): View {
        val emptyView =  LayoutInflater.from(this)
            .inflate(com.nordeza.common.R.layout.fragment_empty, recycler_record, false)
        var emptyBtn = emptyView.findViewById<TextView>(com.nordeza.common.R.id.empty_btn)
        emptyBtn.text = "现在去练习"
        emptyBtn.visibility = View.VISIBLE
        emptyBtn.setOnClickListener {
            // isFastClick drops rapid repeat taps so only one practice screen opens.
            if (isFastClick()){
                return@setOnClickListener
            }
            emptyClick()
        }
        return emptyView
    }
    private fun emptyClick(){
        // Routes to practice by type: 1 and 3 have their own screens, 2 opens
        // StrokeRadicalActivity with fromType 0, and every other id, including 16, opens it with
        // fromType 1.
        when (bookType) {
            1 -> {
                jumpActivity(SyncCalligraphyActivity::class.java)
            }
            2 -> {
                val bundle = Bundle()
                bundle.putInt("fromType", 0)
                jumpActivity(StrokeRadicalActivity::class.java, bundle)
            }
            3 -> {
                jumpActivity(OneWordActivity::class.java)
            }
            else -> {
                val bundle = Bundle()
                bundle.putInt("fromType", 1)
                jumpActivity(StrokeRadicalActivity::class.java, bundle)
            }
        }
    }

}
