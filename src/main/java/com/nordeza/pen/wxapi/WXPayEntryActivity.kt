package com.nordeza.pen.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.R
import com.nordeza.common.databinding.ActivityWxentryBinding
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat Pay's callback screen: the WeChat app starts `<package>.wxapi.WXPayEntryActivity` with its answer to the PayReq a
 * web page's startPay sent; the SDK reads it (handleIntent) and hands it to onResp, which passes the payment's errCode and
 * errStr on to the page (Event.WebBean "wx_pay_result"). An intent that isn't WeChat's closes the screen.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityWxentryBinding>(this, R.layout.activity_wxentry)
        api = WXAPIFactory.createWXAPI(this, Constants.get_WX_APP_ID(), false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBusUtils.postEvent(Event.WebBean("wx_pay_result", GsonUtils.toJson(mapOf("errCode" to resp.errCode, "errStr" to resp.errStr))))
        }
        finish()
    }
}
