/*
 * Runs a web page's file-upload request from start to finish: inputFile stores the page's
 * JavaScript callback names and limits, then opens an image picker or a file picker. The activity
 * must forward picker results to onActivityResult, which loads the chosen files into filelist and
 * starts dealFiles at index 0. Uploads run one at a time through CommonViewModel: dealFiles
 * requests a token, the token observer uploads the file at mPos, and the URL observer reports the
 * result and calls upNext to move on. Progress, completion and errors reach the page through
 * evaluateJavascript calls to the stored callback names.
 */
package com.nordeza.common.support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.nordeza.common.base.BaseApp;
import com.nordeza.common.common.CommonViewModel;
import com.nordeza.common.entity.InputFile;
import com.nordeza.common.entity.VoiceToken;
import com.nordeza.common.popup.CameraAlbumPop;
import com.nordeza.common.utils.GkUtils;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.web.GkWebUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FilePickerHelper {
    /**
     * Activity that owns the observers and launches the pickers; filelist holds the current batch
     * and mPos indexes the file now uploading, shared by both observers.
     */
    private ComponentActivity mContext;
    private final ArrayList<BaseFile> filelist = new ArrayList<>();
    private int mPos = 0;
    private WebView webView;
    private CommonViewModel comViewModel;
    private String fileonSelected, fileonUploading, fileonUploadComplete, fileonError, fileTypes;
    private int fileslimitNumber;

    /**
     * Registers the LiveData observers at construction, so they follow this activity's lifecycle
     * from then on.
     */
    public FilePickerHelper(ComponentActivity act, WebView wv) {
        WeakReference<ComponentActivity> wr = new WeakReference<>(act);
        mContext = (ComponentActivity) wr.get();
        this.webView = wv;
        registerObserve();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1024 and 256 match the launches in getFilesFromSelector and startImage; a
        // cancelled or empty pick leaves the previous batch untouched.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            List<BaseFile> filePathList = data.getParcelableArrayListExtra("ResultPickFILE");
            LogUtil.d("dkwfn: " + GsonUtils.toJson(filePathList));
            if (filePathList == null || filePathList.isEmpty()) {
                return;
            }
            // A new batch replaces the old one and restarts at index 0.
            filelist.clear();
            filelist.addAll(filePathList);
            mPos = 0;
            dealFiles();
        } else if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            List<BaseFile> baseFiles = data.getParcelableArrayListExtra("ResultPickImage");
            LogUtil.d("dkwfn: img " + GsonUtils.toJson(baseFiles));
            if (baseFiles != null && !baseFiles.isEmpty()) {
                filelist.clear();
                filelist.addAll(baseFiles);
                mPos = 0;
                dealFiles();
            }
        }
    }

    private void registerObserve() {
        // The ViewModel is scoped to the activity, so both observers see the responses to the
        // getVoiceToken and uploadFile calls made here.
        comViewModel = new ViewModelProvider(mContext, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)).get(CommonViewModel.class);
        comViewModel.getVoiceTokenLiveData().observe(mContext, new Observer<VoiceToken>() {
            @Override
            public void onChanged(VoiceToken voiceToken) {
                // A successful token triggers the upload of the file at the current mPos; a
                // failure reports the server message if any and skips to the next file.
                if (voiceToken != null && voiceToken.success) {
                    comViewModel.uploadFile(voiceToken.token, new File(filelist.get(mPos).getPath()));
                } else {
                    String str = "很遗憾，上传失败，请重试";
                    if (voiceToken != null && voiceToken.message != null && !voiceToken.message.isEmpty()) {
                        str = voiceToken.message;
                    }
                    sendError(str);
                    upNext();
                }
            }
        });

        comViewModel.getVoiceUrlLiveData().observe(mContext, new Observer<String>() {
            @Override
            public void onChanged(String voiceUrl) {
                if (voiceUrl != null && !voiceUrl.isEmpty()) {
                    String furl = Constants.Companion.getTIKUBUCKETDOMAIN() + File.separator + voiceUrl;
                    filelist.get(mPos).setUrl(furl);
                    sendComplete();
                } else {
                    sendError("很遗憾，上传失败，请重试");
                }

                // Runs on success and on failure, so one bad file never stops the rest of the
                // batch.
                upNext();

            }
        });
    }

    private void upNext() {
        // True once the last index has been processed, e.g. with 3 files the batch ends after mPos
        // 2.
        if (mPos >= filelist.size() - 1) {
            ToastUtil.INSTANCE.show("上传完成");
        } else {
            //上传下一个
            mPos++;
            dealFiles();
        }
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        // Makes the value fit inside a single-quoted JS string: O'Brien becomes O\'Brien; a null
        // value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    //获取上传凭证触发上传，并通知页面
    private void dealFiles() {
        // The token request carries the cookie for the page's current URL; the reply arrives later
        // in the token observer.
        String cookie = GkWebUtil.INSTANCE.uploadCookie(webView.getUrl());
        comViewModel.getVoiceToken(Constants.Companion.getTIKUUPLOADBUCKET(), cookie);

        BaseFile cur = filelist.get(mPos);
        // At mPos 0 the loop below has not yet added extensions, so one is appended here, e.g.
        // name "report" and path "/x/report.pdf" give "report.pdf"; later files were already
        // renamed.
        String curName = mPos == 0 ? cur.getName() + cur.getPath().substring(cur.getPath().lastIndexOf(".")) : cur.getName();
        String str = "javascript:" + fileonUploading + "({filename:'" + escapeJs(curName) + "',proc:" + 0 + "})";
        webView.evaluateJavascript(str, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e(value);
            }
        });

        // The renaming and the onSelected list happen once per batch, on the first file only.
        if (mPos > 0) return;

        // Builds an argument such as
        // "([{filename:'a.pdf',filesize:120},{filename:'b.png',filesize:80}])", appended straight
        // after the callback name to form the call.
        StringBuilder sb = new StringBuilder("([");
        for (int i = 0; i < filelist.size(); i++) {
            String type = filelist.get(i).getPath().substring(filelist.get(i).getPath().lastIndexOf("."));
            String newName = filelist.get(i).getName() + type;
            filelist.get(i).setName(newName);
            if (i == filelist.size() - 1) {
                sb.append("{filename:'" + escapeJs(filelist.get(i).getName()) + "',filesize:" + filelist.get(i).getSize() + "}");
            } else {
                sb.append("{filename:'" + escapeJs(filelist.get(i).getName()) + "',filesize:" + filelist.get(i).getSize() + "},");
            }
        }
        sb.append("])");

        LogUtil.e("fileonSelected: " + fileonSelected + ", sb: " + sb.toString());

        webView.evaluateJavascript("javascript:" + fileonSelected + sb.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e(value);
            }
        });
    }

    private void sendError(String errormsg) {
        webView.evaluateJavascript("javascript:" + fileonError + "('" + escapeJs(errormsg) + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e(value);
            }
        });
    }

    private void sendComplete() {
        // Reads the name and the URL just stored by the URL observer for the current file.
        BaseFile filebean = filelist.get(mPos);
        webView.evaluateJavascript("javascript:" + fileonUploadComplete + "({filename:'" + escapeJs(filebean.getName()) + "',fileurl:'" + escapeJs(filebean.getUrl()) + "',filesize:" + filebean.getSize() + "})", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                LogUtil.e("动态跳转的方法名称 = javascript:" + fileonUploadComplete + "({filename:'" + filebean.getName() + "',fileurl:'" + filebean.getUrl() + "',filesize:" + filebean.getSize() + "})");
                LogUtil.e(value);
            }
        });
    }

    /**
     * Saves the page's callback names, type list and limit, overrides the upload bucket settings
     * only with non-empty values, then chooses a picker.
     */
    public void inputFile(InputFile inputFile) {
        this.fileonSelected = inputFile.onSelected;
        this.fileonUploading = inputFile.onUploading;
        this.fileonUploadComplete = inputFile.onUploadComplete;
        this.fileonError = inputFile.onError;
        this.fileTypes = inputFile.fileTypes;
        fileslimitNumber = inputFile.filesLimit;
        if (inputFile.uploadbucket != null && !"".equalsIgnoreCase(inputFile.uploadbucket)) {
            Constants.Companion.setTIKUUPLOADBUCKET(inputFile.uploadbucket);
        }

        if (inputFile.bucketdomain != null && !"".equalsIgnoreCase(inputFile.bucketdomain)) {
            Constants.Companion.setTIKUBUCKETDOMAIN(inputFile.bucketdomain);
        }

        if (inputFile.bucketkey != null && !"".equalsIgnoreCase(inputFile.bucketkey)) {
            Constants.Companion.setTIKUBUCKETKEY(inputFile.bucketkey);
        }
        if (inputFile.fileCategory != null && inputFile.fileCategory.size() > 0) {
            // One category opens the matching picker directly, and any other single value opens
            // nothing; two categories or none show the camera/file chooser.
            switch (inputFile.fileCategory.size()) {
                case 1:
                    if ("file".equals(inputFile.fileCategory.get(0))) {
                        getFilesFromSelector();
                    } else if ("photo".equals(inputFile.fileCategory.get(0))) {
                        getImageFromSelector();
                    }
                    break;
                case 2:
                    goToselectFiles();
                    break;
            }
        } else {
            goToselectFiles();
        }
    }

    private void goToselectFiles() {
        // Camera and storage permissions must all be granted before the chooser dialog is shown;
        // partial grants and denials show the same notice.
        XXPermissions.with(mContext)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectFile();
                        } else {//相机或存储权限未全部授予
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

    private void selectFile() {
        // The camera choice goes to the image picker, which checks permissions again, and the
        // album choice goes to the file picker.
        CameraAlbumPop.INSTANCE.showDialog(mContext, new CameraAlbumPop.CameraAlbumListener() {
            @Override
            public void camera(String tag) {
                getImageFromSelector();
            }

            @Override
            public void album(String tag) {
                getFilesFromSelector();
            }

            @Override
            public void cancel(String tag) {

            }
        }, "选择照片", "选择文件", "");
    }

    private void getImageFromSelector() {
        XXPermissions.with(mContext)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startImage();
                        } else {//相机或存储权限未全部授予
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

    private void startImage() {
        Intent camera = new Intent(mContext, ImagePickActivity.class);
        // Lets the image picker also take a photo, capped at the page's file limit.
        camera.putExtra("IsNeedCamera", true);
        camera.putExtra("MaxNumber", fileslimitNumber);
        LogUtil.d("startImage : " + GsonUtils.toJson(camera));
        mContext.startActivityForResult(camera, 256);
    }

    private void getFilesFromSelector() {
        Intent intent3 = new Intent(mContext, NormalFilePickActivity.class);
        intent3.putExtra("MaxNumber", fileslimitNumber);
        // Image extensions are removed from the file picker's suffix list only when a comma
        // follows them: "pdf,png,doc" becomes "pdf,doc", but a trailing "png" stays; the field
        // keeps the shortened value for later calls.
        if (fileTypes.contains("png,")) {
            fileTypes = fileTypes.replace("png,", "");
        }
        if (fileTypes.contains("jpg,")) {
            fileTypes = fileTypes.replace("jpg,", "");
        }
        if (fileTypes.contains("jpeg,")) {
            fileTypes = fileTypes.replace("jpeg,", "");
        }
        if (fileTypes.contains("gif,")) {
            fileTypes = fileTypes.replace("gif,", "");
        }

        // The remaining comma-separated types become the suffix array used to filter the picker.
        intent3.putExtra("Suffix", fileTypes.split(","));
        LogUtil.d("getFilesFromSelector : " + GsonUtils.toJson(intent3));
        mContext.startActivityForResult(intent3, 1024);
    }

}
