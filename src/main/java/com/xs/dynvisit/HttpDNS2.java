/*
 * Finds a reachable server address for a websocket endpoint and reports it, or a failure, through
 * HttpDnsListener. If a cached domain/IP pair is stored in preferences, it asks that IP for the
 * entry config and usually health-checks it again. Otherwise it walks the entry-domain list until
 * one returns config JSON, takes that config's wss endpoint list, resolves hostnames through an
 * HTTP DNS resolver, and probes each candidate IP at /healthy_check. Every step is an asynchronous
 * request on a two-thread pool whose callback starts the next step, so the index fields and
 * mWssList are the shared cursor state. A separate timer thread reports failure after ten seconds,
 * and isReturnIp decides which outcome reaches the listener.
 */
package com.xs.dynvisit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.core.HttpDnsListener;
import com.core.ResponseCallback;
import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;
import com.core.entity.ServiceConfigEntity;
import com.core.entity.StaticGingerEndpointsEntity;
import com.core.sp.PreferencesManager;
import com.xs.utils.IpUtils;
import com.xs.utils.JsonUtils;
import com.xs.utils.LocalLog;
import com.xs.utils.UploadLoggerLightUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are read and written from pool threads and timer threads without locks; only isReturnIp
 * is atomic.
 */
public class HttpDNS2 {

    private static final String TAG = "HttpDns2";
    /**
     * Delay in milliseconds (10 000) after which startTimer reports failure, whatever the request
     * chain is doing.
     */
    private static final long COUNT_DOWN_TIME = 10 * 1000L;
    private static final boolean IS_DEBUG = false;
    private static final String SPLIT = "_SSound_";

    private String mAppKey;
    private String mAccountId;
    private String mDeviceId;
    private String mWarrantId;
    private boolean mIsControlDevice;
    private boolean mIsHttpsDNSRequest;
    private Context mContext;
    private HttpDnsListener mHttpDnsListener;
    /**
     * Next entry of mDomainNameArr to query; it is advanced once each query is queued and reset to
     * 0 when the list runs out.
     */
    private int mCurrentDomainNameIndex;
    /**
     * Next entry of mWssList to try; reset to 0 whenever getNewUrls installs a fresh list or the
     * list runs out.
     */
    private int mCurrentIpIndex;

    private String userId;

    private String[] mDomainNameArr;
    /**
     * Delivery flag shared by success and failure reporting; see httpDNSDataFail for how it flips.
     */
    private AtomicBoolean isReturnIp = new AtomicBoolean(false);
    /**
     * Replaced as a whole by getNewUrls; updateWssUrl walks it with mCurrentIpIndex.
     */
    private ArrayList<String> mWssList = new ArrayList<>();
    // 固定两个线程
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    /**
     * Entry hosts for non-control devices, queried in order; the last two are bare addresses and
     * are still requested over https.
     */
    private static final String[] NATIVE_URLS_RELEASE = {"api.service.example", "gate-01.api.service.example", "gate-02.api.service.example",
            "gate-03.api.service.example", "203.0.113.10", "203.0.113.11"};

    /**
     * Entry hosts used when the device is a control device.
     */
    public static final String[] CONTROL_NATIVE_URLS_RELEASE = {"static-gate-01.api.service.example", "static-gate-02.api.service.example", "static-gate-03.api.service.example"};

    /**
     * The constructor picks only between the two release lists, so this debug list and the next
     * are not chosen anywhere in this class.
     */
    public static final String[] NATIVE_URLS_DEBUG = {"api.service.example", "gate-01.api.service.example", "gate-02.api.service.example",
            "gate-03.api.service.example", "203.0.113.10", "203.0.113.11", "trial.service.example"};

    public static final String[] CONTROL_NATIVE_URLS_DEBUG = {"ginger-trial.api.service.example"};

    //阿里 http dns
    private static final String[] SERVER_IP = new String[]{"203.107.1.1", "203.107.1.33", "203.107.1.34", "203.107.1.35"};

    // 校验不通过的域名
    private static final String[] VERIFY_HOST_NAME_ARRAY = new String[]{};

