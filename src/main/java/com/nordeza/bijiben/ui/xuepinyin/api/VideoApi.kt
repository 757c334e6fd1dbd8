/*
 * Builds a CepinService from ApiConfig.BASEURL with the flag true, unlike CepinApi's relative path
 * and false flag.
 */
package com.nordeza.bijiben.ui.xuepinyin.api

import com.nordeza.common.api.BaseApi
import com.nordeza.common.base.ApiConfig

object VideoApi : BaseApi<CepinService>() {
    override fun getApi(): CepinService {
        return initApi(ApiConfig.BASEURL, true)
    }
}
