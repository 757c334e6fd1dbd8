/*
 * Runs a caller's suspending request block and turns its outcome into a state that is either
 * posted to a LiveData or returned as a ResState. The BaseJson variants set a dataState (loading,
 * success, empty, failed, error) on the response object. The BaseKouyuJson variants record
 * exceptions by appending to its errors list. The v3 and kouyu variants react to a 503 status by
 * showing a toast and opening the login route, and still post the response afterwards. Every
 * method is suspend, so it must be called from a coroutine, and most post from a finally block so
 * observers get a value even when the block throws.
 */
package com.nordeza.common.base

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.dalrilor.bpen.command.BiBiCommand
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.draw.bean.BaseKouyuJson
import com.nordeza.common.network.BasePenResp
import com.nordeza.common.network.ResState
import com.nordeza.common.network.net.CommonLiveData
import com.nordeza.common.network.net.GkApiV3LiveData
import com.nordeza.common.network.net.PenStateLiveData
import com.nordeza.common.network.net.QueryStateLiveData
import com.nordeza.common.network.net.StateLiveData
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

open class BaseRepository {

    companion object {
        private const val TAG = "BaseRepository"
    }

    /**
     * flow：冷流，能够对流中发射的数据进行一系列变换，结合协程提供的挂起函数可以方便在线程切换的同时，进行线程安全检查
     * 该方法对flow进行请求结果异常捕获、请求开始、无数据时给liveData发送对应状态
     * block不能像liveData一样自行通过emit()方法发射数据，否则无法获取请求code、errorCode等接口返回值的其他字段
     * 使用：suspend方法进入
     */
    suspend fun <T : Any> executeReqWithFlow(
        block: suspend () -> BaseJson<T>,
        stateLiveData: StateLiveData<T>
    ) {
        // baseResp is a var shared by the flow body and the onStart and catch operators. onStart
        // runs before block, so the loading state is set on this initial empty object, and once
        // block returns, the later operators see the replaced object instead.
        var baseResp = BaseJson<T>()
        flow {
            baseResp = block()
            Log.d(TAG, "executeReqWithFlow: $baseResp")
            baseResp.dataState = BaseJson.DataState.STATE_SUCCESS
            // The same object is posted again from collect after it is emitted, so observers can
            // receive the success state twice.
            stateLiveData.postValue(baseResp)
            emit(baseResp)
        }.flowOn(Dispatchers.IO)
            .onStart {
                //请求开始
                Log.d(TAG, "executeReqWithFlow:onStart")
                baseResp.dataState = BaseJson.DataState.STATE_LOADING
                stateLiveData.postValue(baseResp)
            }
            .onEmpty {
                //未发射数据
                Log.d(TAG, "executeReqWithFlow:onEmpty")
                baseResp.dataState = BaseJson.DataState.STATE_EMPTY
                stateLiveData.postValue(baseResp)
            }
            .catch {
                //异常捕获
                Log.d(TAG, "executeReqWithFlow:code  ${baseResp.code}")
                it.printStackTrace()
                // If block threw, baseResp still holds the initial object from onStart, so the
                // error is recorded on a response that carries no server fields.
                baseResp.dataState = BaseJson.DataState.STATE_ERROR
                baseResp.error = it
                stateLiveData.postValue(baseResp)
            }
            .collect {
                Log.d(TAG, "executeReqWithFlow: collect")
                //获取请求结果
                stateLiveData.postValue(baseResp)
            }
    }


    suspend fun <T : Any> executeResp(
        block: suspend () -> BaseJson<T>,
        stateLiveData: StateLiveData<T>
    ) {
        var baseResp = BaseJson<T>()
        try {
            baseResp.dataState = BaseJson.DataState.STATE_LOADING
            baseResp = block()
            if (baseResp.isSuccess()) {
                // Classifies a successful response by its data. For example, emptyList() gives
                // STATE_EMPTY, listOf(x) gives STATE_SUCCESS, any other non-null value gives
                // STATE_SUCCESS, and null data gives STATE_EMPTY.
                baseResp.data?.apply {
                    when (this) {
                        is List<*> -> {
                            if (this.size == 0) {
                                baseResp.dataState = BaseJson.DataState.STATE_EMPTY
                            } else {
                                baseResp.dataState = BaseJson.DataState.STATE_SUCCESS
                            }
                        }

                        else -> baseResp.dataState = BaseJson.DataState.STATE_SUCCESS
                    }
                } ?: kotlin.run {
                    baseResp.dataState = BaseJson.DataState.STATE_EMPTY
                }
            } else {
                baseResp.dataState = BaseJson.DataState.STATE_FAILED
            }
        } catch (e: Exception) {
            // When block throws, baseResp is still the default object, so the posted value carries
            // only the error state and the exception.
            baseResp.dataState = BaseJson.DataState.STATE_ERROR
            baseResp.error = e
        } finally {
            stateLiveData.postValue(baseResp)
        }
    }

