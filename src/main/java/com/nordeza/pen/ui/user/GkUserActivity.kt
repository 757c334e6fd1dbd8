/*
 * Shows and edits the signed-in user's profile screen. On start it fetches the user detail, fills
 * the header and settings rows, and sends each row tap to a popup, another screen or a toast. A
 * name change goes from UpdateNamePopup to updateUser. An avatar change runs picker, crop, upload
 * token, upload, then updateUser with the resulting URL. Both edits share updateType, realName and
 * avatar, and the update observer and freshSp read updateType to choose the toast and which fields
 * of the cached SP_USER_INFO JSON to rewrite. The loading indicator that opens each flow is closed
 * by whichever observer ends that flow.
 */
package com.nordeza.pen.ui.user

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.UserDetail
import com.nordeza.common.entity.UserInfo
import com.nordeza.common.popup.CameraAlbumPop
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.popup.PenHistoryPopup
import com.nordeza.common.support.CameraAlbumHelper
import com.nordeza.common.support.Constants
import com.nordeza.common.support.GkApiUtil
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.PermissionUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityGkUserBinding
import com.nordeza.pen.dialog.ClearCachePopup
import com.nordeza.pen.dialog.LogoutPopup
import com.nordeza.pen.dialog.UpdateNamePopup
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.HashMap

class GkUserActivity : BaseVmActivity<ActivityGkUserBinding>(), View.OnClickListener {

    private val userViewModel: UserViewModel by viewModel()
    var cameraAlbumHelper: CameraAlbumHelper? = null
    private var cropUri: Uri? = null
    /**
     * Counts taps on the title. It is reset to 0 on the fifth tap, so taps 1 to 5 open the API
     * dialog and the sixth tap starts again at 1.
     */
    private var longCount = 0
    /**
     * Set just before each updateUser call: 0 for a name change, 1 for an avatar. The update
     * observer and freshSp branch on it when the response arrives.
     */
    private var updateType = 0
    /**
     * Raw mobile number from the last user detail. It stays empty until setData runs, and that
     * value is what the account and about screens receive.
     */
    private var oldPhone = ""
    private val kefuPhone = "4000000000"

    /**
     * Built lazily with an AndroidViewModelFactory and scoped to this activity. It is first
     * touched in registerObserve, which runs before any upload can start.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(CommonViewModel::class.java)
    }

    override val layoutId: Int
        get() = R.layout.activity_gk_user


    override fun cancelFullScreen(): Boolean {
        return false
    }

    /**
     * Observers are registered before requestUserInfo fires, so the detail response already has a
     * handler that sets the views and closes the loading indicator.
     */
    override fun initData() {
        registerObserve()
        initView()
        requestUserInfo()
    }


    override fun onDestroy() {
        super.onDestroy()
        GkApiUtil.dismissDialog()
    }

