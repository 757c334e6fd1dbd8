/*
 * Wraps GkHomeApi so that each call reports through a GkApiV3LiveData the caller supplies. Every
 * method builds a lambda around one service call and hands it, with that LiveData, to
 * executeRespApiV3 from BaseRepository. The lambda does not run until executeRespApiV3 invokes it.
 * No method returns the response, so callers observe the LiveData instead.
 */
package com.nordeza.pen.ui.home.repo

import com.nordeza.aishufa.v2.bean.WhiteMacBean
import com.nordeza.common.base.BaseRepository
import com.nordeza.common.entity.HelperConfig
import com.nordeza.common.entity.SystemConfig
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.pen.entity.CourseCodeBean

/**
 * The repo keeps no state of its own beyond service.
 */
class GkHomeRepo(private val service: GkHomeApi) : BaseRepository() {

    suspend fun updateUser(
        token: String,
        userId: String,
        map: Map<String, String>,
        stateLiveData: GkApiV3LiveData<Any>
    ) {
        executeRespApiV3(
            { service.updateUser(token = token, userId = userId, map = map) },
            stateLiveData
        )
    }

    suspend fun courseCode(code:String, stateLiveData: GkApiV3LiveData<CourseCodeBean>) {
        executeRespApiV3({ service.courseCode(code = code) }, stateLiveData)
    }

    suspend fun checkMac(mac:String, stateLiveData: GkApiV3LiveData<WhiteMacBean>) {
        // The mac argument is passed as the API's code parameter, which becomes the pen_mac query
        // value.
        executeRespApiV3({ service.checkMac(code = mac) }, stateLiveData)
    }

    suspend fun homeApi(
        token: String,
        userId: String, stateLiveData: GkApiV3LiveData<SystemConfig>) {
        executeRespApiV3({ service.homeApi(token = token, userId = userId) }, stateLiveData)
    }

    suspend fun helpvideos( token: String,
                            userId: String, stateLiveData: GkApiV3LiveData<HelperConfig>) {
        executeRespApiV3({ service.helpvideos(token = token, userId = userId) }, stateLiveData)
    }
}
