/*
 * Shows a small floating card with a page screenshot and a pulsing marker at a hot point, built
 * from R.layout.pop_card and kept hidden until show runs. fresh needs CardUtil.cardBean to be set.
 * It loads the image and converts the hot point from the page's mm_width/mm_height units into card
 * pixels. show then slides the card in from the bottom and replays the marker if the point moved.
 * Tapping the card hands over to CardUtil's big card, and the close button slides the card out to
 * the right.
 */
package com.nordeza.common.popup.floatwindow.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.nordeza.common.R
import com.nordeza.common.popup.floatwindow.AnimationUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.common.widget.RoundImageView

class CardPop(private val mContext: Context) : View.OnClickListener {

    /**大卡片容器**/
    val rootView: View

    /**图片显示*/
    private val pop_layout: CardView

    /**点击效果提示*/
    private val view_click: CardView

    /**课程截图*/
    private val img_card: RoundImageView

    /**关闭卡片*/
    private val pop_close: LinearLayout

    /**截图被缩放比例*/
    private var scaleX = 1f
    private var scaleY = 1f

    /**截图相对于原图还原必须值*/
    private var resetX = 1f
    private var resetY = 1f

    /**
     * Marker centre in card pixels; a point at 0,0 means no marker is shown (see showClick).
     */
    private var clickX: Float
    private var clickY: Float

    /**
     * Card size in pixels, read from CardConfig only here in init, so later CardConfig changes do
     * not affect scaling.
     */
    private var width: Int
    private var height: Int

    init {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_card, null, false)
        // Starts hidden; hide, mini and show toggle visibility instead of adding or removing the
        // view.
        rootView.visibility = View.GONE

        //获取控件实例
        pop_layout = rootView.findViewById(R.id.pop_layout)
        view_click = rootView.findViewById(R.id.view_click)
        img_card = rootView.findViewById(R.id.img_card)
        pop_close = rootView.findViewById(R.id.pop_close)

        ViewUtil.onTouchClick(pop_layout)
        ViewUtil.onTouchClick(pop_close)

        pop_layout.setOnClickListener(this)
        pop_close.setOnClickListener(this)

        clickX = 0f
        clickY = 0f

        width = CardConfig.width.toInt()
        height = CardConfig.height.toInt()
    }

    override fun onClick(v: View?) {
        // Drops clicks that ViewUtil.isFastClick(100L) flags, before either branch runs.
        if (ViewUtil.isFastClick(100L)) {
            return
        }

        when (v?.id) {
            R.id.pop_close -> {
                // Stores the closed card's page key in CardUtil, or an empty string when there is
                // no bean or page.
                CardUtil.lastPageKey = CardUtil.cardBean?.page?.pageKey ?: ""
                hide()
            }

            R.id.pop_layout -> {
                mini()
            }
        }
    }


    fun hide() {
        // Visibility becomes GONE only when the slide-out animation ends, so the card stays drawn
        // while it moves.
        CardAnim.toRight(rootView, object : CardAnim.AnimListener {
            override fun animEnd() {
                rootView.visibility = View.GONE
            }
        })
    }

    fun mini() {
        // Hides at once without animation and lets CardUtil show the big card instead.
        rootView.visibility = View.GONE
        CardUtil.showBigCard()
    }

    fun show(animListener: CardAnim.AnimListener?) {
        rootView.visibility = View.VISIBLE
        CardAnim.fromBottom(rootView, animListener)
        // The marker is repositioned and re-animated only when the scaled hot point differs from
        // the last one drawn, using exact float equality.
        if (clickY == CardUtil.hotY * scaleY && (clickX == CardUtil.hotX * scaleX)) return
        clickY = CardUtil.hotY * scaleY
        clickX = CardUtil.hotX * scaleX
        showClick()
    }

    fun fresh() {
        if (CardUtil.cardBean == null) return
        loadImg()

        // Page-to-card factors: with width 300 and mm_width 600, scaleX is 0.5, so hotX 400 places
        // the marker at clickX 200. The !! throws if page or its size is null, even though
        // cardBean itself was checked.
        scaleX = width * 1.0f / ((CardUtil.cardBean?.page?.mm_width)!! * 1.0f)
        scaleY = height * 1.0f / ((CardUtil.cardBean?.page?.mm_height)!! * 1.0f)

        // Inverse factors, mapping card pixels back to page units; in the example above resetX is
        // 2.
        resetX = (CardUtil.cardBean?.page?.mm_width)!! * 1.0f / width
        resetY = (CardUtil.cardBean?.page?.mm_height)!! * 1.0f / height
        clickY = CardUtil.hotY * scaleY
        clickX = CardUtil.hotX * scaleX

        LogUtil.d(
            "cardBean : width=" + width +
                    " , height=" + height +
                    " , mm_width=" + CardUtil.cardBean?.page?.mm_width +
                    " , mm_height=" + CardUtil.cardBean?.page?.mm_height +
                    " , scaleX=" + scaleX +
                    " , scaleY=" + scaleY +
                    " , resetX=" + resetX +
                    " , resetY=" + resetY
        )
        showClick()
    }

    private fun showClick() {
        // A hot point at or next to the origin counts as none and hides the marker.
        if (clickX < 0.000001 && clickY < 0.000001) {
            view_click.visibility = View.GONE
            return
        }
        view_click.visibility = View.VISIBLE
        if (view_click.layoutParams is FrameLayout.LayoutParams) {
            val params = view_click.layoutParams as FrameLayout.LayoutParams
            // Centres the marker on the click point. abs keeps the margin non-negative near an
            // edge: clickY 10 with a marker 40 high gives topMargin 10 rather than -10.
            params.topMargin = Math.abs(clickY - params.height / 2).toInt()
            params.leftMargin = Math.abs(clickX - params.width / 2).toInt()
            view_click.layoutParams = params
        }
        AnimationUtil.animHeart(view_click, 1, null)
    }


    private fun loadImg() {
        // When there is no page, or the URL is null or empty, nothing loads and the previous image
        // stays.
        if (CardUtil.cardBean?.page != null && !CardUtil.cardBean?.page?.image_url.isNullOrEmpty()) {
            var url: String = (CardUtil.cardBean?.page?.image_url) ?: ""
            LogUtil.e("wdjeic 1 $url")
            // Swaps this token in the URL before Glide loads it; URLs without the token load
            // unchanged.
            if (url.contains("png-smallWEBP1")) {
                url = url.replace("png-smallWEBP1", "png-minicard")
            }
            LogUtil.e("wdjeic 2 $url")
            Glide.with(mContext).load(url).into(img_card)
        }
    }
}
