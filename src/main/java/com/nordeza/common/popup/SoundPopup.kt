/*
 * A popup for sound and display settings: a three-way background music choice, plus on/off
 * switches for click sound, eye protection and text-to-speech. Each setting lives in a shared
 * Constants field and is saved through SpUtils. Construction runs init once, which loads the
 * layout, registers this class as the click listener for every control, then paints each control
 * from the current Constants values. A click flips or sets the matching Constants value. The
 * matching refresh method then redraws the control, stores the value and, for music and eye
 * protection, applies it at once.
 */
package com.nordeza.common.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nordeza.common.R
import com.nordeza.common.support.Constants
import com.nordeza.common.support.LaunchTools
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.GkSoundUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import com.nordeza.common.utils.ViewUtil

import razerdp.basepopup.BasePopupWindow

class SoundPopup: BasePopupWindow,View.OnClickListener{

    /**
     * Set by init and used only by freshBgm to stop or start music; when null, a music change is
     * still saved but playback is left untouched.
     */
    private var mContext : Context? =null
    /**
     * These lookups run lazily on first use, so they only find views after setContentView in init
     * has loaded the layout.
     */
    private val sound_close by lazy { findViewById<ImageView>(R.id.sound_close) }

    private val switch_bgm by lazy { findViewById<ImageView>(R.id.switch_bgm) }
    private val switch_bgm_0 by lazy { findViewById<TextView>(R.id.switch_bgm_0) }
    private val switch_bgm_1 by lazy { findViewById<TextView>(R.id.switch_bgm_1) }
    private val switch_bgm_2 by lazy { findViewById<TextView>(R.id.switch_bgm_2) }

    private val switch_click by lazy { findViewById<ImageView>(R.id.switch_click) }
    private val switch_eye by lazy { findViewById<ImageView>(R.id.switch_eye) }
    private val switch_tts by lazy { findViewById<ImageView>(R.id.switch_tts) }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.sound_close -> { // close sound popup
                dismiss()
                return
            }

            // A click on switch_bgm changes nothing; the music choice is made only through the
            // three segment labels.
            R.id.switch_bgm -> return
            R.id.switch_click -> {
                Constants.click = !Constants.click
                changeClick()
                return
            }

            R.id.switch_eye -> {
                Constants.eye = !Constants.eye
                changeEye()
                return
            }

            R.id.switch_tts -> {
                Constants.tts = !Constants.tts
                changeTts()
                return
            }

            R.id.switch_bgm_0 -> { // bgm change

                LogUtil.e("dkej 0  " + Constants.bgm)
                // Tapping the segment that is already selected returns here, so the value is not
                // saved again and the music is not restarted.
                if (Constants.bgm == 0) return

                Constants.bgm  = 0

                freshBgm()

            }

            R.id.switch_bgm_1 -> {
                LogUtil.e("dkej 1  " + Constants.bgm)
                if (Constants.bgm == 1) return

                Constants.bgm  = 1

                freshBgm()

            }

