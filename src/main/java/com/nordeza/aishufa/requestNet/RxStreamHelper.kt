/*
 * Supplies the transformers that requests in this package compose: both subscribe on the IO
 * scheduler, map upstream errors through CustomException.handleException and deliver on the
 * Android main thread. io_Main also unwraps the BaseJson envelope to its data, while io_MainV2
 * passes each item through unchanged.
 */
package com.nordeza.aishufa.requestNet

import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.aishufa.pojo.BaseJson
import com.nordeza.common.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class RxStreamHelper {

    fun <T> io_Main(): ObservableTransformer<BaseJson<T>, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .onErrorResumeNext(Function { throwable ->
                        Observable.error(CustomException.handleException(throwable))
                    })
                    .flatMap(Function<BaseJson<T>, ObservableSource<T>> { tBaseModel ->

                        if (tBaseModel.status == 503) {
                            ToastUtil.showError("您的账号已在其他设备登录")
                            ARouter.getInstance().build("/login/LoginActivity").navigation()
                        }

                        // Status 200 or 401, or code 2, counts as success; for example status 500
                        // with code 2 still emits data, and data!! throws when data is null.
                        if (tBaseModel.status == 200 || tBaseModel.status == 401 || tBaseModel.code == 2) {
                            Observable.just(tBaseModel.data!!)
                        } else {
                            Observable.error(ApiException(tBaseModel.status, tBaseModel.msg!!))
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> io_MainV2(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(Function { throwable ->
                    Observable.error(CustomException.handleException(throwable))
                })
                .flatMap(Function<T, ObservableSource<T>> { result ->
                    Observable.just(result)
                })
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
