package com.nordeza.aishufa.requestNet

import com.nordeza.aishufa.pojo.BaseJson
import com.nordeza.aishufa.v2.bean.LoginDeviceBean
import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.POST

/** The calls made through ApiClient's second client (InternalV2OkHttpClient: channel and pen headers). */
interface ApiServiceV2 {
    /** Logs in the device; params is sent as a request header. */
    @POST("word_app/loginByDevice")
    fun loginByDevice(@Header("params") params: String): Observable<BaseJson<LoginDeviceBean>>
}
