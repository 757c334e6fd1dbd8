/*
 * Wraps each BijibenApi endpoint in a suspend function that passes the call as a lambda to a
 * BaseRepository executor, which puts the outcome into a live data object the caller supplies
 * instead of returning it. The executor matches the live data type: GkApiV3LiveData calls go
 * through executeRespApiV3, the CommonLiveData call through executeRespCom, and every
 * PenStateLiveData call through executeResp1. Methods that take a token send it as "App " followed
 * by the token and forward ua and bean unchanged. The injected service is the only state, so the
 * methods need no call order.
 */
package com.nordeza.bijiben.repo

import com.nordeza.bijiben.bean.BijiVideoBean
import com.nordeza.bijiben.bean.BindAiFuxi
import com.nordeza.common.entity.CourseVideoBean
import com.nordeza.bijiben.bean.JiucuoPointBean
import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.bijiben.bean.zuowen.OcrResult
import com.nordeza.bijiben.bean.zuowen.PigaiResult
import com.nordeza.bijiben.bean.zuowen.ZuowenBaseResult
import com.nordeza.common.base.BaseRepository
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.popup.bean.BijiChangeListBean
import com.nordeza.common.support.Constants
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetail
import com.nordeza.gkwxhd.jiucuoben.bean.SubList

/**
 * Every method except requestVideoUrl sends its request through this constructor-supplied service.
 */
class BijibenRepo(private val service: BijibenApi) : BaseRepository() {

    suspend fun getSubjectsList(url: String, liveData: GkApiV3LiveData<SubList>) {
        // The service call is wrapped in a lambda, so it runs inside the executor rather than
        // here, and the executor delivers the response into liveData.
        executeRespApiV3({ service.getSubjectsList(url) }, liveData)
    }

    /**
     * This is the only method that uses CommonLiveData and executeRespCom, so its response follows
     * that executor's handling rather than the ApiV3 or pen-state path.
     */
    suspend fun queryJYKnowpointTree(url: String, liveData: CommonLiveData<JiucuoPointBean>) {
        executeRespCom({ service.queryJYKnowpointTree(url) }, liveData)
    }

    suspend fun bindAiFuxi(token: String, ua: String = "", bean: Any?, stateLiveData: PenStateLiveData<BindAiFuxi>) {
        // For a token of abc, the service receives "App abc". bean may be null and is forwarded
        // without checks, so the request body is whatever the caller built.
        executeResp1({ service.bindAiFuxi("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun getJuhePage(tag: String, liveData: GkApiV3LiveData<JuheBean>) {
        executeRespApiV3({ service.getJuhePage(tag) }, liveData)
    }

    suspend fun requestZuowenBase(token: String, ua: String = "", bean: Any?, stateLiveData: PenStateLiveData<ZuowenBaseResult>) {
        executeResp1({ service.requestZuowenBase("App $token", ua, bean) }, stateLiveData)
    }


    suspend fun requestOcr(token: String, ua: String = "", bean: Any?, stateLiveData: PenStateLiveData<OcrResult>) {
        executeResp1({ service.requestOcr("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun yuwenSubmit(token: String, ua: String = "", bean: Any?, stateLiveData: PenStateLiveData<PigaiResult>) {
        executeResp1({ service.yuwenSubmit("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun engSubmit(token: String, ua: String = "", bean: Any?, stateLiveData: PenStateLiveData<PigaiResult>) {
        executeResp1({ service.engSubmit("App $token", ua, bean) }, stateLiveData)

    }

    suspend fun getPageInfo(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<PageInfo>
    ) {
        // The service method called here is getPenData, so its name differs from this wrapper's
        // name.
        executeResp1({ service.getPenData("App $token", ua, bean) }, stateLiveData)
    }


    suspend fun requestVideoUrl(
        courseId: String?, sectionId: String?,
        liveData: GkApiV3LiveData<CourseVideoBean>
    ) {
        executeRespApiV3({
            // This builds a BijibenApi for Constants.APP_DOMAIN inside the request block. The
            // local name shadows the injected service, so this call never goes through the
            // constructor's service.
            val service = RetrofitManager.initRetrofit(Constants.APP_DOMAIN)
                .getService(BijibenApi::class.java)
            // courseId and sectionId are nullable and passed on unchecked, so a null reaches the
            // API as given.
            service.requestVideoUrl(courseId, sectionId);
        }, liveData)
    }



    suspend fun getPageKey(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<NoteBookDetail>
    ) {
        executeResp1({ service.getPageKey("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun requestPageVideo(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<BijiVideoBean>
    ) {
        executeResp1({ service.requestPageVideo("App $token", ua, bean) }, stateLiveData)
    }


    suspend fun requestBookList(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<BijiChangeListBean>
    ) {
        executeResp1({ service.requestBookList("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun requestCreateNewBook(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        // The result type is Any, so observers of stateLiveData get no typed response body and
        // must cast whatever executeResp1 posts.
        executeResp1({ service.requestCreateNewBook("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun requestSettingBook(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        // This follows the same token, ua and bean forwarding as requestCreateNewBook, and its
        // result is also untyped.
        executeResp1({ service.requestSettingBook("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun requestGetQRCodeUrl(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        executeResp1({ service.requestGetQRCodeUrl("App $token", ua, bean) }, stateLiveData)
    }


    suspend fun updateErrorQuestonProps(
        token: String,
        ua: String = "",
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        executeResp1({ service.requestGetQRCodeUrl("App $token", ua, bean) }, stateLiveData)
    }

}
