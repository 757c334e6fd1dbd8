/*
 * Shows the signed-in user's profile screen and lets the user rename themselves, clear the cache
 * and replace their avatar. On create and on every resume it fetches the user record and fills the
 * name, nickname, UID, phone and avatar views. The avatar change is one chain: updateSelect asks
 * for a permission, the camera or album returns to onActivityResult, crop writes to imageCropUri,
 * getToken stores an upload token, qiniuUpload sends cropFile, and uploadIcon saves the returned
 * key as the avatar. imageUri, imageCropUri, cropFile and token carry state between these steps,
 * so initFile must run before either picker and getToken before qiniuUpload.
 */
package com.nordeza.aishufa.v2.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nordeza.aishufa.R
import com.nordeza.aishufa.pojo.BindingErrBean
import com.nordeza.common.entity.QiniuBean
import com.nordeza.common.support.UriHelper
import com.nordeza.aishufa.pojo.UserDataBean
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.common.utils.LogUtil
import com.nordeza.aishufa.utils.SPUtils
import com.nordeza.aishufa.utils.UiUtils
import com.nordeza.aishufa.v2.popup.ClearCachePopup
import com.nordeza.aishufa.v2.popup.LogoutPopup
import com.nordeza.aishufa.v2.popup.UpdateNamePopup
import com.nordeza.common.utils.ViewUtil
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.utils.PermissionUtil
import com.nordeza.common.utils.SettingUtil
import com.nordeza.common.utils.ToastUtil
import com.google.android.material.imageview.ShapeableImageView
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import java.io.File
import java.util.HashMap

import org.json.JSONException

/**
 * 个人信息
 **/
class InformationV2Activity : BaseActivity(), View.OnClickListener {

    /**
     * The three request codes let onActivityResult tell the camera, album and crop results apart.
     */
    private val REQUEST_CODE_CAPTURE_CAMEIA: Int = 101
    private val REQUEST_CODE_PICK_IMAGE: Int = 102
    private val REQUEST_CODE_CROP: Int = 103
    /**
     * Upload token written by getToken and read by qiniuUpload; it stays null until a token
     * request succeeds.
     */
    private var token: String?=null
    /**
     * Raw mobile number from the latest profile response, kept unformatted while the view shows
     * the UiUtils.PhoneNumber version.
     */
    private var oldPhone = ""
    /**
     * userName and userLogo are overwritten by setData on every successful profile fetch.
     */
    private var userName = ""
    private var userLogo = ""
    private var file:File?=null
    /**
     * File over the crop output URI's path; it is both the upload source and the bitmap shown
     * after a successful upload.
     */
    private var cropFile: File? = null
    /**
     * Set together by initFile: imageUri is the camera's output target and imageCropUri the crop
     * tool's output target.
     */
    private var imageUri: Uri? = null
    private var imageCropUri: Uri?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData and the findViewById calls below, which read
        // views from it.
        setContentView(R.layout.activity_v2_information)

        initData()

        requestUserInfo()


