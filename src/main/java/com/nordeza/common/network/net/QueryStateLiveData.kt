/*
 * A MutableLiveData whose values are BaseKouyuJson envelopes of T.
 */
package com.nordeza.common.network.net

import androidx.lifecycle.MutableLiveData
import com.nordeza.common.draw.bean.BaseKouyuJson

class QueryStateLiveData<T> : MutableLiveData<BaseKouyuJson<T>>() {

}