    override fun onClick(v: View?) {
        // Drops taps that isFastClick reports as too quick, so a double tap cannot open two popups
        // or start two navigations.
        if (isFastClick()){
            return
        }
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.name -> {
                showUpdateNamePopup()
            }
            R.id.image_user_logo -> {
                updateSelect()
            }
            R.id.clear_cache -> {//清除缓存
                showClearCachePopup()
            }
            R.id.phone -> {
                // Tourist sessions have no phone number to change, so they get a toast instead of
                // the account screen.
                if (Constants.isTourist) {
                    showToast("您还没有填写手机号，请使用手机号登录！")
                } else {
                    ARouter.getInstance().build("/user/GkAccountActivity")
                        .withString("oldPhone", oldPhone)
                        .navigation()
                }
            }
            R.id.pwd -> {
                ARouter.getInstance().build("/login/RegisterActivity").withString("type", "2")
                    .navigation()
            }
            R.id.kefu -> {
                // Tablets are turned away before the popup is built, so the dial action only
                // appears on devices that can place calls.
                if (DeviceUtils.isTablet()) {//判断是否是平板
                    showToast("当前设备不支持拨打电话")
                    return
                }
                // The popup cannot be dismissed by tapping outside it, so the user must pick
                // either contact or cancel. Only the OK button opens the dialer with kefuPhone.
                val commonPop = CommonPopup(this)
                commonPop.setOutSideDismiss(false)
                commonPop.setOutSideTouchable(false)
                commonPop.setOKValue("去联系")
                commonPop.setCancelValue("取消")
                commonPop.setTip("联系客服:$kefuPhone")

                commonPop.setOKClickListener(onOKClick = {
                    GkUtils.openDial(this, kefuPhone)
                })

                commonPop.showPopupWindow()
            }
            R.id.pay_vip -> {
            }
            R.id.about -> {
                ARouter.getInstance().build("/web/GkWebActivity")
                    .withString("from", "about")
                    .withString("oldPhone", oldPhone)
                    .navigation()
            }
            R.id.logout -> {//退出登录
                showLogoutPopup()
            }
            R.id.yijianjubao -> {//问题反馈
                val intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
            R.id.biji -> {//笔迹
                // The handwriting history is offered only once a device has been connected, which
                // is known from the presence of the lastConnectMac key in SpUtils.
                if (SpUtils.contains("lastConnectMac")) {
                    PenHistoryPopup(this).showPopupWindow()
                } else {
                    ToastUtil.show("还没有连接过设备哦")
                }
            }
            R.id.version -> {

            }
            R.id.vip_layout -> {
                // Does nothing when vipInfo or its url is null. Otherwise it opens the full-screen
                // web page with that url.
                if (Constants.vipInfo?.url != null) {
                    ARouter.getInstance().build("/web/FullWebActivity").withString("url", Constants.vipInfo?.url).navigation()
                }
            }
        }
    }

    /**
     * Rewrites the cached user JSON to match a successful update. If nothing is stored or
     * GsonUtils gives null, nothing is written. Type 1 sets logo from avatar, type 0 copies
     * realName into both real_name and nick_name, and any other type writes the object back
     * unchanged.
     */
    private fun freshSp() {
        val sp = SpUtils.getString("SP_USER_INFO", "") ?: return
        val userInfo = GsonUtils.fromJson(sp, UserInfo::class.java) ?: return
        if (updateType == 1) {
            userInfo.logo = avatar
        } else if (updateType == 0) {
            userInfo.real_name = realName
            userInfo.nick_name = realName
        }
        SpUtils.put("SP_USER_INFO", GsonUtils.toJson(userInfo))
    }


    /**
     * 注册相关的observe观察者等
     */
    private fun registerObserve() {
        // Closes the loading indicator shown by requestUserInfo in every case. A null result is
        // ignored, a failed one shows its msg, and only a success reaches setData.
        userViewModel.userDetailLiveData.observe(this) {
            dismissLoading()
            if (it == null) {
                return@observe
            }
            if (!it.isSuccess) {
                showToast(it.msg)
                return@observe
            }
            setData(it.data as UserDetail)
        }
        // Ends both edit flows, and dismissLoading runs on every branch. On success, a name change
        // also updates the two name labels. The cache is refreshed only after the server accepts
        // the change.
        userViewModel.userUpdateLiveData.observe(this) {
            if (it == null) {
                dismissLoading()
                return@observe
            }
            if (!it.isSuccess) {
                dismissLoading()
                showToast(it.msg)
                return@observe
            }
            dismissLoading()
            if (updateType == 1) {
                showToast("上传成功")
            } else {
                showToast("修改成功")
                mBinding?.let { binding ->
                    binding.textName.text = realName
                    binding.textUser.text = realName
                }
            }
            freshSp()
        }
        // On success, loading is deliberately left open so one indicator spans token, upload and
        // updateUser. The upload reads cropUri, which the crop callback saved.
        comViewModel.qiniuTokenLiveData.observe(this) {
            if (it == null) {
                dismissLoading()
                return@observe
            }
            if (!it.isSuccess) {
                dismissLoading()
                showToast(it.msg)
                return@observe
            }
            comViewModel.qiniuUpload(this, cropUri)
        }
        // A null or empty upload key ends the avatar flow and closes loading. Otherwise the key is
        // appended to Constants.PIC_URL, so a key "a.jpg" becomes PIC_URL + "a.jpg".
        comViewModel.qiniuUrlLiveData.observe(this) {
            if (it.isNullOrEmpty()) {
                dismissLoading()
                return@observe
            }
            uploadIcon(Constants.PIC_URL + it)
        }
    }

