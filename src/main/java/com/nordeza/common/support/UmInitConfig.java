/*
 * Sets up the Umeng SDK once with the app key, the channel from Constants and the message secret,
 * then sets its process-event, page-collection and crash-collection options.
 */
package com.nordeza.common.support;

import android.content.Context;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmInitConfig {
    private static final String TAG = UmInitConfig.class.getName();

    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    private Handler handler;

    public void UMinit(Context context, String appkey, String umengMessageSecret) {
        String nchannel = Constants.Companion.getChannel(context);
        // The init call comes before the option calls below and registers the device type as a
        // phone.
        UMConfigure.init(context, appkey, nchannel, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);

        MobclickAgent.setCatchUncaughtExceptions(false);//设置是否自动采集未捕捉的异常
        UMConfigure.setProcessEvent(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
