/*
 * Sends notebook GraphQL requests and turns pen-stroke coordinates into error-question property
 * updates. Each request method builds a JSON text holding a query and its variables. It parses
 * that text with GsonUtils into a generic object and passes it, with the token stored under
 * "auth_token", to a repository call that posts the result into one PenStateLiveData field. For
 * pen input, checkJiucuobenAllData reads the first point of each stroke in
 * BBBPenHelper.allDrawData. checkJiucuobenPoint matches that point against the hotspots of the
 * area whose id equals areaId, and updateErrorQuestonProps sends each matched fragment. pageInfo
 * and areaId must both be set before checking; bindAiFuxi sets areaId.
 */
package com.nordeza.bijiben.viewmodel

import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.bean.BijiVideoBean
import com.nordeza.bijiben.bean.BindAiFuxi
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.bijiben.repo.BijibenRepo
import com.nordeza.common.base.BaseViewModel
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.MyGetJiuCuoAreaBindInfo
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.popup.bean.BijiChangeListBean
import com.nordeza.common.utils.SpUtils
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetail
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetailPage
import kotlinx.coroutines.launch

/**
 * The repository comes in through the constructor, and every request runs in viewModelScope, so
 * pending calls are cancelled when the view model is cleared.
 */
class BijibenViewModel(val repo: BijibenRepo) : BaseViewModel() {
    var myGetJiuCuoAreaBindInfos = CommonLiveData<List<MyGetJiuCuoAreaBindInfo>>()
    var courseGkApiV3LiveData= GkApiV3LiveData<CourseVideoBean>()
    /**
     * Stores areaId first, so later pen checks look only at this area. knowledge is spliced in
     * unquoted and must already be JSON text, such as an object, an array or null. String values
     * are spliced in without escaping, so they must contain no quote or backslash.
     */
    fun bindAiFuxi(areaId:String,subjectId:Int,questionTypeId:Int,knowledge:String){
        this.areaId=areaId
        viewModelScope.launch {
            // Parsing yields plain maps and lists that the repository can send as a JSON body;
            // subjectId 3 becomes the number 3 in variables.
            var body = GsonUtils.fromJson(
                "{\"query\":\"mutation my_bindAIFuXiV2(\$areaID:String!, " +
                        "\$subjectId:Int!," +
                        "\$knowledge:Json, " +
                        "\$questionTypeId:Int)" +
                        "{my_bindAIFuXiV2(areaID:\$areaID,subjectId:\$subjectId,knowledge:\$knowledge,questionTypeId:\$questionTypeId)}\"," +
                        "\"variables\":{\"areaID\":\"${areaId}\",\"subjectId\":${subjectId},\"knowledge\":${knowledge},\"questionTypeId\":${questionTypeId}}}\n",
                Any::class.java
            )
            repo.bindAiFuxi(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, bindAiFuxiLiveData)
        }
    }
    /**
     * Sends the same query as getFromPenPageKey; only the target live data differs, so two
     * observers can handle their own detail results separately.
     */
    fun getPageKey(bookId:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\"query\":\"query my_aiPenPaperDetail(\$myAiPenPaperID:String!)" +
                        "{my_aiPenPaperDetail(myAiPenPaperID:\$myAiPenPaperID)}\"," +
                        "\"variables\":{\"myAiPenPaperID\":\"${bookId}\"}}\n",
                Any::class.java
            )
            repo.getPageKey(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, bookDetailLiveData)
        }
    }
    /**
     * The result goes to fromPenBookDetailLiveData, not bookDetailLiveData.
     */
    fun getFromPenPageKey(bookId:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\"query\":\"query my_aiPenPaperDetail(\$myAiPenPaperID:String!)" +
                        "{my_aiPenPaperDetail(myAiPenPaperID:\$myAiPenPaperID)}\"," +
                        "\"variables\":{\"myAiPenPaperID\":\"${bookId}\"}}\n",
                Any::class.java
            )
            repo.getPageKey(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, fromPenBookDetailLiveData)
        }
    }
    /**
     * pageKey is quoted as a string variable; the videos for that page go to pageVideoLiveData.
     */
    fun requestPageVideo(pageKey:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "     \"query\":\"query my_getCurPageVideos(" +
                        "\$pageKey:String!){my_getCurPageVideos(pageKey:\$pageKey)}\",\n" +
                        "         \"variables\":{\"pageKey\":\"$pageKey\"}\n" +
                        " }",
                Any::class.java
            )
            repo.requestPageVideo(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, pageVideoLiveData)
        }
    }

    /**
     * Fetches the paper list for a book into bijichangeLiveData.
     */
    fun requestBookList(bookId:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "     \"query\":\"query my_aiPenPaperListByBookId(" +
                        "\$bookId:String!){my_aiPenPaperListByBookId(bookId:\$bookId)}\",\n" +
                        "         \"variables\":{\"bookId\":\"$bookId\"}\n" +
                        " }",
                Any::class.java
            )
            repo.requestBookList(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, bijichangeLiveData)
        }
    }

    /**
     * Runs a creation mutation for bookId; only the raw result reaches createBookLiveData.
     */
    fun requestCreateNewBook(bookId:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "     \"query\":\"mutation my_createMyAiPenPaper(" +
                        "\$bookId:String!){my_createMyAiPenPaper(bookId:\$bookId)}\",\n" +
                        "         \"variables\":{\"bookId\":\"$bookId\"}\n" +
                        " }",
                Any::class.java
            )
            repo.requestCreateNewBook(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, createBookLiveData)
        }
    }
    /**
     * Activates the given paper id; the untyped result goes to settingBookLiveData.
     */
    fun requestSettingBook(noteBookId:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "     \"query\":\"mutation  my_activateMyAiPenPaper(" +
                        "\$myAiPenPaperID:String!)" +
                        "{ my_activateMyAiPenPaper(myAiPenPaperID:\$myAiPenPaperID)}\",\n" +
                        "         \"variables\":{\"myAiPenPaperID\":\"$noteBookId\"}\n" +
                        " }",
                Any::class.java
            )
            repo.requestSettingBook(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, settingBookLiveData)
        }
    }

    /**
     * type is written inside quotes, so 2 is sent as the string "2". json is spliced raw as
     * sharePageKeys and must be valid JSON text.
     */
    fun requestGetQRCodeUrl(type:Int,bookId:String,json:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "     \"query\":\"mutation my_createAiPenPaperShareLink(" +
                        "\$shareType:String!, \$sharePageKeys:Json, \$shareBookId:String!){ my_createAiPenPaperShareLink(shareType:\$shareType,sharePageKeys:\$sharePageKeys,shareBookId:\$shareBookId)}\",\n" +
                        "         \"variables\":{\"shareType\":\"$type\",\"shareBookId\":\"$bookId\",\"sharePageKeys\":${json}}\n" +
                        " }",
                Any::class.java
            )
            repo.requestGetQRCodeUrl(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, shareLiveData)
        }
    }
    /**
     * Set inside the coroutine just before the repository call, so observers of
     * courseGkApiV3LiveData can read which course, section and time the request was for. A later
     * call overwrites all three values.
     */
    var nowVideoTime = 0L
    var nowVideoCourseId=""
    var nowVideoSectionId=""
    fun requestVideoUrl(courseId:String,sectionId:String,time:Long){
        viewModelScope.launch {
            nowVideoTime=time
            nowVideoCourseId=courseId
            nowVideoSectionId=sectionId
            repo.requestVideoUrl(courseId,sectionId,courseGkApiV3LiveData)
        }
    }

    val bindAiFuxiLiveData = PenStateLiveData<BindAiFuxi>()
    //查询详情
    val bookDetailLiveData = PenStateLiveData<NoteBookDetail>()
    val fromPenBookDetailLiveData = PenStateLiveData<NoteBookDetail>()
    // 请求笔记本换本列表
    val bijichangeLiveData= PenStateLiveData<BijiChangeListBean>()
    // 请求该本笔记上的视频文件
    val pageVideoLiveData = PenStateLiveData<BijiVideoBean>()
    // 新建笔记本
    val createBookLiveData = PenStateLiveData<Any>()
    // 设置为默认笔记本
    val settingBookLiveData = PenStateLiveData<Any>()

    /**
     * Receives the result of every updateErrorQuestonProps call, which can be up to three per
     * checked point.
     */
    val isLastBindLiveData = PenStateLiveData<Any>()
    // 生成分享
    val shareLiveData = PenStateLiveData<Any>()

    /**
     * Returns early without pageInfo or strokes. Only the first point of each non-empty stroke is
     * used, and its text must read "x,y". For example, "120.5,88.0" gives x 120.5 and y 88.0.
     * Points with x exactly 0 are skipped, and each other point is checked separately, which may
     * send its own updates.
     */
    fun checkJiucuobenAllData(){
        if(pageInfo == null) return
        if(BBBPenHelper.allDrawData.size<=0) return
        for(points in BBBPenHelper.allDrawData){
            if(points.size>0){
                // Points whose text contains "{" are skipped, so only the plain comma form is
                // parsed.
                if( !points[0].toString().contains("{")){
                    var ss = points[0].toString()
                    if(ss.contains(",")){
                        var pp=ss.split(",")
                        // toFloat throws NumberFormatException on non-numeric text. pp[1] exists
                        // because the text was checked for a comma.
                        var pointx = pp[0].toFloat()
                        if(pointx!=0f){
                            var pointy = pp[1].toFloat()
                            checkJiucuobenPoint(pointx,pointy)
                        }
                    }
                }
            }
        }
    }
    /**
     * Page layout whose areas and hotspots are tested against pen points; while it is null,
     * checkJiucuobenAllData does nothing.
     */
    var pageInfo : PageInfo.MyGetPagePointInfoBean.PageBean? = null
    var areaId = ""
    /**
     * RectF.contains is half-open: left <= x < right and top <= y < bottom, and an empty rect
     * never matches. With area (0,0,100,100), the point (50,50) matches and (100,50) does not.
     * Hotspots of type "Input" or without a command are ignored.
     */
    fun checkJiucuobenPoint(x:Float,y:Float) {
        //qReason   qSource   qFx
        var SetQSourceS =""
        var SetQReasonS =""
        var qFxS =""
        pageInfo?.areas?.forEach { area ->
            if (areaId == area.id) {
                var areaRect= RectF(area.x1.toFloat(),area.y1.toFloat(),area.x2.toFloat(),area.y2.toFloat())
                if(areaRect.contains(x,y)){
                    area.hotSpots?.forEach { hotSpot ->
                        var hotSpotRect = RectF(
                            hotSpot.x1.toFloat(),
                            hotSpot.y1.toFloat(),
                            hotSpot.x2.toFloat(),
                            hotSpot.y2.toFloat()
                        )
                        if(hotSpotRect.contains(x,y)&&!hotSpot.h_type.equals("Input")&& hotSpot.command!=null){
                            var comm:String=hotSpot.command.toString()
                            var key=""
                            if(hotSpot.bussinessProps!=null){
                                // fastjson converts bussinessProps to a JSONObject, and the cast
                                // needs an object-shaped value.
                                val jsonObject = JSONObject.toJSON(hotSpot.bussinessProps) as JSONObject
                                // Builds a JSON member fragment; for example, qSource "book"
                                // becomes "qSource":"book". SetQSource is tested before SetQReason
                                // and qFx, so a command containing several of these names counts
                                // as the first one.
                                key = if(comm.contains("SetQSource")){
                                    "\"qSource\":\""+ jsonObject.getString("qSource")+"\""
                                } else if(comm.contains("SetQReason")){
                                    "\"qReason\":\""+ jsonObject.getString("qReason")+"\""
                                } else if(comm.contains("qFx")){
                                    "\"qFx\":\""+ jsonObject.getString("qFx")+"\""
                                }else {
                                    if(jsonObject.containsKey(comm)){
                                        jsonObject.getString(comm)
                                    }else{
                                        ""
                                    }
                                }
                            }
                            // When bussinessProps is null, key stays empty, and the length checks
                            // below send nothing for it.
                            if(comm.contains("SetQSource")){
                                SetQSourceS = key
                            }else if(comm.contains("SetQReason")) {
                                SetQReasonS = key
                            }else if(comm.contains("qFx")) {
                                qFxS = key
                            }
                        }
                    }
                }
            }
        }
        // Each non-empty fragment goes out as its own mutation. Up to three requests can run in
        // parallel, and their results reach isLastBindLiveData in completion order.
        if(SetQSourceS.length>0){
            updateErrorQuestonProps(areaId,SetQSourceS)
        }
        if(SetQReasonS.length>0){
            updateErrorQuestonProps(areaId,SetQReasonS)
        }
        if(qFxS.length>0){
            updateErrorQuestonProps(areaId,qFxS)
        }
    }
    /**
     * json must be member fragments without braces, appended after areaID with a comma. For areaID
     * "a1" and "qFx":"x", the variables become {"areaID":"a1","qFx":"x"}.
     */
    fun updateErrorQuestonProps(areaID:String,json:String){
        viewModelScope.launch {
            var body = GsonUtils.fromJson(
                "{\n" +
                        "\"query\":\"mutation my_updateErrorQuestonPropsV2(\$areaID:String!, \$qSource:String, \$qReason:String,\$qFx:String)" +
                        "{my_updateErrorQuestonPropsV2(areaID:\$areaID,qSource:\$qSource,qReason:\$qReason,qFx:\$qFx)}\",\n" +
                        "\"variables\":{\"areaID\":\"${areaID}\"," +
                        "${json}}\n" +
                        "}",
                Any::class.java
            )
            repo.updateErrorQuestonProps(SpUtils.getString("auth_token"), "gankaoandroid/ gankaopen/", body, isLastBindLiveData)
        }
    }
    /**
     * Mutable list of notebook pages held by the view model, which keeps it across configuration
     * changes. No method here changes it.
     */
    val beans = mutableListOf<NoteBookDetailPage>()
}