    private fun initView() {
        mBinding?.let {
            // When userType is 1, the phone row and yijianjubao are hidden and yijianjubaoJF is
            // shown in place of yijianjubao.
            if (LaunchTools.userType == 1){
               it.phone.visibility = View.GONE
               it.yijianjubao.visibility = View.GONE
               it.yijianjubaoJF.visibility = View.VISIBLE
            }
            ViewUtil.textMarquee(it.textUser)
            it.textCache.text = GkUtils.getTotalCacheSize(this)
            // Formats as versionCode_versionName(channel). For example, code 12 and name 1.2.0
            // give 12_1.2.0(channel).
            it.textVersion.text =
                GkUtils.versionCode(this).toString() + "_" + GkUtils.versionName(this) + "(" + Constants.getChannel(
                    this
                ) + ")"
            ViewUtil.onTouchClick(it.back, 1)
            ViewUtil.onTouchClick(it.name)
            ViewUtil.onTouchClick(it.clearCache)
            ViewUtil.onTouchClick(it.phone, 0)
            ViewUtil.onTouchClick(it.pwd)
            ViewUtil.onTouchClick(it.kefu)
            ViewUtil.onTouchClick(it.payVip, 0)
            ViewUtil.onTouchClick(it.about, 0)
            ViewUtil.onTouchClick(it.logout, 0)
            ViewUtil.onTouchClick(it.biji, 0)
            ViewUtil.onTouchClick(it.vipLayout, 0)
            ViewUtil.onTouchClick(it.btnSetting, 0)
            it.vipImg.setImageResource(
                if (Constants.vipInfo?.isVip == 1) com.nordeza.common.R.mipmap.bg_vip_true else com.nordeza.common.R.mipmap.bg_vip_false
            )
            // Falls back to "0/5" when vipInfo or its vipOpens is null.
            it.vipText.text = Constants.vipInfo?.vipOpens?: "0/5"

            // 连续点击五次标题打开API环境切换弹窗
            it.tvWebTitle.setOnClickListener {
                longCount++
                if (longCount == 5) {
                    longCount = 0
                    GkApiUtil.showDialog(this)
                }
            }
            // The environment label is filled only when the current API environment is not
            // "release".
            if (GkApiUtil.currentChange != "release") {
                it.apiText.text = "当前API环境：${GkApiUtil.currentChange}"
            }
            ViewUtil.textMarquee(it.textName)

        }

        cameraAlbumHelper = CameraAlbumHelper(this, object : CameraAlbumHelper.ResultListener {
            override fun camera(uri: Uri?) {
            }

            override fun album(uri: Uri?, url: String?) {
            }

            // Of the three callbacks, only the crop one acts, so an avatar upload starts only
            // after cropping yields a uri. A null uri ends quietly without showing loading.
            override fun crop(uri: Uri?) {
                if (uri == null) {
                    return
                }
                cropUri = uri
                showLoading()
                comViewModel.getQiNiuToken()

            }
        })
        cameraAlbumHelper?.cropConfig(300, 300, 300, 300, true)

    }

    /**
     * 请求用戶信息
     */
    private fun requestUserInfo() {
        showLoading()
        userViewModel.userBaseDetail()
    }

    /**
     * Values held between a request and its response: realName and avatar feed freshSp. userName
     * and userLogo are only assigned in setData.
     */
    private var realName = ""
    private var avatar = ""
    private var userName = ""
    private var userLogo =""

