/*
 * Process-wide counter of hint uses that callers set through maxCount and nowCount. Nothing here
 * resets it.
 */
package com.nordeza.tingxie.ui

import com.nordeza.common.utils.ToastUtil

object TxConfig {

    var maxCount: Int = 0
    var nowCount: Int = 0

    /**
     * With maxCount 3 and nowCount 2, this returns 0. The next call shows the toast and returns
     * -1.
     */
    fun tip(): Int {
        if (nowCount >= maxCount) {
            ToastUtil.show("提示次数用完啦，次数上限是默写词语数的1/3哦")
            return -1
        }
        nowCount++;
        return maxCount - nowCount
    }

    fun uiTip(): String {
        return "提示(%d)".format(maxCount)
    }

}
