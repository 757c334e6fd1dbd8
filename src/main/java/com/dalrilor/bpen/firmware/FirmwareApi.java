/*
 * Posts a JSON body to the firmware check endpoint with OkHttp and hands the parsed reply to a
 * FirmwareCheckListener. checkFirmware returns at once, and the listener runs later on OkHttp's
 * worker thread. Network errors and unparsable bodies both reach onFailure with an empty
 * JsonObject, so the cause is not passed on.
 */
package com.dalrilor.bpen.firmware;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 固件版本检查 API 调用工具类。
 */
public class FirmwareApi {
    /**
     * The URL is baseUrl plus firmwareCheckPath with no separator added, so baseUrl must end with
     * a slash. Both fields are public and mutable and are read on each call.
     */
    public static String baseUrl = "https://api.vendor.example/";
    public static String firmwareCheckPath = "Device/API/v1/firmwareCheck";
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 调用固件检查接口（POST JSON）。
     *
     * @param requestBody JSON 请求体
     * @param listener    结果回调（在子线程执行）
     */
    public static void checkFirmware(JsonObject requestBody, FirmwareCheckListener listener) {
        RequestBody body = RequestBody.create(jsonMediaType, requestBody.toString());
        Request request = new Request.Builder()
                .url(baseUrl + firmwareCheckPath)
                .post(body)
                .build();
        // A new client is built for every call.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonObject error = new JsonObject();
                listener.onFailure(error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseStr = response.body().string();
                    JsonObject resultJson = new JsonParser().parse(responseStr).getAsJsonObject();
                    // An exception thrown by onSuccess itself is also caught below, so a listener
                    // can get onFailure after onSuccess has started.
                    listener.onSuccess(resultJson);
                } catch (Exception e) {
                    // 响应不是 JSON 对象（如错误页）：按失败回调
                    listener.onFailure(new JsonObject());
                }
            }
        });
    }
}
