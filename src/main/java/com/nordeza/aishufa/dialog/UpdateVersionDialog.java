/*
 * Shows an app update prompt whose text fields are filled through chained setters that may run
 * before or after the dialog is created. Each setter stores its value and writes it to a view only
 * once onCreate has looked the views up, and onCreate then replays the stored values. Clicks on
 * the update button are routed by its current label to listener callbacks. The caller drives the
 * download phase through showDownloadLayout, setProgress, setUpdateText and showInstallLayout.
 */
package com.nordeza.aishufa.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.requestNet.download.Utils;

public class UpdateVersionDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView tvVersionName;
    private TextView tvAppSize;
    private TextView tvUpdateTime;
    private TextView tvVersion;
    private TextView tvContent;
    private Button btNext;
    private Button btUpdate;
    private onClickListenerNoForce onClickListenerNoForce;
    private onClickListenerForce onClickListenerForce;
    private LinearLayout llDownload;
    private LinearLayout llBtn;
    private NumberProgressBar npProgress;
    private TextView tvSize;
    private onClickListenerInstall onClickListenerInstall;
    private String versionName;
    private String appSize;
    private String updateTime;
    private String content;

    private boolean isForcedUpdate = false;

    public UpdateVersionDialog(Context context, int themeResId) {
        // The themeResId argument is not used; the style is always alert_dialog.
        super(context, R.style.alert_dialog);

    }

    public UpdateVersionDialog(Context context) {
        this(context, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog);
        tvVersionName = findViewById(R.id.tv_version_name);
        tvAppSize = findViewById(R.id.tv_app_size);
        tvUpdateTime = findViewById(R.id.tv_update_time);
        tvVersion = findViewById(R.id.tv_now_version);
        tvContent = findViewById(R.id.tv_content);
        btNext = findViewById(R.id.bt_next);
        btUpdate = findViewById(R.id.bt_update);
        llDownload = findViewById(R.id.ll_download);
        llBtn = findViewById(R.id.ll_btn);
        npProgress = findViewById(R.id.np_progress);
        tvSize = findViewById(R.id.tv_size);

        btNext.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
        // setVersion receives versionName as its version code and shows it only if content was set
        // before onCreate.
        setVersionName(versionName);
        setVersion(versionName);
        setAppSize(appSize);
        setUpdateTime(updateTime);
        setContext(content);
        // Back presses and outside taps do not close the dialog; only the bt_next branch calls
        // dismiss.
        this.setCancelable(false);

        // isForcedUpdate is read only here, so setForce must be called before the dialog is first
        // shown to hide the skip button.
        if (isForcedUpdate) {
            btNext.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:

                if (onClickListenerNoForce != null) {
                    onClickListenerNoForce.next();
                }
                // Dismisses after the callback whether or not a listener is set.
                dismiss();

                break;
            case R.id.bt_update:
                // The button's text selects the action. Once setUpdateText has run, the text
                // matches the second label and a click calls install instead of update.
                if (("立即升级新版").equals(btUpdate.getText().toString())) {
                    // If both the no-force and the force listeners are set, both update callbacks
                    // run.
                    if (onClickListenerNoForce != null) {
                        onClickListenerNoForce.update();
                    }
                    if (onClickListenerForce != null) {
                        onClickListenerForce.update();
                    }
                } else if (("马上安装").equals(btUpdate.getText().toString())) {
                    if (onClickListenerInstall != null) {
                        onClickListenerInstall.install();
                    }
                }

                break;
            default:
                break;
        }
    }

    public void setUpdateText() {
        btUpdate.setText("马上安装");
    }

    public void setProgress(long currentLength, long totalLength, float percentage) {
        // The percentage is truncated, so 42.7 shows as 42; npProgress is null until onCreate has
        // run.
        npProgress.setProgress((int) percentage);
        tvSize.setText(Utils.formatSize(currentLength) + " / " + Utils.formatSize(totalLength));
    }

    /**
     * Swaps the button row for the progress area; showInstallLayout reverses this.
     */
    public void showDownloadLayout() {
        llDownload.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
    }

    public void showInstallLayout() {
        llDownload.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
    }

    public UpdateVersionDialog setOnClickListenerNoForce(onClickListenerNoForce onClickListenerNoForce) {
        this.onClickListenerNoForce = onClickListenerNoForce;
        return this;
    }

    public UpdateVersionDialog setOnClickListenerForce(onClickListenerForce onClickListenerForce) {
        this.onClickListenerForce = onClickListenerForce;
        return this;
    }

    public UpdateVersionDialog setOnClickListenerInstall(onClickListenerInstall onClickListenerInstall) {
        this.onClickListenerInstall = onClickListenerInstall;
        return this;
    }


    public UpdateVersionDialog setVersionName(String str) {
        this.versionName = str;
        // A null or empty string leaves the view's current text, but the value is still stored for
        // onCreate to replay.
        if (tvVersionName == null || TextUtils.isEmpty(str)) return this;
        tvVersionName.setText(versionName);
        return this;
    }

    public UpdateVersionDialog setAppSize(String str) {
        this.appSize = str;
        if (tvAppSize == null || TextUtils.isEmpty(str)) return this;
        tvAppSize.setText(appSize);
        return this;
    }

    public UpdateVersionDialog setUpdateTime(String str) {
        this.updateTime = str;
        if (tvUpdateTime == null || TextUtils.isEmpty(str)) return this;
        tvUpdateTime.setText(updateTime);
        return this;
    }

    /**
     * Also decides, through content, whether setVersion shows the upgrade version.
     */
    public UpdateVersionDialog setContext(String str) {
        this.content = str;
        if (tvContent == null || TextUtils.isEmpty(str)) return this;
        tvContent.setText(content);

        return this;
    }

    public UpdateVersionDialog setVersion(String versionCode) {

        // The argument is not stored, so a call made before onCreate is lost; onCreate calls this
        // again with versionName.
        if (tvVersion == null) return this;

        // With content empty, only the current app version is shown and versionCode is dropped.
        if (!TextUtils.isEmpty(content)) {
            tvVersion.setText("当前版本：" + AppUtils.getAppVersionName() + " 升级版本:" + versionCode);
        } else {
            tvVersion.setText("当前版本：" + AppUtils.getAppVersionName() );
        }
        return this;
    }

    public UpdateVersionDialog setForce(boolean isForce) {
        this.isForcedUpdate = isForce;
        return this;
    }

    public interface onClickListenerNoForce {
        void next();

        void update();
    }

    public interface onClickListenerForce {
        void update();
    }

    public interface onClickListenerInstall {
        void install();
    }
}
