package com.nordeza.common.network.net

import androidx.lifecycle.MutableLiveData

/**
 * @Description: 重写LiveData
 */
class CommonLiveData<T> : MutableLiveData<T>() {
}
