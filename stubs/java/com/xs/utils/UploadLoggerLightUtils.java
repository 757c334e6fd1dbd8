// Stand-in for com.xs.utils.UploadLoggerLightUtils (SingSound evaluation SDK, vendor-only): the vendor's route log
// upload; here route results only go to the local log.
package com.xs.utils;

import com.core.entity.ServiceConfigEntity;

public final class UploadLoggerLightUtils {

    private static UploadLoggerLightUtils instance;

    public static synchronized void newInstance(String appKey, String deviceId, String warrantId) {
        instance = new UploadLoggerLightUtils();
    }

    public static synchronized UploadLoggerLightUtils getInstance() {
        return instance;
    }

    public void setServiceConfigEntity(ServiceConfigEntity entity) {
    }

    public void sendRoutResultMsg(String url, String result) {
        LocalLog.d("UploadLogger", "route ok " + url + ": " + result);
    }

    public void sendRouteErrMsg(String url, String error) {
        LocalLog.w("UploadLogger", "route failed " + url + ": " + error);
    }
}
