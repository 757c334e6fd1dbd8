/*
 * Wraps HomeApi so that both page requests report through a PenStateLiveData the caller passes in,
 * using executeResp1 from BaseRepository.
 */
package com.nordeza.pen.ui.home.repo

import com.nordeza.common.base.BaseRepository
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.pen.ui.home.PenPage

class HomeRepo(private val service: HomeApi) : BaseRepository() {

    suspend fun getPageInfo( token: String,ua:String,bean:Any, stateLiveData: PenStateLiveData<PageInfo>) {
        // The token gets an App prefix before it goes into the authorization header, so callers
        // pass the bare token: abc is sent as App abc.
        executeResp1({service.getPenData(token = "App $token", ua = ua,bean = bean)}, stateLiveData)
    }

    suspend fun getPageIDRange( token: String,ua:String,bean:Any, stateLiveData: PenStateLiveData<PenPage>) {
        executeResp1({service.getPenRangeData(token = "App $token", ua = ua,bean = bean)}, stateLiveData)
    }


}
