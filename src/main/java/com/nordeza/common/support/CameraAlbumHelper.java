/*
 * Handles picking an image for an Activity. openCamera and openAlbum first ask for camera and
 * storage permissions through XXPermissions, then launch the capture or gallery intent with the
 * host Activity's startActivityForResult. The host must forward its onActivityResult here: it
 * reports the raw picture to ResultListener.camera or album and, if cropping was requested, passes
 * that picture to crop. crop uses a system crop activity when one resolves and falls back to UCrop
 * otherwise; crop results, cancels and UCrop errors are reported through ResultListener.crop.
 * enableCrop, the Uris and the crop settings are shared between launch and result handling, so one
 * request should finish before the next starts.
 */
package com.nordeza.common.support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.nordeza.common.utils.GkUtils;
import com.nordeza.common.utils.LogUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.lang.ref.WeakReference;
import java.util.List;

public class CameraAlbumHelper {

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult; the
     * host should not use the same values, or UCrop.REQUEST_CROP, for its own requests.
     */
    private final static int TAKE_PHOTO_TAG = 1010;//相机拍照标识
    private final static int OPEN_ALBUM_TAG = 1011;//打开相册标识
    private final static int CROP_TAG = 1012;//裁剪标识


    /**
     * Host Activity used to request permissions, start intents, resolve the crop activity and
     * build Uris.
     */
    private Activity mContext;

    private ResultListener resultListener;//返回回调

    /**
     * imageUri is where the camera writes the photo; cropUri is where the crop output goes;
     * sourceUri is the crop input, kept so a UCrop error can fall back to the uncropped image.
     */
    private Uri imageUri, cropUri, sourceUri;//相机、裁剪的Uri

    /**
     * Set by openCameraReal or openAlbumReal and read back in onActivityResult to decide whether
     * the picked image goes on to crop.
     */
    private boolean enableCrop = false;//是否裁剪

    /**
     * A value of zero or less is left out of the crop intent, and UCrop gets a ratio or size only
     * when both values of the pair are above zero; for example cropConfig(1, 1, 300, 300, false)
     * asks for a square crop of at most 300 by 300.
     */
    int aspectX = 0, aspectY = 0; //裁剪约束比例 如：宽高1:1正方形裁剪
    int outputX = 300, outputY = 300;//裁剪输出最大尺寸 如：输出最大 300*300
    boolean isCircle = false;

    /**
     * Set once a crop result has been reported, so later branches skip a second crop callback;
     * cleared whenever a new camera or album result reaches the listener.
     */
    private boolean hasCrop = false;//是否已经裁剪过了

    public CameraAlbumHelper(Activity act, ResultListener resultListener) {
        WeakReference<Activity> weakReference = new WeakReference<Activity>(act);
        mContext = weakReference.get();
        this.resultListener = resultListener;
    }

