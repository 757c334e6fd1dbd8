/*
 * Wraps a Pen with a mutable type so its connection state can change in place.
 */
package com.nordeza.common.popup.bean

import com.dalrilor.bpen.model.Pen

data class DeviceBean(
    val bluetoothDevice: Pen,
    var type:Int    //0未连接    1已连接
)
