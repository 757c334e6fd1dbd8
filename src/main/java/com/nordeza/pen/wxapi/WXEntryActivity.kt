/*
 * Hands every intent that reaches the screen to the WeChat SDK, both at creation (onCreate) and on
 * reuse (onNewIntent). The SDK calls back onReq or onResp, and each of those just finishes, so the
 * screen lives only long enough to pass the answer through. Subclasses override onResp to act on a
 * result before finishing.
 */
package com.nordeza.pen.wxapi

import android.content.Intent
import android.os.Bundle
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.nordeza.common.R
import com.nordeza.common.databinding.ActivityWxentryBinding
import com.nordeza.common.support.Constants
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat's callback screen: the WeChat app starts `<package>.wxapi.WXEntryActivity` with its answer to a request the app
 * sent; the SDK reads it (handleIntent) and hands it to onReq/onResp. An intent that isn't WeChat's closes the screen.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityWxentryBinding>(this, R.layout.activity_wxentry)
        // api is created here before any intent is handled; onNewIntent relies on it already being
        // set.
        api = WXAPIFactory.createWXAPI(this, Constants.get_WX_APP_ID(), false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest answer when the activity is reused.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        finish()
    }
}