    /**
     * Returns a ResState instead of posting. successBlock runs before the null-data check, so it
     * runs even when the result turns out to be an Error because data is null.
     */
    suspend fun <T : Any> executeResp(
        resp: BaseJson<T>,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null,
    ): ResState<T> = coroutineScope {
        if (resp.isSuccess()) {
            successBlock?.let { it() }
            // Returns an error result if the server reports success with null data.
            resp.data?.let { ResState.Success(it) } ?: ResState.Error(IOException(resp.msg))
        } else {
            Log.d(TAG, "executeResp: error")
            errorBlock?.let { it() }
            ResState.Error(IOException(resp.msg))
        }
    }

    /**
     * The pen response has no success flag, so non-null data alone counts as success. Otherwise
     * the result is an Error wrapping an IOException with an empty message. coroutineScope makes
     * the call return only after successBlock or errorBlock and any children they launch have
     * finished.
     */
    suspend fun <T : Any> executeResp(
        resp: BasePenResp<T>,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null,
    ): ResState<T> = coroutineScope {
        if (resp.data != null) {
            successBlock?.let { it() }
            ResState.Success(resp.data!!)
        } else {
            Log.d(TAG, "executeResp: error")
            errorBlock?.let { it() }
            ResState.Error(IOException(""))
        }
    }


    //503 表示账号已在其他设备登录，提示后跳转登录页
    suspend fun <T> executeResp1(
        block: suspend () -> BaseKouyuJson<T>,
        stateLiveData: PenStateLiveData<T>
    ) {
        var baseResp = BaseKouyuJson<T>()
        try {
            baseResp = block()
            // The 503 toast and navigation do not stop processing, so the response is still posted
            // to stateLiveData in finally.
            if (baseResp.userStatusCode == 503){
                ToastUtil.showError("账号已在其他设备登录")
                ARouter.getInstance().build("/login/LoginActivity").navigation()
            }
            // Only the first error's message is shown as a toast.
            if (baseResp.errors != null && !baseResp.errors.isEmpty()) {
                ToastUtil.showError(baseResp.errors[0].message)
            }
        } catch (e: Exception) {
            // Converts the exception into an ErrorsBean and appends it, creating the list when it
            // is null or empty. For example, block throwing IOException("timeout") posts a default
            // response whose errors are [message "timeout"].
            val bean = BaseKouyuJson.ErrorsBean()
            bean.message = e.message
            if (baseResp.errors == null || baseResp.errors.isEmpty()) {
                baseResp.errors = ArrayList()
            }
            baseResp.errors.add(bean)
        } finally {
            LogUtil.e("baseResp:" + GsonUtils.toJson(baseResp))
            stateLiveData.postValue(baseResp)
        }

    }

    /**
     * Records exceptions the same way as executeResp1, but has no 503 handling and shows no toast.
     */
    suspend fun <T> executeQuery(
        block: suspend () -> BaseKouyuJson<T>,
        stateLiveData: QueryStateLiveData<T>
    ) {
        var baseResp = BaseKouyuJson<T>()
        try {
            baseResp = block()
            if (baseResp.errors != null && !baseResp.errors.isEmpty()) {
            }
        } catch (e: Exception) {
            val bean = BaseKouyuJson.ErrorsBean()
            bean.message = e.message
            if (baseResp.errors == null || baseResp.errors.isEmpty()) {
                baseResp.errors = ArrayList()
            }
            baseResp.errors.add(bean)
        } finally {
            LogUtil.e("baseResp:" + GsonUtils.toJson(baseResp))
            stateLiveData.postValue(baseResp)
        }

    }

    suspend fun <T> executeRespCom(
        block: suspend () -> T,
        stateLiveData: CommonLiveData<T>
    ) {
        // Posts block's raw result. On an exception only a log line is written and nothing is
        // posted, so observers keep their previous value.
        try {
            stateLiveData.postValue(block())
        } catch (e: Exception) {
            LogUtil.e("e:" + e.message)

        }

    }


    //503 表示账号已在其他设备登录，停止扫描并跳转登录页
    suspend fun <T> executeRespApiV3(
        block: suspend () -> BaseJson<T>,
        stateLiveData: GkApiV3LiveData<T>
    ) {
        var baseResp = BaseJson<T>()
        try {
            baseResp = block()
            // This check uses code rather than userStatusCode. It also stops scanning and posts
            // HidePop before navigating. On a normal return, dataState is left as block set it.
            if (baseResp.code == 503){
                ToastUtil.showError("账号已在其他设备登录")
                BiBiCommand.stopscan(BaseApp.application)
                EventBusUtils.postEvent(Event.HidePop())
                ARouter.getInstance().build("/login/LoginActivity").navigation()
            }
        } catch (e: Exception) {
            baseResp.dataState = BaseJson.DataState.STATE_ERROR
            baseResp.error = e
        } finally {
            LogUtil.e("baseResp:" + GsonUtils.toJson(baseResp))
            stateLiveData.postValue(baseResp)
        }

    }

}
