package com.nordeza.common.network.net

import androidx.lifecycle.MutableLiveData
import com.nordeza.common.base.BaseJson

/**
 * @Description: 重写LiveData
 */
class GkApiV3LiveData<T> : MutableLiveData<BaseJson<T>>() {

}
