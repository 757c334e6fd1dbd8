/*
 * Overrides only onResp, turning a pay response into an EventBus event for the web page; every
 * other response is simply dropped.
 */
package com.nordeza.pen.wxapi

import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat Pay's callback screen: the WeChat app starts `<package>.wxapi.WXPayEntryActivity` with its answer to the PayReq a
 * web page's startPay sent; the SDK reads it (handleIntent) and hands it to onResp, which passes the payment's errCode and
 * errStr on to the page (Event.WebBean "wx_pay_result"). The rest is WXEntryActivity's.
 */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp?) {
        // Only a pay response is forwarded; inside the branch resp is known non-null because its
        // type matched.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusUtils.postEvent(Event.WebBean("wx_pay_result", GsonUtils.toJson(mapOf("errCode" to resp.errCode, "errStr" to resp.errStr))))
        }
        // Finishes after every response, whether or not it was a payment.
        finish()
    }
}
