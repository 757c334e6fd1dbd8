/*
 * Shows a non-cancelable app-update dialog with version name, package size, update time and
 * release notes. The Next button reports next and closes the dialog. The update button calls the
 * update callbacks while its label reads 立即升级新版, and calls install once setUpdateText has switched
 * it to 马上安装. The caller drives the download phase through showDownloadLayout, setProgress and
 * showInstallLayout. The info setters store values so they can be called before the dialog is
 * shown, and onCreate applies them once the views exist.
 */
package com.nordeza.pen.dialog;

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
import com.nordeza.aishufa.requestNet.download.Utils;
import com.nordeza.common.base.BaseApp;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    /**
     * Read only in onCreate, so setForce must be called before the dialog is first shown for the
     * Next button to be hidden.
     */
    private boolean isForcedUpdate = false;
    private NumberProgressBar npProgress;
    private TextView tvSize;
    private LinearLayout llDownload;
    private LinearLayout llBtn;
    private TextView tvVersion;
    private TextView tvUpdateTime;
    private TextView tvAppSize;
    private TextView tvVersionName;
    private TextView tvContent;
    private Button btNext;
    private Button btUpdate;


    /**
     * The dialog's layout, style and views are missing from the given R files, so they are looked up
     * by name in the app's resources.
     */
    private static final class R {
        /**
         * getIdentifier returns 0 when no resource of that name and type exists. Each nested class
         * resolves its ids once, on first use, so BaseApp.application must already be set by then.
         */
        static int res(String name, String type) {
            return BaseApp.application.getResources().getIdentifier(name, type, BaseApp.application.getPackageName());
        }

        static final class style {
            static final int updatedialog = res("updatedialog", "style");
        }

        static final class layout {
            static final int pop_update_version = res("pop_update_version", "layout");
        }

        static final class id {
            static final int updateVersion_versionName = res("updateVersion_versionName", "id");
            static final int updateVersion_appSize = res("updateVersion_appSize", "id");
            static final int updateVersion_updateTime = res("updateVersion_updateTime", "id");
            static final int updateVersion_version = res("updateVersion_version", "id");
            static final int updateVersion_context = res("updateVersion_context", "id");
            static final int bt_next = res("bt_next", "id");
            static final int btUpdate = res("btUpdate", "id");
            static final int ll_download = res("ll_download", "id");
            static final int ll_btn = res("ll_btn", "id");
            static final int number_progress_bar = res("number_progress_bar", "id");
            static final int tv_size = res("tv_size", "id");
        }
    }

    private onClickListenerForce onClickListenerForce;
    private onClickListenerNoForce onClickListenerNoForce;
    private onClickListenerInstall onClickListenerInstall;

    /**
     * These hold values given to the setters before onCreate has found the views, so onCreate can
     * re-apply them.
     */
    private String versionName;
    private String appSize;
    private String updateTime;
    private String content;



    public UpdateVersionDialog(Context context) {
        this(context, 0);
    }

    public UpdateVersionDialog(Context context, int themeResId) {
        // The dialog always uses the updatedialog style resolved through the nested R class.
        super(context, R.style.updatedialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, because they search it.
        setContentView(R.layout.pop_update_version);
        tvVersionName = findViewById(R.id.updateVersion_versionName);
        tvAppSize = findViewById(R.id.updateVersion_appSize);
        tvUpdateTime = findViewById(R.id.updateVersion_updateTime);
        tvVersion = findViewById(R.id.updateVersion_version);
        tvContent = findViewById(R.id.updateVersion_context);
        btNext = findViewById(R.id.bt_next);
        btUpdate = findViewById(R.id.btUpdate);
        llDownload = findViewById(R.id.ll_download);
        llBtn = findViewById(R.id.ll_btn);
        npProgress = findViewById(R.id.number_progress_bar);
        tvSize = findViewById(R.id.tv_size);

        btNext.setOnClickListener(this);
        btUpdate.setOnClickListener(this);

        // Re-apply values set before creation; at that time the view fields were still null, so
        // the setters only stored them.
        setVersionName(versionName);
        setVersion(versionName);
        setAppSize(appSize);
        setUpdateTime(updateTime);
        setContext(content);

        // The back key cannot close the dialog. In this class, only the Next button dismisses it,
        // unless the caller calls dismiss itself.
        setCancelable(false);
        // In a forced update the Next button is removed, leaving only the update button as a way
        // forward.
        if (isForcedUpdate){
            btNext.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_next) {
            if (onClickListenerNoForce != null) {
                onClickListenerNoForce.next();
            }
            // Next closes the dialog even when no listener is registered.
            dismiss();

        } else if (id == R.id.btUpdate) {
            // The button label tells whether the update or the install step is pending
            if ("立即升级新版".equals(btUpdate.getText().toString())) {
                // Both update callbacks fire if both are registered. The dialog stays open so the
                // caller can switch to the download layout and report progress.
                if (onClickListenerNoForce!=null)onClickListenerNoForce.update();
                if (onClickListenerForce != null) onClickListenerForce.update();
            } else if ("马上安装".equals(btUpdate.getText().toString())) {
                if (onClickListenerInstall != null) onClickListenerInstall.install();
            }

        }
    }

    /**
     * Changes the label that onClick compares, so the next tap on the update button calls install
     * instead of update.
     */
    public void setUpdateText() {
        btUpdate.setText("马上安装");
    }

    public void setProgress(long sofar, long total, float progress) {
        // The fractional percentage is truncated, so for example 42.9 shows as 42.
        npProgress.setProgress((int) progress);
        tvSize.setText(Utils.formatSize(sofar) + " / " + Utils.formatSize(total));
    }

    /**
     * Hides the button row while downloading, so neither Next nor update can be tapped until
     * showInstallLayout brings it back.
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


    public interface onClickListenerForce {
        void update();
    }

    public interface onClickListenerNoForce {
        void update();

        void next();
    }

    public interface onClickListenerInstall {
        void install();
    }

    /**
     * Null or empty values are stored but not shown, so the layout keeps its own text. Before
     * onCreate the view is null and only the field is set.
     */
    public UpdateVersionDialog setVersionName(String versionName) {
        this.versionName = versionName;
        if (tvVersionName!=null&&!TextUtils.isEmpty(versionName))
            tvVersionName.setText(this.versionName);
        return this;
    }

    public UpdateVersionDialog setAppSize(String appSize) {
        this.appSize = appSize;
        if (tvAppSize!=null&&!TextUtils.isEmpty(appSize))
            tvAppSize.setText(this.appSize);
        return this;
    }

    public UpdateVersionDialog setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        if (tvUpdateTime!=null&&!TextUtils.isEmpty(updateTime))
            tvUpdateTime.setText(this.updateTime);
        return this;
    }

    public UpdateVersionDialog setContext(String content) {
        this.content = content;
        if (tvContent!=null&&!TextUtils.isEmpty(content))
            tvContent.setText(this.content);
        return this;
    }

    /**
     * This setter stores nothing and only writes the view, so a call made before onCreate has no
     * effect; onCreate calls it with the stored versionName. The text always begins with the
     * installed app's version name from AppUtils.
     */
    public UpdateVersionDialog setVersion(String version) {
        if (tvVersion!=null) {
            if (!TextUtils.isEmpty(content))
                tvVersion.setText("当前版本：" + AppUtils.getAppVersionName()+" 升级版本:"+version);
            else
                tvVersion.setText("当前版本：" + AppUtils.getAppVersionName());
        }
        return this;
    }

    /**
     * Only affects the dialog if called before it is first shown, since onCreate is the one place
     * the flag is read.
     */
    public UpdateVersionDialog setForce(boolean force) {
        isForcedUpdate = force;
        return this;
    }

}
