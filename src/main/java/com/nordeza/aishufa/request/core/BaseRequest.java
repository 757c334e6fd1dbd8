/*
 * Builds one HTTP POST per instance from a params object, either as JSON or as a multipart form
 * signed with a SHA-256 hash, and runs it on a client derived from the shared OkHttpClient.
 * request() sends it in the background and relays the outcome through a main-thread Handler, which
 * closes the optional dialog and calls the listener; requestAsync() instead blocks and returns the
 * parsed data. Subclasses supply the target type through getType and may reshape the parsed result
 * in preProcessData. Both paths clear the stored user token and broadcast a logout event when
 * return_code is "1034" or "1044". Configure timeouts before sending, and call cancel only after a
 * send has created the call.
 */
package com.nordeza.aishufa.request.core;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.nordeza.aishufa.request.ReqUserLogin;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.word.App;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRequest<Params extends BaseParams, Data extends BaseData> implements okhttp3.Callback {

    public enum BodyType {
        JSON,
        FORM
    }

    /**
     * Orders reflected fields alphabetically so the form parts and the signed string follow a
     * stable order.
     */
    private class SortByName implements Comparator<Field> {
        @Override
        public int compare(Field a, Field b) {
            return a.getName().compareTo(b.getName());
        }
    }

    /**
     * Tells fastjson which concrete Data type to parse the response body into, keeping generic
     * parameters that erasure would lose.
     */
    protected abstract TypeReference<Data> getType();
    /**
     * This hook runs on every parsed result before it reaches the listener or the requestAsync
     * caller; the default returns it unchanged.
     */
    protected Data preProcessData(Params mParams, Data data){
        return data;
    }

    private static final String SERVER = "https://api.service.example/%s";
    private static final String TAG = "Request";
    private static final String KEY = "Audition";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILURE = 2;

    private Handler mHandler;
    private Request.Builder mRequestBuilder;
    private OkHttpClient.Builder mClientBuilder;
    private RequestBody mRequestBody;
    private Call mCall;
    private BaseResponse<Data> mListener;
    private Dialog mDialog;
    private boolean isDebug = true;
    private Params mParams;

    public BaseRequest(String action, BodyType bodyType, Params params) {
        this(action, bodyType, params, null, null);
    }

    /**
     * The URL is the action filled into the SERVER template. With null params no body is built, so
     * the request goes out as a GET.
     */
    public BaseRequest(String action, BodyType bodyType, Params params, BaseResponse<Data> response, Dialog dialog) {
        mParams = params;
        mRequestBuilder = new Request.Builder();
        // newBuilder shares the singleton's connection pool while letting this request set its own
        // timeouts and interceptors.
        mClientBuilder = RequestProvider.get().newBuilder();
        mRequestBuilder.url(String.format(SERVER, action));
        if (params != null) {
            switch (bodyType) {
            case JSON:
                // The whole params object is serialized, token included, and no sign is added.
                mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
                break;
            case FORM:
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                // getFields returns only public fields, including inherited ones; the sort fixes
                // their order.
                List<Field> fields = Arrays.asList(params.getClass().getFields());
                Collections.sort(fields, new SortByName());
                StringBuilder builder = new StringBuilder();
                for (Field field : fields) {
                    // The token is never sent as a form field; it only enters the signed string
                    // below.
                    if (field.getName().equals("token")) continue;
                    if (field.getName().equals("this$0")) continue;
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    if (!Modifier.isPublic(field.getModifiers())) continue;
                    try {
                        Object v = field.get(params);
                        if(v == null){
                            continue;
                        }
                        // File values become file parts typed by extension and are left out of the
                        // signed string.
                        if (field.get(params) instanceof File) {
                            File file = (File) field.get(params);
                            bodyBuilder.addPart(
                                    Headers.of("Content-Disposition", String.format("form-data; name=\"%1$s\"; filename=\"%2$s\"", field.getName(), file.getName())),
                                    RequestBody.create(getMediaType(file), file));
                            LogUtil.d("bodyBuilder:"+bodyBuilder.toString());
                        } else {
                            // Every other non-null value becomes a text part and is appended as
                            // name=value joined by &, e.g. fields a=1 and b=x give "a=1&b=x".
                            Object value = field.get(params);
                            bodyBuilder.addFormDataPart(field.getName(), value.toString());
                            if (builder.length() > 0) {
                                builder.append("&");
                            }
                            builder.append(field.getName());
                            builder.append("=");
                            builder.append(value.toString());
                            LogUtil.d("bodyBuilder builder:"+builder.toString());
                        }
                    } catch (Exception e) { }
                }
                // With a token T the string becomes "a=1&b=x&token=T", and its uppercase SHA-256
                // hex goes out as the "sign" part; without a token no sign is sent. If no text
                // field was appended, the string starts with "&token=".
                if (!TextUtils.isEmpty(params.token)) {
                    builder.append("&token=");
                    builder.append(params.token);
                    bodyBuilder.addFormDataPart("sign", Algorithm.SHA256Encrypt(builder.toString()));
                }
                mRequestBody = bodyBuilder.build();
                break;
            }
        }
        // Delivers outcomes on the main thread, since OkHttp callbacks arrive on a background
        // thread; the dialog is closed first for either outcome.
        mHandler = new Handler(Looper.getMainLooper()) {   //子线程中更新ui
            @Override
            public void handleMessage(android.os.Message msg) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
                switch (msg.what) {

                    case RESULT_SUCCESS:

                        final Data data = (Data) msg.obj;

                        // After cancel() marks mCall canceled the listener is skipped, but the
                        // logout check below still runs.
                        if (!mCall.isCanceled() && mListener != null) {
                            mListener.onResponse(BaseRequest.this, data);
                        }

                        // These two return codes clear the login even when no listener is
                        // attached.
                        if (data != null && ("1034".equals(data.return_code) || "1044".equals(data.return_code))) {
                            onUserLogout();
                        }

                        break;
                    case RESULT_FAILURE:
                        if (!mCall.isCanceled() && mListener != null) {
                            mListener.onResponseError(BaseRequest.this);
                        }
                        break;
                }
            }

        };
        mDialog = dialog;
        mListener = response;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            response.headers();
            if (!response.isSuccessful() || body == null) {
                mHandler.sendEmptyMessage(RESULT_FAILURE);
                if (isDebug) {
                    logRequest();
                    LogUtil.e(TAG, "==================== ERRORS ====================" + "\n" + response.code() + ":" + response.message());
                }
                return;
            }
            final String string = body.string();
            // body.string() can be read only once, so the same text is parsed and then logged.
            Data data = preProcessData(mParams, JSON.parseObject(string, getType()));
            if (isDebug) {
                logRequest();
                LogUtil.w(TAG, "==================== RESULT ====================" + "\n" + string);
            }
            android.os.Message overMsg = new android.os.Message();
            overMsg.obj = data;
            overMsg.what = RESULT_SUCCESS;
            mHandler.sendMessage(overMsg);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure((Exception)e);
    }

    /**
     * Shared by network errors and exceptions from onResponse; it only posts RESULT_FAILURE, so
     * listener calls still happen on the main thread.
     */
    private void onFailure(Exception e){
        mHandler.sendEmptyMessage(RESULT_FAILURE);
        if (isDebug) {
            logRequest();
            LogUtil.e(TAG, "==================== ERRORS ====================");
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * Logs the URL and request headers of mCall, so it relies on a send having created mCall.
     */
    private void logRequest() {

        Headers requestHeaders = mCall.request().headers();

        LogUtil.w(TAG, "====================  ADDR  ====================" + "\n" + mCall.request().url().toString());
        if (requestHeaders.size() > 0) {
            LogUtil.w(TAG, "==================== HEADER ====================");
        }

        for (int i = 0, count = requestHeaders.size(); i < count; i++) {
            LogUtil.w(TAG, requestHeaders.name(i) + ":" + requestHeaders.value(i));
        }
    }

    private MediaType getMediaType(File file) {
        String format = "*/*";
        try {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            format = mime.getMimeTypeFromExtension(extension);
            if (format == null) {
                format = "*/*";
            }
        } catch (Exception ignore) { }
        return MediaType.parse(format);
    }
    
    //用户退出
    private void onUserLogout() {
        // Keeps the saved user but drops its token, then posts Events.UserLogout on the default
        // EventBus so subscribers can react.
        ReqUserLogin.UserBean user = App.getUser();
        user.token = null;
        App.setUser(user);
        EventBus.getDefault().post(new Events.UserLogout());
    }

    public BaseRequest<Params, Data> enableDebug() {
        isDebug = true;
        return this;
    }

    /**
     * Values are in seconds and apply only to this request's builder; they take effect only if set
     * before request() or requestAsync() builds the client.
     */
    public BaseRequest<Params, Data> setTimeOut(long connect_timeout, long write_timeout, long read_timeout) {
        mClientBuilder.connectTimeout(connect_timeout, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(write_timeout, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(read_timeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * Blocks the calling thread with execute(), so on Android it must not run on the main thread;
     * it never touches the dialog or listener and returns null on HTTP failure or any exception.
     */
    public Data requestAsync() {
        if (mRequestBody != null) {
            mRequestBuilder.post(mRequestBody);
        }
        //网络拦截器，打印日志
        HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    LogUtil.i("HTTP_INFO",message);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("HTTP_INFO",message);
                }
            }
        });
        // Full bodies are logged only in debuggable builds; otherwise the interceptor logs
        // nothing.
        interceptor.setLevel(AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        mClientBuilder.addInterceptor(interceptor);

        OkHttpClient client = mClientBuilder.build();
        mCall = client.newCall(mRequestBuilder.build());
        try {
            Response response = mCall.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                if (isDebug) {
                    logRequest();
                    Log.e(TAG, "==================== ERRORS ====================" + "\n" + response.code() + ":" + response.message());
                }
                return null;
            }
            final String string = body.string();
            Data data = preProcessData(mParams, JSON.parseObject(string, getType()));
            if (isDebug) {
                logRequest();
                Log.w(TAG, "==================== RESULT ====================" + "\n" + string);
            }
            if ("1034".equals(data.return_code) || "1044".equals(data.return_code)) {
                onUserLogout();
            }
            return data;
        } catch (Exception e) {
            if (isDebug) {
                logRequest();
                Log.e(TAG, "==================== ERRORS ====================");
                Log.wtf(TAG, e);
            }
        }
        return null;
    }

    /**
     * Shows the dialog if one is set and not already visible, then sends in the background with
     * this object as the callback.
     */
    public void request() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        if (mRequestBody != null) {
            mRequestBuilder.post(mRequestBody);
        }
        //网络拦截器，打印日志
        HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    LogUtil.i("HTTP_INFO",message);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("HTTP_INFO",message);
                }
            }
        });
        interceptor.setLevel(AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        mClientBuilder.addInterceptor(interceptor);


        OkHttpClient client = mClientBuilder.build();
        mCall = client.newCall(mRequestBuilder.build());
        // The clone is what runs; mCall itself stays unexecuted and serves for logging and cancel
        // checks.
        mCall.clone().enqueue(this);
    }

    /**
     * Marks mCall canceled so the Handler skips the listener; mCall is null until request() or
     * requestAsync() has run.
     */
    public void cancel() {
        mCall.cancel();
    }
}
