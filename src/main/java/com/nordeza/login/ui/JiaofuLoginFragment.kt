/*
 * Runs a login screen that finds nearby pens over Bluetooth and logs in with the one the user
 * picks. The flow starts at requestPenPermissions: it asks for permissions, checks that location
 * and Bluetooth are on, then starts a 30-second scan with a countdown. Scan results arrive through
 * EventBus in getEvent, are deduplicated by address, sorted into a type by a server call in
 * checkIsPublishingAIPen, and added to searchV2Adapter. Tapping a pen either starts a firmware
 * update (when the pen is in DFU mode), driven through otaUpdateManager, otaUpdateCallback and
 * otaCheckPopup, or checks its MAC with the server in toCheckMac and saves the returned login.
 * EventBus registration in initData is paired with unregistering in onDestroy.
 */
package com.nordeza.login.ui

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.telravo.blemanager.OtaUpdateManager
import com.dalrilor.bpen.callback.OtaUpdateCallback
import com.dalrilor.bpen.command.BiBiCommand
import com.dalrilor.bpen.model.Pen
import com.dalrilor.bpen.service.DfuService
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.nordeza.common.R
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.base.BaseJson
import com.nordeza.common.draw.repo.UploadApi
import com.nordeza.common.entity.UserBean
import com.nordeza.common.entity.WhiteMacBean
import com.nordeza.common.network.RetrofitManager
import com.nordeza.common.popup.OTACheckPopup
import com.nordeza.common.popup.adapter.PenSearchLoginAdapter
import com.nordeza.common.popup.bean.DeviceBean
import com.nordeza.common.support.AppManager
import com.nordeza.common.support.Constants
import com.nordeza.common.support.CuotibenUtil
import com.nordeza.common.support.Event
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.support.LiveDataBus
import com.nordeza.common.utils.AppHelper
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.FileUtils
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.login.databinding.FragmentLoginJiaofuBinding
import com.nordeza.login.di.PublishingAIPen
import com.nordeza.login.viewmodel.LoginViewModel
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class JiaofuLoginFragment : BaseFragment<FragmentLoginJiaofuBinding>() {

    /**
     * Created in showOTAPopup and updated from otaUpdateCallback, which only touches it while it
     * is showing.
     */
    private var otaCheckPopup: OTACheckPopup? = null
    /**
     * Created the first time a DFU pen is tapped and reused for every later update.
     */
    private var otaUpdateManager: OtaUpdateManager? = null
    private var otafileurl: String? = null

    override fun initData() {

        // Must happen before the scan starts so that Event.SendDevices results reach getEvent.
        EventBusUtils.register(this)
        mBinding?.apply {

            Glide.with(mContext)
                .load(R.mipmap.icon_popup_sacan)
                .into(searchGif)

            // Lets the user run the whole permission, service check and scan cycle again from the
            // empty state.
            textConnect.setOnClickListener {
                requestPenPermissions()
            }
        }

        // The adapter has to exist before the first scan, because scan results are added to
        // searchV2Adapter.
        initAdapter()

        requestPenPermissions()

    }

    override fun getLayoutId(): Int =com.nordeza.login.R.layout.fragment_login_jiaofu

    private fun initAdapter() {
        mBinding?.apply {
            recyclerDevices.layoutManager = LinearLayoutManager(context)
            searchV2Adapter = PenSearchLoginAdapter(context)

            recyclerDevices.adapter = searchV2Adapter

            // The tap is routed by isIndfu: pens in DFU mode go to the firmware update, all others
            // go to the server MAC check and login.
            searchV2Adapter?.setOnItemClickListener { device, position ->
                if (isFastClick)
                    return@setOnItemClickListener
                if (device.bluetoothDevice.isIndfu) {
                    initOTAUpdater(device.bluetoothDevice)

                } else {
                    toCheckMac(device)
                }
            }
        }
    }

    private val mViewModel: LoginViewModel by viewModel()

    /**
     * Runs a blocking Retrofit call on a plain thread. The second argument flips the adapter type:
     * a pen stored with type 0 (isPublishingAIPen "1") sends 1, and type 1 sends 0.
     */
    private fun toCheckMac(device: DeviceBean) {
        RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(UploadApi::class.java).let {
            Thread(Runnable {
                val call = it.checkMac(device.bluetoothDevice.address,if (device.type==1) 0 else 1)
                try {
                    val response = call.execute()
                    response.body()?.let {
                        val body = it.string()
                        val baseJson: BaseJson<WhiteMacBean> = GsonUtils.fromJson(
                            body,
                            object : TypeToken<BaseJson<WhiteMacBean>>() {}.type
                        )
                        // A non-200 status shows msg. A 200 with null data or a false flag shows
                        // error.message. A true flag with a penType other than "1" does nothing.
                        if (baseJson.status == 200) {
                            if (baseJson.data != null && baseJson.data.isFlag) {
                                if (baseJson.data.penType == "1") {
                                    // Scanning is stopped before connecting, so the connection
                                    // attempt is not competing with an active scan.
                                    BiBiCommand.stopscan(mContext)
                                    BiBiCommand.connect(mContext, device.bluetoothDevice.address)
                                    val userBean = baseJson.data.loginData
                                    // Runs on the background thread that made the request.
                                    saveUserInfo(userBean)
                                }

                            } else {
                                ToastUtil.show(baseJson.error.message)
                            }

                        } else {
                            ToastUtil.show(baseJson.msg)
                        }

                    }
                } catch (e: Exception) {
                    // 请求或解析失败时不做处理
                }
            }).start()
        }
    }

    /**
     * Stores the login in SpUtils and then opens the home screen. A null userinfo stores empty
     * mobile and nickname, and grade_id null stores "1". SP_LOGIN_PHONE is cleared only when
     * Constants.isTourist() is false.
     */
    private fun saveUserInfo(userBean: UserBean) {
        LaunchTools.setUserType(1)
        val userInfo = userBean.userinfo
        val mobile = if (userInfo?.mobile == null) "" else userInfo.mobile
        SpUtils.put("SP_USER_INFO", GsonUtils.toJson(userBean.userinfo))
        if (!Constants.isTourist()) {
            SpUtils.put("SP_LOGIN_PHONE", "")
        }
        // The "" + prefix stores the id as a String, for example 42 becomes "42".
        SpUtils.put("user_id", "" + userBean.user_id)
        val nickName = if (userInfo?.nick_name == null) "" else userInfo.nick_name
        SpUtils.put("SP_USER_NAME", nickName)
        SpUtils.put("code", userBean.auth_code)
        SpUtils.put("auth_token", userBean.auth_token)
        SpUtils.put("SP_AUTH_SDKTOKEN", userBean.auth_sdktoken)
        SpUtils.put(
            "user_grade",
            "" + (userInfo?.grade_id ?: 1)
        )
        SpUtils.put("userType", userInfo?.user_type)
        SpUtils.put("mobile", mobile)
        SpUtils.put("cookieStudent", userInfo?.cookieStudent)
        // Observers get the user through postValue before navigation. The is_login and
        // is_jiaofu_Login flags and the LoginSuccess event come after the navigation call.
        LiveDataBus.get().with("KEY_LIVEDATA_BUS_LOGIN").postValue(userBean)
        CuotibenUtil.loginData(userBean)
        ARouter.getInstance().build("/app/HomeActivity").navigation()
        SpUtils.put("is_login", true)
        SpUtils.put("is_jiaofu_Login", true)
        EventBusUtils.postEvent(Event.LoginSuccess())
    }

    @SuppressLint("MissingPermission")
    private fun requestPenPermissions() {
        val locationPermissions = ArrayList<String>()
        // API 31 and above also asks for the Bluetooth scan, advertise and connect permissions.
        // API 30 adds only storage to the location pair, and lower versions ask for location
        // alone.
        if (Build.VERSION.SDK_INT >= 31) {
            locationPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            locationPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            locationPermissions.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            locationPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            if (Build.VERSION.SDK_INT == 30) {
                locationPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        XXPermissions.with(activity).permission(locationPermissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant falls through to the empty state with the same hint as a
                    // denial.
                    if (all) {
                        // On false, checkBluetoothAndGPS has already opened settings or asked the
                        // adapter to enable itself. No scan starts, and the user must tap
                        // textConnect to try again.
                        if (!checkBluetoothAndGPS())
                            return
                        mBinding?.apply {
                            linearSearch.visibility=View.VISIBLE
                            linearEmpty.visibility=View.GONE
                        }
                        // The timer bounds the search. getEvent cancels it when the first result
                        // arrives, and onFinish stops the scan if nothing is found.
                        countDownTimer.start()
                        BiBiCommand.startScanWithQueue(mContext)
                    } else {
                        mBinding?.apply {
                            textEmpty.setText("请打开读写权限、位置权限、蓝牙权限，才能搜索到智能笔哦")
                            linearSearch.visibility=View.GONE
                            linearEmpty.visibility=View.VISIBLE
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Sends the user to the system permission page for the denied permissions,
                    // while the screen shows the empty state.
                    XXPermissions.startPermissionActivity(AppHelper.mContext, permissions)
                    mBinding?.apply {
                        textEmpty.setText("请打开读写权限、位置权限、蓝牙权限，才能搜索到智能笔哦")
                        linearSearch.visibility=View.GONE
                        linearEmpty.visibility=View.VISIBLE
                    }
                }
            })
    }

    /**
     * Returns true only when a location provider is on and a default Bluetooth adapter exists and
     * is enabled. A device with no adapter always gets false.
     */
    private fun checkBluetoothAndGPS(): Boolean {
        if (!isGpsEnable()) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);

            return false;
        }
        val adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            adapter?.enable();
            return false;
        }
        return true;
    }

    /**
     * Counts down 30000 ms in 1000 ms ticks. The label shows whole seconds, for example 29999 ms
     * left shows 29.
     */
    private val countDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            //每隔countDownInterval毫秒会回调一次onTick()方法
            mBinding?.apply {
                textDaojishi.setText("正在搜索智能笔(${millisUntilFinished / 1000})...")
            }
        }

        // Fires only if no result arrived first, because getEvent cancels the timer on the first
        // device.
        override fun onFinish() {
            BiBiCommand.stopscan(context);
            mBinding?.apply {
                textEmpty.setText("没有发现智能笔哦，点击下面的“搜索”按钮重新搜索吧")
                linearSearch.visibility=View.GONE
                linearEmpty.visibility=View.VISIBLE
            }
        }
    }

    /**
     * Addresses already handled. They stay for the life of the fragment, so each pen gets one
     * server check and one adapter entry.
     */
    private val list: ArrayList<String> = ArrayList<String>()
    internal var searchV2Adapter: PenSearchLoginAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(sendDevices: Event.SendDevices) {
        // On the first result the spinner is swapped for the list and the countdown stops. The
        // scan itself keeps running, so more pens can still arrive.
        if (mBinding?.linearSearch?.visibility == View.VISIBLE) {
            mBinding?.linearSearch?.visibility = View.GONE;
            mBinding?.recyclerDevices?.visibility = View.VISIBLE;
            countDownTimer.cancel();
        }

        // Repeated scan events for the same address return here, before any network call.
        if (list.contains(sendDevices.device.address)) {
            return;
        }

        list.add(sendDevices.device.address);

        checkIsPublishingAIPen(sendDevices.device)
    }

    /**
     * Runs the blocking request in a GlobalScope coroutine. isPublishingAIPen "1" becomes
     * DeviceBean type 0 and anything else becomes 1. The adapter is then updated on
     * Dispatchers.Main, because RecyclerView changes must happen on the main thread.
     */
    private fun checkIsPublishingAIPen(device: Pen) {
        RetrofitManager.initRetrofit(Constants.APP_DOMAIN).getService(UploadApi::class.java).let {
       GlobalScope.launch{
           try {
           val response=  it.checkIsPublishingAIPen(device.address)
           response.execute().body()?.let { it ->
               val baseJson: BaseJson<PublishingAIPen> = GsonUtils.fromJson(
                   it.string(),
                   object : TypeToken<BaseJson<PublishingAIPen>>() {}.type
               )
               var devicebean=DeviceBean(device,if (baseJson. data.isPublishingAIPen == "1") 0 else 1)
               GlobalScope.launch(Dispatchers.Main){ searchV2Adapter?.addDevice(devicebean) }
           }
           } catch (e: Exception) {
               // 请求或解析失败时不做处理
           }

        }
        }
    }

    /**
     * Balances the register call in initData, so events stop reaching this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)

    }

        fun getOtaUpdateManager(): OtaUpdateManager? {
            return otaUpdateManager;
        }
        fun setOtaUpdateManager(otaUpdateManager: OtaUpdateManager?) {
            this.otaUpdateManager = otaUpdateManager;
        }

        fun getOtafileurl(): String? {
            return otafileurl;
        }

        fun setOtafileurl(otafileurl: String?) {
            this.otafileurl = otafileurl;
        }
    /**
     * Receives progress and result events from OtaUpdateManager. Popup changes go through
     * runOnUiThread so that they run on the main thread whichever thread calls back.
     */
    var otaUpdateCallback = object : OtaUpdateCallback {

        override fun downloadSucesscallback() {
            Log.d("OtaUpdateManager", "固件下载成功  ");
        }

        // The download phase drives setPb. The later flashing phase drives setCurrentProgress in
        // onProgressChanged.
        override fun downloadProgresscallback(progress: Int) {
            activity?.runOnUiThread(Runnable {
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.setPb(progress)
                }
            });
            Log.d("OtaUpdateManager", "固件下载进度  " + progress);
        }

        override fun onFirmwareValidating() {
            Log.d("OtaUpdateManager", "onFirmwareValidating  ");
        }

        // Both this and onError put the popup into its fail state, which lets the user retry
        // through its button.
        override fun onDownloadErrorCallback(code: Int, msg: String) {
            Log.d("OtaUpdateManager", "onDownloadErrorCallback  " + code + "  " + msg);
            ToastUtil.show("固件下载失败")
            activity?.runOnUiThread(Runnable {
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.setFail()
                }
            });
        }

        override fun onDeviceConnecting() {
            ToastUtil.show("设备连接中")
            Log.d("OtaUpdateManager", "onDeviceConnecting  ");
        }

        override fun onDeviceConnected() {
            ToastUtil.show("设备连接成功")
            Log.d("OtaUpdateManager", "onDeviceConnected  ");
        }

        // The toast and popup.start() are posted together, so the popup switches to its update
        // state on the main thread.
        override fun onDfuProcessStarting() {
            activity?.runOnUiThread(Runnable {
                ToastUtil.show("开始升级")
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.start()
                }
            });
        }

        override fun onDfuProcessStarted() {
            Log.d("OtaUpdateManager", "onDfuProcessStarted  ");
        }

        override fun onProgressChanged(
            progress: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            activity?.runOnUiThread(Runnable {
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.setCurrentProgress(progress)
                }
            });
        }

        override fun onDeviceDisconnecting() {
            ToastUtil.show("设备断开中")
            Log.d("OtaUpdateManager", "onDeviceDisconnecting  ");
        }

        // Disconnecting is treated as the end of a finished update.
        override fun onDeviceDisconnected() {
            ToastUtil.show("设备已经断开，升级完成")
            Log.d("OtaUpdateManager", "onDeviceDisconnected  ");
        }

        // Only shows success in the popup. Any navigation is left to the popup's buttons.
        override fun onDfuCompleted() {
            activity?.runOnUiThread(Runnable {
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.setSuccess()
                }
            });
        }

        override fun onError(code: Int, msg: String) {
            Log.d("OtaUpdateManager", "onError  " + code + " " + msg);
            ToastUtil.show("固件升级失败 code:$code msg:$msg")
            activity?.runOnUiThread(Runnable {
                if (otaCheckPopup != null && otaCheckPopup!!.isShowing) {
                    otaCheckPopup!!.setFail()
                }
            });
        }
    }

    /**
     * The popup is shown before the update begins, so callbacks always have a popup to update. The
     * manager is built once with otaUpdateCallback and reused.
     */
    private fun initOTAUpdater(pen: Pen) {
        showOTAPopup(pen)
        /*调用sdk方法,初始化管理类
        * 参数一为这个类是个上下文
        * 参数二 Bibi固件服务  本例提供的只是默认固件服务
        * 参数三 是创建的回调*/
        if (otaUpdateManager == null) {
            // DfuService is the service class passed to the SDK for running the firmware transfer.
            otaUpdateManager = OtaUpdateManager(mContext, DfuService::class.java, otaUpdateCallback)
        }
        otaUpdateManager!!.otaWithPen(
            mContext, pen,
            FileUtils.FOLD_PATH
        ); //调用ota升级方法，参数一  上下文， 参数二 选中的设备 参数三固件的下载路径的文件夹路径 用于固件下载


    }

    private fun showOTAPopup(pen: Pen) {
        // Button type 2 finishes every activity through AppManager. Any other type restarts
        // otaWithPen for the same pen while the popup is showing. otaUpdateManager is non-null
        // here because initOTAUpdater creates it right after this popup is shown.
        otaCheckPopup = OTACheckPopup(AppUtil.getActivity()!!).setBtnClick { type ->
            when (type) {
                2 -> {
                    AppManager.getInstance().finishAllActivity();
                }
                else -> {
                    if (otaCheckPopup != null) {
                        val isShowing = otaCheckPopup!!.isShowing
                        if (isShowing) {
                            otaUpdateManager!!.otaWithPen(
                                mContext,
                                pen,
                                FileUtils.FOLD_PATH
                            ); //调用ota升级方法，参数一  上下文， 参数二 选中的设备 参数三固件的下载路径的文件夹路径 用于固件下载
                        }
                    }
                }
            }
        }
        // With outside taps and the back key disabled, the popup's buttons are the only way to
        // leave it.
        otaCheckPopup?.setOutSideDismiss(false)
        otaCheckPopup?.setBackPressEnable(false)
        otaCheckPopup?.showPopupWindow()
    }

        /**
         * Either the GPS or the network provider is enough. For example, GPS off with network on
         * returns true.
         */
        private fun isGpsEnable(): Boolean {
            val lm = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return gps || network
        }


    }
