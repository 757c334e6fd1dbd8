/*
 * Lists the user's notebooks grouped by book type, with one tab per type that has books and a list
 * of papers for the selected tab. Each onResume calls getData, and the mLiveData observer rebuilds
 * allList and the tab labels. clickOne then turns a tab position into an allList index, and
 * freshOne fills bookList and switches between the list, the empty view and the VIP banner. Row
 * buttons open a book, request a share link, edit it in a popup or open its record page, and share
 * and update results return through shareLiveData and updateLiveData. clickPos, the selected
 * allList index, is read by freshOne, onClick and the row handlers.
 */
package com.nordeza.pen.ui.book

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.entity.MyAiPenPaper
import com.nordeza.common.entity.NoteBookItem
import com.nordeza.common.popup.BijiEditPopup
import com.nordeza.common.support.Constants
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.adapter.NoteBookAdapter
import com.nordeza.pen.databinding.ActivityNoteBookBinding
import com.nordeza.tingxie.adapter.DictationTypeAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 我的笔记本
 */
class NoteBookActivity: BaseVmActivity<ActivityNoteBookBinding>(), View.OnClickListener{

    /**
     * Route parameter. Any value other than "0" hides the type menu in initData, and after a load
     * it picks the tab whose bookTypeCode equals it; clickOne overwrites it with the selected
     * tab's code.
     */
    @JvmField
    @Autowired(name = "bookType")
    var bookType: String = "0"
    /**
     * When true, linearMenu stays hidden after every load and opening a book also finishes this
     * screen.
     */
    @JvmField
    @Autowired(name = "isFromBijiben")
    var isFromBijiben: Boolean = false


    private var typeAdapter: DictationTypeAdapter? = null
    /**
     * Holds one label per type whose booksCount is not "0", so its positions can differ from
     * allList indices.
     */
    private val typeStrList = ArrayList<String>()

    private var noteBookAdapter: NoteBookAdapter? = null
    /**
     * Holds the papers of the selected type; row click positions index into it.
     */
    private val bookList = ArrayList<MyAiPenPaper>()
    private val allList = ArrayList<NoteBookItem>()
    /**
     * Holds an index into allList, not into typeStrList.
     */
    private var clickPos = 0

    private var bijiEditPopup: BijiEditPopup? = null

    private val mViewModel by viewModel<NotebookViewModel>()
    override fun getLayoutId(): Int = R.layout.activity_note_book

    override fun initData() {
        if(bookType != "0"){
            mBinding?.linearMenu?.visibility = View.GONE
            mBinding?.recyclerMenu?.visibility = View.GONE
        }

        // initRv must run before initView, because initView attaches the adapters that initRv
        // creates.
        registerObserve()

        initRv()
        initView()

        // This loading indicator is dismissed by the mLiveData observer once the getData call from
        // onResume answers.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so data changed in an opened book shows up when the user comes
        // back.
        mViewModel.getData()
    }

    override fun onClick(p0: View?) {
        // Drops rapid repeat taps.
        if(isFastClick()){
            return
        }
        when(p0?.id){
            R.id.back->{
                finish()
            }
            R.id.btn_shop, R.id.vip_layout->{
                // Looks up VIP info by the selected type's numeric code, using 10 when the code is
                // null.
                val temp = Constants.vipBook(allList[clickPos].bookTypeCode?.toInt()?:10)
                var tempUrl: String? = null
                if(temp != null){
                    if(!temp.goVip.isNullOrEmpty()){
                        tempUrl = temp.goVip!!
                    }
                    // A URL on the second button replaces goVip; if neither is set, the default
                    // URL below is used.
                    if(!temp.buttons.isNullOrEmpty()){
                        if(temp.buttons!!.size>1){
                            if(!temp.buttons!![1].url.isNullOrEmpty()){
                                tempUrl = temp.buttons!![1].url!!
                            }
                        }
                    }
                }
                ARouter.getInstance().build("/web/FullWebActivity")
                    .withString("url", tempUrl
                        ?: Constants.API_zhinengbi).navigation();
            }
        }
    }

