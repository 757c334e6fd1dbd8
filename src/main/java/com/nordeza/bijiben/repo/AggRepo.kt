/*
 * Wraps the aggregation page request for a tag in a lambda and passes it, with the caller's live
 * data, to the inherited executeRespApiV3.
 */
package com.nordeza.bijiben.repo

import com.nordeza.tingxie.bean.JuheBean
import com.nordeza.common.base.BaseRepository
import com.nordeza.common.network.net.GkApiV3LiveData

class AggRepo(private val service: BijibenApi) : BaseRepository() {
    //聚合页配置信息
    suspend fun getJuhePage(
        tag: String,
        liveData: GkApiV3LiveData<JuheBean>
    ) {
        executeRespApiV3(
            {
                service.getJuhePage(tag)
            },
            liveData
        )
    }
}
