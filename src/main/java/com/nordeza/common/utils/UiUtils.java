/*
 * Static Android helpers with no shared state: MD5 hex digests of strings, a time-salted hash
 * built from a user id, a guard that blocks actions during playback and tells the user, a
 * screen-bounded image decode from a content URI, the wlan0 hardware address, and a tablet check.
 * getUploadUrl hashes through MD5encode, and getLocalMacAddress lowercases the result of the
 * private getNewMac.
 */
package com.nordeza.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nordeza.common.bbb.BBBPenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class UiUtils {
    /**
     * 获取上传文件接口的参数
     */
    public static String getUploadUrl(String userId, Context context) {
        // The current millisecond time is appended to the id before hashing, so calls made in
        // different milliseconds give different 32-character hex results for the same user.
        long time = System.currentTimeMillis();
        String macAddress = userId;
        String verify = MD5encode(macAddress + time);
        return verify;
    }


    /**
     * 加密算法
     */
    public static String MD5encode(String strSrc) {
        // Starting with an empty array means that if digest creation or UTF-8 encoding throws, the
        // loop below appends nothing and a zero-length string is returned instead of an exception.
        byte[] bt = new byte[0];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            bt = md5.digest(strSrc.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder(bt.length * 2);
        for (int i = 0; i < bt.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, e.g. byte -86 becomes 170 and
            // prints as "aa"; values under 16 get a leading zero so every byte yields exactly two
            // hex digits.
            int bb = bt[i] & 0xFF;
            if (bb < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(bb));
        }
        return sb.toString();
    }


    /**
     * MD5 加密
     */
    public static String encryption(String str) {
        String reStr = new String();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() without a charset uses the platform default, so for non-ASCII input the
            // digest can differ from MD5encode, which encodes as UTF-8.
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (byte aByte : bytes) {
                i = aByte;
                // Adding 256 maps a negative byte to its unsigned value, e.g. -1 becomes 255 and
                // prints as "ff", the same conversion MD5encode does with a mask.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            reStr = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * 是否正在回放
     */
    public static boolean isNotePlayBack() {
        // Any nonzero value counts as playback in progress; the user sees a toast and callers get
        // true, which tells them to abandon their action.
        if (BBBPenHelper.INSTANCE.isNotePlayBack() != 0) {
            ToastUtil.INSTANCE.show("正在回放中，请稍后再试");
            return true;
        }
        return false;
    }

    /**
     * 根据手机分辨率从URI获取压缩后的图片
     **/
    public static Bitmap ImageSizeCompress(Context mContext, Uri uri) {
        InputStream input = null;
        InputStream in = null;        //这里一定要将其设置回null值
        try {
            // A second stream is opened later because the bounds-only decode reads this one,
            // leaving it unusable for the real decode.
            input = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, opt);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width = dm.widthPixels;
            int outHeight = opt.outHeight;
            int outWidth = opt.outWidth;
            // Ratios are rounded up so the result never exceeds the screen, e.g. a 4000x3000 image
            // on a 1080x2340 screen gives heightRatio ceil(1.28)=2 and widthRatio ceil(3.70)=4, so
            // inSampleSize is 4.
            int heightRatio = (int) Math.ceil(outHeight / (float) height);
            int widthRatio = (int) Math.ceil(outWidth / (float) width);
            int inSampleSize = Math.max(heightRatio, widthRatio);
            // A ratio of 1 or less means the image already fits the screen, so it is decoded at
            // full size.
            if (inSampleSize > 1) {
                opt.inSampleSize = inSampleSize;
            }
            opt.inJustDecodeBounds = false;   //记得要重新设置回来
            in = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
            return bitmap;
        } catch (Exception e) {
            // Any exception makes the method return null; the finally block closes whichever of
            // the two streams were opened.
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取手机本地的mac地址
     *
     * @param context Context上下文
     * @return 返回本手机本地的MAC地址
     */
    public static String getLocalMacAddress(Context context) {
        String str = getNewMac();
        // A missing address stays null; otherwise the uppercase hex from getNewMac is lowercased.
        return str == null ? str : str.toLowerCase();
    }

    /**
     * 获取手机本地的mac地址
     *
     * @return 返回手机本地的mac地址
     */
    private static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used; if none exists the loop ends and null is
                // returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is removed below, so six bytes give a 17-character string.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断设备是否是平板
     */
    public static boolean isTabletDevice(Context context) {
        // Masking screenLayout isolates the size class; large and xlarge both count as large here.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLargeScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dpi give inches per axis, e.g. 1080/400=2.7 and 1920/400=4.8 give a
        // diagonal of sqrt(7.29+23.04)≈5.5, so such a phone passes only if its layout is large.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 大于7尺寸则为平板
        if (isLargeScreen || screenInches >= 7.0) {
            return true;
        } else {
            return false;
        }
    }
}
