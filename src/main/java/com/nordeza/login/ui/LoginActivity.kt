/*
 * Runs the phone-and-password sign-in screen, which chains a primary account login with a second
 * login on an "ai" platform before it opens the home screen. initData wipes the stored session
 * keys and then wires the views and LiveData observers. clickLogin validates the input and calls
 * LoginViewModel.login; the saved result then drives aiLogin, and aiRegister plus a retry when the
 * second platform answers code "1003". Accounts with user_type "3" must first accept a switch to
 * userType "1" through CommonViewModel before the second login runs. The account field is shared
 * by all these steps and is rewritten from the name box on every text change.
 */
package com.nordeza.login.ui

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dalrilor.bpen.command.BiBiCommand
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.BBBServiceManager
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.UserBean
import com.nordeza.common.popup.CommonPopup
import com.nordeza.common.popup.PermissionTipsPopup
import com.nordeza.common.support.AppManager
import com.nordeza.common.support.Constants
import com.nordeza.common.support.CuotibenUtil
import com.nordeza.common.support.Event
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.support.LiveDataBus
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.PermissionUtil
import com.nordeza.common.utils.PermissionsManager
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.web.GkWebUtil
import com.nordeza.login.R
import com.nordeza.login.RandomPhoneNumber
import com.nordeza.login.databinding.ActivityLoginBinding
import com.nordeza.login.viewmodel.AiViewModel
import com.nordeza.login.viewmodel.LoginViewModel
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *@Description: 输入框登录界面
 */
class LoginActivity : BaseVmActivity<ActivityLoginBinding>(), View.OnClickListener {

