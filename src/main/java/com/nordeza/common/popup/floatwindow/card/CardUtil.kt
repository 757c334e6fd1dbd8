/*
 * CardUtil is a singleton that owns the card overlays: a small card, a full-screen big card and
 * two toast dialogs, all placed through a FloatingWindowHelper. initView must run first: it sizes
 * CardConfig from the screen and adds the views, while removeCard detaches them and clears isInit
 * so initView can run again. Page results enter through showCardPopup, and hotspot answers enter
 * through hotResult. Both raise count and end in uiChange, which decides from count, hotX/hotY,
 * cardClick and isHot whether to show, expand or shrink a card, then resets those flags.
 */
package com.nordeza.common.popup.floatwindow.card

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.nordeza.common.R
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.popup.floatwindow.FloatingWindowHelper
import com.nordeza.common.support.Event
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.GkUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object CardUtil {
    var mContext: Context? = null
    var mFloatingWindowHelper: FloatingWindowHelper? = null
    private var width = 0
    private var height = 0
    private var isInit = false
    private var toastDialog: ToastDialog? = null
    private var pToastDialog: ToastDialog? = null
    internal var cardPop: CardPop? = null
    internal var cardBigPop: CardBigPop? = null
    var cardBean: PageInfo.MyGetPagePointInfoBean? = null
    /**
     * uiChange compares this with the current bean's pageKey and skips the card prompt when they
     * match.
     */
    var lastPageKey = ""
    /**
     * A touch coordinate. When both hotX and hotY are near zero, uiChange treats the call as
     * having no real touch point.
     */
    var hotX = 1f
    var hotY = 1f
    /**
     * Raised by showCardPopup and hotResult. uiChange acts only once it reaches 2, unless a click
     * or a zero point forces it, and then resets it to 0.
     */
    var count = 0
    var hasHot = false //表示是否有热区
    var cardClick = false //表示卡片是否点击
    var isHot = false //表示所点位置是否为热区

    fun initView(context: Context, fwh: FloatingWindowHelper?) {
        // A second call is ignored until removeCard clears isInit.
        if (isInit) {
            return
        }
        LogUtil.d("Card init")
        isInit = true
        mContext = context
        mFloatingWindowHelper = fwh
        width = GkUtils.getScreenWidth(context)
        // The navigation bar height is added so the full-screen big card also covers the bar area.
        height = GkUtils.getScreenHeight(context) + GkUtils.getNavigationHeight(context)
        CardConfig.pad = GkUtils.getNavigationHeight(context)
        // The big card keeps a 200:130 width-to-height ratio, and the small card is a quarter of
        // it. For example, height 1000 gives bigHeight 750, bigWidth about 1153.8 and a small card
        // of about 288.5 by 187.5.
        CardConfig.bigHeight = height * 0.75f
        CardConfig.bigWidth = 200 * CardConfig.bigHeight / 130
        CardConfig.width = CardConfig.bigWidth * 0.25f
        CardConfig.height = CardConfig.bigHeight * 0.25f
        addCard(context, fwh)
        if (toastDialog == null) {
            toastDialog = ToastDialog(context)
        }
        // fwh must be non-null here, because the !! throws otherwise. The contains checks keep a
        // view from being added twice.
        if (!fwh!!.contains(toastDialog?.rootView)) {
            // The landscape toast is 405x70 dp, centred horizontally and 200 px from the top.
            val w = GkUtils.dp2px(405f, context)
            val h = GkUtils.dp2px(70f, context)
            fwh.addView(
                toastDialog?.rootView,
                (width - w) / 2,
                200,
                w,
                h,
                false
            )
        }
        if (pToastDialog == null) {
            pToastDialog = ToastDialog(context)
        }
        if (!fwh.contains(pToastDialog?.rootView)) {
            // This is the portrait toast that showToast picks when GkUtils.isPortrait() is true.
            val w = GkUtils.dp2px(300f, context)
            val h = GkUtils.dp2px(70f, context)
            fwh.addView(
                pToastDialog?.rootView,
                20,
                (width - h) / 2,
                w,
                h,
                false
            )
        }
    }

    /**
     * The small card is pinned to the bottom-right corner, inset by CardConfig.pad, and the big
     * card fills the screen from 0,0. Both are created only once and reused.
     */
    private fun addCard(context: Context?, fwh: FloatingWindowHelper?) {
        if (fwh == null || context == null) {
            return
        }
        if (cardPop == null) {
            cardPop = CardPop(context)
        }
        if (!fwh.contains(cardPop?.rootView)) {
            val w = CardConfig.width.toInt()
            val h = CardConfig.height.toInt()
            // tx and ty are only written to the log.
            val tx = width / 2f - CardConfig.width
            val ty = height / 2f - CardConfig.height
            LogUtil.e(
                "wdokejfeo view width=" + width + " , height=" + height
                        + " , left=" + (width - CardConfig.bigWidth) / 2f
                        + " , top=" + (height - CardConfig.bigHeight) / 2f
                        + " scale width=" + (CardConfig.bigWidth - CardConfig.bigWidth * 0.25f) / 2f
                        + " , height=" + (CardConfig.bigHeight - CardConfig.bigHeight * 0.25f) / 2f
                        + " translation x=" + tx + " , y=" + ty
                        + " w=" + w + " , h=" + h + " "
            )
            fwh.addView(
                cardPop?.rootView,
                width - w - CardConfig.pad,
                height - h - CardConfig.pad,
                w,
                h,
                false
            )
        }
        if (cardBigPop == null) {
            cardBigPop = CardBigPop(context)
        }
        if (!fwh.contains(cardBigPop?.rootView)) {
            fwh.addFullView(cardBigPop?.rootView, 0, 0, width, height,  false)
            val lp:ViewGroup.LayoutParams? = cardBigPop?.rootView?.layoutParams
            if(null != lp && cardBigPop?.rootView?.layoutParams is WindowManager.LayoutParams){
                val wlp: WindowManager.LayoutParams =
                    cardBigPop?.rootView?.layoutParams as WindowManager.LayoutParams
                LogUtil.d("cardBigPop width=" + wlp.width + ", height=" + wlp.height + ", x="+ wlp.x+ ", y=" + wlp.y )
                LogUtil.d("cardBigPop Screen width=" + width + ", height=" + height  )
                LogUtil.d("cardBigPop rootView width=" + cardBigPop?.rootView?.width + ", height=" + cardBigPop
                    ?.rootView?.height)
            }
        }
    }

    fun removeCard() {
        // With no helper the method returns at once and isInit stays set.
        val fwh = mFloatingWindowHelper ?:return
        isInit = false
        if (fwh.contains(cardPop?.rootView)) {
            fwh.removeView(cardPop?.rootView)
        }
        cardPop = null
        if (fwh.contains(cardBigPop?.rootView)) {
            fwh.removeView(cardBigPop?.rootView)
        }
        cardBigPop = null
        if (fwh.contains(toastDialog?.rootView)) {
            fwh.removeView(toastDialog?.rootView)
        }
        toastDialog = null
        if (fwh.contains(pToastDialog?.rootView)) {
            fwh.removeView(pToastDialog?.rootView)
        }
        pToastDialog = null
    }

    /**
     * The message is shown in the toast for the current orientation and, when a context and text
     * exist, also spoken through online TTS.
     */
    fun showToast(msg: String?) {
        if (GkUtils.isPortrait()) {
            pToastDialog?.showToast(msg)
        } else {
            toastDialog?.showToast(msg)
        }
        if (mContext != null && msg != null) {
            ToastUtil.playOnlineTTS(mContext!!, msg, null)
        }
    }

    fun showCard(animListener: CardAnim.AnimListener?) {
        cardPop?.show(animListener)
    }

    fun visCard() {
        cardPop?.rootView?.visibility = View.VISIBLE
    }

    fun showBigCard() {
        cardBigPop?.show()
    }

    /**
     * A visible big card is hidden. Otherwise the small card is shown if it is hidden, and nothing
     * happens if it is already visible.
     */
    fun showPop() {
        if (isShowBig()) {
            cardBigPop?.hide()
        } else if (!isShow()) {
            showCard(null)
        }
    }

    fun freshPop() {
        cardBigPop?.fresh()
        cardPop?.fresh()
    }

    fun hideCardPop() {
        // The emitter sends one item and never completes, so only onNext does work. It runs on the
        // main thread, where the views' visibility can be changed.
        Observable.create<String> { e ->
                e.onNext("1")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Log.d("----", "onSubscribe")
                }

                override fun onNext(str: String) {
                    val isBig = isShowBig()
                    if (isBig) {
                        cardBigPop?.rootView?.visibility = View.GONE
                    }

                    if (isShow()) {
                        cardPop?.rootView?.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("----", e.toString())
                }

                override fun onComplete() {
                    Log.d("----", "onComplete")

                }
            })
    }

    fun showCardPopup(
        x: Float,
        y: Float,
        bean: PageInfo.MyGetPagePointInfoBean
    ) {
        Log.d("CardUtil", "showCardPopup x=" + x + ", y=" + y)
        if (!GkUtils.canDrawOverlays()) {
            EventBusUtils.postEvent(Event.EventBean("canDrawOverlays_req"))
            return
        }
        // Counting happens before the hotspot scan, so a page result always adds one toward the
        // threshold of 2 in uiChange.
        count++
        hasHot = false
        // hasHot becomes true if any non-null area holds at least one non-null hotspot. Null
        // pages, areas and lists are skipped.
        if (bean.page != null && bean.page!!.areas != null) {
            for (item in bean.page!!.areas!!) {
                if (item == null || item.hotSpots == null) {
                    continue
                }
                for (it in item.hotSpots!!) {
                    if (it != null) {
                        hasHot = true
                    }
                }
            }
        }
        Observable.create<String> { e ->
            e.onNext("1")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    Log.d("----", "showCardPopup onSubscribe")
                }

                // The point and bean are stored on the main thread before freshPop and uiChange,
                // so both see the new page.
                override fun onNext(str: String) {
                    Log.d("----", "showCardPopup onNext " + str)
                    hotX = x
                    hotY = y
                    cardBean = bean
                        freshPop()
                        uiChange()
                }

                override fun onError(e: Throwable) {
                    Log.d("----", "showCardPopup " + e)
                }

                override fun onComplete() {
                    Log.d("----", "showCardPopup onComplete")
                }
            })
    }

    fun turnPage() {
        BBBPenHelper.flipCard()

    }

    /**
     * cardClick makes the next uiChange act even when count is below 2.
     */
    fun hotClickArea(x: Float, y: Float) {
        Log.d("CardUtil", "x=" + x  + ", y=" + y)
        cardClick = true
        hotX = x
        hotY = y
        BBBPenHelper.click(x, y)
    }

    /**
     * Without overlay permission the result is dropped and count is not raised.
     */
    fun hotResult(isH: Boolean) {
        LogUtil.e("CardUtil hotResult : "+isH +", " + isShowBig() + ", "+ isShow())
        if (!GkUtils.canDrawOverlays()) {
            return
        }
        isHot = isH
        count++

        uiChange()
    }

    /**
     * The small card gets the shark_check animation only while it is visible.
     */
    fun noHotSmall() {
        if (!isShow()) {
            return
        }
        val anim =
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.shark_check
            )
        cardPop?.rootView?.startAnimation(anim)
    }

    internal fun uiChange() {
        LogUtil.d(
            "uiChange count=" + count
                    + ", hotX=" + hotX
                    + " , hotY=" + hotY + " , cardClick=" + cardClick
        )
        // For example, showCardPopup at (0.4, 0.6) gives count 1, so only freshPop runs. A
        // following hotResult gives count 2 and the branch acts. A point of (0, 0), or a prior
        // hotClickArea, makes it act on the first call.
        if (count >= 2 || (hotX < 0.000001 && hotY < 0.000001) || cardClick) {
            // A hotspot hit toggles the cards through showPop.
            if (isHot) {
                showPop()
            } else {
                if (!isShowBig()) {
                    if (!isShow()) {
                        val originPageKey = lastPageKey
                        val curPageKey = cardBean?.page?.pageKey
                        // The same page as last time resets the flags and returns early, which
                        // also skips freshPop.
                        if (originPageKey == curPageKey) {
                            LogUtil.d("uiChange 同一张卡片不再提示")
                            count = 0
                            cardClick = false
                            isHot = false
                            return
                        }
                        // The small card is shown first and then shrunk by mini once its animation
                        // ends.
                        showCard(object : CardAnim.AnimListener {
                            override fun animEnd() {
                                cardPop?.mini()
                            }
                        })
                    } else {
                        cardPop?.mini()
                    }
                }
                // The big card's noHot runs only for a real touch point, never for the near-zero
                // case.
                if (hotX > 0.000001 && hotY > 0.000001) {
                    cardBigPop?.noHot()
                }
            }
            // The reset follows every acted-on branch, so the next page starts counting from 0.
            count = 0
            cardClick = false
            isHot = false
        }
        // The cards are refreshed on every call, whether or not the condition above held.
        freshPop()
    }

    /**
     * Returns false when the small card has not been created or is not VISIBLE.
     */
    internal fun isShow(): Boolean {
        return cardPop?.rootView?.visibility == View.VISIBLE
    }

    /**
     * Returns false when the big card has not been created or is not VISIBLE.
     */
    internal fun isShowBig(): Boolean {
        return cardBigPop?.rootView?.visibility == View.VISIBLE
    }
}
