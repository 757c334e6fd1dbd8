package com.nordeza.common.network.net

import androidx.lifecycle.MutableLiveData
import com.nordeza.common.draw.bean.BaseKouyuJson

/**
 * @Description: 重写LiveData
 */
class PenStateLiveData<T> : MutableLiveData<BaseKouyuJson<T>>() {

}