        ViewUtil.onTouchClick(findViewById<ImageView>(R.id.back))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.name))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.clear_cache))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.phone))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.pay_vip))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.about))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.logout))
        ViewUtil.onTouchClick(findViewById<LinearLayout>(R.id.biji))

    }

    /**
     * Refetches the profile so changes made on other screens show here; on first start this
     * follows the request from onCreate, so two requests go out.
     */
    override fun onResume() {
        super.onResume()
        requestUserInfo()
    }

    override fun onClick(p0: View?) {
        // A null view matches no branch; phone, version and biji return without doing anything.
        when(p0?.id){
            R.id.back -> finish()
            R.id.name -> showUpdateNamePopup()
            R.id.clear_cache -> showClearCachePopup()
            R.id.phone -> return
            R.id.version -> return
            R.id.pay_vip -> {
                val url = Api.PAY_URL
                Bundle().apply {
                    putString("url",url)
                }
            }
            R.id.about -> {
                val b = Bundle()
                b.putString("from", "about")
                b.putString("oldPhone", oldPhone)
            }
            // On tablets this returns before dialing; otherwise the number is handed to
            // SettingUtil.openDial.
            R.id.kefu -> {
                if (DeviceUtils.isTablet()) {
                    return
                }
                SettingUtil.openDial(this, "4000000000")
            }
            R.id.logout -> {
                showLogoutPopup()
            }
            R.id.biji -> {
                return
            }
            // Opens the camera/album choice dialog, which starts the avatar upload chain.
            R.id.image_user_logo -> {
                updateSelect()
            }
        }

    }

    /**
     * The cache label is computed once here and recomputed after a cache clear; the version comes
     * from SettingUtil.
     */
    private fun initData() {
        findViewById<TextView>(R.id.text_cache).text = UiUtils.getTotalCacheSize(this)
        findViewById<TextView>(R.id.text_version).text = SettingUtil.getVersionName(this)

    }

    private fun requestUserInfo() {
        // Token and userId are read from SPUtils on each call; a failed request is ignored and the
        // views keep their previous values.
        MainVM.requestUserInfo(SPUtils.getInstance(this).auth_token, SPUtils.getInstance(this).userId, object : DesCallBack<UserDataBean> {
            override fun success(any: UserDataBean) {
               setData(any)
            }

            override fun failed(e: Throwable) {

            }
        })
    }

    private fun setData(any: UserDataBean) {
        // Posts the view updates to the UI thread, whatever thread the callback arrives on.
        runOnUiThread {
            // Glide.with throws for a destroyed activity, so a response arriving after the screen
            // closes is dropped here.
            if (isFinishing || isDestroyed) return@runOnUiThread
            Glide.with(this).asBitmap()
                .load(any.user.logo)
                .placeholder(R.mipmap.iv_logo_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(findViewById<ShapeableImageView>(R.id.image_user_logo))
            // Only text_user and text_uid use safe calls; a profile with id 42 shows "UID:42".
            findViewById<TextView>(R.id.text_user)?.text = any.user.nick_name
            findViewById<TextView>(R.id.text_uid)?.text = "UID:${any.user.id}"
            userName = any.user.real_name
            userLogo = any.user.logo
            findViewById<TextView>(R.id.text_name).text = any.user.real_name
            findViewById<TextView>(R.id.text_phone).text = UiUtils.PhoneNumber(any.user.mobile)
            oldPhone = any.user.mobile
        }
    }

    // 退出登录
    private fun showLogoutPopup() {
        val mPopupWindow = LogoutPopup(this)
        mPopupWindow.setBtnClick {

        }

        mPopupWindow.showPopupWindow()
    }

    // 清理缓存
    private fun showClearCachePopup() {
        val mPopupWindow = ClearCachePopup(this)
        mPopupWindow.setBtnClick {
            // Clears through the application context, then recomputes the size so the label shows
            // what remains.
            UiUtils.clearAllCache(applicationContext)
            findViewById<TextView>(R.id.text_cache).text = UiUtils.getTotalCacheSize(this)
            ToastUtil.show("清理完成")
        }

        mPopupWindow.showPopupWindow()
    }


    // 修改昵称
    private fun showUpdateNamePopup() {
        val mPopupWindow = UpdateNamePopup(this)
        mPopupWindow.setBtnClick {
            // The popup passes the entered text as it.
            uploadUsers(it)
        }

        mPopupWindow.showPopupWindow()
    }

    /**
     * Sends only the realName key; on success both text_name and text_user are set locally rather
     * than refetched.
     */
    private fun uploadUsers(realName:String) {
        val map = HashMap<String, String>()
        map["realName"] = realName
        MainVM.updateUser(SPUtils.getInstance(this).auth_token, SPUtils.getInstance(this).userId,map, object : DesCallBack<BindingErrBean> {
            override fun success(any: BindingErrBean) {
                ToastUtil.show("修改成功")
                findViewById<TextView>(R.id.text_name).text = realName
                findViewById<TextView>(R.id.text_user).text = realName
            }

            override fun failed(e: Throwable) {
                // Falls back to a fixed message when the exception message is null or empty.
                ToastUtil.showError(if (e.message.isNullOrEmpty()) "请求失败" else e.message)
            }
        })

    }

    /** Where the camera writes its photo and the crop tool its result. */
    fun initFile() {
        // Fresh URIs on each call; the !! calls throw if the crop URI or its path is null.
        imageUri = UriHelper.createUri(this, false)
        imageCropUri = UriHelper.createUri(this, true)
        cropFile = File(imageCropUri!!.path!!)
    }


    /**
     * initFile runs first so EXTRA_OUTPUT carries the new imageUri; the camera writes there and
     * the result intent's data is not used.
     */
    fun getImageFromCamera(dialog: Dialog) {
        initFile()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA)
        // The choice dialog is closed only after the camera activity has been launched.
        dialog.dismiss()


    }

    /**
     * initFile is still needed here because the later crop step writes to imageCropUri; the picked
     * image comes back as data.data.
     */
    fun getImageFromAlbum(dialog: Dialog) {
        initFile()
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
        dialog.dismiss()


    }

    /**
     * Requests a square 1:1 crop scaled to 300 by 300, written as JPEG to imageCropUri; the grant
     * flags give the crop activity read and write access to sourceUri.
     */
    private fun crop(sourceUri: Uri) {
        val intent = Intent()
        intent.action = "com.android.camera.action.CROP"
        intent.setDataAndType(sourceUri, "image/*")
        intent.putExtra("crop", "true")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("aspectX", 1)   //X方向上的比例
        intent.putExtra("aspectY", 1)   //Y方向上的比例
        intent.putExtra("outputX", 300) //裁剪区的宽
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, REQUEST_CODE_CROP)
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, falls through all three branches and
     * nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // A pick result without a data URI ends the chain here.
            val data = data?.data ?: return
            crop(data)

        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
            // The camera result is read from imageUri, set by initFile, not from the returned
            // intent.
            val uri = imageUri ?: return
            crop(uri)

        } else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            if (imageCropUri == null) {
                ToastUtil.show("裁剪失败!请重试")
                return
            }
            // Crop succeeded, so the upload token is fetched; qiniuUpload runs from that callback.
            getToken()
        }
    }

    private fun getToken() {
        MainVM.getQiNiuToken(object : DesCallBack<QiniuBean> {
            override fun success(any: QiniuBean) {
                // A response with a null uptoken ends the chain without any message.
                if (any.uptoken != null) {
                    token = any.uptoken
                    qiniuUpload()
                }
            }

            override fun failed(e: Throwable) {
                ToastUtil.showError(e.message)
            }
        })
    }

    private fun qiniuUpload() {
        // Chunks are 256 * 1024 = 262144 bytes, the connect timeout is 10 seconds and the response
        // timeout 60 seconds, against the fixed zone0 region.
        val config: Configuration? = Configuration.Builder()
            .chunkSize(256 * 1024) //分片上传时，每片的大小

            .connectTimeout(10) //连接超时

            .responseTimeout(60) // 服务器响应超时

            .zone(FixedZone.zone0) // 设置区域
            .build()
        // 实例化一个上传的实例
        val uploadManager = UploadManager(config)

        // Upload key is derived from the user id by SettingUtil.getUploadUrl.
        var key: String =SettingUtil.getUploadUrl(SPUtils.getInstance(this).userId)

        LogUtil.i("上传图片MD5：：" + key)
        LogUtil.i("上传图片File Name：：" + cropFile?.name)
         // The callback's key parameter shadows the local key; the key stored as the avatar is the
         // one read from the server's response JSON.
         uploadManager.put(cropFile, key, token, { key, info, res ->
                try {
                    GsonUtils.toJson(info)
                    // Upload failure and a response without a key show different toasts; a
                    // JSONException from reading the response is only logged.
                    if (info.isOK) {
                        if (res != null && res.has("key")) {
                            val baseKey = res.getString("key")
                            // Saves the avatar on the server, then shows the cropped file locally
                            // instead of refetching the profile.
                            uploadIcon(baseKey)
                            runOnUiThread {
                                Glide.with(this).asBitmap()
                                    .load(BitmapFactory.decodeFile(cropFile!!.absolutePath))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(findViewById<ShapeableImageView>(R.id.image_user_logo))
                            }
                        } else {
                            ToastUtil.show("上传失败!1请重新上传")
                        }
                    } else {
                        ToastUtil.show("上传失败!2请重新上传!")
                    }
                } catch (e: JSONException) {
                    LogUtil.e("TAG_UPDATE", e.message)
                }
            }, null as? UploadOptions)
    }

    /**
     * Stores the uploaded key under "avatar"; the image view was already updated from the local
     * file, so only a toast follows.
     */
    private fun uploadIcon(icon: String) {
        val map = HashMap<String, String>()
        map["avatar"] = icon
        MainVM.updateUser(SPUtils.getInstance(this).auth_token, SPUtils.getInstance(this).userId,map, object : DesCallBack<BindingErrBean> {
            override fun success(any: BindingErrBean) {
                ToastUtil.show("上传成功")

            }

            override fun failed(e: Throwable) {
                ToastUtil.showError(e.message)
            }
        })

    }

    /**
     * Builds a choice dialog: tv_one opens the camera after the camera permission, tv_two the
     * album after the storage permission, and a refusal shows a toast.
     */
    private fun updateSelect() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflate: View = getLayoutInflater().inflate(R.layout.layout_icon_dialog, null)
        builder.setView(inflate)
        val create = builder.create()
        inflate.findViewById<View>(R.id.tv_cancel).setOnClickListener(View.OnClickListener { create.dismiss() })

        inflate.findViewById<View>(R.id.tv_one)
            .setOnClickListener(View.OnClickListener { PermissionUtil.launchCamera(this, { getImageFromCamera(create) }, { ToastUtil.show("请给予相应权限") }) })


        inflate.findViewById<View>(R.id.tv_two)
            .setOnClickListener(View.OnClickListener { PermissionUtil.externalStorage(this, { getImageFromAlbum(create) }, { ToastUtil.show("请给予相应权限") }) })

        // Window attributes are adjusted after show: no background, docked at the bottom, width
        // set to the display width in pixels.
        create.show()

        val window = create.window
        window?.setBackgroundDrawable(null)
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if(lp!=null) {
            lp.gravity = Gravity.BOTTOM //显示在底部
        }
        // 宽度铺满屏幕
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager)?.apply {
            val width: Int = defaultDisplay.width
            lp?.width = width
        }

        if (window != null) {
            window.setAttributes(lp)
        }
    }
}
