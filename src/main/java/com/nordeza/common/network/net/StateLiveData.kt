package com.nordeza.common.network.net

import androidx.lifecycle.MutableLiveData
import com.nordeza.common.base.BaseJson

/**
 * @Description: 重写LiveData
 */
class StateLiveData<T> : MutableLiveData<BaseJson<T>>() {

}