    /**
     * Stores the ids that later go into every entry_param_config query string and selects the
     * entry-domain list from isControlDevice.
     */
    public HttpDNS2(Context context, String appKey, String userId, String accountId, String deviceId, String warrantId, boolean isControlDevice, boolean isHttpsDNSRequest) {
        this.mContext = context;
        this.mAppKey = appKey;
        this.userId = userId;
        this.mAccountId = accountId;
        this.mDeviceId = deviceId;
        this.mWarrantId = warrantId;
        this.mIsControlDevice = isControlDevice;
        this.mIsHttpsDNSRequest = isHttpsDNSRequest;

        this.mDomainNameArr = isControlDevice ? CONTROL_NATIVE_URLS_RELEASE : NATIVE_URLS_RELEASE;
        this.mCurrentDomainNameIndex = 0;
        this.mCurrentIpIndex = 0;

        // Later code fetches this logger with getInstance and checks it for null before each use.
        UploadLoggerLightUtils.newInstance(appKey, deviceId, warrantId);
    }

    /**
     * May stay unset; both reporting paths check for a null listener and then drop the result.
     */
    public void setHttpDnsListener(HttpDnsListener httpDnsListener) {
        this.mHttpDnsListener = httpDnsListener;
    }

    /**
     * 获取当前可用连接，返回 ip
     */
    public void getCurrentUsableIp() {
        // The timer is started before any request, so the listener can get a failure after ten
        // seconds even while requests are still running.
        startTimer();

        /**
         * 本地没有缓存可用的 ip，
         * 调用服务的接口获取新的 url
         */
        if (!isHaveUsableIp()) {
            pollingDomainNameUrl();
        } else {
            // Stored format is domain + SPLIT + ip, as written by ipHealthyCheck.
            String usableIpJson = PreferencesManager.getInstance(mContext).readUsableIpJson();
            String[] usableIp = usableIpJson.split(SPLIT);
            // A stored value without the separator yields one part, so it falls through to fresh
            // discovery and is cleared.
            if (usableIp.length >= 2) {
                String domainName = usableIp[0];
                String ip = usableIp[1];
                LocalLog.w(TAG, "domainName: " + domainName + "   ip: " + ip);

                // Reuses the cached IP and sends the cached domain as Host and as the name the
                // certificate is checked against.
                recursionGetEvaluatingUrlsByIp(ip, domainName);
                return;
            }

            pollingDomainNameUrl();
            // Polling only queues a request, so this clear runs right after that request is
            // queued.
            PreferencesManager.getInstance(mContext).clearUsableIpJson();
        }
    }

    /**
     * Tries one entry domain per call. With six release entries, a call made with the index at 6
     * resets it to 0 and reports failure instead of requesting.
     */
    private void pollingDomainNameUrl() {
        LocalLog.w(TAG, "mCurrentDomainNameIndex: " + mCurrentDomainNameIndex + "  mDomainNameArr size: " + mDomainNameArr.length);
        if (mCurrentDomainNameIndex >= mDomainNameArr.length) {
            mCurrentDomainNameIndex = 0;
            httpDNSDataFail();
            return;
        }

        // The URL is built synchronously from the current index before the increment below. So
        // index 0 requests "api.service.example", then the index becomes 1 for the next attempt.
        getNewEvaluatingUrls();

        mCurrentDomainNameIndex++;
    }