    /**
     * 设置数据
     * @param userDetail {@link UserDetail}
     */
    private fun setData(userDetail: UserDetail) {
        mBinding?.let {
            // Glide shows the placeholder until the logo loads, and it uses DiskCacheStrategy.ALL.
            // A null user leaves the placeholder in place.
            Glide.with(this).asBitmap().load(userDetail.user?.logo)
                .placeholder(com.nordeza.common.R.mipmap.nordeza_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(it.imageUserLogo)
            it.textUser.text = userDetail.user?.nick_name
            it.textUid.text = "UID:${userDetail.user?.id}"
            userName = userDetail.user?.real_name?:""
            userLogo = userDetail.user?.logo?:""
            it.textName.text = userDetail.user?.real_name
            it.textPhone.text = GkUtils.PhoneNumber(userDetail.user?.mobile)
            // The raw number is kept for navigation, while the label shows it formatted by
            // GkUtils.PhoneNumber.
            oldPhone = userDetail.user?.mobile ?: ""
        }
    }

    private fun showLogoutPopup() {
        val logoutPop = LogoutPopup(this)
        // Clears the is_login flag before opening the login screen, so the flag already reads as
        // logged out when that screen starts.
        logoutPop.setBtnClick {
            SpUtils.put("is_login", false)
            ARouter.getInstance().build("/login/LoginActivity").navigation()
        }
        logoutPop.showPopupWindow()
    }
    /**
     * 清除缓存
     */
    private fun showClearCachePopup(){
        val clearCachePop = ClearCachePopup(this)
        // The size label is recomputed after clearing, so it shows what remains instead of the old
        // total.
        clearCachePop.setBtnClick {
            GkUtils.clearAllCache(applicationContext)
            mBinding?.textCache?.text = GkUtils.getTotalCacheSize(this@GkUserActivity)
            ToastUtil.show("清理完成")
        }
        clearCachePop.showPopupWindow()
    }

    private fun showUpdateNamePopup(){
        val updateNamePopup = UpdateNamePopup(this)
        updateNamePopup.setBtnClick{
            // The new name is stored before the request, because the update observer and freshSp
            // read realName when the response arrives.
            realName = it
            uploadUsers()
        }
        updateNamePopup.showPopupWindow()
    }

    private fun uploadUsers(){
        // updateType must be set before updateUser, since the shared observer uses it to decide
        // which toast to show and what to cache.
        updateType = 0
        val map = HashMap<String, String>()
        map["realName"] = realName
        showLoading()
        userViewModel.updateUser(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the helper, which is how camera, album and crop
        // results reach the crop callback set up in initView.
        cameraAlbumHelper?.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadIcon(url:String){
        mBinding?.let {
            val imageUserLogo = it.imageUserLogo
            if (imageUserLogo != null) {
                // Shows the local cropped image right away, before the server confirms. No new
                // loading is shown, because the one opened at crop time is still up.
                Glide.with(this).asBitmap().load(cropUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageUserLogo)
            }
        }
        // Marks the pending request as an avatar change and keeps the full URL, so freshSp can
        // write it into logo after a success.
        updateType = 1
        avatar = url
        val map = HashMap<String, String>()
        map["avatar"] = url
        userViewModel.updateUser(map)
    }

    private fun updateSelect() {
        CameraAlbumPop.showDialog(
            this@GkUserActivity,
            object : CameraAlbumPop.CameraAlbumListener {
                override fun camera(tag: String) {
                    // Opens the camera only if camera permission is granted. A denial shows a
                    // toast, and the upload flow does not start.
                    PermissionUtil.launchCamera(
                        this@GkUserActivity,
                        {
                            cameraAlbumHelper?.openCamera(true)
                        },
                        {
                            ToastUtil.show("请给予相应权限")
                        }
                    )
                }

                override fun album(tag: String) {
                    // The album path needs storage permission. It is otherwise the same as the
                    // camera path, and both lead to the crop callback.
                    PermissionUtil.externalStorage(
                        this@GkUserActivity,
                        {
                            cameraAlbumHelper?.openAlbum(true)
                        },
                        {
                            ToastUtil.show("请给予相应权限")
                        }
                    )
                }

                override fun cancel(tag: String) {}
            })
    }


}
