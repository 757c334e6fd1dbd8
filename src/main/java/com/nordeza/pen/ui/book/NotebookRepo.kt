/*
 * Forwards notebook requests to NotebookApi: each method prefixes the token with "App ", wraps the
 * call in a lambda, and hands it with a caller-supplied state LiveData to a BaseRepository helper.
 */
package com.nordeza.pen.ui.book

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.NoteBookBean
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.network.net.QueryStateLiveData

class NotebookRepo(private val service: NotebookApi) : BaseRepository() {

    //查询点读笔、笔记本数据
    suspend fun getPenData(
        token: String?, ua: String?,
        bean: Any?,
        stateLiveData: QueryStateLiveData<NoteBookBean>
    ) {
        // Returns Unit, so the response reaches the caller only through stateLiveData.
        executeQuery(
            {
                // A null token becomes the text "App null".
                service.getPenData("App $token", ua, bean)
            },
            stateLiveData)
    }

    //获取 二维码地址
    suspend fun requestGetQRCodeUrl(
        token: String?, ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        // Same pattern as getPenData, but goes through executeResp1 and a PenStateLiveData of Any.
        executeResp1(
            {
                service.requestGetQRCodeUrl("App $token", ua, bean)
            },
            stateLiveData)
    }


    //笔记本 名称编辑
    suspend fun requestEditBijiInfo(
        token: String?, ua: String?,
        bean: Any?,
        stateLiveData: PenStateLiveData<Any>
    ) {
        executeResp1(
            {
                service.requestEditBijiInfo("App $token", ua, bean)
            },
            stateLiveData)
    }
}
