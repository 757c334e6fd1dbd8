/*
 * Decides where a launch goes, and on the way offers an in-app update that downloads and installs
 * an APK. On first launch a privacy dialog must be accepted before anything else; later launches
 * skip straight to the version check in CommonViewModel. The LiveData observer reads the result
 * and either jumps on to login or home, or opens UpdateVersionDialog in forced or optional mode.
 * Accepting the update asks for storage permission, downloads through DUtil with a progress
 * notification, and saves the finished file's path under "app_path". Installing then needs the
 * unknown-sources permission, which is requested and checked through request code 10010 before the
 * package installer opens.
 */
package com.nordeza.pen.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.bumptech.glide.Glide
import com.nordeza.aishufa.download.DUtil
import com.nordeza.aishufa.download.callback.SimpleDownloadCallback
import com.nordeza.aishufa.download.ui.NotificationUtil
import com.nordeza.aishufa.utils.SDCardUtils
import com.nordeza.aishufa.view.PrivacyDialog
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.AppNewVersionBean
import com.nordeza.common.support.Constants
import com.nordeza.common.support.UmengHelper
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.login.ui.LoginActivity
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivitySplashBinding
import com.nordeza.pen.dialog.UpdateVersionDialog
import com.nordeza.pen.ui.home.HomeActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.io.File

class SplashActivity : BaseVmActivity<ActivitySplashBinding>() {
    /**
     * Shared by the forced and optional update paths, the download callbacks and isInstall;
     * onDestroy dismisses it and sets it to null.
     */
    var updateVersionDialog: UpdateVersionDialog? = null
    var dialogNoPermission: AlertDialog? = null
    /**
     * Path of a previously downloaded APK, loaded from "app_path" in initData; isInstall clears it
     * when the file no longer exists.
     */
    private var path: String = ""
    /**
     * Set by install() before it asks for the unknown-sources permission, so
     * onRequestPermissionsResult can retry the same file after it is granted.
     */
    var appfile: File? = null
    var privacyDialog: PrivacyDialog? = null

    /**
     * Created on first use with the application-wide AndroidViewModelFactory but stored in this
     * activity's ViewModelStore, so it survives rotation and is cleared when the activity
     * finishes.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(CommonViewModel::class.java)
    }


    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initData() {
        // Only the presence of the key is checked first; a null stored value becomes an empty
        // path, which isInstall treats as no saved APK.
        if (SpUtils.contains("app_path")) {
            path = SpUtils.getString("app_path") ?: ""
        }
        // The observer is registered before either branch can call appVersionNew.
        registerObserve()
        // The key is written only when the privacy dialog is accepted, so its presence marks that
        // consent was already given and the dialog is skipped.
        if (SpUtils.contains("is_one_install")) {
            //版本更新
            comViewModel.appVersionNew()
        } else {
            showPrivacyDialog(this)
        }
        mBinding?.run {
            itemImg?.run {
                Glide.with(this@SplashActivity).load(com.nordeza.common.R.mipmap.iv_splash_bg).into(this)
            }
        }

    }

    /**
     * 观察者
     */
    private fun registerObserve() {
        comViewModel.appLiveData.observe(this, Observer {

            // With no data there is nothing to compare against, so the app simply moves on.
            if (it.data == null) {
                jump()
                return@Observer
            }
            // A failed response shows its message but does not block startup.
            if (!it.isSuccess) {
                showToast(it.msg)
                jump()
                return@Observer
            }

            // Only isUpdate == 1 opens the update dialog; any other value counts as no update.
            if ((it.data as AppNewVersionBean).isUpdate == 1) {
                checkVersion((it.data as AppNewVersionBean).updateData)
            } else {
                jump()
            }
        })
    }


