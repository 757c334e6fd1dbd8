/*
 * Lets the user choose the region of a handwritten composition that spans one or more pages, then
 * sends that region for OCR. initData sorts the shared Zuowen page lists and requests page info
 * for each page through ZuowenViewModel; per-page observers collect the replies into correctBeans.
 * Once every page has arrived, changeRect derives a pixels-per-mm scale, finds the composition
 * input hotspot, and places the drawOnly overlay, two handles and a dimming mask around the rows
 * that hold ink. Drags on drawOnly move that selection, which is kept in the left/top/right/bottom
 * fields. The textCorrect button turns the selection back into per-page mm boxes, posts them, and
 * on a usable result opens ZwContentActivity.
 */
package com.nordeza.bijiben.ui.zuowen

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.nordeza.bijiben.R
import com.nordeza.bijiben.adapter.ZuowenCorrectAdapter
import com.nordeza.bijiben.bean.zuowen.CorrectBean
import com.nordeza.bijiben.bean.zuowen.OcrBean
import com.nordeza.bijiben.bean.zuowen.OcrResult
import com.nordeza.bijiben.databinding.ActivityZwCorrectBinding
import com.nordeza.bijiben.viewmodel.ZuowenViewModel
import com.nordeza.bijiben.weight.CoverDrawable
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.support.Zuowen
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SizeUtil
import com.nordeza.common.utils.ToastUtil
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every step reads the zuowen lists in Zuowen when from == 1 and the zuowenEng lists for any other
 * value.
 */
class ZwCorrectActivity : BaseVmActivity<ActivityZwCorrectBinding>() {

    private val mViewModel : ZuowenViewModel by viewModel()

    /**
     * Page info for each page, paired with its page id. Filled one reply at a time and handed to
     * the adapter by reference, so clearing or adding to it changes what the list shows.
     */
    private val correctBeans = mutableListOf<CorrectBean>()

    private var zuowenCorrectAdapter:ZuowenCorrectAdapter? = null

    /**
     * Horizontal margin in pixels that centres the page image on screen. It is added to the
     * hotspot's scaled x to get the overlay's left margin.
     */
    private var officeBBBX = 0f

    /**
     * mScale is pixels per mm of paper. singleRowHeight is the pixel height of one writing row in
     * the composition box.
     */
    private var mScale = 0f
    private var singleRowHeight = 0f

    /**
     * Pixel height of one whole page. Pages are stacked vertically, so page n starts at n *
     * sw_height.
     */
    private var sw_height = 0f

    /**
     * Corners of the composition hotspot in page (mm) units, as read from page info. They are not
     * scaled.
     */
    private var startY = 0f
    private var startX = 0f

    private var endY = 0f
    private var endX = 0f

    /**
     * Together with left, right and bottom, this is the current selection rectangle in pixels,
     * measured from the top of the first stacked page. changeRect sets it first; drags on drawOnly
     * then replace it.
     */
    private var top = 0

    var linearLayoutManager: LinearLayoutManager? = null

    private var left = 0
    private var right = 0
    private var bottom = 0


