/*
 * Gates startup on a one-time privacy consent, then asks the server whether a newer build exists
 * and, if so, shows an update dialog that downloads the package and starts the system installer.
 * onCreate reads the saved package path and the consent flag from SPUtils; without the flag it
 * shows showPrivacyDialog, whose agree button stores the flag and calls requestVersion.
 * requestVersion leads to checkVersion, which picks forced mode or optional mode (update), and
 * both ask for storage permission before download. The download's finish callback saves the file
 * path and calls install. The path field lets isInstall offer an already downloaded package, and
 * appfile keeps the package for a retry after the install permission answer reaches
 * onRequestPermissionsResult.
 */
package com.nordeza.aishufa.word.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.nordeza.aishufa.R
import com.nordeza.aishufa.dialog.UpdateVersionDialog
import com.nordeza.aishufa.download.DUtil
import com.nordeza.aishufa.download.callback.SimpleDownloadCallback
import com.nordeza.aishufa.download.ui.NotificationUtil
import com.nordeza.aishufa.pojo.AppNewVersionBean
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.SDCardUtils
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.view.PrivacyDialog
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.utils.ToastUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import java.io.File

class HelloActivity : BaseActivity() {
    /**
     * Shared by checkVersion, update, isInstall, noPermission and the download callbacks; the
     * callbacks and listeners use it with !!, so they rely on it having been built before a
     * download or install button can fire.
     */
    private var updateVersionDialog //下载弹窗
            : UpdateVersionDialog? = null
    /**
     * Path of a previously downloaded package read from the app_path preference; empty means none
     * is known, and isInstall empties it again when the file no longer exists.
     */
    private var path: String = ""
    /**
     * Set by install so onRequestPermissionsResult can retry the same file after request code
     * 10010 is granted.
     */
    var appfile: File? = null
    /**
     * Holds the alert that noPermission or noPermission2 built last, so onRequestPermissionsResult
     * can dismiss it.
     */
    var dialogNoPermission //对话弹窗
            : AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the status bar and asks for dark status bar icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.activity_hello)
        val context: Context = this
        // app_path is read before the consent check so isInstall sees it whichever branch runs.
        if (SPUtils.getInstance(context).contains("app_path")) {
            path = SPUtils.getInstance(context).getString("app_path")
        }
        // Only the presence of is_one_install is tested, not its value; doCofirm in
        // showPrivacyDialog writes it, so agreeing once skips the consent dialog on later
        // launches.
        if (SPUtils.getInstance(context).contains("is_one_install")) {
            requestVersion()
        } else {
            showPrivacyDialog(context)
        }
    }

    private fun showPrivacyDialog(context: Context) {
        val priText = resources.getString(R.string.app_name)
        var message = ("欢迎您使用" + priText + "相关服务！为使用" + priText
                + "的相关服务，您务必阅读《" + priText + "用户协议》和《隐私政策》以及开通或使用某项服" +
                "务的单独协议，并选择“同意”按钮。限制、免责条款可能以加粗形式提醒您" +
                "注意。尤其是:\n" +
                "1.我们对您的个人信息的收集/保护/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                "2.约定我们的限制责任、免责条款。\n" +
                "您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容")

        // index1 is the first 《, which opens the user agreement title; index2 searches from just
        // after it and finds the second 《, which opens the privacy policy title.
        val index1: Int = message.indexOf("《", 0, false)
        val index2: Int = message.indexOf("《", index1 + 1, false)


        // The span runs 14 characters from index1, while 《, the app name and 用户协议》 together are
        // the name length plus 6, so it ends exactly at the closing bracket only when the app name
        // has 8 characters.
        val sb = SpannableStringBuilder(message)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#2aaae2")),
            index1,
            index1 + 14,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // 《隐私政策》 is exactly 6 characters, so index2 + 6 ends right after its closing bracket.
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#2aaae2")),
            index2,
            index2 + 6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Covers the same range as the first colour span and opens the web route with
        // Api.REGISUSERPAGE1 in the url extra; updateDrawState drops the default underline and
        // keeps the link colour.
        sb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("url", Api.REGISUSERPAGE1)
                    ARouter.getInstance().build("/web/GkWebActivity").with(bundle).navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#2aaae2")
                }
            },
            index1,
            index1 + 14,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The privacy policy link opens the same route with Api.REGISUSERPAGE instead.
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("url", Api.REGISUSERPAGE)
                ARouter.getInstance().build("/web/GkWebActivity").with(bundle).navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#2aaae2")
            }
        }, index2, index2 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The decline label is grey across all 6 of its characters.
        val no = SpannableStringBuilder("不同意并退出")
        no.setSpan(
            ForegroundColorSpan(Color.parseColor("#969696")),
            0,
            6,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val dialog = PrivacyDialog(context, "用户服务协议和隐私条款提示", sb, "同意", no)
        dialog.show()
        // Not cancelable, so Back or a tap outside cannot skip the choice; the dialog's click
        // listener decides what happens next.
        dialog.setCancelable(false)
        dialog.setClickListener(object : PrivacyDialog.ClickInterface {
            override fun doCofirm() {
                // Only the key's existence matters to onCreate; the stored value is not read in
                // this class.
                SPUtils.getInstance(applicationContext).put("is_one_install", "00:00:00:00:00:00")
                dialog.dismiss()
                requestVersion() //版本更新
            }

            override fun doCancel() {
                dialog.dismiss()
                // Declining closes this activity without saving the flag, so the consent dialog
                // returns on the next launch.
                finish()
            }
        })
    }

    /**
     * APP更新代码
     */
    private fun requestVersion() {
        // isUpdate == 1 passes updateData to checkVersion; any other value goes to jump, and a
        // failed request shows a toast before jump.
        MainVM.appVersionNew(object : DesCallBack<AppNewVersionBean> {
            override fun success(any: AppNewVersionBean) {
                if (any.isUpdate == 1) {
                    checkVersion(any.updateData)
                } else {
                    jump()
                }
            }

            override fun failed(e: Throwable) {
                ToastUtil.showError("检查更新失败！")
                jump()
            }
        })
    }

    /**
     * 版本检查
     *
     * @param bean
     */
    private fun checkVersion(bean: AppNewVersionBean.AndroidBean) {
        // The device's Android version name is what forceVersions entries are compared with, by
        // exact list membership.
        val versionsName: String = DeviceUtils.getSDKVersionName()
        // Example: isAll "1" forces every device; otherwise forceVersions ["9", "10"] forces only
        // devices whose version name is exactly "9" or "10".
        val forces =
            "1" == bean.isAll || bean.forceVersions != null && bean.forceVersions.size > 0 && bean.forceVersions.contains(
                versionsName
            )
        // Forced mode sets setForce(true) and registers only the forced click listener, so no
        // listener in this branch calls jump.
        if (1 == bean.isForce || forces) { //是否强制更新
            updateVersionDialog = UpdateVersionDialog(this)
                .setVersionName(bean.versionName)
                .setVersion(bean.versionName)
                .setAppSize(bean.packageSize)
                .setUpdateTime(bean.packageUpdatedTime)
                .setContext(bean.message)
                .setForce(true)
                .setOnClickListenerForce {
                    // Storage permission is requested on every tap, and download starts only when
                    // all requested permissions are granted.
                    XXPermissions.with(this@HelloActivity)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) { //自定义对话框中的控件点击事件
                                    updateVersionDialog!!.showDownloadLayout()
                                    // The file name appends the current time in milliseconds, so
                                    // each attempt writes a new file rather than overwriting an
                                    // earlier one.
                                    download(
                                        bean.downloadUrl,
                                        "gankaoshufa-" + bean.versionName + System.currentTimeMillis() + ".apk"
                                    )
                                } else {
                                    noPermission()
                                }
                            }

                            // Any denial ends in noPermission, which hides the update dialog.
                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                super.onDenied(permissions, never)
                                noPermission()
                            }
                        })
                }
            // isInstall runs after the dialog is shown so that a cached package for this version
            // can switch the dialog to an install action.
            updateVersionDialog?.show()
            isInstall(bean)
        } else {
            update(bean)
        }
    }

    /**
     * Dismissing here keeps the dialog from staying attached to the destroyed activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (updateVersionDialog != null) {
            updateVersionDialog!!.dismiss()
        }
        if (updateVersionDialog != null) {
            updateVersionDialog = null
        }
    }

    /**
     * 非强制更新跳转
     */
    private fun update(bean: AppNewVersionBean.AndroidBean) {
        // Optional mode differs from the forced branch in setForce(false) and a listener whose
        // next closes the dialog and calls jump, while update repeats the forced branch's
        // permission and download steps.
        updateVersionDialog = UpdateVersionDialog(this)
            .setVersionName(bean.versionName)
            .setVersion(bean.versionName)
            .setAppSize(bean.packageSize)
            .setUpdateTime(bean.packageUpdatedTime)
            .setContext(bean.message)
            .setForce(false)
            .setOnClickListenerNoForce(object : UpdateVersionDialog.onClickListenerNoForce {
                override fun next() {
                    updateVersionDialog!!.dismiss()
                    jump()
                }

                override fun update() {
                    XXPermissions.with(this@HelloActivity)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    updateVersionDialog!!.showDownloadLayout()
                                    download(
                                        bean.downloadUrl,
                                        "gankaoshufa-" + bean.versionName + System.currentTimeMillis() + ".apk"
                                    )
                                } else {
                                    noPermission()
                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                super.onDenied(permissions, never)
                                noPermission()
                            }
                        })
                }
            })
        updateVersionDialog?.show()
        isInstall(bean) //安装缓存包里的应用包
    }

    /**
     * Offers the cached package only when path is set, the file exists and the path contains the
     * new versionName; for example, versionName 2.1.0 matches a file named
     * gankaoshufa-2.1.0<millis>.apk, because download builds names that way.
     */
    private fun isInstall(bean: AppNewVersionBean.AndroidBean?) {
        //从缓存文件中读取下载好的app
        if (null == bean) return
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            if (com.nordeza.aishufa.utils.DeviceUtils.isFileExists(file)) {
                if (path.contains(bean.versionName)) {
                    updateVersionDialog!!.setUpdateText()
                    updateVersionDialog!!.setOnClickListenerInstall {
                        install(
                            file
                        )
                    }
                }
            } else {
                // A missing file clears both the field and the preference, so later launches stop
                // checking it.
                path = ""
                SPUtils.getInstance(this).remove("app_path")
            }
        }
    }

    /**
     * Hides the update dialog first so the alert is not stacked over it.
     */
    private fun noPermission() {
        if (updateVersionDialog != null) {
            if (updateVersionDialog!!.isShowing) {
                updateVersionDialog!!.dismiss()
            }
        }
        dialogNoPermission = AlertDialog.Builder(
            this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
        )
            .setTitle(R.string.haveno_permission)
            .setMessage(
                getString(R.string.refuse_sd_permission_cannot_download) + "\n" + getString(
                    R.string.allow_memory_permissions
                ) + "\n" + getString(R.string.download_latest_package)
            )
            .setPositiveButton(
                R.string.grade_confirm,
                object : DialogInterface.OnClickListener {
                    // Confirming closes the alert, sets the app user to null and calls
                    // App.activityClear, so this path does not return to the update flow.
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogCancel(dialogInterface)
                        App.setUser(null)
                        App.activityClear()
                    }
                }).create()
        dialogShow(dialogNoPermission)
    }

    //未知权限
    private fun noPermission2() {
        // Reached from install when the system reports that this app cannot request package
        // installs.
        dialogNoPermission = AlertDialog.Builder(
            this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
        )
            .setTitle(R.string.reminder)
            .setMessage(
                getString(
                    R.string.need_open_unknown_source_permission
                )
            )
            .setPositiveButton(
                R.string.grade_confirm
            ) { dialogInterface, which ->
                dialogCancel(dialogInterface) //先取消
                // Request code 10010 routes the answer to onRequestPermissionsResult, which
                // retries install with appfile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ActivityCompat.requestPermissions(
                        this@HelloActivity,
                        arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                        10010
                    )
                }
            }.create()
        dialogShow(dialogNoPermission)
    }

    /**
     * 下载及安装
     */
    private fun download(url: String, name: String) { //初始化
        // Downloads with one child task into SDCardUtils.getApkPath under the given name,
        // reporting progress to both notification id 1 and the update dialog.
        DUtil.init(this)
            .url(url) //链接
            .path(SDCardUtils.getApkPath()) //保存的路径(下载)
            .name(name) //自定义名称
            .childTaskCount(1)
            .build()
            .start(object : SimpleDownloadCallback() { //开始下载代码
                // The progress notification is created once at start with id 1, the same id that
                // onProgress updates and that onFinish and onError cancel.
                override fun onStart(currentSize: Long, totalSize: Long, progress: Float) {
                    NotificationUtil.createProgressNotification(
                        applicationContext,
                        getString(R.string.app_name),
                        getString(R.string.downloading),
                        R.mipmap.ic_launcher,
                        1
                    )
                    updateVersionDialog!!.setProgress(currentSize, totalSize, progress)
                }

                override fun onProgress(currentSize: Long, totalSize: Long, progress: Float) {
                    NotificationUtil.updateNotification(1, progress)
                    updateVersionDialog!!.setProgress(currentSize, totalSize, progress)
                }

                // The notification is removed and the dialog switches to its install layout with
                // an install button bound to this file.
                override fun onFinish(file: File) {
                    NotificationUtil.cancelNotification(1)
                    updateVersionDialog!!.setUpdateText()
                    updateVersionDialog!!.showInstallLayout() //修改UI隐藏下载提示UI，显示安装按钮
                    updateVersionDialog!!.setOnClickListenerInstall { install(file) }
                    val apkPath: String = file.path
                    // Saving the path to app_path lets isInstall on a later launch offer this file
                    // without downloading again.
                    SPUtils.getInstance(this@HelloActivity).put("app_path", apkPath)
                    // Installation starts at once; the install button lets the user retry if they
                    // leave the installer.
                    install(file)
                }

                // On failure the notification is removed and startup continues through jump, as
                // when no update is needed.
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
     * 安装包安装（APP下载，自动调起安装）
     */

    private fun install(file: File) {
        // Nothing happens if the file is missing; appfile is set before the permission check so a
        // later grant can retry with the same file.
        if (com.nordeza.aishufa.utils.DeviceUtils.isFileExists(file)) {
            appfile = file
            // From Android 8 installing needs the unknown sources permission for this app,
            // otherwise noPermission2 asks for it and this call stops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val b = packageManager.canRequestPackageInstalls()
                if (!b) {
                    noPermission2()
                    return
                }
            }
            val uri = Uri.fromFile(file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // From Android 7 a file Uri cannot be handed to another app, so a FileProvider content
            // Uri with the authority packageName plus .fileProvider is used, which must match the
            // declared provider authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Assigning flags replaces the earlier addFlags result with the same read grant,
                // so the installer can read the content Uri.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val contentUri: Uri = FileProvider.getUriForFile(
                    this, packageName + ".fileProvider", file
                )
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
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
        // A grant retries install with appfile; otherwise the unknown app sources settings screen
        // for this package opens with request code 10086, and the reminder alert is dismissed.
        if (requestCode == 10010) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                install(appfile!!)
            } else {
                val packageURI = Uri.parse("package:$packageName")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, 10086)
                if (dialogNoPermission != null) {
                    if ((dialogNoPermission as AlertDialog).isShowing) {
                        (dialogNoPermission as AlertDialog).dismiss()
                    }
                }
            }
        }
    }

    /**
     * Posts a runnable with an empty body, delayed 800 ms, on the calling thread's looper.
     */
    private fun jump() {
        Handler().postDelayed(
            {
            }, 800
        )
    }
}
