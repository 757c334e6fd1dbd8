/*
 * Exposes native calls to React Native JavaScript under the module name GKRNNotification. Calls
 * either answer through a callback with a stored preference value, or parse a JSON string and pass
 * the result on: strokes go to the database manager, and evaluation and video requests go out as
 * event-bus events. One call finishes the current activity. JSON and number parse errors are
 * caught and printed, so JavaScript gets no error back.
 */
package com.nordeza.librn.module;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nordeza.common.bbb.database.DbManager;
import com.nordeza.common.draw.bean.xuepinyin.KouyuEvaluate;
import com.nordeza.common.draw.bean.xuepinyin.Video;
import com.nordeza.common.utils.EventBusUtils;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.utils.SpUtils;

import java.util.ArrayList;

public class GKRNNotification extends ReactContextBaseJavaModule {

    public static final String REACT_CLASS = "GKRNNotification";
    private ReactApplicationContext reactContext;
    private int pageId = 0, sizeType = 0;
    public GKRNNotification(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
    @ReactMethod
    public void getUserTokenCallBackEvent(String event, final Callback callback) {
        // The callback gets null as its first argument and the value stored under auth_token as
        // its second.
        callback.invoke(null, SpUtils.INSTANCE.getString("auth_token", "")) ;
    }
    @ReactMethod
    public void getUserIdCallBackEvent(String event, final Callback callback) {
        callback.invoke(null, SpUtils.INSTANCE.getString("user_id", "")) ;
    }
    @ReactMethod
    public void rnSaveLine(String arrStr) {
        try {
            // Example: for pointAry [s0, s1, {pageId:"5", sizeType:"1"}] the list becomes [s0, s1,
            // that object], pageId becomes 5 and sizeType becomes 1; only the last entry is kept
            // as an object.
            JSONObject parse = JSONObject.parseObject(arrStr);
            JSONArray lineAry = parse.getJSONArray("pointAry");
            System.out.println("lineAry === " + lineAry);
            ArrayList<Object> lineList = new ArrayList<>();
            // The last entry of pointAry carries pageId and sizeType as strings; an empty array
            // gives index -1 and throws an exception that is caught below with the JSONException.
            pageId = Integer.parseInt(lineAry.getJSONObject(lineAry.size() - 1).getString("pageId"));
            // pageId is already assigned when this parse runs, so if sizeType is not a number the
            // field keeps the new pageId. Nothing is saved, because addStroke comes after every
            // parse.
            sizeType = Integer.parseInt(lineAry.getJSONObject(lineAry.size() - 1).getString("sizeType"));
            for (int i = 0; i < lineAry.size(); i++) {
                if (i != lineAry.size() -1) {
                    lineList.add(lineAry.getString(i));
                } else {
                    lineList.add(lineAry.getJSONObject(i));
                }
            }
            System.out.println("lineList === " + lineList);
            DbManager.getInstance().addStroke(sizeType, pageId, lineList);
        }catch (JSONException | IndexOutOfBoundsException | NumberFormatException e){
            e.printStackTrace();
            System.out.println("lineerror === " + e);
        }

    }
    @ReactMethod
    public void xhRNBack(boolean isBack) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // finish is posted to the UI thread rather than called on the bridge thread that
            // invokes this method; with no current activity nothing happens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    @ReactMethod
    public void alertKouyuView(String evaluateType) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(evaluateType);
            // All three keys are required; a missing key or a non-integer type throws
            // JSONException, and no event is posted.
            int type = json.getInt("evaluatingType");
            String lessonsId = json.getString("lessons_id");
            String lessonsName = json.getString("lessons_name");
            LogUtil.d("alertKouyuView", "evaluatingType = " + type + " lessons_id = " + lessonsId + " lessons_name = " + lessonsName);
            EventBusUtils.INSTANCE.postEvent(new KouyuEvaluate(type, lessonsId, lessonsName));
        }catch (org.json.JSONException e){
            e.printStackTrace();
            System.out.println("alerterror === " + e);
        }
    }

    @ReactMethod
    public void closeXHAlertView(boolean close) {
        EventBusUtils.INSTANCE.postEvent(new KouyuEvaluate(0, "", ""));
    }
    @ReactMethod
    public void alertVideoView(String url) {
        String courseId = url, channelId = "";
        // The last two path segments become course and channel, so "a/b/c" gives "b" and "c". "a/"
        // splits to ["a"] because trailing empty strings are dropped, so courseId stays "a/" and
        // channelId "". A string with no slash is the courseId itself.
        if (url.contains("/")) {
            String[] urlSp = url.split("/");
            if (urlSp.length >= 2) {
                courseId = urlSp[urlSp.length - 2];
                channelId = urlSp[urlSp.length - 1];
            }
        }
        EventBusUtils.INSTANCE.postEvent(new Video(courseId, channelId));
    }
    @ReactMethod
    public void canUploadTmpPoint(boolean type) {
    }
}
