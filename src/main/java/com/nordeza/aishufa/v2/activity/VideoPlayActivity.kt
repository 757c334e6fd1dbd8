/*
 * Plays one video, taken from the "name" and "address" extras, as soon as the screen opens. The
 * screen finishes on a ClosePlay event, on the back button or on any pause, and onDestroy blanks
 * the name and address of MainV2Activity.videoUrlBean.
 */
package com.nordeza.aishufa.v2.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.nordeza.aishufa.R
import com.nordeza.aishufa.utils.Events
import com.nordeza.aishufa.v2.MainV2Activity
import com.nordeza.common.widget.ComJzvdStd
import com.nordeza.aishufa.word.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayActivity : BaseActivity() {

    private var name = ""
    private var address = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_paly)
        intent.extras?.let {
            // The string template turns a missing extra into the text "null" rather than leaving
            // it empty.
            name = "${it.getString("name")}"
            address = "${it.getString("address")}"
        }
        findViewById<ComJzvdStd>(R.id.jzvdStd).setType(1)
        findViewById<ComJzvdStd>(R.id.jzvdStd).setUp(address,name,Jzvd.SCREEN_NORMAL)
        findViewById<ComJzvdStd>(R.id.jzvdStd).startVideo()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Runs on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event:Events.ClosePlay){
        finish()
    }

    //返回键处理
    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    //释放资源
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
        // Finishing here means leaving the screen ends playback, and coming back needs a new
        // start.
        finish()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onDestroy() {
        super.onDestroy()
        MainV2Activity.videoUrlBean?.let {
            it.name = ""
            it.address = ""
        }
    }
}
