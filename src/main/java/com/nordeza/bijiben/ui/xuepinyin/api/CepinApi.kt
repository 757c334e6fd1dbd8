/*
 * Singleton that supplies the CepinService built by BaseApi.initApi for the relative path
 * api-kouyu/.
 */
package com.nordeza.bijiben.ui.xuepinyin.api

import com.nordeza.common.api.BaseApi

object CepinApi : BaseApi<CepinService>() {

    private const val API_PATH = "api-kouyu/"

    override fun getApi(): CepinService {
        return initApi(API_PATH, false)
    }
}