    /**
     * Length of the code countdown in seconds; the timer runs countTime * 1000 ms with one tick
     * per second, so 60 gives 60000 ms.
     */
    private val countTime = 60
    /**
     * Code sent to both logins; btnStatus and clickLogin refresh it from the name box with spaces
     * removed, and the tourist button overwrites it with a generated number.
     */
    private var account :String = ""; //邮箱/手机号
    /**
     * Set once JiaofuLoginFragment has been placed into fl_jf_login, so a later grant of
     * permissions does not replace it.
     */
    var isAddJFFragment = false
    /**
     * Mirrors SP_IS_PRIVATE_AGREE; clickLogin refuses to send anything while it is false.
     */
    private var isPrivateCheck :Boolean = false
    private val mViewModel by viewModel<LoginViewModel>()
    private val aiModel by viewModel<AiViewModel>()
    /**
     * Tracks whether the password is currently shown, for the iv_show_password toggle.
     */
    private var isShow = false
    /**
     * Limits aiRegister to one repeat when registering reports "1003"; the aiLogin observer clears
     * it before each fresh register attempt.
     */
    private var aiRegisterRetried = false
    /**
     * Created lazily with the application-scoped AndroidViewModelFactory; its userInfoLiveData
     * carries the reply to the student switch requested in changeStudent.
     */
    private val comViewModel: CommonViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application))
            .get(CommonViewModel::class.java)
    }
    override fun getLayoutId(): Int = R.layout.activity_login

    /**
     * One timer object serves every restart: req_code calls start() on it, and onDestroy cancels
     * it so ticks stop touching the binding once the screen is gone.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        (countTime * 1000).toLong(),
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding?.run {
                reqCode.visibility = View.GONE
                timeCode.visibility = View.VISIBLE
                // Whole seconds left by integer division, e.g. 45300 ms shows "45s".
                timeCode.text = "${millisUntilFinished / 1000}s"
            }
        }
        override fun onFinish() {
            mBinding?.run {
                timeCode.visibility = View.GONE
                reqCode.visibility = View.VISIBLE
                timeCode.text = ""
                // Leaves the label at the full length, "60s", ready for the next start.
                timeCode.text = "${countTime}s"
            }
        }
    }

    override fun initData() {
        // Clears the stored session tokens and both user profiles so nothing from an earlier
        // sign-in is reused; the login observers fill these same keys again.
        LaunchTools.setUserType(0)
        SpUtils.remove("auth_token")
        SpUtils.remove("user_id")
        SpUtils.remove("code")
        SpUtils.remove("SP_AUTH_SDKTOKEN")
        SpUtils.remove("SP_USER_INFO_SHUFA")
        SpUtils.remove("SP_USER_INFO")
        //绑定蓝牙服务
        BBBServiceManager.bindBBBService( )
        // Registration lets getEvent close this screen on Event.LoginSuccess; onDestroy
        // unregisters.
        EventBusUtils.register(this)

        // Views and listeners come first, then the observers that react to the login calls.
        initView()
        registerObserve()
    }

    /**
     * 登录成功之后，关闭登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(sendDevices: Event.LoginSuccess) {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start: it closes all other activities, drops a connected pen and clears
        // web cookies, so the login screen stands alone without an old session.
        AppManager.getInstance().finishOtherActivity(this)
        if(BBBPenHelper.mDeviceConnected){
            BiBiCommand.disconnect(application)
        }
        GkWebUtil.clearCookie(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the saved phone and privacy choice each time the screen returns, e.g. after the
        // register or reset links stored SP_LOGIN_PHONE.
        freshUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        EventBusUtils.unRegister(this)
        dismissLoading()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Going back from the login screen leaves the whole app instead of returning to an earlier
        // screen.
        AppManager.getInstance().exitApp()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bt_login -> {
                clickLogin()
            }
            R.id.rb_jf ->{
                showRequestPermissionPopup()
            }
            R.id.rb_phone ->{
                mBinding?.run {
                    llPhoneLogin.visibility = View.VISIBLE
                    flJfLogin.visibility = View.GONE
                }
            }
            R.id.login_pause ->{
                showLoading()
                // Tourist sign-in gives account a generated number so that later aiLogin and
                // aiRegister calls have a code, and isTourist makes the login observer skip saving
                // it as SP_LOGIN_PHONE.
                account= RandomPhoneNumber.createMobile(Random.nextInt(3))
                var deviceId = DeviceUtils.getUniqueDeviceId()
                mViewModel.touristLogin(deviceId,"游客Android")
                Constants.isTourist = true
            }
            //获取验证码
            R.id.req_code -> {
                // Only starts the countdown; the swap between the request button and the seconds
                // label happens in onTick and onFinish.
                countDownTimer.start()
            }
            R.id.tv_to_register ->{
                mBinding?.let {
                    // Saves the typed number so freshUI fills it back in when the user returns.
                    SpUtils.put("SP_LOGIN_PHONE", etName())
                }
                // Both links open RegisterActivity, and only the type extra tells them apart: "1"
                // here and "2" for tv_to_reset.
                ARouter.getInstance().build("/login/RegisterActivity")
                    .withString("type", "1")
                    .navigation()
            }
            R.id.tv_to_reset ->{
                mBinding?.let {
                    SpUtils.put("SP_LOGIN_PHONE", etName())
                }
                ARouter.getInstance().build("/login/RegisterActivity")
                    .withString("type", "2")
                    .navigation()
            }
            R.id.private_msg_check, R.id.private_msg_layout, R.id.private_msg_tip ->{
                // Any of these three views flips the agreement, and privateCheck stores it at
                // once.
                isPrivateCheck = !isPrivateCheck
                privateCheck()
            }
            R.id.private_msg ->{
                ARouter.getInstance().build("/web/GkWebActivity")
                    .withString("url",Constants.REGISUSERPAGE)
                    .withString("title","AI智能笔用户隐私政策")
                    .navigation()
            }
            R.id.iv_show_password ->{
               mBinding?.let {
                    if(isShow){
                        // The hidden state uses the text class with the password variation, while
                        // the shown state uses the visible-password variation alone.
                        it.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        isShow = false
                        it.etPassword.setSelection(etPwd().length)
                        it.ivShowPassword.setImageResource(com.nordeza.common.R.mipmap.icon_eye_hide)
                    }else{
                        it.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        isShow = true
                        it.etPassword.setSelection(etPwd().length)
                        it.ivShowPassword.setImageResource(com.nordeza.common.R.mipmap.icon_eye_show)
                    }
               }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
    }

    /**
     * 显示授权书弹框
     */
    protected fun showRequestPermissionPopup() {
        // Asks for broad storage access on Android 11 (API level R) and above and for read and
        // write storage below it, plus both location permissions on every version.
        val permissions: MutableList<String> =
            java.util.ArrayList()
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        // If any is missing, a tip popup explains why and its button starts the request; if all
        // are already held, showSearchPopup runs instead and the layout is left as it is.
        if (PermissionUtil.lacksPermissions(this, permissions)) {
            PermissionTipsPopup(this, "需要存储权限、位置权限、蓝牙扫描及连接权限才能连接使用智能笔")
                .setBtnClick(object : PermissionTipsPopup.BtnClick {
                    override fun click() {
                        PermissionsManager.request(this@LoginActivity,permissions,
                            { granted, allGranted ->
                                if(allGranted){
                                    mBinding?.run {
                                        llPhoneLogin.visibility = View.GONE
                                        flJfLogin.visibility = View.VISIBLE
                                        // The fragment is added only the first time; later grants
                                        // only swap visibility.
                                        if(isAddJFFragment == false){
                                            isAddJFFragment = true
                                            supportFragmentManager.beginTransaction().replace(R.id.fl_jf_login, JiaofuLoginFragment()).commit()
                                        }
                                    }
                                }else{
                                    // allGranted is false when only some were granted; the denied
                                    // callback below tells a permanent refusal from a plain
                                    // failure by its forever flag.
                                    showToast("部分权限未被授予，请前往设置开启")
                                }
                            }, { denied, forever ->
                                if(forever){
                                    showToast("请前往设置开启相关权限")
                                }else{
                                    showToast("权限申请失败，请重试")
                                }

                            })
                    }
                }).showPopupWindow()
        }else{
            showSearchPopup()
        }
    }

    private fun freshUI(){
        // Only a non-empty saved phone overwrites account and the name box; setting the text also
        // fires the name watcher, which runs btnStatus.
        var account = SpUtils.getString("SP_LOGIN_PHONE","")
        if(!account.isNullOrEmpty()){
            this.account = account
            mBinding?.run {
                etUserName.setText(this@LoginActivity.account)
            }
        }
        // privateCheck runs only when the saved value is true, so a false value does not redraw
        // the checkbox here.
        isPrivateCheck = SpUtils.getBoolean("SP_IS_PRIVATE_AGREE",false)
        if(isPrivateCheck){
            privateCheck()
        }

    }

    private fun initView(){
        // Marks the user as signed out until the aiLogin observer sets is_login to true.
        SpUtils.put("is_login", false)
        mBinding?.run {
            timeCode.text = countTime.toString() + "s"
            etUserName.setText(SpUtils.getString("SP_LOGIN_PHONE",""))
            loginPause.setOnClickListener(this@LoginActivity)
            rbJf.setOnClickListener(this@LoginActivity)
            rbPhone.setOnClickListener(this@LoginActivity)
            btLogin.setOnClickListener(this@LoginActivity)
            reqCode.setOnClickListener(this@LoginActivity)
            tvToRegister.setOnClickListener(this@LoginActivity)
            tvToReset.setOnClickListener(this@LoginActivity)
            privateMsgCheck.setOnClickListener(this@LoginActivity)
            privateMsgLayout.setOnClickListener(this@LoginActivity)
            privateMsg.setOnClickListener(this@LoginActivity)
            privateMsgTip.setOnClickListener(this@LoginActivity)
            ivShowPassword.setOnClickListener(this@LoginActivity)
            // Both watchers call btnStatus after each edit, which keeps account and the login
            // button in step with the boxes.
            etUserName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    btnStatus()
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }
            })
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    btnStatus()
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }
            })
            // The tourist button is hidden from the start.
            loginPause.visibility = View.GONE
        }
        // Sets the button state once for the prefilled name before any typing.
        btnStatus()
    }

    private fun registerObserve(){
        //登录观察
        mViewModel.run {
            loginLiveData.observe(this@LoginActivity){
                // A null result only hides the loading view; a failed one also shows the server
                // msg.
                if(it == null){
                    dismissLoading()
                    return@observe
                }

                if(it.isSuccess == false){
                    dismissLoading()
                    showToast(it.msg)
                    return@observe
                }else{
                    // data is cast to UserBean, so a successful result must carry one.
                    val userBean = it.data as UserBean
                    val model = userBean.userinfo
                    // The local account prefers the profile mobile and falls back to the field; it
                    // is stored as "mobile", while SP_LOGIN_PHONE keeps the typed field and is
                    // skipped for tourists.
                    val account = model?.mobile?:account
                    //保存登录信息
                    SpUtils.put("SP_USER_INFO", GsonUtils.toJson(userBean.userinfo))
                    if(!Constants.isTourist) {
                        SpUtils.put("SP_LOGIN_PHONE",this@LoginActivity.account)
                    }
                    SpUtils.put("user_id",""+userBean.user_id)
                    SpUtils.put("SP_USER_NAME",model?.nick_name?:"")
                    SpUtils.put("code",userBean.auth_code)
                    SpUtils.put("auth_token",userBean.auth_token)
                    SpUtils.put("SP_AUTH_SDKTOKEN",userBean.auth_sdktoken)
                    // The grade defaults to 1 when missing and is stored as the string "1".
                    SpUtils.put("user_grade", (""+(model?.grade_id?:1)))
                    SpUtils.put("userType", model?.user_type)
                    SpUtils.put("mobile", account)
                    SpUtils.put("cookieStudent", model?.cookieStudent)
                    LiveDataBus.get().with("KEY_LIVEDATA_BUS_LOGIN").postValue(it.data);
                    CuotibenUtil.loginData(userBean)
                    // user_type "3" must switch to student in changeStudent before the second
                    // login; every other type goes straight to aiLogin.
                    if(model?.user_type == "3"){
                        dismissLoading()
                        changeStudent()
                    }else{
                        aiLogin()
                    }
                }
            }

        }

        //ai登录
        aiModel.aiLoginLiveData.observe(this){
            if(it == null) {
                Log.d("aiLogin", "null")
                dismissLoading()
                return@observe
            }
            Log.d("aiLogin", "AiUser:$it")
            Log.d("aiLogin", "" + GsonUtils.toJson(it))

            //登录成功
            if("success" == it.return_code && it.user_info != null){
                BiBiCommand.stopscan(this@LoginActivity)
                SpUtils.put("SP_USER_INFO_SHUFA", GsonUtils.toJson(it.user_info))
                SpUtils.put("SP_SHUFA_ID", it.user_info!!.user_id)
                ARouter.getInstance().build("/app/HomeActivity")
                    .navigation()
                SpUtils.put("is_login",true)
                SpUtils.remove("is_jiaofu_Login")
                finish()
                dismissLoading()
                return@observe
            }else if(it.return_code == "1003" || it.return_code == "1003.0"){
                aiRegisterRetried = false
                aiRegister()
            }else{
                dismissLoading()
                showToast(it.return_msg)
                return@observe
            }
        }

        //注册ai
        aiModel.aiRegisterLiveData.observe(this){
            if(it == null){
                Log.d("aiRegister","null")
                dismissLoading()
                return@observe
            }
            Log.d("aiRegister","AiUser:${it}")
            Log.d("aiRegister","" + GsonUtils.toJson(it))
            // A successful registration loops back to aiLogin for the actual sign-in.
            if("success" == it.return_code){
                aiLogin()
                return@observe
            }else if(it.return_code == "1003" || it.return_code == "1003.0"){
                // If registering also reports "1003", it calls aiRegister once more before
                // stopping with a toast.
                if(!aiRegisterRetried){
                    aiRegisterRetried = true
                    aiRegister()
                }else{
                    dismissLoading()
                    showToast(it.return_msg)
                }
            }else{
                dismissLoading()
                showToast(it.return_msg)
                return@observe
            }
        }
        //修改用户身份
        comViewModel.userInfoLiveData.observe(this){
            //更新用户信息接口
            if(it == null){
                dismissLoading()
                return@observe
            }
            if(it.isSuccess == false){
                dismissLoading()
                showToast(it.msg)
            }else{
                showToast("已为您切换到学生身份")
                aiLogin()
            }
        }
    }


    /**
     * 登录ai共享平台
     */
    private fun aiLogin(){
        // Sends the account field as code and the user_id stored by the login observer, or an
        // empty string if none was saved.
        var code = account
        var uid = SpUtils.getString("user_id","")?: ""
        aiModel.aiLogin(code, uid)
    }

    /**
     * 注册ai共享平台
     */
    private fun aiRegister(){
        // Takes the same inputs as aiLogin; the reply arrives in aiRegisterLiveData.
        var code = account
        var uid = SpUtils.getString("user_id","")?: ""
        aiModel.aiRegister(code, uid)
    }

    /**
     * 点击登录
     */
    private fun clickLogin(){
        // Checks run in this order: the account is exactly 11 characters after removing spaces,
        // the password is 6 to 16 characters, and the privacy terms are agreed. For example, an
        // 11-digit number with a 5-character password fails the second check.
        var password = ""
        mBinding?.run {
            account = etName()
            password = etPwd()
        }
        if (account.length != 11) {
            showToast(getString(R.string.register_tips2))
            return
        }

        if (password!!.length < 6 || password!!.length > 16) {
            showToast(getString(R.string.register_tips4))
            return
        }
        if(isPrivateCheck == false){
            // Shakes the privacy row to point at the unchecked box.
            var shake = AnimationUtils.loadAnimation(this, com.nordeza.common.R.anim.shark_check)
            mBinding?.privateLayout?.startAnimation(shake)
            showToast("请您阅读并同意下方隐私政策再进行操作！")
            return
        }
        // The loading view stays up until one of the observers dismisses it; setting isTourist to
        // false lets the observer save SP_LOGIN_PHONE.
        showLoading()
        mViewModel.login(account, password)
        Constants.isTourist = false
    }

    private fun privateCheck(){
        mBinding?.run {
            if(isPrivateCheck){
                privateMsgCheck?.setImageResource(R.mipmap.icon_check_true)
            }else{
                privateMsgCheck?.setImageResource(R.mipmap.icon_check_false)
            }
        }
        // The choice is stored on every change, so freshUI restores it next time.
        SpUtils.put("SP_IS_PRIVATE_AGREE",isPrivateCheck)
    }

    private fun btnStatus(){
        mBinding?.run {
            // Each call also refreshes account from the name box.
            account = etName()
            var password = etPwd()
            // The button is enabled only when both boxes are non-empty after spaces are stripped,
            // e.g. a password made only of spaces keeps it disabled.
            if(account.isEmpty() || password.isEmpty()) {
                btLogin.isEnabled = false
                btLogin.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                btLogin.isEnabled = true
                btLogin.setTextColor(Color.parseColor("#1193F9"))
            }
        }

    }

    /**
     * Both helpers remove every space, e.g. "12 34" becomes "1234"; the !! means they need a live
     * binding.
     */
    private fun etName() = mBinding!!.etUserName.text.toString().replace(" ","")
    private fun etPwd() = mBinding!!.etPassword.text.toString().replace(" ","")

    private fun changeStudent() {
        var popup =  CommonPopup(this)

        popup.run {
            // Outside taps do not close the popup, so the user must pick one of its two buttons.
            setOutSideDismiss(false)
            setOutSideTouchable(false)
            setOKValue("继续访问")
            setCancelValue("换个账号")
            setTip("老师您好，智能笔App目前主打学生功能，您需切换到学生身份才能继续访问，是否继续？")
            setOKClickListener {
                val maps2 = java.util.LinkedHashMap<String, String>()
                // The request sets userType "1"; its reply reaches userInfoLiveData, which shows
                // the switch to student and runs aiLogin.
                maps2["userType"] = "1"
                showLoading()
                comViewModel!!.updateUser(maps2)
            }
            setCancelClickListener {
                // Cancel clears both boxes for another account, and the watchers then disable the
                // login button.
                mBinding?.run {
                    etUserName.setText("")
                    etPassword.setText("")
                    etUserName.requestFocus()
                }

            }
            showPopupWindow()
        }
    }
}
