package com.dalrilor.bpen.firmware;

import com.google.gson.JsonObject;

/**
 * 固件版本检查结果回调接口。
 */
public interface FirmwareCheckListener {
    /**
     * 固件检查接口返回并成功解析。
     * @param info 服务器返回的 JSON
     */
    void onSuccess(JsonObject info);

    /**
     * 固件检查请求失败。
     * @param error 错误信息
     */
    void onFailure(JsonObject error);
}