    /**
     * isPreview and from are filled from the route extras when ARouter injects this activity. In
     * preview mode the correct button only closes the screen.
     */
    @Autowired
    @JvmField
    var isPreview = false
    @Autowired(name = "from")
    @JvmField
    var from = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_zw_correct
    }

    /**
     * Sorting both the beans and the ids ascending makes index i mean the same page in each list.
     * initList must run before initObserve, because initObserve iterates mViewModel.list and
     * expects one LiveData per page.
     */
    override fun initData() {
        ocrBeans.clear()
        if (from == 1){
            mViewModel.initList(Zuowen.zuowenIds.size)
            Zuowen.zuowenCorrectBeans.sortWith { o1, o2 -> (o1.pageId - o2.pageId).toInt() }
            Zuowen.zuowenIds.sortWith { o1, o2 -> o1 - o2 }
        }else{
            mViewModel.initList(Zuowen.zuowenEngIds.size)
            Zuowen.zuowenEngCorrectBeans.sortWith { o1, o2 -> (o1.pageId - o2.pageId).toInt() }
            Zuowen.zuowenEngIds.sortWith { o1, o2 -> o1 - o2 }
        }
        mBinding?.run {
            if (isPreview) {
                textCorrect.text = "关闭预览"
            }
            imageBack.setOnClickListener(object : IClickListener(){
                override fun onIClick(v: View?) {
                    finish()
                }
            })
            // Runs for a tap and also for the JumpToPigai event.
            textCorrect.setOnClickListener(object : IClickListener(){
                override fun onIClick(v: View?) {
                    if (isPreview){
                        finish()
                        return
                    }
                    ocrBeans.clear()
                    // Returns silently until a page info has arrived for every page, because the
                    // loop below indexes correctBeans by the same i.
                    if (correctBeans.size < (if (from == 1) Zuowen.zuowenCorrectBeans.size else Zuowen.zuowenEngCorrectBeans.size)) {
                        return
                    }
                    // Every box spans the hotspot's full width, from startX to endX. Vertically,
                    // the first page runs from the selection top to the hotspot bottom, the middle
                    // pages take the whole hotspot, and the last page runs from the hotspot top to
                    // the selection bottom. Pixel values are divided by mScale to return to mm;
                    // for example, top = 311 px at scale 4.27 gives y1 ≈ 72.8.
                    if (from == 1){
                        for (i in 0 until Zuowen.zuowenCorrectBeans.size){
                            if (Zuowen.zuowenCorrectBeans.size > 1){
                                if (i == 0){
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = top / mScale
                                    ocrBean.x2 = endX
                                    ocrBean.y2 = endY
                                    ocrBeans.add(ocrBean)
                                }else if (i == Zuowen.zuowenCorrectBeans.size -1){
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = startY
                                    ocrBean.x2 = endX
                                    // The selection bottom is measured over all stacked pages, so
                                    // the height of the earlier pages is subtracted first to make
                                    // it local to the last page.
                                    ocrBean.y2 = (bottom - sw_height * (Zuowen.zuowenCorrectBeans.size - 1))/mScale // 总共页多少
                                    ocrBeans.add(ocrBean)
                                }else{
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = startY
                                    ocrBean.x2 = endX
                                    ocrBean.y2 = endY
                                    ocrBeans.add(ocrBean)
                                }
                            }else{
                                val ocrBean = OcrBean()
                                ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                ocrBean.x1 = startX
                                ocrBean.y1 = top / mScale
                                ocrBean.x2 = endX
                                // Single page: both vertical edges come straight from the
                                // selection rectangle.
                                ocrBean.y2 = bottom/mScale
                                ocrBeans.add(ocrBean)
                            }

                        }
                    }else{
                        for (i in 0 until Zuowen.zuowenEngCorrectBeans.size){
                            if (Zuowen.zuowenEngCorrectBeans.size > 1){
                                if (i == 0){
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = top / mScale
                                    ocrBean.x2 = endX
                                    ocrBean.y2 = endY
                                    ocrBeans.add(ocrBean)
                                }else if (i == Zuowen.zuowenEngCorrectBeans.size -1){
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = startY
                                    ocrBean.x2 = endX
                                    ocrBean.y2 = (bottom - sw_height * (Zuowen.zuowenEngCorrectBeans.size - 1))/mScale // 总共页多少
                                    ocrBeans.add(ocrBean)
                                }else{
                                    val ocrBean = OcrBean()
                                    ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                    ocrBean.x1 = startX
                                    ocrBean.y1 = startY
                                    ocrBean.x2 = endX
                                    ocrBean.y2 = endY
                                    ocrBeans.add(ocrBean)
                                }
                            }else{
                                val ocrBean = OcrBean()
                                ocrBean.pageKey = correctBeans[i].pageInfo.my_getAipenPaperPageInfo.page.pageKey
                                ocrBean.x1 = startX
                                ocrBean.y1 = top / mScale
                                ocrBean.x2 = endX
                                ocrBean.y2 = bottom/mScale
                                ocrBeans.add(ocrBean)
                            }

                        }
                    }


                    val json = GsonUtils.toJson(ocrBeans)
                    showLoading()
                    // The second argument is 0 for the zuowen lists and 1 for the zuowenEng lists.
                    mViewModel.requestOcr(json,if (from == 1) 0 else 1)
                }
            })
        }
        // Cleared before any page info request goes out, so replies left over from an earlier
        // visit cannot count toward the completion check.
        correctBeans.clear()

        initAdapter()
        initView()
        initObserve()

        showLoading()
        if (from == 1){
            for (i in 0 until Zuowen.zuowenCorrectBeans.size){
                mViewModel.requestPageInfo(Zuowen.zuowenCorrectBeans[i].pageId,Zuowen.zuowenCorrectBeans[i].sizeType,i)
            }
        }else{
            for (i in 0 until Zuowen.zuowenEngCorrectBeans.size){
                mViewModel.requestPageInfo(Zuowen.zuowenEngCorrectBeans[i].pageId,Zuowen.zuowenEngCorrectBeans[i].sizeType,i)
            }
        }
    }
    /**
     * size is the number of page ids. The completion check compares against it, so a page whose
     * reply fails is never added and layout never runs.
     */
    private fun initObserve() {
        val size = (if (from == 1) Zuowen.zuowenIds else Zuowen.zuowenEngIds).size
        mViewModel.list.forEachIndexed { index, penStateLiveData ->
            penStateLiveData.observe(this, Observer {
                if(it == null || it.errors != null){
                    dismissLoading()
                    return@Observer
                }
                val pageInfo = it.data as PageInfo
                // The page id comes from the sorted id list at the same index as the LiveData, not
                // from the reply itself.
                val pageId = (if (from == 1) Zuowen.zuowenIds else Zuowen.zuowenEngIds)[index]

                correctBeans.add(CorrectBean(pageId.toLong(),pageInfo))

                // Only the last reply to arrive triggers the sort, the adapter update and
                // changeRect. changeRect is given that last reply's page info.
                if(correctBeans.size == size){
                    correctBeans.sortWith { o1, o2 -> (o1.pageId - o2.pageId).toInt() }

                    zuowenCorrectAdapter?.setNewData(correctBeans)

                    dismissLoading()

                    changeRect(pageInfo)
                }
            })
        }
        //ocr识别返回
        mViewModel.ocrResultBaseLiveData.observe(this){
            dismissLoading()

            // A null reply and a reply with errors both show a toast. A missing data or OCR
            // payload returns without any message.
            if(it == null){
                ToastUtil.show("识别接口返回为空！")
                return@observe
            }
            if(it.errors != null && it.errors.size > 0){
                ToastUtil.show(it.errors[0].message)
                return@observe
            }
            if (it.data == null){
                return@observe
            }
            val result = it.data as OcrResult
            if (result.my_zuoWenOcrResult == null){
                return@observe
            }
            val json = GsonUtils.toJson(it.data)
            ARouter.getInstance().build("/bijiben/zuowen/ZwContentActivity").withString("ocr",json).withInt("from",from).navigation()
        }
    }

    /**
     * Geometry is worked out from this one page's hotspot. Example: screen width 1080 gives
     * realWidth 918, so the image is 898 px wide and officeBBBX is 91. With mm_width 210, 898/210
     * truncates to a scale of 4.27, and mm_height 297 gives sw_height ≈ 1268.
     */
    private fun changeRect(pageInfo:PageInfo){
        if (pageInfo.my_getAipenPaperPageInfo == null){
            return
        }
        val realWidth = SizeUtil.getScreenWidth(this) * 0.85f
        officeBBBX = (SizeUtil.getScreenWidth(this) - (realWidth - 20))/2
        // These locals shadow the fields of the same names. left holds the hotspot's scaled width,
        // right its screen x offset, top its scaled y1, and bottom the scaled distance from the
        // hotspot's bottom to the page's bottom. That is why the fields are written with
        // this@ZwCorrectActivity.
        var left = 0f
        var right = 0f
        var top = 0f
        var bottom = 0f

        val img_width :BigDecimal = BigDecimal(""+ (realWidth - 20))
        val img_height :BigDecimal = BigDecimal(""+pageInfo.my_getAipenPaperPageInfo.page.mm_height)
        // Two decimals, truncated, as DrawOnlyView and ZuowenCorrectAdapter scale the pages.
        val scale = img_width.divide(BigDecimal(""+ pageInfo.my_getAipenPaperPageInfo.page.mm_width),2, RoundingMode.DOWN)
        mScale = scale.toFloat()

        val ss = img_height.multiply(scale)
        sw_height = ss.toFloat()

        mBinding?.run {
            for (k in 0 until pageInfo.my_getAipenPaperPageInfo.page.areas.size){
                for (j in 0 until  pageInfo.my_getAipenPaperPageInfo.page.areas[k].hotSpots.size){
                    val hotSpots = pageInfo.my_getAipenPaperPageInfo.page.areas[k].hotSpots[j]
                    // Both spellings of the type are accepted. The break leaves only the inner
                    // loop, so a later area could still overwrite these values.
                    if (hotSpots.h_type == "Input" || hotSpots.h_type == "input"){
                        if (hotSpots.mapClassField != null && hotSpots.mapClassField.toString() == "Composition"){

                            endY = hotSpots.y2.toFloat()
                            left = ((hotSpots.x2 - hotSpots.x1) * scale.toFloat()).toFloat()
                            right = ((hotSpots.x1) * scale.toFloat() + officeBBBX).toFloat()

                            startY = hotSpots.y1.toFloat()
                            startX = hotSpots.x1.toFloat()
                            endX = hotSpots.x2.toFloat()
                            // The box holds 20 rows when from == 1 and 15 otherwise. For example,
                            // y1 = 40 and y2 = 260 give 220/20 = 11 mm, which at scale 4.27 is
                            // about 46.97 px per row.
                            if (from == 1){
                                singleRowHeight = (endY - startY) /20*scale.toFloat()
                            }else{
                                singleRowHeight = (endY - startY) /15*scale.toFloat()
                            }

                            top = (hotSpots.y1 * scale.toFloat()).toFloat()

                            bottom = ((pageInfo.my_getAipenPaperPageInfo.page.mm_height - hotSpots.y2) * scale.toFloat()).toFloat()

                            break
                        }
                    }
                }
            }
            // Layout only happens when a composition hotspot with positive width was found;
            // otherwise the overlay keeps its previous state.
            if (left > 0f){

                val layoutParams = drawOnly.layoutParams as RelativeLayout.LayoutParams

                layoutParams.width = left.toInt()

                // Snaps the first page's lowest ink y down to a row line and the last page's
                // highest ink y up to one. Example: minY 75 gives 320.25 px; subtracting startY 40
                // (170.8 px) leaves 149.45, or 3.18 rows; floor gives 3, so newstart ≈ 311.7.
                val newstart = (Math.floor((((if (from == 1) Zuowen.zuowenCorrectBeans[0].minY * scale.toFloat() else Zuowen.zuowenEngCorrectBeans[0].minY * scale.toFloat()) - startY*scale.toFloat()) / singleRowHeight).toDouble()) * singleRowHeight + startY*scale.toFloat()).toFloat()
                val newEnd = (Math.ceil((((if (from == 1) Zuowen.zuowenCorrectBeans[Zuowen.zuowenCorrectBeans.size -1].maxY * scale.toFloat() else Zuowen.zuowenEngCorrectBeans[Zuowen.zuowenEngCorrectBeans.size -1].maxY * scale.toFloat()) - startY*scale.toFloat()) / singleRowHeight).toDouble()) * singleRowHeight + startY*scale.toFloat()).toFloat()


                // With several pages, the height is the rest of the first page below newstart,
                // plus the part of the last page down to newEnd, plus every full page in between.
                val height = if (from == 1) {
                    if (Zuowen.zuowenCorrectBeans.size == 1){
                        newEnd - newstart
                    }else{
                        sw_height - newstart + newEnd + sw_height * (Zuowen.zuowenCorrectBeans.size - 2)

                    }
                }else{
                    if (Zuowen.zuowenEngCorrectBeans.size == 1){
                        newEnd - newstart
                    }else{
                        sw_height - newstart + newEnd + sw_height * (Zuowen.zuowenEngCorrectBeans.size - 2)
                    }
                }

                layoutParams.height = height.toInt()
                layoutParams.topMargin = newstart.toInt()
                layoutParams.leftMargin = right.toInt()

                LogUtil.e("officeBBBX:${officeBBBX}")
                LogUtil.e("leftMargin:${right}")

                drawOnly.layoutParams = layoutParams

                drawOnly.initZuowenben(singleRowHeight,sw_height,startY * scale.toFloat(),endY * scale.toFloat())

                drawOnly.init(realWidth -20,sw_height*correctBeans.size,top,bottom)
                drawOnly.visibility = View.VISIBLE

                // Each handle is 200 × 20 px, centred on the selection (half the width plus the x
                // offset, minus 100). The bottom handle is raised by 20 so it sits inside the
                // bottom edge.
                val layoutParams_top = drawTopOnly.layoutParams as RelativeLayout.LayoutParams
                layoutParams_top.width = 200
                layoutParams_top.height = 20
                layoutParams_top.topMargin = newstart.toInt()
                layoutParams_top.leftMargin = (left / 2 + right - 100).toInt()
                drawTopOnly.layoutParams = layoutParams_top
                drawTopOnly.visibility = View.VISIBLE

                val layoutParams_bottom = drawBottomOnly.layoutParams as RelativeLayout.LayoutParams
                layoutParams_bottom.width = 200
                layoutParams_bottom.height = 20
                layoutParams_bottom.topMargin = (height + newstart).toInt() - 20
                layoutParams_bottom.leftMargin = (left / 2 + right - 100).toInt()
                drawBottomOnly.layoutParams = layoutParams_bottom
                drawBottomOnly.visibility = View.VISIBLE

                //代表选中框

                val layoutParams_choose = frameMask.layoutParams as RelativeLayout.LayoutParams
                // The mask covers every stacked page. CoverDrawable dims it with a
                // semi-transparent black, except inside the rectangle it is given.
                layoutParams_choose.height = (sw_height*correctBeans.size).toInt()
                frameMask.layoutParams = layoutParams_choose

                frameMask.background = CoverDrawable(
                    ColorDrawable(
                        0xB2000000.toInt()
                    ), right.toInt(), newstart.toInt(),
                    (left + right).toInt(), (height + newstart).toInt(),0,0
                )
                this@ZwCorrectActivity.left = right.toInt()
                this@ZwCorrectActivity.top = newstart.toInt()
                this@ZwCorrectActivity.right = (left + right).toInt()
                this@ZwCorrectActivity.bottom = (height + newstart).toInt()

                // When the selection ends below the visible screen (screen height minus 40dp), the
                // scroll view is moved so its bottom shows with 250 px of margin. post defers this
                // until after the layout changes above are applied.
                if ((height + newstart).toInt() > (SizeUtil.getScreenHeight(this@ZwCorrectActivity) - SizeUtils.dp2px(40f))){
                    LogUtil.e("进来了 bottom:${this@ZwCorrectActivity.bottom}")

                    scrollView.post(Runnable {
                        scrollView.scrollTo(0, this@ZwCorrectActivity.bottom - (250))
                    })

                }

            }
        }

    }

    /**
     * correctBeans is passed by reference, so the observer's setNewData hands the adapter the same
     * list it already holds.
     */
    private fun initAdapter() {
        // the list itself does not scroll; the surrounding scroll view does
        linearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        mBinding?.run {
            rvCorrect.layoutManager = linearLayoutManager
            zuowenCorrectAdapter = ZuowenCorrectAdapter(correctBeans)
            rvCorrect.adapter = zuowenCorrectAdapter
        }
    }

    private val ocrBeans = mutableListOf<OcrBean>()

    private fun initView() {
        mBinding?.run {

            // The listener supplies the new selection corners in pixels. The mask is redrawn
            // around them, the fields are updated for the next OCR request, and both handles are
            // re-centred horizontally on the new rectangle.
            drawOnly.setOnSingleViewClickListener { x, y, x1, y1 ->
                frameMask.background = CoverDrawable(
                    ColorDrawable(
                        0xB2000000.toInt()
                    ), x, y,
                    x1, y1,0,0
                )
                left = x
                top = y
                right = x1
                bottom = y1

                if (drawTopOnly != null){
                    drawTopOnly.move((this@ZwCorrectActivity.right - left) / 2 + left - 100,top,(this@ZwCorrectActivity.right - left) / 2 + left + 100,top + 20)
                }

                if (drawBottomOnly != null){
                    drawBottomOnly.move((this@ZwCorrectActivity.right - left) / 2 + left - 100,bottom - 20,(this@ZwCorrectActivity.right - left) / 2 + left + 100,bottom)
                }

            }

        }
    }


    /**
     * Closes this screen only when the close event carries the "CloseCorrect" string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSendEvent(close: Event.CloseBean) {
        if(close.str == "CloseCorrect"){
            finish()
        }
    }

    /**
     * Starts the same OCR flow a tap on the correct button would, including the preview and
     * page-completeness checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSendEvent(close: Event.JumpToPigai) {
        mBinding?.textCorrect?.performClick()
    }


}