    private fun showPrivacyDialog(context: Context) {
        var title = "欢迎您使用" + Constants.getAppName(this) + "相关服务！为使用" + Constants.getAppName(this) + "的相关服务，您务必阅读《" + Constants.getAppName(
            this
        ) + "用户协议》和《隐私政策》以及开通或使用某项服务的单独协议，并选择“同意”按钮。限制、免责条款可能以加粗形式提醒您注意。尤其是:\n" +
                "1.我们对您的个人信息的收集/保护/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                "2.约定我们的限制责任、免责条款。\n" + "您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容"
        // The first 《 opens the user-agreement title and the second opens 《隐私政策》, which holds as
        // long as the app name contains no 《.
        val index: Int = title.indexOf("《", 0)
        val index1: Int = title.indexOf("《", index + 1)

        // Span length for the first link: for a three-character app name this is 1 + 3 + 4 + 1 = 9
        // characters.
        val studentuserAgreement = "《" + Constants.getAppName(this) + "用户协议》"
        val studentsize = studentuserAgreement.length


        var startIndex = index
        var endIndex = index + studentsize

        var startIndex2222 = index1
        // 《隐私政策》 is exactly six characters, brackets included, so the second link covers index1 to
        // index1 + 6.
        var endIndex2222 = index1 + 6

        val builder = SpannableStringBuilder(title)
        val span =
            ForegroundColorSpan(Color.parseColor("#2aaae2"))
        builder.setSpan(span, index, index + studentsize, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val span3 =
            ForegroundColorSpan(Color.parseColor("#2aaae2"))
        builder.setSpan(
            span3,
            index1,
            index1 + 6,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Links the user-agreement text to the web page at REGISUSERPAGE1; updateDrawState drops
        // the underline and keeps the highlight colour.
        var clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/web/GkWebActivity")
                    .withString("url", Constants.REGISUSERPAGE1)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#2aaae2")
            }
        }

        // Same behaviour as the first span, but for the privacy-policy text, opening
        // REGISUSERPAGE.
        var clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/web/GkWebActivity")
                    .withString("url", Constants.REGISUSERPAGE)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#2aaae2")
            }
        }


        // Clickable spans go over the same ranges as the colour spans, so the coloured text is
        // also what reacts to a tap.
        builder.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(
            clickableSpan2,
            startIndex2222,
            endIndex2222,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val stringBuilder = SpannableStringBuilder("不同意并退出")
        // The span-styled builder is passed in as the body, so the coloured, clickable ranges
        // depend on the dialog showing them in a link-aware text view.
        privacyDialog = PrivacyDialog(context, "用户服务协议和隐私条款提示", builder, "同意", stringBuilder)
        privacyDialog?.show()
        // Not cancelable, so the only ways out are the agree and exit buttons.
        privacyDialog?.setCancelable(false)
        privacyDialog?.setClickListener(object : PrivacyDialog.ClickInterface {
            override fun doCofirm() {
                // The stored value is never read back; only the key's presence matters to initData
                // on the next launch.
                SpUtils.put("is_one_install", "00:00:00:00:00:00")
                // Analytics start only after consent, here and never in the skip path, which
                // relies on an earlier launch having accepted.
                UmengHelper.init(applicationContext)
                privacyDialog?.dismiss()
                // After consent the flow joins the normal path: the version check result arrives
                // at registerObserve's observer.
                comViewModel.appVersionNew()
            }

            // Refusing ends the activity without navigating anywhere.
            override fun doCancel() {
                privacyDialog?.dismiss()
                finish()
            }
        })
    }

    //检测版本
    private fun checkVersion(bean: AppNewVersionBean.AndroidBean) {

        //当前系统版本
        val sdkVersionName = DeviceUtils.getSDKVersionName()
        // A "1" in isAll forces the update for every device, before forceVersions is looked at.
        val isForce = if ("1" == bean.isAll) {
            1
        } else {
            // A null or empty forceVersions list forces nothing by itself.
            if (bean.forceVersions == null || bean.forceVersions.size <= 0) {
                0
            } else {
                // The device's system SDK version name is matched exactly against the list, so one
                // listed entry is enough to force the update on matching devices.
                if (bean.forceVersions.contains(sdkVersionName)) {
                    1
                } else {
                    0
                }
            }
        }
        // Either the list-based result or the server's own isForce flag makes the dialog forced,
        // with no skip option.
        if (isForce == 1 || bean.isForce == 1) {
            // 强制更新
            updateVersionDialog = UpdateVersionDialog(this).setVersionName(bean.versionName)
                .setVersion(bean.versionName).setAppSize(bean.packageSize)
                .setUpdateTime(bean.packageUpdatedTime).setContext(bean.message).setForce(true)
                .setOnClickListenerForce {
                    //申请权限
                    XXPermissions.with(this).permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>?, all: Boolean
                            ) {
                                // all is true only when every requested permission was granted; a
                                // partial grant is handled like a denial.
                                if (all) {
                                    //下载
                                    updateVersionDialog!!.showDownloadLayout()
                                    // The version name and current time in milliseconds make each
                                    // download name unique; isInstall later looks for the version
                                    // name in the saved path.
                                    download(
                                        bean.downloadUrl,
                                        "nordezaPen-" + bean.versionName + System.currentTimeMillis() + ".apk"
                                    )
                                } else {
                                    noPermission()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>?, never: Boolean
                            ) {
                                super.onDenied(permissions, never)
                                //无权限
                                noPermission()
                            }
                        })
                }
            // isInstall runs after show(), so a matching APK already on disk turns the dialog into
            // install mode.
            updateVersionDialog?.show()
            isInstall(bean)
        } else {
            //非强制更新
            update(bean)
        }
    }

    /**
     * Dismissing every dialog here keeps a window from outliving the destroyed activity, which
     * Android reports as a leaked window.
     */
    override fun onDestroy() {
        super.onDestroy()
        updateVersionDialog?.dismiss()
        if (updateVersionDialog != null) {
            updateVersionDialog = null
        }
        dialogNoPermission?.dismiss()
        dialogNoPermission = null
        privacyDialog?.dismiss()
        privacyDialog = null
    }


    private fun update(bean: AppNewVersionBean.AndroidBean) {
        // 非强制更新
        updateVersionDialog =
            UpdateVersionDialog(this).setVersionName(bean.versionName)
                .setVersion(bean.versionName)
                .setAppSize(bean.packageSize).setUpdateTime(bean.packageUpdatedTime)
                .setContext(bean.message).setForce(false)
                .setOnClickListenerNoForce(object : UpdateVersionDialog.onClickListenerNoForce {
                    // Skipping the optional update goes straight on to login or home.
                    override fun next() {
                        //取消更新
                        updateVersionDialog!!.dismiss()
                        jump()
                    }

                    // Same permission-then-download flow as the forced path, but the dialog was
                    // built with setForce(false).
                    override fun update() {
                        //更新
                        XXPermissions.with(this@SplashActivity).permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>?, all: Boolean
                                ) {
                                    if (all) {
                                        //下载
                                        updateVersionDialog!!.showDownloadLayout()
                                        download(
                                            bean.downloadUrl,
                                            "nordezaPen-" + bean.versionName + System.currentTimeMillis() + ".apk"
                                        )
                                    } else {
                                        noPermission()
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>?, never: Boolean
                                ) {
                                    super.onDenied(permissions, never)
                                    //无权限
                                    noPermission()
                                }
                            })
                    }
                })
        updateVersionDialog?.show()

        // Runs for the optional path too, so a previously downloaded APK of this version can be
        // installed without downloading again.
        isInstall(bean)
    }


    /**
     * A null bean returns early, leaving the dialog in download mode.
     */
    private fun isInstall(bean: AppNewVersionBean.AndroidBean?) {
        if (bean == null) return
        // An empty path means nothing was saved, so the dialog keeps its download button.
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            if (com.nordeza.aishufa.utils.DeviceUtils.isFileExists(file)) {
                // The match is a substring test: a saved path ending in
                // "nordezaPen-2.1.01700000000000.apk" contains "2.1.0", so version 2.1.0 is
                // treated as already downloaded.
                if (path.contains(bean.versionName)) {
                    updateVersionDialog!!.setUpdateText()
                    updateVersionDialog!!.setOnClickListenerInstall(object :
                        UpdateVersionDialog.onClickListenerInstall {
                        override fun install() {
                            install(file)
                        }
                    })
                }
            } else {
                // A saved path whose file is gone is cleared in memory and in SpUtils, so the next
                // launch does not check it again.
                path = ""
                SpUtils.remove("app_path")
            }
        }
    }


    //没有权限
    fun noPermission() {
        // The update dialog is dismissed first so only the permission dialog is left on screen.
        if (updateVersionDialog != null && updateVersionDialog!!.isShowing) {
            updateVersionDialog?.dismiss()
        }
        dialogNoPermission = AlertDialog.Builder(
            this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
        ).setTitle("没有权限").setMessage(
            "您拒绝了" +
                    "" + Constants.getAppName(this) + "" +
                    "访问内部存储空间的权限,无法进行下载更新\n请在【应用权限】中开启【存储】权限\n或者前往官网下载最新安装包"

        ).setPositiveButton("确定") { p0, p1 ->
            GkUtils.toSettingsPermision(this, packageName)
            // Confirming opens the app's permission settings and finishes the splash, so the user
            // returns to a fresh launch.
            p0?.dismiss()
            p0?.cancel()
            finish()
        }.create()
        dShow()
    }

    //没有权限
    private fun noPermission2() {
        // Shown when install() finds that installing unknown apps is not yet allowed.
        dialogNoPermission = AlertDialog.Builder(
            this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
        ).setTitle("温馨提示")
            .setMessage("安装应用需要打开未知来源权限,请去设置中开启权限")
            .setPositiveButton("确定") { p0, p1 ->
                p0?.dismiss()
                p0?.cancel()
                // The runtime request runs only on API 26 and above, where
                // REQUEST_INSTALL_PACKAGES exists; its result comes back through
                // onRequestPermissionsResult with code 10010.
                if (Build.VERSION.SDK_INT >= 26) {
                    ActivityCompat.requestPermissions(
                        this as Activity, arrayOf(
                            Manifest.permission.REQUEST_INSTALL_PACKAGES
                        ), 10010
                    )
                }
            }.create()
        dShow()
    }

    /**
     * Shows dialogNoPermission only when it exists and is not already visible, so repeated calls
     * never stack two copies.
     */
    private fun dShow() {
        if (dialogNoPermission != null && !dialogNoPermission!!.isShowing) {
            dialogNoPermission?.show()
        }
    }

    internal fun download(url: String, name: String) {
        // The file goes into SDCardUtils.getApkPath() under the given name, downloaded as a single
        // task.
        DUtil.init(this).url(url).path(SDCardUtils.getApkPath()).name(name).childTaskCount(1)
            .build().start(object : SimpleDownloadCallback() {
                // Notification id 1 is shared by create, update and cancel, so every stage acts on
                // the same progress notification.
                override fun onStart(currentSize: Long, totalSize: Long, progress: Float) {
                    // 使用通知栏显示下载进度
                    NotificationUtil.createProgressNotification(
                        this@SplashActivity.applicationContext,
                        Constants.getAppName(this@SplashActivity),
                        "下载中",
                        R.mipmap.ic_launcher,
                        1
                    )
                    // The dialog shows the same progress as the notification; the safe call does
                    // nothing once onDestroy has set it to null.
                    updateVersionDialog?.setProgress(currentSize, totalSize, progress)
                }

                override fun onProgress(currentSize: Long, totalSize: Long, progress: Float) {
                    NotificationUtil.updateNotification(1, progress)
                    updateVersionDialog?.setProgress(currentSize, totalSize, progress)
                }

                // Cancels the notification, switches the dialog to install mode and wires its
                // install button to the finished file.
                override fun onFinish(file: File) {
                    NotificationUtil.cancelNotification(1)
                    updateVersionDialog?.setUpdateText()
                    updateVersionDialog?.showInstallLayout()
                    updateVersionDialog?.setOnClickListenerInstall {
                        install(file)
                    }
                    // Saving the path lets isInstall offer this file on a later launch instead of
                    // downloading again.
                    val path = file.path
                    SpUtils.put("app_path", path)

                    // Installation starts at once, and the dialog's install button stays available
                    // if the user backs out.
                    install(file)
                }

                // A failed download leaves the splash and continues to login or home without
                // updating.
                override fun onError(error: String) {
                    super.onError(error)
                    NotificationUtil.cancelNotification(1)
                    jump()
                }

                override fun onPause() {
                    super.onPause()
                }

                override fun onWait() {
                    super.onWait()
                }
            })
    }


    /**
     * Nothing happens when the file is missing.
     */
    private fun install(file: File) {
        if (com.nordeza.aishufa.utils.DeviceUtils.isFileExists(file)) {
            // Remembered before the permission check so a granted retry can reach the same file.
            appfile = file
            // From API 26 the user must allow this app to install packages; without that,
            // noPermission2 asks and installation stops here.
            if (Build.VERSION.SDK_INT >= 26 && !packageManager.canRequestPackageInstalls()) {
                //没有安装未知来源应用的权限
                noPermission2()
                return
            }
            val uri =
                Uri.fromFile(file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (Build.VERSION.SDK_INT >= 24) {
                // The read grant lets the package installer open the content URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        this, "$packageName.fileProvider", file
                    ), "application/vnd.android.package-archive"
                )
            } else {
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            }
            startActivity(intent)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the unknown-sources request from noPermission2 uses 10010; other codes fall through
        // untouched.
        if (requestCode == 10010) {
            // 用户允许安装应用则继续安装，否则打开未知来源设置页
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < 26 || packageManager.canRequestPackageInstalls())
            ) {
                // appfile was set by install() before noPermission2 ran, so it holds the file
                // being installed.
                install(appfile!!)
            } else {
                // Otherwise the user is sent to this package's unknown-sources settings page,
                // started with request code 10086.
                var packageURI: Uri = Uri.parse("package:$packageName")
                var intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI
                )
                // The permission dialog is closed after the settings screen is launched.
                startActivityForResult(intent, 10086)
                if (dialogNoPermission != null && dialogNoPermission!!.isShowing) {
                    dialogNoPermission?.dismiss()
                }
            }
        }
    }

    /**
     * The "is_login" flag, false by default, picks between the login and home screens.
     */
    private fun jump() {
        if (!SpUtils.getBoolean("is_login", false)) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish()
    }
}
