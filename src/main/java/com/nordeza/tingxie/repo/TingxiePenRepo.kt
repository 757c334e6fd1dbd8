/*
 * Wraps three TingxieApi calls that share one shape: each prefixes the token with "App ", forwards
 * the User-Agent and body unchanged, and hands the call as a lambda, with the caller's
 * PenStateLiveData, to the inherited executeResp1.
 */
package com.nordeza.tingxie.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.tingxie.bean.ResultTingxieRecord
import com.nordeza.tingxie.bean.TingxieRecordBean

class TingxiePenRepo(private val service: TingxieApi) : BaseRepository() {
    suspend fun getPageInfo(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<PageInfo?>
    ) {
        // Passing a lambda rather than a result lets executeResp1 invoke the request itself; a
        // token of abc goes out as App abc.
        executeResp1(
            { service.getPenData("App $token", ua, bean) },
            stateLiveData
        )
    }
    suspend fun requestTingxieList(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<TingxieRecordBean?>
    ) {
        executeResp1(
            { service.requestTingxieList("App $token", ua, bean) },
            stateLiveData
        )
    }
    suspend fun requestUserTingxieList(
        token: String?,
        ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<ResultTingxieRecord?>
    ) {
        executeResp1(
            { service.requestUserTingxieList("App $token", ua, bean) },
            stateLiveData
        )
    }
}
