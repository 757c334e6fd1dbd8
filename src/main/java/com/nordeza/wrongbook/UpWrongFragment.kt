/*
 * Builds the form for adding a wrong question: the user picks a question image and an optional
 * answer image, plus a reason, a source and a subject, and `upload` sends everything as one string
 * map through `WrongViewModel`. Each image goes through one asynchronous chain: `reqPer` checks
 * the camera permission, `showDialog` records the slot in `TYPE` and opens the camera or album,
 * the crop callback stores the URI and asks for an upload token, and the token observer uploads
 * the image. The URL observer then writes the image's key into `map`. Reason, source and subject
 * are chosen in a separate screening panel opened over EventBus. The panel reports back with a
 * "wrongBookSelect" event, and the chosen position is read from `UpWrongUtil`. The picker lists
 * are filled by LiveData observers after `initUI` requests them.
 */
package com.nordeza.wrongbook

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nordeza.common.base.BaseApp
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.common.CommonViewModel
import com.nordeza.common.entity.WhyBean
import com.nordeza.common.entity.WrongTopicSubjectBean
import com.nordeza.common.popup.CameraAlbumPop
import com.nordeza.common.support.CameraAlbumHelper
import com.nordeza.common.support.Constants
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.FileUtils
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.GlideUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.PermissionUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.wrongbook.databinding.FragmentUpWrongBinding
import com.nordeza.wrongbook.util.UpWrongUtil
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpWrongFragment : BaseFragment<FragmentUpWrongBinding>(), View.OnClickListener {

    override val layoutId: Int
        get() = R.layout.fragment_up_wrong

    companion object {
        /**
         * Puts the arguments under the keys that `initBundle` reads back. The default subjectId of
         * 0 means no subject is preset, because `initUI` only presets a subject when the id is
         * above zero.
         */
        fun newInstance(
            type: Int = 0,
            subjectId: Int = 0,
            subjectName: String = ""
        ): UpWrongFragment {
            val upWrongFragment = UpWrongFragment()
            val arguments = Bundle()
            arguments.putInt("type", type)
            arguments.putInt("subjectId", subjectId)
            arguments.putString("subjectName", subjectName)
            upWrongFragment.arguments = arguments
            return upWrongFragment
        }
    }

    /**
     * Taken from the arguments. A value of 0 shows `ivBack`, and any other value shows `upwClose`
     * instead.
     */
    private var type = 0
    private var errorCropUri: Uri? = null
    private var correctCropUri: Uri? = null
    private var subjectId = 0
    private var subjectName = ""
    /**
     * Holds the image slot, ERROR (1) or CORRECT (2), that the current pick belongs to. It is set
     * in `showDialog` and read later by the crop callback, the token observer, the URL observer
     * and `setImageUrl`. It must not change between the crop and the arrival of the URL, or the
     * image lands in the wrong slot.
     */
    private var TYPE = 0
    private var fileName = ""
    /**
     * Created on first use in `showDialog` and set to null in `onHiddenChanged`.
     * `onActivityResult` forwards results to it only while it exists.
     */
    private var cameraAlbumHelper: CameraAlbumHelper? = null
    var item = 0
    val RESULTTYPE = 10
    val RESULTSEASON = 20
    val RESULTSUBJECT = 30

    /**
     * Index of the last pick in `sourceList`, or -1 before any pick. It is passed to the picker as
     * the current selection. `seasonPosition` indexes `reasonList` and `sujectPosition` indexes
     * `subjectList`.
     */
    private var soursePosition = -1
    private var seasonPosition = -1
    private var sujectPosition = -1

    /**
     * Replaced only by `reasonLiveData`, and only when the reply has a non-empty reason list.
     * `sourceList` follows the same rule for sources.
     */
    private val reasonList = mutableListOf<WhyBean>()
    private val sourceList = mutableListOf<WhyBean>()
    /**
     * Raw subjects from `wrongLiveData`. `subjectList` is rebuilt from them as `WhyBean` items for
     * the picker.
     */
    private val subCourseList = mutableListOf<WrongTopicSubjectBean.SubjectsBean>()

    /**
     * Stays 0 until a reason is picked. `upload` treats any id below 1 as "no reason chosen"
     * unless a custom reason name has been set.
     */
    var wrongReasonId = 0
    var wrongSourceId = 0

    /**
     * Request body built up step by step. The setters and the URL and search observers add keys,
     * `upload` adds fixed fields, and `clearInit` empties it.
     */
    var map: MutableMap<String, String> = mutableMapOf()


    /**
     * These match the tags passed to `reqPer`. The question-image buttons pass 1 and the
     * answer-image buttons pass 2.
     */
    val ERROR = 1
    val CORRECT = 2

    private var wrongReason: String = ""
    private var wrongSource: String = ""
    private var subject: String = ""
    private var token: String? = null

    private var sourceName: String = ""

    private var resonName: String = ""

    /**
     * Five flags, one per form part: 0 question image, 1 answer image, 2 reason, 3 source, 4
     * subject. The setters write them by index, so `presenterData` must fill the list before any
     * setter runs.
     */
    private val booleanList = mutableListOf<Boolean>()

    private val subjectList = mutableListOf<WhyBean>()

    /**
     * Sent as the "public" field on every upload.
     */
    private val isPublic = "1"

    //1是选原因2是选来源3是选学科
    private var REQUESTTYPE = 0

    /**
     * Puts both image slots back to their placeholder layouts, hides the two result web views and
     * empties `map`. It does not reset the ids, names, flags or URIs. After this call `upload`
     * fails on the missing contentUrl until a new question image is uploaded.
     */
    fun clearInit() {
        mBinding?.apply {
            includeUpWrong.llSourse.visibility = View.VISIBLE
            includeUpWrong.llSourse1.visibility = View.GONE
            includeUpWrong.llDaan.visibility = View.VISIBLE
            includeUpWrong.rlDaan1.visibility = View.GONE
            uploadContentParseWeb.visibility = View.GONE
            uploadContentTopicWeb.visibility = View.GONE
            map.clear()
        }
    }

    /**
     * The order matters. `initBundle` must run before `initUI`, which reads `type` and
     * `subjectId`. `presenterData` must run before `initUI`, whose subject preset writes
     * `booleanList[4]`. The observers are registered after the requests are sent, and LiveData
     * passes its latest value to a new observer, so replies that arrive first are still handled.
     */
    override fun initData() {
        EventBusUtils.register(this)
        initBundle()
        presenterData()
        initUI()
        registerObserve()
    }

    /**
     * Matches the register call in `initData`, so events stop reaching a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unRegister(this)
    }

    private val mViewModel by viewModel<WrongViewModel>()
    /**
     * Created on first access and scoped to this fragment. It is built with the application-based
     * factory.
     */
    private val comViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.application)
        ).get(CommonViewModel::class.java)
    }

    /**
     * Every tap is ignored while `isFastClick` reports a repeat.
     */
    override fun onClick(v: View?) {
        if (!isFastClick()) {
            when (v?.id) {
                R.id.ll_back -> {
                    if (type == 0) {
                        pop()
                    } else {
                        pop()
                    }
                }

                R.id.ll_sourse, R.id.ll_sourse_again -> {
                    // Tag 1 marks the question-image slot. The answer buttons below pass 2.
                    reqPer(1)

                }

                R.id.rl_season -> {
                    // `REQUESTTYPE` 2 tells `onEvent` that the returned position indexes
                    // `sourceList`. The picker is opened with mode 2 and the current source
                    // position.
                    REQUESTTYPE = 2
                    EventBusUtils.postEvent(Event.EventBean("we_screen"))
                    WeScreenChildFragment.freshData(2, soursePosition, sourceList as ArrayList)
                }

                R.id.ll_daan, R.id.ll_daan_agan -> {
                    reqPer(2)
                }

                R.id.rl_type -> {
                    // Reason picker: `REQUESTTYPE` 1 routes the result to `reasonList`, while the
                    // picker itself gets mode 3.
                    REQUESTTYPE = 1
                    EventBusUtils.postEvent(Event.EventBean("we_screen"))
                    WeScreenChildFragment.freshData(3, seasonPosition, reasonList as ArrayList)
                }
                R.id.rl_subject -> {
                    // Subject picker: `REQUESTTYPE` 3 falls into the `else` branch of `onEvent`,
                    // which indexes `subjectList`.
                    REQUESTTYPE = 3
                    EventBusUtils.postEvent(Event.EventBean("we_screen"))
                    WeScreenChildFragment.freshData(1, sujectPosition, subjectList as ArrayList)

                }
                R.id.btn_commit -> {
                    upload()
                }
                R.id.ll_use_orc -> {
                    //根据解析的图片进行搜题
                    showLoading()
                    // Copies the cropped question image into a fixed cache file, so each search
                    // overwrites the previous copy. The answer comes back through
                    // `searchLiveData`, and that observer dismisses the loading indicator.
                    val file = FileUtils.fileFromUri(
                        requireActivity(),
                        errorCropUri,
                        GkUtils.getCachePath(context, "gkUser") + "/pause.jpg"
                    )
                    LogUtil.e("ocrFile  " + file?.absolutePath)
                    if (file == null || !file.exists()) {
                        dismissLoading()
                        showToast("解析失败")
                    } else {
                        mViewModel.requestPostPhotoSearchResultData(file)
                    }
                }
                else -> {

                }
            }
        }
    }


    private fun registerObserve() {

        // Final step of `upload`. On success it posts a plain "wrongBook" event and a `WebBean`
        // that carries the subject id, then closes through `pop`. A null reply only hides the
        // loading indicator.
        mViewModel.uploadLiveData.observe(this, Observer { data ->
            dismissLoading()
            if (data == null) {
                return@Observer
            }
            if (!data.isSuccess) {
                showToast(data.msg)
                return@Observer
            }
            showToast("保存成功")
            EventBusUtils.postEvent("wrongBook")
            EventBusUtils.postEvent(Event.WebBean("upWrongSuccess", subjectId.toString()))
            pop()
        })

        mViewModel.wrongLiveData.observe(this, Observer { data ->
            if (data == null) {
                return@Observer
            }

            if (!data.isSuccess) {
                showToast(data.msg)
                return@Observer
            }

            // Counters and lists change only when the reply has at least one subject. An empty
            // reply keeps the earlier subjects.
            if (data.data != null && data.data!!.subjects != null && data.data!!.subjects.isNotEmpty()) {
                Constants.wrongNum = data.data!!.todayRestudyCount
                Constants.wrongNumTotal = data.data!!.totalCount
                subCourseList.clear()
                subCourseList.addAll(data.data!!.subjects)
                subjectList.clear()
                // Rebuilds the picker list in the same order as `subCourseList`, so a picker
                // position indexes both lists the same way. Each id is converted with toInt.
                subCourseList.forEach {
                    val bean = WhyBean()
                    bean.name = it.name
                    bean.id = it.id.toInt()
                    subjectList.add(bean)
                }
            }
        })


        mViewModel.reasonLiveData.observe(this, Observer { data ->
            if (data == null) {
                return@Observer
            }

            if (!data.isSuccess) {
                showToast(data.msg)
                return@Observer
            }
            if (data.data == null) {
                return@Observer
            }

            // Each list is replaced on its own and only when it is non-empty, so a reply with
            // reasons but no sources keeps the old sources.
            if (data.data!!.reason != null && data.data!!.reason.isNotEmpty()) {
                reasonList.clear()
                reasonList.addAll(data.data!!.reason)
            }
            if (data.data!!.source != null && data.data!!.source.isNotEmpty()) {
                sourceList.clear()
                sourceList.addAll(data.data!!.source)
            }

        })


        // Second step of the image chain started in the crop callback. The crop callback stores
        // the URI for the current `TYPE` before it requests a token, which is what `uri!!` relies
        // on.
        comViewModel.qiniuTokenLiveData.observe(this, Observer { data ->
            if (data == null) {
                dismissLoading()
                return@Observer
            }
            if (!data.isSuccess) {
                dismissLoading()
                showToast(data.msg)
                return@Observer
            }
            token = data.data.uptoken
            val uri = if (TYPE == ERROR) errorCropUri else correctCropUri
            comViewModel.qiniuUpload(requireActivity(), uri!!)
        })

        // Last step of the image chain. The URL is stored under "contentUrl" or "answerUrl"
        // according to `TYPE`, the matching flag is set, and the preview is shown. An empty URL
        // only hides the loading indicator.
        comViewModel.qiniuUrlLiveData.observe(this, Observer { data ->
            dismissLoading()
            if (data.isNullOrEmpty()) {
                return@Observer
            }
            if (TYPE == ERROR) {
                map["contentUrl"] = data
                booleanList[0] = true
            } else {
                booleanList[1] = true
                map["answerUrl"] = data
            }
            setImageUrl()
            checkEneable()
        })

        mViewModel.searchLiveData.observe(this, Observer { data ->
            if (data == null) {
                showToast("暂无相似题目哦,换张图片再试试吧")
                dismissLoading()
                return@Observer
            }

            mBinding?.apply {
                // A missing match passes -1 to `setCuotiId`, which leaves any earlier
                // "image_search_id" in `map`.
                if (data.htmlList == null || data.htmlList.ques.isNullOrEmpty()) {
                    showToast("暂无相似题目哦,换张图片再试试吧")
                    setCuotiId(-1)
                    rlZhishidian.visibility = View.GONE
                } else {
                    uploadContentTopicWeb.visibility = View.VISIBLE
                    uploadContentTopicWeb.loadDataWithBaseURL(
                        null,
                        data.htmlList.ques,
                        "text/html",
                        "UTF-8",
                        null
                    )

                    uploadContentParseWeb.visibility = View.VISIBLE
                    // The explanation and the answer are joined into one HTML string and shown in
                    // the second web view.
                    uploadContentParseWeb.loadDataWithBaseURL(
                        null,
                        data.htmlList.jiexi + data.htmlList.answer,
                        "text/html",
                        "UTF-8",
                        null
                    )

                    // Stores the search id in `map` so it is sent with the upload.
                    setCuotiId(data.result.search_result.image_search_id)

                    if (data.knowledges.isNullOrEmpty()) {
                        rlZhishidian.visibility = View.GONE
                    } else {
                        // Only the first knowledge point is shown.
                        tvZhishidian.text = data.knowledges[0].name
                        rlZhishidian.visibility = View.VISIBLE
                    }
                }

            }
            dismissLoading()
        })


    }

    /**
     * Connects every tappable view to `onClick`, sets the title and close button by `type`,
     * presets the subject, and requests both picker lists.
     */
    private fun initUI() {

        mBinding?.apply {
            llBack.setOnClickListener(this@UpWrongFragment)
            rlType.setOnClickListener(this@UpWrongFragment)
            rlSeason.setOnClickListener(this@UpWrongFragment)
            rlSubject.setOnClickListener(this@UpWrongFragment)
            includeUpWrong.llSourse.setOnClickListener(this@UpWrongFragment)
            includeUpWrong.llSourseAgain.setOnClickListener(this@UpWrongFragment)
            includeUpWrong.llDaan.setOnClickListener(this@UpWrongFragment)
            includeUpWrong.llDaanAgan.setOnClickListener(this@UpWrongFragment)
            btnCommit.setOnClickListener(this@UpWrongFragment)
            includeUpWrong.llUseOrc.setOnClickListener(this@UpWrongFragment)

            ViewUtil.onTouchClick(llBack, 1)
            ViewUtil.onTouchClick(rlType, 0)
            ViewUtil.onTouchClick(rlSeason, 0)
            ViewUtil.onTouchClick(includeUpWrong.llSourse)
            ViewUtil.onTouchClick(rlSubject, 0)
            ViewUtil.onTouchClick(includeUpWrong.llSourseAgain)
            ViewUtil.onTouchClick(includeUpWrong.llDaan)
            ViewUtil.onTouchClick(includeUpWrong.llDaanAgan)
            ViewUtil.onTouchClick(btnCommit)
            ViewUtil.onTouchClick(includeUpWrong.llUseOrc)
            if (type == 0) {
                ivBack.visibility = View.VISIBLE
                upwClose.visibility = View.GONE
            } else {
                ivBack.visibility = View.GONE
                upwClose.visibility = View.VISIBLE
            }
            // A preset subject goes through `setSubject`, which sets flag 4 and keeps `subjectId`.
            // `upload` then passes the subject check without the user opening the picker.
            if (subjectId > 0) {
                tvSubject.text = subjectName
                val bean = WhyBean()
                bean.id = subjectId
                bean.name = subjectName
                setSubject(bean)
            }

            refreshlayout.setColorSchemeResources(R.color.c_2aaae2, R.color.c_2aaae2)
            refreshlayout.isEnabled = false
            tvTitle.text = "添加错题"

            //获取错题原因
            getReasonOrSourceList()
            getWrongTopicSubjectList()
        }
    }

    /**
     * Camera, album and crop results reach the helper only through this method. While the helper
     * is null the results are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cameraAlbumHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * `UpWrongUtil.nowPosition` and `other` must be set before "wrongBookSelect" is posted. The
     * position is used directly as a list index, so it must be valid for the list chosen by
     * `REQUESTTYPE`.
     */
    @Subscribe
    fun onEvent(event: String) {
        if (event == "wrongBookSelect") {
            mBinding?.apply {
                when (REQUESTTYPE) {
                    2 -> {
                        soursePosition = UpWrongUtil.nowPosition
                        tvSeason.text = sourceList[soursePosition].name
                        setSource(sourceList[soursePosition])
                        // A non-empty `other` replaces the shown text and stores a custom source
                        // name. `upload` accepts that name in place of a source id.
                        if (!UpWrongUtil.other.isNullOrEmpty()) {
                            tvSeason.text = UpWrongUtil.other
                            setSourceName(UpWrongUtil.other!!)
                        }
                    }
                    1 -> {
                        seasonPosition = UpWrongUtil.nowPosition
                        tvType.text = reasonList[seasonPosition].name
                        setReason(reasonList[seasonPosition])
                        if (!UpWrongUtil.other.isNullOrEmpty()) {
                            tvType.text = UpWrongUtil.other
                            setReasonName(UpWrongUtil.other!!)
                        }
                    }
                    else -> {
                        // The subject branch has no custom-name path. It always takes the listed
                        // item.
                        sujectPosition = UpWrongUtil.nowPosition
                        tvSubject.text = subjectList[sujectPosition].name
                        setSubject(subjectList[sujectPosition])
                    }
                }
            }
            LogUtil.d("dednj " + UpWrongUtil.nowPosition + ", " + UpWrongUtil.other)
        }
    }

    /**
     * A key that is missing keeps the field's default.
     */
    private fun initBundle() {
        if (arguments != null) {

            if (requireArguments().containsKey("type")) {
                type = requireArguments().getInt("type")
            }

            if (requireArguments().containsKey("subjectId")) {
                subjectId = requireArguments().getInt("subjectId")
            }
            if (requireArguments().containsKey("subjectName")) {
                subjectName = "${requireArguments().getString("subjectName")}"
            }
        }
    }

    /**
     * -1 means no matching question was found. Any other id is stored as text and stays until a
     * later id replaces it.
     */
    fun setCuotiId(id: Long) {
        if (id != -1L) {
            map["image_search_id"] = id.toString()
            println("wrongID:$id")
        }
    }

    /**
     * Writes both the id and the name into `map` under the key spellings used here, then sets flag
     * 3.
     */
    fun setSource(item: WhyBean) {
        wrongSourceId = item.id
        wrongSource = item.name
        map["worngSourceId"] = wrongSourceId.toString()
        map["worngSource"] = wrongSource
        LogUtil.e("mmmmm==worngReason==" + wrongSourceId, wrongSource)
        booleanList[3] = true
        checkEneable()

    }

    /**
     * Only sets the custom name. The id written by `setSource` just before stays in `map`.
     */
    fun setSourceName(name: String) {
        map["sourceName"] = name
        LogUtil.e("mmmmm==sourceName==", name)
        sourceName = name
    }

    /**
     * Same pattern as `setSource`, for the reason, with flag 2.
     */
    fun setReason(item: WhyBean) {
        wrongReasonId = item.id
        wrongReason = item.name
        map["worngReasonId"] = wrongReasonId.toString()
        map["worngReason"] = wrongReason
        LogUtil.e("mmmmm==worngReason==" + wrongReasonId, wrongReason)
        booleanList[2] = true
        checkEneable()
    }

    fun setReasonName(name: String) {
        map["reasonName"] = name
        LogUtil.e("mmmmm==reasonName==", name)
        resonName = name
    }

    /**
     * Swaps the placeholder for a preview of the cropped image in the slot chosen by `TYPE`.
     */
    fun setImageUrl() {
        mBinding?.apply {
            if (TYPE == ERROR) {
                includeUpWrong.llSourse.visibility = View.GONE
                includeUpWrong.llSourse1.visibility = View.VISIBLE
                GlideUtils.LoadImage(requireActivity(), errorCropUri, includeUpWrong.ivSource1)
            } else if (TYPE == CORRECT) {
                includeUpWrong.llDaan.visibility = View.GONE
                includeUpWrong.rlDaan1.visibility = View.VISIBLE
                GlideUtils.LoadImage(requireActivity(), correctCropUri, includeUpWrong.icDaan)
            }

        }
    }

    /**
     * Does not write `map`. The subject id is added as "xueke" only inside `upload`.
     */
    fun setSubject(whyBean: WhyBean) {
        subject = whyBean.name
        subjectId = whyBean.id
        booleanList[4] = true
        checkEneable()
    }

    private fun checkEneable() {
    }

    /**
     * Returns silently when the fragment has no activity. Granted permission opens the source
     * dialog for the tag, and denial shows a popup that asks the user to enable the camera and
     * storage permissions.
     */
    private fun reqPer(tag: Int) {
        PermissionUtil.launchCamera(activity ?: return, {
            showDialog(tag)
        }, {

            GkUtils.permisionPop(
                requireActivity(),
                "权限不足，请在【应用权限】中开启【相机】和【存储】权限"
            )
        })
    }

    /**
     * Every exit, including a successful upload, goes through this event. The fragment never
     * removes itself.
     */
    private fun pop() {
        //通知右侧布局
        EventBusUtils.postEvent(Event.EventBean("right_remove"))
    }

    private fun showDialog(tagType: Int) {
        // Set before the dialog opens, so the crop that follows knows which slot it fills.
        TYPE = tagType
        val upTag = "upWrong"
        CameraAlbumPop.showDialog(requireActivity(), object : CameraAlbumPop.CameraAlbumListener {
            override fun camera(tag: String) {
                // Callbacks that carry another tag are ignored, so only dialogs opened from here
                // start the camera or album.
                if (upTag == tag) {
                    if (cameraAlbumHelper == null) {
                        initCameraAlbumHelper()
                    }
                    cameraAlbumHelper?.openCamera(true)
                }
            }

            override fun album(tag: String) {
                if (upTag == tag) {
                    if (cameraAlbumHelper == null) {
                        initCameraAlbumHelper()
                    }
                    cameraAlbumHelper?.openAlbum(true)
                }
            }

            override fun cancel(tag: String) {}
        }, "拍照", "从相册选择", upTag)
    }

    /**
     * Only the crop result is acted on. It stores the URI for the slot in `TYPE`, shows loading
     * and requests an upload token, which starts the observer chain.
     */
    fun initCameraAlbumHelper() {
        cameraAlbumHelper = CameraAlbumHelper(
            requireActivity(),
            object : CameraAlbumHelper.ResultListener {
                override fun camera(uri: Uri?) {}
                override fun album(uri: Uri?, path: String?) {}
                override fun crop(uri: Uri?) {
                    if (uri == null) {
                        return
                    }
                    if (TYPE == ERROR) {
                        errorCropUri = uri
                    } else {
                        correctCropUri = uri
                    }
                    showLoading()
                    comViewModel.getQiNiuToken()
                }
            }
        ).apply {
            cropConfig(0, 0, 400, 200, false)
        }
    }


    /**
     * Clears the list before adding, so the list holds exactly five flags even if this runs more
     * than once.
     */
    private fun presenterData() {
        booleanList.clear()
        booleanList.add(false)
        booleanList.add(false)
        booleanList.add(false)
        booleanList.add(false)
        booleanList.add(false)
    }


    /**
     * Starts the activity from the fragment, so the result comes back to `onActivityResult` here
     * and is passed to the helper.
     */
    fun launchActivity(
        intent: Intent,
        request_code_crop: Int
    ) {
        startActivityForResult(intent, request_code_crop)
    }

    private fun upload() {
        // The checks run in order and only the first failure is shown. For example, a reason id of
        // 0 with a custom reason name still passes the reason check.
        when {
            !map.containsKey("contentUrl") -> showToast("请上传错题图片")
            wrongReasonId < 1 && "" == resonName -> showToast("请选择错题原因")
            wrongSourceId < 1 && "" == sourceName -> showToast("请选择错题来源")
            subjectId < 1 -> showToast("请选择学科")
            else -> {
                // The answer image is optional. When it is missing, "answerUrl" is sent as "1".
                if (!map.containsKey("answerUrl")) {
                    map["answerUrl"] = "1"
                }

                map["public"] = isPublic
                map["contentNum"] = "0"
                map["categoryId"] = "0"
                map["daanNum"] = "0"
                map["xueke"] = subjectId.toString() + ""
                showLoading()
                mViewModel.uploadWrongTopic(map)
            }
        }


    }

    private fun getWrongTopicSubjectList() {
        mViewModel.getWrongTopicSubjectList()
    }

    private fun getReasonOrSourceList() {
        mViewModel.getReasonOrSourceList()
    }


    /**
     * Dropping the helper on hide means the next dialog creates a fresh one. Results that arrive
     * while it is null are not forwarded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.w(TAG, "hidden:$hidden")
        if (hidden) {
            cameraAlbumHelper = null
        }
    }
}