    /**
     * A failed response passes an empty string to getNewUrls, whose empty check moves on to the
     * next domain.
     */
    private void getNewEvaluatingUrls() {
        recursionGetEvaluatingUrls(new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                getNewUrls(response);
            }

            @Override
            public void responseFail() {
                getNewUrls("");
            }
        });
    }

    /**
     * 轮询域名，请求 每一个域名下的 https://domainUrl/entry_param_config?application_id=applicationId&clent_type=app 地址
     */
    private void recursionGetEvaluatingUrls(final ResponseCallback responseCallback) {
        Log.w(TAG, "mCurrentDomainNameIndex: " + mCurrentDomainNameIndex + " urls: " + Arrays.toString(mDomainNameArr));
        try {
            // The query carries app key, device, warrant and user ids; control devices also send
            // init_servers=static.
            String currentNativeUrl = "https://" + mDomainNameArr[mCurrentDomainNameIndex] + "/entry_param_config?application_id=" + mAppKey + "&client_type=" + "app"
                    + (mIsControlDevice ? "&init_servers=static" : "") + "&device_id=" + mDeviceId + "&warrant_id=" + mWarrantId + "&userid=" + userId;

            // A null host makes the verifier check the certificate against the URL's own hostname.
            basicReqeust(null, currentNativeUrl, new ResponseCallback() {
                @Override
                public void responseSuccess(String response) {
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(response);
                    }
                }

                @Override
                public void responseFail() {
                    // A network failure moves straight to the next entry domain.
                    pollingDomainNameUrl();
                }
            });
        } catch (Exception e) {
            // Any exception while building or queueing the request also moves on to the next
            // domain.
            pollingDomainNameUrl();
        }
    }

    private void basicReqeust(String host, String originalUrl, ResponseCallback responseCallback) {
        if (TextUtils.isEmpty(originalUrl)) {
            httpDNSDataFail();
        }
        // "https" is tested first because every https URL also contains "http".
        if (originalUrl.contains("https")) {
            httpsReqeust(host, originalUrl, responseCallback); // https 请求
        } else if (originalUrl.contains("http")) {
            httpReqeust(originalUrl, responseCallback);  // http 请求
        } else {
            httpDNSDataFail();
        }
    }

    /**
     * https 请求
     */
    private void httpsReqeust(final String host, final String originalUrl, final ResponseCallback responseCallback) {
        // Runs on the pool; the result arrives only through responseCallback, on a pool thread.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    HttpsURLConnection conn = (HttpsURLConnection) new URL(originalUrl).openConnection();
                    conn.setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname, SSLSession sslSession) {
                            if (TextUtils.isEmpty(hostname)) {
                                return false;
                            }

                            String expectedHost = TextUtils.isEmpty(host) ? hostname : host;
                            if (Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(expectedHost)) {
                                return false;
                            }

                            return defaultVerifier.verify(expectedHost, sslSession);
                        }
                    });
                    // One-second connect and read limits keep each attempt short compared with the
                    // ten-second timer.
                    conn.setConnectTimeout(1 * 1000);
                    conn.setReadTimeout(1 * 1000);

                    if (!TextUtils.isEmpty(host)) {
                        // Lets the server route by domain when the URL holds a bare IP.
                        conn.setRequestProperty("Host", host);
                    }

                    conn.disconnect();
                    LocalLog.w(TAG, "originalUrl: " + originalUrl);

                    // Reads the whole body in 4096-byte chunks, decoding each chunk with the
                    // platform default charset.
                    DataInputStream in = new DataInputStream(conn.getInputStream());
                    byte[] buffer = new byte[4096];
                    StringBuilder p = new StringBuilder();
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        p.append(new String(buffer, 0, len));
                    }

                    LocalLog.w(TAG, "Response: " + p.toString());
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(p.toString());
                    }

                    // Reports the URL and body to the upload logger when one has been created.
                    UploadLoggerLightUtils uploadLoggerLightUtils = UploadLoggerLightUtils.getInstance();
                    if (uploadLoggerLightUtils != null) {
                        uploadLoggerLightUtils.sendRoutResultMsg(originalUrl, p.toString());
                    }
                } catch (Throwable exception) {
                    Log.w(TAG, "normal request failed.", exception);

                    if (responseCallback != null) {
                        responseCallback.responseFail();
                    }

                    UploadLoggerLightUtils uploadLoggerLightUtils = UploadLoggerLightUtils.getInstance();
                    if (uploadLoggerLightUtils != null) {
                        uploadLoggerLightUtils.sendRouteErrMsg(originalUrl, exception.getLocalizedMessage());
                    }
                }
            }
        });
    }

    /**
     * http 请求
     */
    private void httpReqeust(final String originalUrl, final ResponseCallback responseCallback) {
        // Plain-http variant: no custom verifier, no Host header and no report to the upload
        // logger.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(originalUrl).openConnection();
                    conn.setConnectTimeout(1 * 1000);
                    conn.setReadTimeout(1 * 1000);

                    DataInputStream in = new DataInputStream(conn.getInputStream());
                    byte[] buffer = new byte[4096];
                    StringBuilder p = new StringBuilder();
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        p.append(new String(buffer, 0, len));
                    }

                    LocalLog.w(TAG, "Response: " + p.toString());
                    if (responseCallback != null) {
                        responseCallback.responseSuccess(p.toString());
                    }
                } catch (Throwable exception) {
                    Log.w(TAG, "normal request failed.", exception);

                    if (responseCallback != null) {
                        responseCallback.responseFail();
                    }
                }
            }
        });
    }

    /**
     * 解析 baseUrl 中的 url
     */
    private void getNewUrls(String baseUrl) {
        LocalLog.w(TAG, "getNewUrls: " + baseUrl);

        if (TextUtils.isEmpty(baseUrl)) {
            pollingDomainNameUrl();
            return;
        }

        // 解析静态实例
        BasicUrlsEntity basicUrlsEntity = JsonUtils.parseBasicJson(baseUrl, mIsControlDevice);
        // The service config goes to the upload logger even when the endpoint parse below fails.
        ServiceConfigEntity serviceConfigEntity = JsonUtils.parseServiceConfigJson(baseUrl);

        UploadLoggerLightUtils uploadLoggerLightUtils = UploadLoggerLightUtils.getInstance();
        if (uploadLoggerLightUtils != null) {
            uploadLoggerLightUtils.setServiceConfigEntity(serviceConfigEntity);
        }

        // 解析失败
        if (basicUrlsEntity == null) {
            pollingDomainNameUrl();
            return;
        }

        ArrayList<String> tempList;
        // 控制设备，使用静态实例
        if (mIsControlDevice) {
            StaticGingerEndpointsEntity entity = basicUrlsEntity.getStaticGingerEndpoints();
            // A control device whose config has no static endpoints fails at once. A non-control
            // device missing its endpoints tries the next domain instead.
            if (entity == null) {
                httpDNSDataFail();
                return;
            }

            tempList = entity.getWss();
        } else { // 指令设备，使用动态实例
            GingerEndpointsEntity entity = basicUrlsEntity.getGingerEndpoints();
            if (entity == null) {
                pollingDomainNameUrl();
                return;
            }

            tempList = entity.getWss();
        }

        // 连接的 wss url 为空，那么重新开始轮询域名 url
        if (tempList == null || tempList.isEmpty()) {
            pollingDomainNameUrl();
            return;
        }

        // 更新轮询下标
        mCurrentIpIndex = 0;
        // 更新 WssList ，后面轮询请求 ip 健康度
        mWssList = tempList;
        // Starts walking the new list from its first entry.
        updateWssUrl();
    }

    /**
     * 轮询 wss url
     */
    private void updateWssUrl() {
        LocalLog.w(TAG, "mCurrentIpIndex: " + mCurrentIpIndex + "  mWssList size: " + mWssList.size());

        // 服务端返回 空列表，那么重新开始轮询域名 url
        if (mWssList == null || mWssList.isEmpty()) {
            // An empty list also discards the cached pair before discovery starts over.
            PreferencesManager.getInstance(mContext).clearUsableIpJson();
            pollingDomainNameUrl();
            return;
        }

        // 轮询到最后一个 wss 都失败，那么重新开始轮询域名 url
        if (mCurrentIpIndex >= mWssList.size()) {
            mCurrentIpIndex = 0;
            // Domain polling continues from the domain index it had reached, not from the start.
            pollingDomainNameUrl();
            return;
        }

        String wssUrl = mWssList.get(mCurrentIpIndex);
        // Bare IPs skip resolution and are probed with "api.service.example" as Host.
        if (IpUtils.isIp(wssUrl)) {
            LocalLog.d(TAG, "is ip yes");

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(wssUrl);
            ipHealthyCheck(0, jsonArray, "api.service.example");
        } else {
            LocalLog.d(TAG, "is ip no");
            httpDnsReqeust(0, wssUrl);
        }
        // The index moves past the entry just queued. With list [a, b], a call queues a and sets
        // the index to 1; if a fails, the next call queues b.
        mCurrentIpIndex++;
    }

    /**
     * 阿里 httpdns
     *
     * @param index   ip 下标
     * @param originalUrl 根据 host 获取 ip 地址
     */
    private void httpDnsReqeust(final int index, final String originalUrl) {
        LocalLog.d(TAG, "httpDnsReqeust originalUrl: " + originalUrl);

        // A one-element array lets the runnable advance the resolver index from inside the
        // anonymous class.
        final int[] mIpIndex = new int[]{index};

        // ip 轮询到底了，httpdns 获取 ip 地址失败
        if (mIpIndex[0] >= SERVER_IP.length) {
            httpDNSDataFail();
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = SERVER_IP[mIpIndex[0]];
                    LocalLog.w(TAG, "ali server ip: " + ip);

                    String resolveUrl;
                    // 是否使用 https 请求
                    if (mIsHttpsDNSRequest) {
                        // The resolver is asked at /accountId/d?host=name, over https only when
                        // mIsHttpsDNSRequest is set.
                        resolveUrl = "https://" + ip + "/" + mAccountId + "/d?host=" + originalUrl;
                    } else {
                        resolveUrl = "http://" + ip + "/" + mAccountId + "/d?host=" + originalUrl;
                    }

                    LocalLog.d(TAG, "resolveUrl: " + resolveUrl);
                    URL url = new URL(resolveUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(1 * 1000);
                    conn.setReadTimeout(1 * 1000);

                    // 根据响应获取 ip 地址
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        // 解析 json 数据
                        JSONObject json = new JSONObject(sb.toString());
                        // getJSONArray throws when "ips" is missing or not an array, and the catch
                        // below then tries the next resolver.
                        JSONArray ips = json.getJSONArray("ips");

                        if (ips != null && ips.length() != 0) {
                            LocalLog.d(TAG, "httpDns ip: " + ips.toString());
                            // Probes the returned IPs with the resolved name as Host.
                            ipHealthyCheck(0, ips, originalUrl);
                        } else {
                            LocalLog.e(TAG, "ips.length() is 0...");
                            // An empty answer moves to the next wss entry rather than to the next
                            // resolver.
                            updateWssUrl();
                        }
                    } else {
                        mIpIndex[0]++;
                        // Queues a new pool task for the next resolver from inside the current
                        // one.
                        httpDnsReqeust(mIpIndex[0], originalUrl);
                        LocalLog.w(TAG, "parse ip failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mIpIndex[0]++;
                    httpDnsReqeust(mIpIndex[0], originalUrl);
                    LocalLog.e(TAG, "parse ip failed");
                }
            }
        });
    }

    /**
     * 请求 ip 检查健康度（存活度）
     *
     * @param index   ip 下标
     * @param ips     ip 地址列表
     * @param domainName 原始域名
     */
    private void ipHealthyCheck(final int index, final JSONArray ips, final String domainName) {
        // Probes the IPs one at a time. Running past the end moves on to the next wss entry.
        final int[] mIpIndex = new int[]{index};
        if (mIpIndex[0] >= ips.length()) {
            updateWssUrl();
            return;
        }

        final String ip = ips.optString(mIpIndex[0]);
        basicReqeust(domainName, "https://" + ip + "/healthy_check", new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                LocalLog.w(TAG, "OkReqeust responseSuccess");

                // Only a body of exactly "OK" with a non-empty IP counts as healthy; anything else
                // tries the next IP.
                if (!"OK".equals(response) || TextUtils.isEmpty(ip)) {
                    responseFail();
                    return;
                }

                //缓存 ip
                if (!isHaveUsableIp()) {
                    String usableIp = domainName + SPLIT + ip;
                    PreferencesManager.getInstance(mContext).writeUsableIpJson(usableIp);
                }

                LocalLog.w(TAG, "ipHealthyCheck  isReturnIp: " + isReturnIp.get());

                // 原子更新
                if (!isReturnIp.compareAndSet(true, false)) {
                    isReturnIp.set(true);

                    if (mHttpDnsListener == null) {
                        return;
                    }
                    mHttpDnsListener.httpDNSDataSuccess(ip);
                }
            }

            @Override
            public void responseFail() {
                LocalLog.w(TAG, "OkReqeust responseFail");
                // Moves on to the next IP in the same array.
                mIpIndex[0]++;
                ipHealthyCheck(mIpIndex[0], ips, domainName);
            }
        });
    }

    /**
     * 获取 ip 地址失败
     */
    private void httpDNSDataFail() {
        LocalLog.w(TAG, "httpDNSDataFail,  isReturnIp: " + isReturnIp.get());

        if (!isReturnIp.compareAndSet(true, false)) {
            isReturnIp.set(true);
            if (mHttpDnsListener == null) {
                return;
            }
            mHttpDnsListener.httpDNSDataFail();
        }
    }

    private boolean isHaveUsableIp() {
        // Any non-empty stored string counts, even one that lacks the separator.
        boolean isHaveUsefulIp = !TextUtils.isEmpty(PreferencesManager.getInstance(mContext).readUsableIpJson());
        LocalLog.w(TAG, "isHaveUsefulIp: " + isHaveUsefulIp);

        return isHaveUsefulIp;
    }

    /**
     * Asks the cached IP for the entry config, using the cached domain as Host. The answer decides
     * whether to keep probing that IP or to discover again.
     */
    private void recursionGetEvaluatingUrlsByIp(final String ip, final String domainName) {
        String currentNativeUrl = "https://" + ip + "/entry_param_config?application_id=" + mAppKey + "&client_type=" + "app"
                + (mIsControlDevice ? "&init_servers=static" : "") + "&device_id=" + mDeviceId + "&warrant_id=" + mWarrantId + "&userid=" + userId;

        LocalLog.d(TAG, "recursionGetEvaluatingUrlsByIp，currentNativeUrl：" + currentNativeUrl);

        basicReqeust(domainName, currentNativeUrl, new ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                // An empty body starts fresh discovery and drops the cached pair.
                if (TextUtils.isEmpty(response)) {
                    pollingDomainNameUrl();
                    PreferencesManager.getInstance(mContext).clearUsableIpJson();
                    return;
                }

                ServiceConfigEntity serviceConfigEntity = JsonUtils.parseServiceConfigJson(response);
                UploadLoggerLightUtils uploadLoggerLightUtils = UploadLoggerLightUtils.getInstance();

                if (uploadLoggerLightUtils != null) {
                    uploadLoggerLightUtils.setServiceConfigEntity(serviceConfigEntity);
                }

                // When the config or its dynamic-route part is missing, the cached IP is simply
                // health-checked again.
                if (serviceConfigEntity == null) {
                    checkIpByLocalInfo(ip, domainName);
                    return;
                }

                ServiceConfigEntity.GingerDynamicRouteBean entity = serviceConfigEntity.getGinger_dynamic_route();
                if (entity == null) {
                    checkIpByLocalInfo(ip, domainName);
                    return;
                }

                // A force_renew value of 1 discards the cache and starts domain discovery over.
                if (entity.getForce_renew() == 1) { // 服务端返回重置域名指令
                    pollingDomainNameUrl();
                    PreferencesManager.getInstance(mContext).clearUsableIpJson();
                } else { // 服务端没有返回重置域名指令
                    checkIpByLocalInfo(ip, domainName);
                }
            }

            @Override
            public void responseFail() {
                // A failed request to the cached IP also starts discovery over and drops the
                // cache.
                pollingDomainNameUrl();
                PreferencesManager.getInstance(mContext).clearUsableIpJson();
            }
        });
    }

    /**
     * Wraps one IP in an array so ipHealthyCheck can probe it with its usual walk.
     */
    private void checkIpByLocalInfo(String ip, String domainName) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ip);
        ipHealthyCheck(0, jsonArray, domainName);
    }

    /**
     * Public way to move to the next entry of the current wss list under a fresh ten-second timer.
     */
    public void updateWssUrlWithTimer() {
        LocalLog.w(TAG, "updateWssUrlWithTimer");
        startTimer();
        updateWssUrl();
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Each call starts a new thread, and earlier timers are not cancelled, so each one still
        // calls httpDNSDataFail when it wakes. An interrupt only prints a stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(COUNT_DOWN_TIME);
                    httpDNSDataFail();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