            R.id.switch_bgm_2 -> {
                LogUtil.e("dkej 2  " + Constants.bgm)
                if (Constants.bgm == 2) return

                Constants.bgm  = 2

                freshBgm()
            }

        }
    }



    constructor(context: Context?): super(context){
        init(context)
    }

    constructor(context: Context?, width: Int, height: Int): super(context, width, height){
        init(context)
    }

    /**
     * Guards init so its body runs at most once per instance.
     */
    private var isInit = false
    private fun init(context: Context?){

        if(isInit){
            return
        }

        mContext = context

        isInit  = true

        // The layout must be set before onViewCreated and initData, since both touch the lazily
        // found views.
        setContentView(R.layout.popup_sound)

        setOverlayMask(true)

        onViewCreated()

        initData()
    }

    private fun initData(){
        // A non-zero tag only paints the segments, so opening the popup neither saves the value
        // nor starts or stops music.
        freshBgm(1)
        changeClick()
        changeEye()
        changeTts()
    }

    /**
     * A tag of 0, the default used by clicks, also saves and replays; any other tag only paints. A
     * bgm of 1 highlights the middle segment, 2 the right one, and any other value, 0 included,
     * the left one.
     */
    private fun freshBgm(tag : Int = 0 ){
        if(Constants.bgm == 1){
            switch_bgm_0.setBackgroundResource(R.drawable.btn_left_false)
            switch_bgm_1.setBackgroundColor(Color.parseColor("#229BFF"))
            switch_bgm_2.setBackgroundResource(R.drawable.btn_right_false)
            switch_bgm_0.setTextColor(Color.parseColor("#6CBCFF"))
            switch_bgm_1.setTextColor(Color.parseColor("#FFFFFF"))
            switch_bgm_2.setTextColor(Color.parseColor("#6CBCFF"))
        }else if(Constants.bgm == 2){
            switch_bgm_0.setBackgroundResource(R.drawable.btn_left_false)
            switch_bgm_1.setBackgroundColor(Color.parseColor("#00000000"))
            switch_bgm_2.setBackgroundResource(R.drawable.btn_right_true)
            switch_bgm_0.setTextColor(Color.parseColor("#6CBCFF"))
            switch_bgm_1.setTextColor(Color.parseColor("#6CBCFF"))
            switch_bgm_2.setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            switch_bgm_0.setBackgroundResource(R.drawable.btn_left_true)
            switch_bgm_1.setBackgroundColor(Color.parseColor("#00000000"))
            switch_bgm_2.setBackgroundResource(R.drawable.btn_right_false)
            switch_bgm_0.setTextColor(Color.parseColor("#FFFFFF"))
            switch_bgm_1.setTextColor(Color.parseColor("#6CBCFF"))
            switch_bgm_2.setTextColor(Color.parseColor("#6CBCFF"))
        }

        if(tag == 0) {

            SpUtils.put("SP_SOUND_BGM", Constants.bgm)

            // Switching from 1 to 2 saves 2, then calls playBgm with false and then with true;
            // switching to 0 makes only the single false call.
            mContext?.also {
                if (Constants.bgm > 0) {
                    // stop bgm if its playing
                    GkSoundUtil.playBgm(it, false)
                }

                // re play
                GkSoundUtil.playBgm(it, Constants.bgm > 0)
            }
        }
    }

    private fun changeClick(){
        switch_click.setImageResource(if(Constants.click) R.mipmap.icon_switch_on else R.mipmap.icon_switch_off)
        SpUtils.put("SP_SOUND_CLICK", Constants.click)
    }

    private fun changeEye(){
        switch_eye.setImageResource(if(Constants.eye) R.mipmap.icon_switch_on else R.mipmap.icon_switch_off)
        SpUtils.put("SP_EYE_PROTECT", Constants.eye)

        // If no activity is returned, the safe calls skip the overlay change, but protectEye or
        // cancelProtectEye still runs.
        val activity = AppUtil.getActivity()

        if(Constants.eye){
            val dimValue = ViewUtil.calculateFilterColor()
            // Setting a foreground on the decor view tints the whole window with the color from
            // calculateFilterColor; ColorDrawable(0) below is fully transparent and clears the
            // tint.
            activity?.window?.decorView?.foreground = ColorDrawable(dimValue)
            LaunchTools.protectEye()
        }else{
            activity?.window?.decorView?.foreground = ColorDrawable(0)
            LaunchTools.cancelProtectEye()
        }
    }

    private fun changeTts(){
        switch_tts.setImageResource(if(Constants.tts) R.mipmap.icon_switch_on else R.mipmap.icon_switch_off)
        SpUtils.put("SP_TOAST_TTS", Constants.tts)
    }

    /**
     * Every control gets this popup as its click listener and is also passed to
     * ViewUtil.onTouchClick.
     */
    protected fun onViewCreated(){

        sound_close.setOnClickListener(this)

        switch_bgm.setOnClickListener(this)
        switch_bgm_0.setOnClickListener(this)
        switch_bgm_1.setOnClickListener(this)
        switch_bgm_2.setOnClickListener(this)

        switch_click.setOnClickListener(this)
        switch_eye.setOnClickListener(this)
        switch_tts.setOnClickListener(this)

        ViewUtil.onTouchClick(sound_close)

        ViewUtil.onTouchClick(switch_bgm)
        ViewUtil.onTouchClick(switch_bgm_0)
        ViewUtil.onTouchClick(switch_bgm_1)
        ViewUtil.onTouchClick(switch_bgm_2)

        ViewUtil.onTouchClick(switch_click)
        ViewUtil.onTouchClick(switch_eye)
        ViewUtil.onTouchClick(switch_tts)
    }


}
