/*
 * Shows an enlarged card page in a floating layer and turns the user's taps on the image into page
 * coordinates for CardUtil. A touch listener records where each tap lifts. The click listener then
 * plays a pulsing marker there and passes the point, scaled back by resetX and resetY, to
 * CardUtil.hotClickArea. fresh() recomputes the scale factors from the page size in
 * CardUtil.cardBean, then resizes the card, reloads the image and redraws the marker and, when the
 * toggle is on, the hot-spot overlays held in mList.
 */
package com.nordeza.common.popup.floatwindow.card

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nordeza.common.R
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.popup.floatwindow.AnimationUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.RoundImageView

class CardBigPop(private val mContext: Context) : View.OnClickListener {
    val rootView: View = LayoutInflater.from(mContext).inflate(R.layout.pop_card_big, null, false)

    /**
     * Last tap point in main_layout pixels; fresh() overwrites it with CardUtil.hotX and hotY
     * mapped onto the view.
     */
    private var clickX = 0f
    private var clickY = 0f
    private var isCheck = false
    private val pop_big_layout = rootView.findViewById<CardView>(R.id.pop_big_layout)
    private val img_card_big = rootView.findViewById<RoundImageView>(R.id.img_card_big)
    private val view_click = rootView.findViewById<CardView>(R.id.view_click)
    private val card_check = rootView.findViewById<LinearLayout>(R.id.card_check)
    private val card_check_img = rootView.findViewById<ImageView>(R.id.card_check_img)
    private val turn_page = rootView.findViewById<TextView>(R.id.turn_page)
    private val card_close = rootView.findViewById<ImageView>(R.id.card_close)
    private val main_layout = rootView.findViewById<FrameLayout>(R.id.main_layout)

    /**
     * scaleX and scaleY map page units to view pixels, and resetX and resetY map back; all stay 1
     * until fresh() runs. Example: width 416 and mm_width 832 give scaleX 0.5 and resetX 2.
     */
    private var scaleX = 1.0f
    private var scaleY = 1.0f
    private var resetX = 1.0f
    private var resetY = 1.0f

    /**
     * Overlay views added by addHotArea, kept so hideHot can stop and remove exactly those.
     */
    private val mList: MutableList<View> = mutableListOf()
    /**
     * False while the tap marker animates, so the close button is ignored until the animation
     * listener sets it back.
     */
    private var enableClose = true

    private var cardW: Int
    private var cardH: Int
    private var width: Int
    private var height: Int

