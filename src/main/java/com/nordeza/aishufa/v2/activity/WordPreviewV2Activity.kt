/*
 * Shows a preview of one practice word, its pinyin, structure and stroke count, a demonstration
 * video, and a start button that opens a pen-writing review screen. onCreate reads the intent
 * extras and starts two independent requests. requestVideo fills the text fields and the player.
 * For every type except 3, requestReqFormPageInfo stores the form page and definition ids and then
 * reveals the start button. onClick checks the shared pen connection flag from BBBPenHelper. Type
 * 3 then goes through requestOneWord to ReviewOneActivity, and other types go straight to
 * ReviewV3Activity with the stored ids. onPause resets the player, and onResume reloads the video
 * once one has been found before.
 */
package com.nordeza.aishufa.v2.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Jzvd

import com.bumptech.glide.Glide
import com.nordeza.aishufa.R
import com.nordeza.aishufa.ShufaApp
import com.nordeza.aishufa.draw.ui.ReviewOneActivity
import com.nordeza.aishufa.draw.ui.ReviewV3Activity
import com.nordeza.aishufa.pojo.VideoPlayBean
import com.nordeza.aishufa.request.ReqFormDefInfo
import com.nordeza.aishufa.request.ReqPage1Word
import com.nordeza.aishufa.request.core.BaseRequest
import com.nordeza.aishufa.request.core.BaseResponse
import com.nordeza.aishufa.requestNet.Api
import com.nordeza.aishufa.requestNet.DesCallBack
import com.nordeza.aishufa.requestNet.MainVM
import com.nordeza.aishufa.utils.Events
import com.nordeza.common.widget.ComJzvdStd
import com.nordeza.aishufa.word.App
import com.nordeza.aishufa.word.BaseActivity
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.bbb.manager.ModuleType
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ToastUtil

/**
 * 单字预览页面
 */
class WordPreviewV2Activity : BaseActivity(), View.OnClickListener {

    /**
     * Both ids stay 0 until the unit-info response fills them. onClick opens ReviewV3Activity only
     * when both are non-zero, so a tap before the response or after an error does nothing.
     */
    private var fromBaseId = 0
    private var fromDefId = 0

