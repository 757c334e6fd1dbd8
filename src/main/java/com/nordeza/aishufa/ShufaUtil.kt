/*
 * Hands login data, tokens and pen connection state supplied from outside to App and its
 * preferences.
 */
package com.nordeza.aishufa

import com.nordeza.aishufa.request.ReqUserLogin
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.word.App
import org.greenrobot.eventbus.EventBus

object ShufaUtil {
    fun setUser(mUser: ReqUserLogin.UserBean) {
        App.setUser(mUser)
    }

    fun setGkUser(token: String, userId: String) {
        SPUtils.getInstance(App.getContext())
            .putCode(token, userId, token)
    }

    /**
     * The fields are stored before the event is posted, so subscribers that read App see the new
     * values. A connect event carries name and address; a disconnect event carries nothing.
     */
    fun setPenInfo(name: String, address: String, isConnected: Boolean) {
        App.mDeviceName = name
        App.mDeviceAddress = address
        App.mDeviceConnected = isConnected
        if (App.mDeviceConnected) {
            EventBus.getDefault().post(Events.DeviceConnected(name, address))
        } else {
            EventBus.getDefault().post(Events.DeviceDisconnected())
        }
    }


}