    init {
        rootView.visibility = View.GONE
        // ACTION_UP reaches this listener before the view's own click handling, so the point is
        // stored before the click listener below reads it; returning false lets the click still
        // happen.
        main_layout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                clickX = event.x
                clickY = event.y
            }
            false
        }
        main_layout.setOnClickListener {
            LogUtil.d("view 坐标：clickX=$clickX , clickY=$clickY")
            enableClose = false
            showClick {
                enableClose = true
                // Converts the tap back to page units: with resetX 2, a tap at x=100 is reported
                // as 200.
                CardUtil.hotClickArea(clickX * resetX, clickY * resetY)
            }
        }
        card_check.setOnClickListener(this)
        turn_page.setOnClickListener(this)
        card_close.setOnClickListener(this)
        ViewUtil.onTouchClick(card_check)
        ViewUtil.onTouchClick(turn_page)
        ViewUtil.onTouchClick(card_close)
        // The displayed size starts at the configured big card size; width and height are the
        // values that fresh(), loadImg and cardSize use.
        cardW = CardConfig.bigWidth.toInt()
        cardH = CardConfig.bigHeight.toInt()
        width = cardW
        height = cardH
        zoomSize()
        // Applies the initial unchecked state, which also clears any overlays.
        changeCheck()
    }

    override fun onClick(v: View?) {
        // Taps that arrive while ViewUtil.isFastClick(200) reports true are dropped.
        if (ViewUtil.isFastClick(200)) return
        when (v?.id) {
            R.id.card_check -> {
                isCheck = !isCheck
                changeCheck()
            }
            R.id.turn_page -> {
                CardUtil.turnPage()
                AnimationUtil.animRotate3d(img_card_big)
            }
            R.id.card_close -> {
                if (!enableClose) return
                hide()
            }
        }
    }

    fun hide() {
        // Drops the dim backdrop before the hide animation starts; CardUtil.visCard is called only
        // once the animation ends.
        rootView.setBackgroundColor(Color.parseColor("#00000000"))
        CardAnim.animHide(rootView, object : CardAnim.AnimListener {
            override fun animEnd() {
                CardUtil.visCard()
            }
        })
    }

    fun show() {
        CardAnim.animShow(rootView, object : CardAnim.AnimListener {
            override fun animEnd() {
                // The dim backdrop is applied only after the show animation finishes.
                rootView.setBackgroundColor(Color.parseColor("#CC000000"))
            }
        })
    }

    fun fresh() {
        LogUtil.e("kfeifheri  " + (CardUtil.cardBean == null))
        // Without a card nothing is recalculated, and the previous scales and overlays stay as
        // they were.
        if (CardUtil.cardBean == null) return
        val wp = width * 1.0f
        scaleX = wp / (CardUtil.cardBean?.page?.mm_width!! * 1.0f)
        val hp = height * 1.0f
        scaleY = hp / (CardUtil.cardBean?.page?.mm_height!! * 1.0f)
        resetX =
            CardUtil.cardBean?.page?.mm_width!! * 1.0f / width
        resetY =
            CardUtil.cardBean?.page?.mm_height!! * 1.0f / height
        LogUtil.d("cardBean : width=$width , height=$height , mm_width=${CardUtil.cardBean?.page?.mm_width} " +
                ", mm_height=${CardUtil.cardBean?.page?.mm_height} , scaleX=$scaleX , scaleY=$scaleY , resetX=$resetX , resetY=$resetY"
        )
        // The scale factors must be set first, because the marker position here and the overlay
        // sizes in showHot depend on them.
        clickY = CardUtil.hotY * scaleY
        clickX = CardUtil.hotX * scaleX
        zoomSize()
        cardSize()
        hideHot()
        loadImg()
        showClick()
        if (isCheck) {
            showHot()
        }
    }

    /**
     * Forces the overlays on and picks the toast by whether the card has hot spots and whether
     * this popup is visible; when there are no hot spots it also calls CardUtil.noHotSmall.
     */
    fun noHot() {
        isCheck = true
        changeCheck()
        val str = if (CardUtil.hasHot) {
            if (rootView.visibility == View.VISIBLE) "没点到感应热区哦，闪动的地方才是可以点击的哦"
            else "没点到感应热区哦，注意看，要点一闪一闪的区域哦"
        } else {
            CardUtil.noHotSmall()
            "这一面没有可点击的热区哦，试试反面或换一张卡片吧"
        }
        CardUtil.showToast(str)
    }

    private fun showClick(listener: AnimationUtil.AnimListener? = null) {
        // A point at about (0,0) counts as no tap, so the marker is hidden and the listener is not
        // passed on.
        if (clickX < 0.000001 && clickY < 0.000001) {
            view_click.visibility = View.GONE
            return
        }
        view_click.visibility = View.VISIBLE
        val params = view_click.layoutParams
        if (params is FrameLayout.LayoutParams) {
            // Centres the marker on the point, and abs keeps the margins non-negative. Example:
            // marker height 40 and clickY 100 give topMargin 80.
            params.topMargin = Math.abs(clickY - params.height / 2).toInt()
            params.leftMargin = Math.abs(clickX - params.width / 2).toInt()
            view_click.layoutParams = params
        }
        AnimationUtil.animHeart(view_click, 1, listener)
    }

    @SuppressLint("CheckResult")
    private fun loadImg() {
        if (CardUtil.cardBean == null) return
        CardUtil.cardBean?.page?.let { page ->
            if (page.image_url.isNullOrEmpty()) return
            val target = object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    img_card_big.setImageBitmap(resource)
                    Log.d("CustomTarget", "onResourceReady width=${resource.width}, height=${resource.height}")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    Log.d("CustomTarget", "onLoadCleared : $placeholder")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Log.d("CustomTarget", "onLoadFailed : $errorDrawable")
                }
            }
            LogUtil.e("智能卡 image_url ：${CardUtil.cardBean?.page?.image_url}")
            // Glide is asked for the image at the current width by height.
            Glide.with(mContext).load(CardUtil.cardBean?.page?.image_url).override(width, height).into(img_card_big)
        }
    }

    private fun changeCheck() {
        if (isCheck) {
            card_check_img.setImageResource(R.mipmap.icon_check_white_open)
            showHot()
        } else {
            card_check_img.setImageResource(R.mipmap.icon_check_white_close)
            hideHot()
        }
    }

    private fun showHot() {
        // Clears first, so repeated calls do not stack duplicate overlays.
        hideHot()
        CardUtil.cardBean?.page?.areas?.forEach { hots ->
            hots?.hotSpots?.forEach { hot ->
                addHotArea(hot)
            }
        }
    }

    private fun hideHot() {
        mList.forEach { v ->
            v.clearAnimation()
            main_layout.removeView(v)
        }
        mList.clear()
    }

    private fun addHotArea(hotSpot: PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean?) {
        hotSpot ?: return
        val hot = CardView(mContext)
            hot.id=R.id.text_view
        hot.setCardBackgroundColor(Color.parseColor("#7F40DEFF"))
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts the spot's page rectangle to pixels. Example: x1 100, x2 300 and scaleX 0.5
        // give width 100 and leftMargin 50.
        params.width = (Math.abs(hotSpot.x1 - hotSpot.x2) * scaleX).toInt()
        params.height = (Math.abs(hotSpot.y1 - hotSpot.y2) * scaleY).toInt()
        params.topMargin = (hotSpot.y1 * scaleY).toInt()
        params.leftMargin = (hotSpot.x1 * scaleX).toInt()
        main_layout.addView(hot, params)
        mList.add(hot)
        hot.clearAnimation()
        AnimationUtil.animHeart(hot, -1, null)
    }

    private fun zoomSize() {
    }

    /**
     * Resizes the card area to width by height; nothing changes if its layout params are not
     * FrameLayout ones.
     */
    private fun cardSize() {
        val params = main_layout.layoutParams
        if (params is FrameLayout.LayoutParams) {
            params.width = width
            params.height = height
            main_layout.layoutParams = params
            LogUtil.e("cardSize width=${params.width}, height=${params.height}, top=${params.topMargin}, left${params.leftMargin}")
        }
    }
}
