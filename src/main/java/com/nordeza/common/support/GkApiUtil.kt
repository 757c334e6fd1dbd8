/*
 * Picks the backend environment ("release", "debug" or "preview") saved under SP_API_MY_CHANGE and
 * rewrites the shared URL fields in Constants to match. initApi should run once, before those
 * fields are read, because a second call rewrites them again: "apiv3-preview" would become
 * "apiv3-preview-preview". showDialog loads the saved choice into currentChange and lets the radio
 * group change it. When the entered code matches, it saves the choice, clears the login flag and
 * exits the app after 1200 ms, so the new URLs apply at the next start.
 */
package com.nordeza.common.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.util.Log
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.nordeza.common.R
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object GkApiUtil {
    /**
     * Pending exit timer from a confirmed switch, kept so dismissDialog can cancel it.
     */
    private var disposable: Disposable? = null
    private var dialog: Dialog? = null
    var currentChange = "release"

    @Suppress("ConstantConditionIf")
    fun initApi() {
        if (SpUtils.getString("SP_API_MY_CHANGE") != null) {
            currentChange = SpUtils.getString("SP_API_MY_CHANGE") ?: "release"
        }
        // debug rewrites seven constants and preview rewrites only APP_DOMAIN and APP_API; any
        // other value, including an unknown string, keeps the release URLs.
        if ("debug" == currentChange) {
            Constants.APP_DOMAIN = debugApi(Constants.APP_DOMAIN)
            Constants.APP_API = debugApi(Constants.APP_API)
            Constants.API_VIDEOWORK = debugApi(Constants.API_VIDEOWORK)
            Constants.API_WEB = debugApi(Constants.API_WEB)
            Constants.API_WORK = debugApi(Constants.API_WORK)
            Constants.webCuotibenHome = debugApi(Constants.webCuotibenHome)
            Constants.API_IMG = debugApi(Constants.API_IMG)
        } else if ("preview" == currentChange) {
            Constants.APP_DOMAIN = preApiv3(Constants.APP_DOMAIN)
            Constants.APP_API = preApi(Constants.APP_API)
        }
    }

    /**
     * String.replace changes every occurrence, not just the host. For example "nordeza.com/nordeza"
     * becomes "gankaotest2.com/gankaotest2".
     */
    private fun debugApi(api: String): String {
        return api.replace("nordeza", "gankaotest2")
    }

    private fun preApi(api: String): String {
        return api.replace("apiv3", "apiv3-preview")
    }

    private fun preApiv3(api: String): String {
        return api.replace("api", "api-preview")
    }

    fun showDialog(mContext: Activity) {
        val view = mContext.layoutInflater.inflate(R.layout.layout_change_dialog, null)
        val editText = view.findViewById(R.id.edittext_ownername_dialog) as EditText
        val btnPositive = view.findViewById(R.id.tv_sure) as TextView
        val btnNegative = view.findViewById(R.id.tv_cancel) as TextView
        val rbRelease = view.findViewById<RadioButton>(R.id.rb_release)
        val rbDebug = view.findViewById<RadioButton>(R.id.rb_debug)
        val rbPreview = view.findViewById<RadioButton>(R.id.rb_preview)
        val rgChange = view.findViewById<RadioGroup>(R.id.rg_change)
        // Reading storage again drops any selection an earlier cancelled dialog left in memory, so
        // the radio buttons show the saved choice.
        if (SpUtils.getString("SP_API_MY_CHANGE") != null) {
            currentChange = SpUtils.getString("SP_API_MY_CHANGE") ?: "release"
        }
        if ("debug" == currentChange) {
            rbDebug.isChecked = true
        } else if ("preview" == currentChange) {
            rbPreview.isChecked = true
        } else {
            rbRelease.isChecked = true
        }
        // currentChange changes as soon as a button is checked, but only the positive button
        // writes it to storage.
        rgChange.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_release) {
                currentChange = "release"
            } else if (checkedId == R.id.rb_preview) {
                currentChange = "preview"
            } else if (checkedId == R.id.rb_debug) {
                currentChange = "debug"
            }
        }

        // The builder's own buttons have empty labels and empty handlers; the tv_sure and
        // tv_cancel views in the inflated layout do the work.
        dialog = AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
            .setTitle("")
            .setIcon(null)
            .setView(view).setCancelable(false)
            .setPositiveButton("") { _, _ ->

            }
            .setNegativeButton("") { _, _ ->

            }
            .show()

        // The size is set after show(), once the window exists: a 1920 by 1200 screen gives a 960
        // by 960 dialog.
        dialog?.window!!.apply {
            val lp = attributes
            lp.height = (GkUtils.getScreenHeight(mContext) * 0.8f).toInt()
            lp.width = (GkUtils.getScreenWidth(mContext) * 0.5f).toInt()
            Log.d("dkeiffed", "${lp.width}, ${lp.height}")
            attributes = lp
        }

        btnPositive.setOnClickListener {
            val password = editText.text.toString()
            if ("188166".equals(password, ignoreCase = true)) {
                SpUtils.put("SP_API_MY_CHANGE", currentChange)
                dialog?.dismiss()
                ToastUtil.show("环境已切换,重启后生效")
                SpUtils.put("is_login", false)

                // The exit callback runs on the main thread, and keeping its Disposable lets
                // dismissDialog cancel the exit.
                disposable = Observable.timer(1200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        AppManager.getInstance().exitApp()
                        disposable?.dispose()
                    }
            } else {
                ToastUtil.show("密码错误")
            }
        }

        btnNegative.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Both fields are nullable, so with no timer and no dialog this does nothing.
     */
    fun dismissDialog() {
        disposable?.dispose()
        dialog?.dismiss()
    }

}