    /**
     * Type 3 takes its own path: no unit-info request, the start button is shown at once, and
     * start fetches the word's record list instead of using stored ids.
     */
    private var type: Int = -1
    private var word: String = ""
    private var courseId: String = ""
    private var sectionId: String = ""
    /**
     * Empty until requestVideo finds a video. onResume uses a non-empty value as the sign that the
     * player should be set up again after onPause reset it.
     */
    private var videoUrl: String = ""
    private var taocan_id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_v2_word_preview)
        // With no extras this whole block is skipped, so no word is shown and no request is made.
        intent.extras?.run {
            type = getInt("type")
            word = getString("word", "")
            courseId = getString("courseId", "")
            sectionId = getString("sectionId", "")
            taocan_id = getString("taocan_id", "")
            LogUtil.d("bundle type:$type , word:$word , courseId:$courseId , sectionId:$sectionId")
            // A one-character value such as "永" is shown as text. Any other value, including an
            // empty one, is handed to Glide as the image source.
            if (word.length == 1) {
                findViewById<TextView>(R.id.text_word).text = word
            } else {
                Glide.with(this@WordPreviewV2Activity)
                    .load(word).into(findViewById<ImageView>(R.id.image_word))
            }
            if (type != 3) {
                requestReqFormPageInfo()
            } else {
                findViewById<TextView>(R.id.text_start).visibility = View.VISIBLE
            }
            // The video lookup key is the character itself for a single character, otherwise
            // sectionId.
            requestVideo(if (word.length == 1) word else sectionId)
        }

        Glide.with(this).load(R.mipmap.iv_video_bg1).into(findViewById<ComJzvdStd>(R.id.jzvd_video).posterImageView)
    }

    private var json =
        "{\n" +
                "            \"form_base_id\":611,\n" +
                "            \"form_base_page_id\":4976,\n" +
                "            \"form_def_id\":22171,\n" +
                "            \"unit_nick\":\"587529\",\n" +
                "            \"unit_x0\":131.85,\n" +
                "            \"unit_x1\":232.89,\n" +
                "            \"unit_y0\":16.81,\n" +
                "            \"unit_y1\":44.47,\n" +
                "            \"code_page_id\":582,\n" +
                "            \"form_pdf_img_path\":\"http://images.example/mqlword/customers/10001/form/20210825/078ec9b4c6e34faaa9641cc06f553c5d.png\",\n" +
                "            \"create_time\":\"2021-09-01 20:08:02\"\n" +
                "        }"

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.text_start -> {
                // Without a connected pen, neither path runs and showStart is called instead.
                if (BBBPenHelper.mDeviceConnected) {
                    Bundle().apply {
                        putString("word", word)
                    }
                    if (type == 3) {
                        requestOneWord(courseId, sectionId)
                    } else {
                        if (fromBaseId != 0 && fromDefId != 0) {
                            val intent = Intent(this@WordPreviewV2Activity, ReviewV3Activity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The shared book type is set to this page's type before launching.
                            // The type-3 path sets it to 3 in requestOneWord.
                            ShufaApp.bookType = type
                            intent.putExtra("code_id", 1577)
                            intent.putExtra("page_id", fromBaseId)
                            intent.putExtra("unit_id", fromDefId)
                            intent.putExtra("word", word)
                            startActivity(intent)
                        }
                    }
                } else {
                    showStart()
                }
            }
        }
    }

    /**
     * showLoading here is matched by dismissLoading in both the success and failure callbacks.
     */
    private fun requestVideo(title: String) {
        showLoading()
        MainVM.requestVideoPlay(title, object : DesCallBack<VideoPlayBean> {
            override fun success(any: VideoPlayBean) {
                any.bishunData?.data?.run {
                    if (pinyin != null) {
                        var pinYin = ""
                        // Joins the readings with "/", with none after the last. For example,
                        // ["xíng","háng"] becomes "xíng/háng".
                        pinyin.indices.forEach {
                            pinYin = if (it == pinyin.size - 1) pinYin + pinyin[it] else pinYin + pinyin[it] + "/"
                        }
                        findViewById<TextView>(R.id.text_pinyin).text = pinYin
                    }
                    if (structure != null) {
                        // Produces text such as structure + " 笔画8画" when bihua is 8. The line is
                        // left unchanged when structure is null.
                        findViewById<TextView>(R.id.text_structure).text = structure + " 笔画" + bihua + "画"
                    }
                }

                any.resource.qiniuVideo?.let { it.getOrNull(1) ?: it.firstOrNull() }?.let { video ->
                    // Index 1 of qiniuVideo is used, falling back to the only entry when the list
                    // has one; an absent or empty list only shows a toast.
                    videoUrl = video.src
                    findViewById<ComJzvdStd>(R.id.jzvd_video).setUp(video.src, title, 0)
                } ?: run {
                    ToastUtil.show("暂未上传七牛高清视频资源哦~")
                }
                dismissLoading()
            }

            override fun failed(e: Throwable) {
                ToastUtil.showError(e.message)
                dismissLoading()
            }
        })
    }

    /**
     * 请求接口获取 单元信息
     */
    private fun requestReqFormPageInfo() {
        // The stored SP_SHUFA_ID is sent, or -1 when none is saved. On error only a toast appears
        // and the start button stays hidden.
        ReqFormDefInfo(
            ReqFormDefInfo.Params(
                courseId,
                sectionId,
                taocan_id,
                SpUtils.getInt("SP_SHUFA_ID", -1)
            ),
            object : BaseResponse<ReqFormDefInfo.Data> {
                override fun onResponseError(request: BaseRequest<*, *>) {
                    App.showToast(R.string.request_error)
                }

                override fun onResponse(request: BaseRequest<*, *>, data: ReqFormDefInfo.Data?) {
                    data?.run {
                        defInfo?.run {
                            // The !! throws if defInfo is present but either id is null. The
                            // button becomes visible only after both ids are stored.
                            fromBaseId = form_base_page_id!!
                            fromDefId = form_def_id!!
                            findViewById<TextView>(R.id.text_start).visibility = View.VISIBLE
                        }
                    }
                }
            },
            null
        ).request()
    }

    /**
     * Loading is dismissed first in both callbacks, so it never stays on screen after a response.
     */
    private fun requestOneWord(courseId: String, sectionId: String) {
        showLoading()
        ReqPage1Word(
            ReqPage1Word.Params(courseId, sectionId, SpUtils.getInt("SP_SHUFA_ID", -1)),
            object : BaseResponse<ReqPage1Word.Data> {
                override fun onResponseError(request: BaseRequest<*, *>) {
                    dismissLoading()
                }

                override fun onResponse(request: BaseRequest<*, *>, data: ReqPage1Word.Data?) {
                    dismissLoading()
                    // A null body throws here rather than falling through to the error toast.
                    data!!
                    if (data.recordList != null) {
                        val wordID = data.wordID
                        // The record count, list and word id go into static fields on Api, which
                        // ReviewOneActivity can read. They must be set before startActivity.
                        Api.oneWordSum = data.recordList.size
                        Api.recordBeanList = data.recordList
                        Api.wordid = data.wordID
                        ShufaApp.bookType = 3
                        val intent = Intent(this@WordPreviewV2Activity, ReviewOneActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("word", word)
                        intent.putExtra("wordid", data.wordID)
                        startActivity(intent)
                        // This page is finished after a successful launch, so going back from the
                        // review skips the preview. The ReviewV3Activity path keeps it.
                        finish()
                    } else {
                        ToastUtil.showError(data.return_msg)
                    }
                }
            },
            null
        ).request()

    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handles the back press itself, and the
        // activity then stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The pen label is refreshed on every resume, because the connection may have changed while
     * another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        if (BBBPenHelper.mDeviceConnected) {
            findViewById<TextView>(R.id.text_connect).text = "智能笔已连接"
        } else {
            findViewById<TextView>(R.id.text_connect).text = "智能笔未连接"
        }

        // Both normal and fullscreen orientations are set to sensor landscape, so leaving
        // fullscreen does not rotate the page.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) //全屏
        hideStable()
        // onPause resets the player, so a video that was already found is fetched and set up
        // again. Before the first success this is skipped, and onCreate's request covers it.
        if (videoUrl != "") {
            requestVideo(if (word.length == 1) word else sectionId)
        }
        LogUtil.w("ShufaApp.bookType:${ShufaApp.bookType}  BBBPenHelper.bookType:${BBBPenHelper.bookType}")
        // The pen helper's book type and module are cleared unless it is 3, so a type-3 session
        // set elsewhere survives returning here.
        if (BBBPenHelper.bookType != 3) {
            BBBPenHelper.bookType = 0
            BBBPenHelper.moduleType = ModuleType.NULL
        }
    }

    override fun onPause() {
        super.onPause()
        // When the player reports state 5, its start button is clicked before reset.
        if (findViewById<ComJzvdStd>(R.id.jzvd_video).state == 5) {
            findViewById<ComJzvdStd>(R.id.jzvd_video).startButton.performClick()
        }
        // When the player reports screen 1, its back button is clicked before reset, and a log
        // line is written.
        if (findViewById<ComJzvdStd>(R.id.jzvd_video).screen == 1) {
            LogUtil.d("当前处在全屏状态")
            findViewById<ComJzvdStd>(R.id.jzvd_video).backButton.performClick()
        }
        // This reset clears the player setup, which is why onResume calls requestVideo again.
        findViewById<ComJzvdStd>(R.id.jzvd_video).reset()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) //全屏
    }

    /**
     * Only the label changes on disconnect. onClick reads BBBPenHelper.mDeviceConnected directly
     * on each tap.
     */
    override fun getEvent(event: Events.DeviceDisconnected) {
        findViewById<TextView>(R.id.text_connect).text = "智能笔已断开"
    }

    override fun getEvent(event: Events.DeviceConnected) {
        findViewById<TextView>(R.id.text_connect).text = "智能笔已连接"
        // Also closes any loading indicator still showing when the pen connects.
        dismissLoading()

    }

}
