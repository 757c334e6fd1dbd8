/*
 * Wraps the PenDrawApi calls for pen drawing, recognition, AI teaching and collection. Most
 * methods send the token as "App <token>" along with ua and an untyped body, then pass the
 * suspending call and a live-data holder to executeResp1 (or executeRespCom) from BaseRepository,
 * so results go out through that holder and the method returns Unit. The handwriting and OCR
 * methods work differently: they switch to Dispatchers.IO, pass a full endpoint address on each
 * call and return the service result directly. The only mutable state is what SpUtils stores, and
 * the OCR calls read the user id from it on every call.
 */
package com.nordeza.common.draw.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.draw.bean.AiTeachingQueryResult
import com.nordeza.common.draw.bean.AiTeachingSubmitResult
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.draw.bean.CollectBean
import com.nordeza.common.draw.bean.JiucuoAreaBind
import com.nordeza.common.draw.bean.Kid17Bean
import com.nordeza.common.draw.bean.MyWordOcr
import com.nordeza.common.draw.bean.OcrResultBean
import com.nordeza.common.draw.bean.OcrToken
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.draw.bean.SaveBean
import com.nordeza.common.draw.bean.TipsValueBean
import com.nordeza.common.draw.bean.WritingBean
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds nothing but the injected service, so one instance can serve concurrent callers without
 * extra coordination.
 */
class PenDrawRepo constructor(private val service: PenDrawApi) : BaseRepository() {

    /**
     * For example, token "abc" goes out as "App abc". The bean is forwarded unchanged, and any
     * result or failure handling is left to executeResp1 and stateLiveData.
     */
    suspend fun getPageInfo(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<PageInfo>,
    ) {
        executeResp1(
            { service.getPenData("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun getPage17Info(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Kid17Bean>,
    ) {
        executeResp1(
            { service.getPen17Data("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun removeAreaData(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Any>,
    ) {
        executeResp1(
            { service.removeAreaData("App $token", ua, bean) },
            stateLiveData
        )
    }

    /**
     * Takes no token, ua or body, and uses executeRespCom with a CommonLiveData instead of the
     * PenStateLiveData path.
     */
    suspend fun getTipsValues(stateLiveData: CommonLiveData<TipsValueBean>) {
        executeRespCom(
            { service.getTipsValues() },
            stateLiveData
        )
    }

    suspend fun clearPageData(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Any>,
    ) {
        executeResp1(
            { service.clearPageData("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun revocationPageLastData(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Any>,
    ) {
        executeResp1(
            { service.revocationPageLastData("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun requestJiuCuoAreaBindInfo(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<JiucuoAreaBind>,
    ) {
        executeResp1(
            { service.requestJiuCuoAreaBindInfo("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun setPageIsLast(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Any>,
    ) {
        executeResp1(
            { service.setPageIsLast("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun updateErrorQuestonProps(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<Any>,
    ) {
        executeResp1(
            { service.setPageIsLast("App $token", ua, bean) },
            stateLiveData
        )
    }

    /**
     * Not wrapped by executeResp1, so any exception from the service goes straight to the caller.
     * The withContext block's value becomes the returned WritingBean.
     */
    suspend fun getRecognizeResult(body: Any): WritingBean = withContext(Dispatchers.IO) {
        service.getRecognizeResult(
            "https://fc.example/2016-08-15/proxy/appNode.LATEST/shouxie/",
            body
        )
    }

    //获取token接口
    suspend fun getOcrToken(): OcrToken = withContext(Dispatchers.IO) {
        // Read again on every call. If nothing is stored, an empty string is sent instead of null,
        // which keeps the value non-null.
        val temId: String = SpUtils.getString("user_id") ?: ""
        // Created empty and passed as it is, so no extra headers are added here.
        val headers = mutableMapOf<String, String>()
        service.getOcrToken(
            temId,
            "https://fc.example/2016-08-15/proxy/appNode.LATEST/ime/",
            headers
        )
    }

    //需要先获取token，再进行OCR识别
    suspend fun ocrRecognize(token: String, body: Any): OcrResultBean = withContext(Dispatchers.IO) {
        // Uses the same per-call user id lookup as getOcrToken. Unlike the overload below, the
        // token is passed raw, without the "App " prefix.
        val temId: String = SpUtils.getString("user_id") ?: ""
        service.ocrRecognize(
            temId,
            token,
            "https://fc.example/2016-08-15/proxy/appNode.LATEST/text_in/",
            body,
        )
    }

    /**
     * Overload told apart by its parameter list. It uses the same "App " authorization form and ua
     * as the live-data methods, but returns the wrapped response directly.
     */
    suspend fun ocrRecognize(
        token: String,
        ua: String,
        bean: Any,
    ): BaseKouyuJson<MyWordOcr> = withContext(Dispatchers.IO) {
        service.ocrRecognize("App $token", ua, bean)
    }


    suspend fun submitAiTeaching(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<AiTeachingSubmitResult>,
    ) {
        executeResp1(
            { service.submitAiTeaching("App $token", ua, bean) },
            stateLiveData
        )
    }

    suspend fun queryAiTeaching(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<AiTeachingQueryResult>,
    ) {
        executeResp1(
            { service.queryAiTeaching("App $token", ua, bean) },
            stateLiveData
        )
    }


    suspend fun requestCollect(
        token: String,
        ua: String,
        bean: Any,
        stateLiveData: PenStateLiveData<CollectBean>,
    ) {
        executeResp1(
            { service.requestCollect("App $token", ua, bean) },
            stateLiveData
        )
    }

    /**
     * The only live-data method that sends no token or ua. It builds a form-style parameter map
     * and sends it with a full endpoint address.
     */
    suspend fun saveCuotiByQid(
        qid: String,
        uid: String,
        stateLiveData: PenStateLiveData<SaveBean>,
    ) {
        // LinkedHashMap keeps insertion order, so the parameters are serialized as qid, userId,
        // from.
        val params = LinkedHashMap<String, String>()
        params["qid"] = qid
        params["userId"] = uid
        // A fixed value sent on every request, whatever the caller passes.
        params["from"] = "xiaoxiong"

        executeResp1(
            {
                service.saveCuotiByQid(
                    "https://api.example/api-cuotiben/server/saveCuotiByQid",
                    params
                )
            },
            stateLiveData
        )
    }
}
