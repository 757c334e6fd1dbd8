/*
 * Holds process-wide state for the app in static fields and helpers: the Application handed to
 * init, a list of live activities, Bluetooth pen state, and settings kept in a private
 * SharedPreferences file named "config". init must run before getContext, getConfig or showToast
 * with a resource id, because they all go through the stored Application. Most settings are read
 * straight from preferences on each call. Thickness is the exception: init reads it once and
 * setThickness writes through both the memory copy and the file. Activities report their lifecycle
 * here, so the last list entry is the one resumed most recently.
 */
package com.nordeza.aishufa.word;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.request.ReqPageInfo;
import com.nordeza.aishufa.request.ReqSysVersion;
import com.nordeza.aishufa.request.ReqUserLogin;
import com.nordeza.aishufa.requestNet.download.ReleaseServer;
import com.nordeza.aishufa.requestNet.download.RequestHandler;
import com.nordeza.common.utils.ToastUtil;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class App {

    /**
     * 页面缓存
     */
    public static ReqPageInfo.RangeInfo rangeInfo;


    /**
     * 是否有笔
     */
    public static int IS_PEN = 0;
    public static int toDaySum = 0;
    public static int toSum = 0;
    public static Activity nowAct;
    public static int page_id = -1;

    public static boolean isConnected = false;

    /**
     * 蓝牙名称
     */
    public static String mDeviceName = "";

    /**
     * 蓝牙地址
     */
    public static String mDeviceAddress = "";

    /**
     * 连接状态
     */
    public static boolean mDeviceConnected = false;
    /**
     * Preference keys for the last connected pen, stored in the same "config" file as the keys
     * below.
     */
    private static final String KEY_CONFIG_DEVICE_NAME = "device_name";
    private static final String KEY_CONFIG_DEVICE_ADDRESS = "device_address";

    /**
     * 获取笔电量
     */
    public static String penBattery = "";
    /**
     * 蓝牙是否打开
     */
    public static boolean isBluetoothEnable = false;

    /**
     * 上传文件
     */
    public static UploadManager uploadManager;

    public static Context getContext() {
        return App.instance;
    }

    /**
     * Null until init runs; getContext and getInstance return this same object.
     */
    private static Application instance;

    public static Application getInstance() {
        return App.instance;
    }

    /**
     * Stores the Application first, since getConfig a few lines down depends on it. If the package
     * lookup fails, the version code stays 0 and the name stays null. Last, it gives EasyConfig
     * one OkHttp client with ReleaseServer and RequestHandler, which makes one retry after 2000
     * ms.
     */
    public static void init(Application ins) {
        App.instance = ins;
        ToastUtils.init(ins);

        //获取版本信息
        try {
            PackageInfo pkg = ins.getPackageManager().getPackageInfo(ins.getPackageName(), 0);
            mVersionCode = pkg.versionCode;
            mVersionName = pkg.versionName;
        } catch (Exception ignored) {
        }
        // 粗细
        mThickness = getConfig().getInt(KEY_CONFIG_THICKNESS, 3);

        MMKV.initialize(ins);

        ReleaseServer server = new ReleaseServer();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        EasyConfig.with(okHttpClient)
                .setServer(server)
                .setHandler(new RequestHandler(ins))
                .setRetryCount(1)
                .setRetryTime(2000)

                .into();

    }

    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_USER = "data_user";
    private static final String KEY_CONFIG_ACCOUNT = "account";
    private static final String KEY_CONFIG_PASSWORD = "password";
    private static final String KEY_CONFIG_LEVEL = "level";
    private static final String KEY_CONFIG_SPEED = "speed";
    private static final String KEY_CONFIG_THICKNESS = "thickness";

    private static ReqUserLogin.UserBean mUser = null;

    public static ReqUserLogin.UserBean getUser() {
        return mUser;
    }

    /**
     * A null user removes the saved entry. Otherwise the user is saved as fastjson text under
     * data_user. getUser returns only the in-memory field and does not read this entry back.
     */
    public static void setUser(ReqUserLogin.UserBean user) {
        mUser = user;
        if (user == null) {
            getConfig().edit().remove(KEY_CONFIG_USER).apply();
        } else {
            getConfig().edit().putString(KEY_CONFIG_USER, JSON.toJSONString(mUser)).apply();
        }
    }

    private static int mVersionCode = 0;
    private static String mVersionName;
    private static int mThickness;
    private static SharedPreferences mConfig;
    /**
     * Changed only through setVersionInfo, which keeps it null unless a newer version is offered.
     */
    private static ReqSysVersion.VersionBean mVersionInfo = null;

    public static int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    /**
     * Holds each activity at most once, as long as each one passes through activityResume; the
     * last entry is the newest resumed.
     */
    private static ArrayList<BaseActivity> activities = new ArrayList<>();

    public static void activityCreate(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * Removing before adding moves an activity already in the list to the end. For example, [A, B]
     * becomes [B, A] when A resumes.
     */
    public static void activityResume(BaseActivity activity) {
        activities.remove(activity);
        activities.add(activity);
        nowAct = activity;
    }

    public static void activityDestroy(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity without removing it here; entries leave the list through
     * activityDestroy.
     */
    public static void activityClear() {
        for (BaseActivity activity : activities) {
            activity.dialogClear();
            activity.finish();
        }
    }

    /**
     * Compares by identity with the last entry, and returns true when the list is empty.
     */
    public static boolean activityNotTop(BaseActivity activity) {
        if (activities.size() == 0) {
            return true;
        }
        if (activity == activities.get(activities.size() - 1)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the list, so it returns null once every activity is destroyed, whereas the nowAct
     * field keeps the last resumed activity.
     */
    public static Activity getNowAct() {
        if (activities.size() == 0) {
            return null;
        } else {
            return activities.get(activities.size() - 1);
        }
    }

    private static Toast toast = null;

    public static void showToast(int text) {
        showToast(App.getInstance().getString(text));
    }

    /**
     * The literal "success", presumably a server message, is swapped for the localized
     * request_success string before showing.
     */
    public static void showToast(String text) {
        if ("success".equals(text))
            text = getInstance().getResources().getString(R.string.request_success);
        ToastUtil.INSTANCE.show(text);
    }

    /**
     * Opened on first use and then reused; App.getInstance() must already be set.
     */
    private static SharedPreferences getConfig() {
        if (mConfig == null) {
            mConfig = App.getInstance().getSharedPreferences(KEY_CONFIG, Context.MODE_PRIVATE);
        }
        return mConfig;
    }

    /**
     * Returns null when nothing is saved, because an empty value makes setAccount remove the key
     * rather than store "".
     */
    public String getAccount() {
        return getConfig().getString(KEY_CONFIG_ACCOUNT, null);
    }

    public void setAccount(String value) {
        if (TextUtils.isEmpty(value)) {
            getConfig().edit().remove(KEY_CONFIG_ACCOUNT).apply();
        } else {
            getConfig().edit().putString(KEY_CONFIG_ACCOUNT, value).apply();
        }
    }

    public String getPassword() {
        return getConfig().getString(KEY_CONFIG_PASSWORD, null);
    }

    public void setPassword(String value) {
        if (TextUtils.isEmpty(value)) {
            getConfig().edit().remove(KEY_CONFIG_PASSWORD).apply();
        } else {
            getConfig().edit().putString(KEY_CONFIG_PASSWORD, value).apply();
        }
    }


    public String getDeviceNameCache() {
        return getConfig().getString(KEY_CONFIG_DEVICE_NAME, null);
    }

    /**
     * Stores the value as given; in SharedPreferences, putting null removes the key, so the getter
     * then returns null.
     */
    public void setDeviceNameCache(String value) {
        getConfig().edit().putString(KEY_CONFIG_DEVICE_NAME, value).apply();
    }

    public String getDeviceAddressCache() {
        return getConfig().getString(KEY_CONFIG_DEVICE_ADDRESS, null);
    }

    public void setDeviceAddressCache(String value) {
        getConfig().edit().putString(KEY_CONFIG_DEVICE_ADDRESS, value).apply();
    }

    /**
     * Level defaults to 1 and speed to true when never set.
     */
    public static int getLevel() {
        return getConfig().getInt(KEY_CONFIG_LEVEL, 1);
    }

    public static void setLevel(int value) {
        getConfig().edit().putInt(KEY_CONFIG_LEVEL, value).apply();
    }

    public static boolean getSpeed() {
        return getConfig().getBoolean(KEY_CONFIG_SPEED, true);
    }

    public void setSpeed(boolean value) {
        getConfig().edit().putBoolean(KEY_CONFIG_SPEED, value).apply();
    }

    public static int getThickness() {
        return mThickness;
    }

    public static void setThickness(int value) {
        mThickness = value;
        getConfig().edit().putInt(KEY_CONFIG_THICKNESS, value).apply();
    }

    /**
     * Null clears the stored info. Otherwise client_version is parsed as a float and kept only if
     * it is greater than the installed version code. For example, "12" against code 10 is stored,
     * while "10" or text that can't be parsed leaves the previous value in place.
     */
    public static void setVersionInfo(ReqSysVersion.VersionBean value) {
        if (value == null) {
            mVersionInfo = value;
            return;
        }
        try {
            float newVersion = Float.parseFloat(value.client_version);
            if (newVersion <= getVersionCode()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        mVersionInfo = value;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Each refresh header gets a white primary colour and shows its time as month:day
            // hour:minute.
            layout.setPrimaryColorsId(R.color.white);
            return new ClassicsHeader(context).setTimeFormat(new SimpleDateFormat("MM:dd  HH:mm"));
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20);//指定为经典Footer
        });
        // Runs when the class loads, before init, so the flag starts false.
        isConnected = false;
    }



}
