/*
 * Wraps the dictation service so that each suspend function builds its request arguments and
 * passes the service call, still unrun, to a base-class executor along with the caller's LiveData.
 * Listing and submitting go through executeResp1 with a PenStateLiveData and a token header
 * prefixed with "App ". The upload-token and input-method requests go through executeRespCom with
 * a CommonLiveData.
 */
package com.nordeza.tingxie.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.utils.UiUtils
import com.nordeza.tingxie.bean.QiniuBean
import com.nordeza.tingxie.bean.ShurufaBean
import com.nordeza.tingxie.bean.ShurufaResult
import com.nordeza.tingxie.bean.TingxieBean
import com.nordeza.tingxie.bean.TingxieSuccess

class TingxieRepo(private val service: TingxieApi) : BaseRepository() {


    suspend fun queryTingXieList(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<TingxieBean>
    ) {
        // The token goes into a string template, so a null token is sent as the text "App null".
        executeResp1({ service.queryTingXieList("App $token", ua, bean) }, stateLiveData)
    }

    suspend fun requestSubmit(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<TingxieSuccess>
    ) {
        executeResp1({ service.requestSubmit("App $token", ua, bean) }, stateLiveData)
    }

    /**
     * The text that gets signed joins the fixed name, the key and the salt with hyphens. A key
     * "k1" yields "zhinengbi-k1-YOUR_SIGN_SALT", and a null key is concatenated as "null".
     */
    suspend fun getQiNiuToken(fileKey: String?, stateLiveData: CommonLiveData<QiniuBean>) {
        // signature of the file key, sent along with the upload token request
        val filekeySign =
            UiUtils.encryption("zhinengbi" + "-" + fileKey + "-" + "YOUR_SIGN_SALT")
        executeRespCom(
            {
                service.getQiNiuToken(
                    "android", "zhinengbi", fileKey, filekeySign, "YOUR_APP_KEY",
                    "android"
                )
            }, stateLiveData
        )
    }

    suspend fun requestShurufaData(shuru: ShurufaBean, liveData: CommonLiveData<ShurufaResult>) {
        executeRespCom(
            { service.requestShurufaData(shuru) },
            liveData
        )
    }


}
