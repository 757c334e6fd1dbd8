/*
 * Declares message classes for pen devices, stroke points, page and book changes, OCR, audio and
 * submission. None has behavior: each is a plain holder whose constructor fields are the whole
 * payload, and many carry none. A receiver tells them apart by class alone, so adding a message
 * means adding a class here.
 */
package com.nordeza.common.support

import android.graphics.RectF
import com.dalrilor.bpen.model.Pen
import com.dalrilor.bpen.model.PointData
import com.nordeza.common.entity.AudioInputBean
import com.nordeza.common.entity.NoAccessHint

/**
 * Event has no members of its own and only groups the nested classes under one name.
 */
class Event {
    class SendDevices(var device: Pen)
    class ShowSearch(var list: List<Pen>)
    /**
     * Empty classes such as this one carry no data, so their type is the entire signal.
     */
    class HidePop()
    class UploadAll()
    class CloseCheckPop()
    class RefreshSubmitButton()
    class CheckMacBean(var mac: String)
    // 绘图
    class StrokeDrawBean(var x: Int, var y: Int, var type: Int = 0)
    class PointBean(var bean: PointData, var bookType: Int, var isNewPage: Boolean)
    class HandPointBean(var type: Int)
    class CheckBookBean(var bean: PointData, var bookType: Int)
    /**
     * Unlike PointBean, bean may be null here, and isFlip is false unless the sender sets it.
     */
    class UseMindMapOrRulerBean(var bean: PointData?, var bookType: Int, var isFlip: Boolean = false)
    class CardClickBean(var x: Float, var y: Float)
    class DoCardBean(var command: String, var value: String)

    class UseShufaBean(var bean: PointData, var bookType: Int)
    class ShufaInit()
    class LightTouch(var bean: PointData)

    class FunctionBean(var command: String, var value: String)

    /**
     * Its fields are val, unlike FunctionBean's var, so a receiver cannot change them after
     * construction.
     */
    class AudioFunctionBean(val command: String, val value: String, val rect: RectF)

    class FunctionOtherBean(var command: String, var value: String)
    class DidConnect(var device: Pen)
    class DidDisconnect
    class CloseBean(var str: String)
    //发送电量
    class NotifyBattery
    class WrongBook(var subjectId: String)
    class WebBean(var type:String,val url: String)
    class EventBean(var type: String)

    // 作业录音
    class RecordBean(var record_error: String = "", var post_record_f: AudioInputBean? = null, var error: String = "",
                     var post_hash: String = "")

    class CheckPopup()

    // 圈区域
    class JiucuoArea(var areaId: String, var command: String, var value: String)

    class PressLong(val type: Int)

    /**
     * result defaults to null, while hotspotId and both flags must always be given.
     */
    class ShowOcrResult(val rect: RectF, val result: String? = null, val hotspotId: String, val isOcrViewShow: Boolean, val isSubmit: Boolean)

    class ClipBitmap(val rect: RectF, val hotspotId: String, val answer: String?, val length: Int)

    class SubmitBean(val submitStatus: Int)

    class ProgressBarBean(val type: Int = 0)

    class AudioGuideBean(val type: Int = 0)

    class BookVip(var bean: NoAccessHint?)

    class LoginSuccess

    class UpdateHotSpotEvent(val hotspotId: String)

    class JumpToPigai

    class SwitchBookBean(val bookType: Int = 0)

    class BBBOTA(var version: String)

    /** The page the notebook screen leaves; a receiver may call pageListener to close that screen. */
    class PageChangeBean {
        /**
         * Both fields start null and are set after construction, so a receiver has to null-check
         * them.
         */
        var pageBean: com.nordeza.common.draw.bean.PageInfo.MyGetPagePointInfoBean.PageBean? = null
        var pageListener: PageListener? = null

        interface PageListener {
            fun pageChange()
        }
    }
}