    private fun registerObserve(){
        //更新状态提醒
        mViewModel.updateLiveData.observe(this, Observer {
            //成功刷新数据
            if (it.errors == null) {
                if(!it.errors.isNullOrEmpty()){
                    if(!it.errors[0].message.isNullOrEmpty()){
                        showToast(it.errors[0].message)
                        return@Observer
                    }
                }
                // After a successful update, the observer shows loading again and reloads
                // everything so edited titles appear.
                showLoading()
                mViewModel.getData()
            }
        })
        //分享地址
        mViewModel.shareLiveData.observe(this, Observer {
            // Dismisses the loading that the item_share tap showed.
            dismissLoading()
            if (it.errors == null) {
                if(!it.errors.isNullOrEmpty()){
                    if(!it.errors[0].message.isNullOrEmpty()){
                        showToast(it.errors[0].message)
                        return@Observer
                    }
                }
                // The link the server made for the book goes to the system's share sheet.
                val link = (it.data as? Map<*, *>)?.get("my_createAiPenPaperShareLink") ?: return@Observer
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toString()), null))
            }
        })
        //获取数据
        mViewModel.mLiveData.observe(this, Observer {
            dismissLoading()
            if(it.errors ==  null){
                if(!it.errors.isNullOrEmpty()){
                    if(!it.errors[0].message.isNullOrEmpty()){
                        showToast(it.errors[0].message)
                        return@Observer
                    }
                }
                // Replaces the old data completely rather than merging it.
                allList.clear()
                if(!it.data.my_aiPenPapers.isNullOrEmpty()){
                    allList.addAll(it.data.my_aiPenPapers!!)
                }
                // With no types at all, the observer hides the menu and returns, leaving the tabs
                // and list as they were.
                if(allList.isEmpty()){
                    mBinding?.linearMenu?.visibility = View.GONE
                    return@Observer
                }else{
                    if(isFromBijiben){
                        mBinding?.linearMenu?.visibility = View.GONE
                    }else{
                        mBinding?.linearMenu?.visibility = View.VISIBLE
                    }
                }
                typeStrList.clear()
                // Stays 0, the first visible tab, when no type matches bookType.
                var realPos = 0
                for (i in allList){
                    // Types with booksCount "0" get no tab. realPos is an index into typeStrList,
                    // and clickOne maps it back to the matching entry in allList.
                    if(i.booksCount != "0"){
                        // A label is the type name followed by its count in parentheses, for
                        // example a name with count 3 becomes "name(3)".
                        typeStrList.add("${i.bookTypeName}(${i.booksCount})")
                        if(bookType == i.bookTypeCode){
                            realPos = typeStrList.size-1
                        }
                    }
                }
                typeAdapter?.notifyDataSetChanged()
                // Example: types with counts 2, "0" and 3 and bookType matching the third give two
                // labels and realPos 1, which clickOne maps to allList index 2.
                clickOne(realPos)
            }
        })
    }

    private fun freshOne(){
        bookList.clear()
        var tempName = "AI智能本"
        // This guard only protects tempName; the lines after it still index allList with clickPos
        // directly.
        if(clickPos in allList.indices){
            if(!allList[clickPos].list.isNullOrEmpty()){
                bookList.addAll(allList[clickPos].list!!)
            }
            tempName = allList[clickPos].bookTypeName?:"AI智能本"
        }
        val temp = Constants.vipBook(allList[clickPos].bookTypeCode?.toInt() ?: 10)
        LogUtil.e("dkeofn ${allList[clickPos].bookTypeCode}, ${tempName}, ${GsonUtils.toJson(temp)}")
        if(mBinding != null){
            mBinding?.run {
                // In the empty state, a non-empty VIP message replaces the default hint and brings
                // up the shop button and the VIP icon.
                if(bookList.isEmpty()){
                    recyclerList.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                    var temptext = "这里显示书写过的《${tempName}》\n翻开你手边的新《${tempName}》本，轻点内页即可启用哦"
                    if(temp != null){
                        if(!temp.message.isNullOrEmpty()){
                            temptext = temp.message!!
                            btnShop.visibility = View.VISIBLE
                            emptyIcon.setImageResource(com.nordeza.common.R.mipmap.icon_empty_vip)
                        }else{
                            btnShop.visibility = View.GONE
                            emptyIcon.setImageResource(com.nordeza.common.R.mipmap.icon_empty)
                        }
                    }else{
                        btnShop.visibility = View.GONE
                        emptyIcon.setImageResource(com.nordeza.common.R.mipmap.icon_empty)
                    }
                    // For userType 1, the hint is replaced by a fixed message and the shop button
                    // is hidden, whatever the VIP lookup returned.
                    if(LaunchTools.userType == 1){
                        emptyText.text = "您还没有教辅书哦"
                        btnShop.visibility = View.GONE
                    }else{
                        emptyText.text = temptext
                    }
                    vipLayout.visibility = View.GONE
                }else{
                    recyclerList.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                    // The banner appears only with a VIP message and userType 0; with a message
                    // and another user type, its visibility is left unchanged.
                    if(temp != null){
                        if(!temp.message.isNullOrEmpty()){
                            vipText.text = temp.message!!
                            if(LaunchTools.userType == 0){
                                vipLayout.visibility = View.VISIBLE
                            }
                        }else{
                            vipLayout.visibility = View.GONE
                        }
                    }else{
                        vipLayout.visibility = View.GONE
                    }
                }
            }
        }
        // Refreshes the paper list after bookList was refilled above.
        noteBookAdapter?.notifyDataSetChanged()
    }

    private fun clickOne(pos: Int){
        typeAdapter?.setClickPosition(pos)
        // Maps a tab position to the allList index of the pos-th type with a non-"0" count, for
        // example tab 1 with counts [2,"0",3] gives index 2. A position past the filtered list
        // falls back to pos itself.
        val index = allList.indices.filter { allList[it].booksCount != "0" }.getOrElse(pos) { pos }
        // A type without a code is treated as "4".
        bookType = allList[index].bookTypeCode?:"4"
        clickPos = index

        freshOne()
    }

    private fun initView() {
        mBinding?.run {
            recyclerMenu.layoutManager = LinearLayoutManager(this@NoteBookActivity)
            recyclerMenu.adapter = typeAdapter

            recyclerList.layoutManager = LinearLayoutManager(this@NoteBookActivity)
            recyclerList.adapter = noteBookAdapter
            val view = layoutInflater.inflate(com.nordeza.common.R.layout.layout_no_more, null)
            noteBookAdapter?.let {
                // Adds the "no more" footer only once, even if initView runs again.
                if(!it.hasFooterLayout()){
                    it.addFooterView(view)
                }
            }

            ViewUtil.onTouchClick(back, 1)
            ViewUtil.onTouchClick(btnShop, 0)
            ViewUtil.onTouchClick(vipLayout, 0)
            // Scrolls long VIP messages as a marquee.
            ViewUtil.textMarquee(vipText)
        }
    }

    private fun initRv(){
        // Tab taps call clickOne with the adapter position, which clickOne maps back to allList
        // as described at realPos.
        val typeAdapter = DictationTypeAdapter(typeStrList)
        typeAdapter.setOnItemChildClickListener { adapter, view, position ->
            GkSoundUtil.clickSound(this)
            // Tab taps pass the adapter position, which clickOne maps to an allList index.
            clickOne(position)
        }
        this.typeAdapter = typeAdapter

        val adapter = NoteBookAdapter(this, bookList)
        adapter.setOnItemChildClickListener { _, view, position ->
                if (isFastClick()) {
                    return@setOnItemChildClickListener
                }
                GkSoundUtil.clickSound(this)
                when (view.id) {
                    R.id.img_layout,R.id.item_open -> {
                        // Resets shared BBBPenHelper state before the book screen opens.
                        BBBPenHelper.nowSizeType = 0
                        BBBPenHelper.nowPageId = -1
                        ARouter.getInstance()
                            .build("/bijiben/BijibenActivity")
                            .withString("bookId", bookList[position].myAiPenPaperID)
                            .withInt(
                                "bookType",
                                (allList[clickPos].bookTypeCode ?: "4").toInt()
                            )
                            .navigation()
                        // When opened from the book screen, this screen closes so that screen is
                        // not stacked twice.
                        if(isFromBijiben){
                            finish()
                        }
                    }
                    R.id.item_share->{
                        showLoading()
                        // The request is sent only when the paper has a bookID; the shareLiveData
                        // observer then shares the returned link.
                        bookList[position].bookID?.let {
                            mViewModel.requestGetQRCodeUrl(3, it)
                        }
                    }
                    R.id.item_edit ->{
                        showEditPopup(bookList[position])
                    }
                    R.id.item_link ->{
                        var webRootUrl = Constants.API_WEB
                        // Drops the root's trailing slash when the path starts with one, so a root
                        // ending in "/" and a path "/p" are joined with a single slash.
                        if (webRootUrl.endsWith("/")) {
                            if (bookList[position].recordLink?.url?.startsWith("/") == true) {
                                webRootUrl = webRootUrl.substring(0, webRootUrl.length - 1)
                            }
                        }
                        ARouter.getInstance().build("/web/FullWebActivity")
                            .withString("url", "${webRootUrl}${bookList[position].recordLink?.url}").navigation();
                    }
                }
            }
        noteBookAdapter = adapter
    }

    private fun showEditPopup(bean: MyAiPenPaper){
        // The popup's button sends the edited title and use with the paper's myAiPenPaperID, which
        // must not be null here.
        bijiEditPopup =
            BijiEditPopup(
                this,
                bean
            ).setBtnClick { title, use ->
                mViewModel.requestEditBijiInfo(
                    bean.myAiPenPaperID!!,
                    title,
                    use
                )
            }
        // The popup can be closed only through its own buttons, not by an outside tap or Back.
        bijiEditPopup?.setOutSideDismiss(false)
        bijiEditPopup?.setBackPressEnable(false)
        bijiEditPopup?.showPopupWindow()
    }

    private fun getBookType(name: String): String{
        // Maps a type name to its code; any name not listed gives "4".
        return when (name) {
            "纠错本" -> {
                "8"
            }
            "语文作文" -> {
                "10"
            }
            "成长手册" -> {
                "14"
            }
            "英语作文" -> {
                "13"
            }
            else -> {
                "4"
            }
        }
    }

    private fun getBookTypeStr(type: String): String {
        // Maps a code back to its name; codes 8, 10, 13 and 14 match getBookType, and any other
        // code gives "笔记本".
        return when(type){
            "8" -> "纠错本"
            "10" -> "语文作文"
            "13" -> "英语作文"
            "14" -> "成长手册"
            else -> "笔记本"
        }
    }
}