    /**
     * Takes effect only for crop calls made after it; isCircle reaches the system crop intent as
     * circleCrop but is not passed to UCrop.
     */
    public void cropConfig(int aspectX, int aspectY, int outputX, int outputY, boolean isCircle) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.isCircle = isCircle;
    }


    //region Open camera and album
    public void openCamera(boolean enableCrop, String... imgName) {
        // The photo is opened only when all three permissions are granted; a partial grant or a
        // denial shows the settings hint instead, and imgName is passed on unchanged to name the
        // photo file.
        XXPermissions.with(mContext).permission(Manifest.permission.CAMERA).
                permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openCameraReal(enableCrop, imgName);
                } else {
                    GkUtils.permisionPop(mContext, "权限不足，请在【应用权限】中开启【相机】和【存储】权限");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                GkUtils.permisionPop(mContext, "权限不足，请在【应用权限】中开启【相机】和【存储】权限");
            }
        });
    }

    public void openAlbum(boolean enableCrop) {
        // The album needs only the two storage permissions; the same rule applies, with a
        // storage-only hint.
        XXPermissions.with(mContext).
                permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openAlbumReal(enableCrop);
                } else {
                    GkUtils.permisionPop(mContext, "权限不足，请在【应用权限】中开启【存储】权限");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                GkUtils.permisionPop(mContext, "权限不足，请在【应用权限】中开启【存储】权限");
            }
        });
    }

    private void openCameraReal(boolean enableCrop, String... imgName) {
        this.enableCrop = enableCrop;

        //调用拍照
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 24 and above the camera app gets read access to the Uri as well as the output
        // target.
        if (Build.VERSION.SDK_INT >= 24) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The camera writes the full image to this Uri, so the result intent's data is not read
        // for camera results.
        imageUri = UriHelper.createUri(mContext, false, imgName);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mContext.startActivityForResult(openCameraIntent, TAKE_PHOTO_TAG);
    }

    public void openAlbumReal(boolean enableCrop) {
        this.enableCrop = enableCrop;

        //调用相册
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setType("image/*");
        mContext.startActivityForResult(openAlbumIntent, OPEN_ALBUM_TAG);
    }

    //endregion

    //region Crop
    public boolean crop(Uri uri, String... imgName) {

        // Kept so the UCrop error branch in onActivityResult can still return the image.
        sourceUri = uri;

        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //裁剪的宽高比
        if (aspectX > 0) {
            intent.putExtra("aspectX", aspectX);
        }
        if (aspectY > 0) {
            intent.putExtra("aspectY", aspectY);
        }
        //裁切后生成图片的最终分辨率
        if (outputX > 0) {
            intent.putExtra("outputX", outputX);
        }
        if (outputY > 0) {
            intent.putExtra("outputY", outputY);
        }
        //false 只裁切不返回bitmap 返回图片用下面的裁切uri
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //设置输出数据的格式
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("circleCrop", this.isCircle);
        cropUri = UriHelper.createUri(mContext, true, imgName);
        // No activity handles the crop action, so UCrop is started instead and its result arrives
        // with UCrop.REQUEST_CROP; false means UCrop was used, true means the system crop was
        // started.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            LogUtil.d("crop 裁剪失败，没有安装Crop应用，使用第三方裁剪");
            UCrop crop = UCrop.of(uri, cropUri);
            if (aspectX > 0 && aspectY > 0) crop.withAspectRatio(aspectX, aspectY);
            if (outputX > 0 && outputY > 0) crop.withMaxResultSize(outputX, outputY);
            crop.start(mContext);
            return false;
        } else {
            // Only the system crop path needs the output Uri as an extra; UCrop got cropUri in
            // UCrop.of.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            mContext.startActivityForResult(intent, CROP_TAG);
            return true;
        }

    }

    //endregion

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == TAKE_PHOTO_TAG) {
            if (resultCode == Activity.RESULT_OK) {

            } else {
                // Clearing the Uri on cancel makes the listener receive null instead of an empty
                // file's Uri.
                imageUri = null;//清空相机图片
                LogUtil.d("camera 相机：用户点击取消");
            }

            LogUtil.d("camera 相机：" + imageUri);
            if (resultListener != null) {//拍照结束
                resultListener.camera(imageUri);
                hasCrop = false;
            }

            // With no photo, crop(null) is reported once so a caller waiting on crop still gets an
            // answer.
            if (enableCrop) {
                if (imageUri != null) {
                    crop(imageUri);
                } else {
                    if (resultListener != null && !hasCrop) {//没有相机图片 直接返回
                        resultListener.crop(imageUri);
                        hasCrop = true;
                    }
                }
            }

        } else if (requestCode == OPEN_ALBUM_TAG) {
            // The result intent can be null when the picker is cancelled, so the Uri stays null.
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }

            if (resultCode == Activity.RESULT_OK) {

            } else {
                uri = null;
                LogUtil.d("album 相册：用户点击取消");
            }

            String path = null;
            if (uri != null) {
                // A file path is resolved only for a real Uri; both are passed to the listener.
                path = UriHelper.getRealPathFromUri(mContext, uri);
            }

            LogUtil.d("album 相册：" + uri + "，path：" + path);
            if (resultListener != null) {//打开相册
                resultListener.album(uri, path);
                hasCrop = false;
            }

            // This else covers both no cropping and a cancelled pick, so the listener gets the
            // original Uri or null through crop.
            if (enableCrop && uri != null) {
                crop(uri);
            } else {
                if (resultListener != null && !hasCrop) {//直接返回相册原图
                    resultListener.crop(uri);
                    hasCrop = true;
                }
            }
        } else if (requestCode == CROP_TAG) {
            // cropUri is cleared on cancel so the listener gets null rather than the unused output
            // target.
            if (resultCode == Activity.RESULT_OK) {
            } else {
                cropUri = null;//清空裁剪图片
                LogUtil.d("crop 裁剪：用户点击取消");
            }
            LogUtil.d("crop 裁剪：" + cropUri);
            if (resultListener != null && !hasCrop) {//裁剪结束
                resultListener.crop(cropUri);
                hasCrop = true;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri outputUri = UCrop.getOutput(intent);
                LogUtil.d("crop UCrop 裁剪：" + outputUri);
                if (resultListener != null && !hasCrop) {
                    resultListener.crop(outputUri);
                    hasCrop = true;
                }
            } else {
                LogUtil.d("crop UCrop 裁剪：用户点击取消");
                if (resultListener != null && !hasCrop) {
                    resultListener.crop(null);
                    hasCrop = true;
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(intent);
            if (cropError != null) {
                LogUtil.d("crop 第三方库裁剪失败，" + cropError.getMessage());
            } else {
                LogUtil.d("crop 第三方库裁剪失败，使用未裁剪图片兜底");
            }
            if (resultListener != null && !hasCrop) {
                resultListener.crop(sourceUri); //使用未裁剪图片兜底
                hasCrop = true;
            }
        }
    }

    /**
     * camera and album receive the picked image; crop receives the final image, or null when
     * cancelled.
     */
    public interface ResultListener {

        void camera(Uri uri);

        void album(Uri uri, String path);

        void crop(Uri uri);

    }

}
