/*
 * Turns a pen point on a printed page into an action by finding the hot spot under it. Each lookup
 * walks the page's areas, takes an area whose rectangle holds the point, then a hot spot inside
 * that area whose rectangle also holds it. The hot spot's command, plus a value that getJsonValue
 * draws from its bussinessProps, decides the outcome: an event-bus post, an ARouter jump to a web
 * or video screen, or a toast. checkIsDraw and checkNonWrittenFunc also return a flag that tells
 * the caller whether the hit was handled or the stroke should be drawn. Two fields hold state
 * between calls: isZuowenDrawHot, written by checkIsDraw, and lastLoadUri, which lets
 * jumpCardWebUrl reuse an open web page.
 */
package com.nordeza.common.draw.manager

import android.graphics.RectF
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.dalrilor.bpen.model.PointData
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.common.bbb.BBBPenHelper
import com.nordeza.common.draw.bean.PageInfo
import com.nordeza.common.support.Event
import com.nordeza.common.utils.AppUtil
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.ToastUtil
import com.hjq.toast.ToastUtils

/**
 * @Description: 绘制管理
 */
object DrawViewManager {

    /**
     * Written only by checkIsDraw, when an Input hot spot is hit and sid is 10 or 13. It becomes
     * true only if that hot spot's mapClassField text is "Composition", and it keeps its last
     * value across all other calls.
     */
    var isZuowenDrawHot = false
    /**
     * Last address sent to the web screen by jumpCardWebUrl. A repeat request for the same
     * address, made while that screen is on top, becomes an event instead of a new screen.
     */
    private var lastLoadUri = ""

    /**
     * 检查是否处于读写状态下划线热区
     *
     * @param x
     * @param y
     * @param page
     * @param sid  书册类型
     * @return  true 属于 ； false 不属于
     */
    fun checkIsDraw(x: Float, y: Float, page: PageInfo.MyGetPagePointInfoBean?, sid: Int): Boolean {
        // The first hot spot that holds the point decides the result, because every branch below
        // returns. If an area holds the point but none of its hot spots do, the search goes on to
        // the next area.
        if (page != null) {
            for (areasBean in page.page.areas) {
                val areasRect = RectF(
                    areasBean.x1.toFloat(),
                    areasBean.y1.toFloat(),
                    areasBean.x2.toFloat(),
                    areasBean.y2.toFloat()
                )
                // RectF.contains includes the left and top edges but excludes the right and bottom
                // edges, and it is false for an empty rectangle. So the area (0,0)-(10,10) holds
                // (0,0) but not (10,5).
                val contains = areasRect.contains(x, y)
                if (contains) {
                    val hotSpots = areasBean.hotSpots
                    if (hotSpots != null) {
                        for (hotSpotsBean in areasBean.hotSpots) {
                            val hotSpotsRect = RectF(
                                hotSpotsBean.x1.toFloat(),
                                hotSpotsBean.y1.toFloat(),
                                hotSpotsBean.x2.toFloat(),
                                hotSpotsBean.y2.toFloat()
                            )
                            val contains = hotSpotsRect.contains(x, y)
                            if (contains) {
                                // 当前命中的点 改成输入热区时直接显示笔迹
                                if (hotSpotsBean.h_type == "Input") {
                                    // 英语作文模块才打印,
                                    if (sid == 10 || sid == 13) {
                                        // mapClassField is compared through toString, so any
                                        // object whose text is "Composition" counts. A null field
                                        // gives false.
                                        isZuowenDrawHot =
                                            if (hotSpotsBean.mapClassField != null) hotSpotsBean.mapClassField.toString() == "Composition" else false
                                        LogUtil.e("英语作文模块  isZuowenDrawHot：$isZuowenDrawHot")
                                    }
                                    return true
                                } else {
                                    // A non-Input hot spot with a command gets its value from
                                    // getJsonValue. That value is empty when bussinessProps is
                                    // null.
                                    if (hotSpotsBean.command != null) {
                                        val command = hotSpotsBean.command.toString()
                                        val jsonValue = if (hotSpotsBean.bussinessProps != null) {
                                            val json = JSONObject.toJSON(hotSpotsBean.bussinessProps) as JSONObject
                                            getJsonValue(command, json)
                                        } else {
                                            ""
                                        }
                                        // 一课一练的功能值带上区域 id
                                        val functionValue = if (sid == 8) jsonValue + areasBean.id else jsonValue
                                        // Matching is by substring, so any command that contains
                                        // one of these names takes this branch. The event gets the
                                        // area id separately and the plain jsonValue, such as
                                        // "qSource":"x" from getJsonValue, not functionValue.
                                        if (command.contains("SetQSource") || command.contains("SetQReason") || command.contains(
                                                "qFx"
                                            )
                                        ) {
                                            EventBusUtils.postEvent(Event.JiucuoArea(areasBean.id, command, jsonValue))
                                            return true
                                        }
                                        // The voice event also carries the hot spot rectangle and
                                        // stops here with true. Every other command posts a
                                        // FunctionBean, which for sid 8 holds the area id appended
                                        // with no separator: value "abc" in area 7 gives "abc7".
                                        if (command.contains("PlayVoice")) {
                                            EventBusUtils.postEvent(Event.AudioFunctionBean(command, jsonValue, hotSpotsRect))
                                            return true
                                        } else {
                                            EventBusUtils.postEvent(Event.FunctionBean(command, functionValue))
                                        }
                                    }
                                    // The method reaches this line only for a non-Input hit that
                                    // did not return earlier. It returns true only for sid 15 when
                                    // the hot spot has no command, so a commanded hot spot gives
                                    // false here even after its event was posted.
                                    return if (sid == 15) {
                                        hotSpotsBean.command == null
                                    } else false
                                }
                            }
                        }
                    }
                }
            }
        }
        // 如果是口语命中后直接显示笔迹
        if (sid == 15) {
            // Reached when the page is null or no hot spot holds the point. For sid 15 the stroke
            // is still shown.
            return true
        }
        return false
    }

    /**
     * 点击的是否是有留白标识的热区
     */
    fun getAreaXY(x: Float, y: Float, page: PageInfo.MyGetPagePointInfoBean?): MutableList<String> {
        // Holds three strings per matching area, in area order: x1, y1 and qid. So its size is
        // always a multiple of three, and it is empty when nothing matches.
        val list = mutableListOf<String>()
        if (page?.page != null) {
            page.page.areas?.forEach { areaBean ->
                val areasRect = RectF(
                    areaBean.x1.toFloat(),
                    areaBean.y1.toFloat(),
                    areaBean.x2.toFloat(),
                    areaBean.y2.toFloat()
                )
                // The point is shifted by 2 on both axes before the test. For the area
                // (10,10)-(50,50), the point (8,8) is tested as (10,10) and counts, while (48,48)
                // becomes (50,50) and falls on the excluded edge.
                if (areasRect.contains(x + 2, y + 2)) {
                    val qid = areaBean.bussinessProps?.qid
                    // Areas with no bussinessProps, or with a null or empty qid, are skipped even
                    // when they hold the point.
                    if (areaBean.bussinessProps != null && qid != null && qid != "") {
                        LogUtil.e(
                            "isOnCircleFromLine",
                            "area:" + areaBean.x1 + " " + areaBean.y1 + " " + areaBean.x2 + " " + areaBean.y2
                        )
                        list.add(areaBean.x1.toString())
                        list.add(areaBean.y1.toString())
                        list.add(qid)
                    }
                }
            }
        }
        LogUtil.e("getAreaXY floats：${GsonUtils.toJson(list)}")
        return list
    }

    /**
     * 检查是否存在指定的功能
     * @param funcName command
     * @param page page
     */
    fun checkIsHaveFunc(funcName: String, page: PageInfo.MyGetPagePointInfoBean.PageBean?): Boolean {
        // Unlike the substring tests in checkIsDraw, this needs the command text to equal funcName
        // exactly. The method gives false for a null page or when no hot spot matches.
        val isHavePageCmd = false
        if (page != null) {
            for (areasBean in page.areas) {
                if (areasBean.hotSpots != null) {
                    for (hotSpotsBean in areasBean.hotSpots) {
                        if (hotSpotsBean.command != null && hotSpotsBean.command.toString() == funcName) {
                            return true
                        }
                    }
                }
            }
        }
        return isHavePageCmd
    }

    /**
     * 画线的宽度
     */
    fun lineDoubleWidth(): Double {
        // Maps pen thickness 2, 3 and 4 to 1.0, 1.5 and 2.0. Every other thickness falls back to
        // 1.5.
        return when {
            BBBPenHelper.thickness == 2 -> 1.0
            BBBPenHelper.thickness  == 3 -> 1.5
            BBBPenHelper.thickness == 4 -> 2.0
            else -> 1.5
        }
    }

    //画线宽度
    fun lineIntWidth(width: Double): Int {
        // Reverses lineDoubleWidth by doubling the width and comparing with exact Double equality,
        // so thickness 4 gives 2.0 and then 4 again. Any width not listed, such as 1.25, gives 3.
        return when (width) {
            1.toDouble() -> 2
            1.5.toDouble() -> 3
            2.toDouble() -> 4
            3.toDouble() -> 6
            4.toDouble() -> 8
            else -> 3
        }
    }

    /**
     * Delegates with the point's _x and _y.
     */
    fun clickFunc(pointData: PointData, bean: PageInfo.MyGetPagePointInfoBean) {
        clickFunc(pointData._x, pointData._y, bean)
    }

    /**
     * Only hot spots inside an area that holds the point are tested. The first such hot spot is
     * passed to checkFunc.
     */
    fun clickFunc(x: Float, y: Float, bean: PageInfo.MyGetPagePointInfoBean) {
        //先获得所有的热区，
        bean.page.areas.forEach { areasBean ->
            val rect = RectF(
                areasBean.x1.toFloat(),
                areasBean.y1.toFloat(),
                areasBean.x2.toFloat(),
                areasBean.y2.toFloat()
            )
            if (rect.contains(x, y)) {
                //若找到了该热区开始检查该热区的是否有相应功能
                areasBean.hotSpots.forEach {
                    val spots = RectF(
                        it.x1.toFloat(),
                        it.y1.toFloat(),
                        it.x2.toFloat(),
                        it.y2.toFloat()
                    )
                    if (spots.contains(x, y)) {
                        //判断该功能是属于什么功能
                        checkFunc(bean.page.book.book_type, it)
                        // A return inside the inline forEach exits clickFunc itself. That skips
                        // the miss handling below, so a hit never also posts "hot_false".
                        return
                    }
                }
            }
        }
        //没有热区
        LogUtil.e("点击非热区：x=$x , y=$y , , book_type:${bean.page.book.book_type}")
        // Only book_type 12 is told about hits and misses: "hot_false" here and "hot_true" in
        // checkFunc.
        if (bean.page.book.book_type == 12) {
            EventBusUtils.postEvent(Event.EventBean("hot_false"))
        }
    }

    /**
     * 判断获取到的功能是什么功能，
     */
    private fun checkFunc(book_type: Int, hotSpotsBean: PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean) {
        // A hit on a hot spot without a command does nothing. It sends no "hot_true", and since
        // clickFunc has already returned, no "hot_false" either.
        if (hotSpotsBean.command == null) return
        if (book_type == 12) {
            EventBusUtils.postEvent(Event.EventBean("hot_true"))
        }
        LogUtil.e("点击热区：command=${hotSpotsBean.command}, book_type:${book_type}")
        //  command: 功能
        val command = hotSpotsBean.command.toString()
        var jsonValue = if (hotSpotsBean.bussinessProps != null) {
            // fastjson turns the props bean into a JSONObject so getJsonValue can read keys by
            // name.
            val json = JSONObject.toJSON(hotSpotsBean.bussinessProps) as JSONObject
            getJsonValue(command, json)
        } else {
            ""
        }
        executeFunc(command, jsonValue)
    }

    /**
     * 执行功能
     * @param command  功能
     * @param value  value
     *
     */
    private fun executeFunc(command: String, value: String) {
        LogUtil.w("----当前点击的command:$command" + "  当前点击的value:" + value + "-----");
        // Commands are matched exactly here, unlike the substring tests in getJsonValue. Card
        // commands get the whole props JSON as their value, and any command not listed shows a
        // toast.
        when (command) {
            "ShowLetterInfo",
            "ShowPhoneticInfo",
            "AdvancedTest",
            "PrimaryTest" ->    // 字母、音标相关 h5 展示
                jumpCardWebUrl("https://www.learning-app.example/p-kouyu/alpha", command, value)

            "PinYinTest",
            "onPinYinDianDu" ->   // p-kouyu/pinyin h5 打开
                jumpCardWebUrl("https://www.learning-app.example/p-kouyu/pinyin", command, value)

            // 打开音素集合展示
            "ShowPTOE" -> jumpCardWebUrl("https://www.learning-app.example/p-aienglish/elements", command, value)

            "FreeTest2",
            "FreeTest3",
            "onPinyinCode" ->    // 拼音相关 h5
                jumpCardWebUrl("https://www.learning-app.example/p-kouyu/pinyin", command, value)
            "ShowIdiom",
            "IdiomTest" ->
                //打开成语页面
                jumpCardWebUrl("https://aipen.learning-app.example/p-aipen/chengyu", command, value)

            "PlayText" ->  //原生视频播放
                if (value == "") {
                    ToastUtil.show("当前知识点课程还在录入中哦")
                } else if (value.contains("|")) {
                    // A value containing "|" is passed whole as the course list, without
                    // splitting.
                    ARouter.getInstance().build("/video/MindMapActivity").withString("courselist", value).navigation()
                } else {
                    val playText = value
                    // Segments after the second are ignored, so "1/2/3" opens course 1 with
                    // section 2.
                    val playList = playText.split("/")
                    if (playList.size > 1) {
                        // Only a second segment that parses to a positive integer is passed on as
                        // sectionId; "0" or a negative value opens the course with no section. A
                        // non-numeric or empty second segment does the same. For example "123/45" gives
                        // courseId 123 and sectionId 45, while "123/0" gives courseId 123 only.
                        if ((playList[1].toIntOrNull() ?: 0) > 0) {
                            ARouter.getInstance().build("/video/VideoActivity")
                                .withString("courseId", playList[0]).withString("sectionId", playList[1])
                                .navigation()
                        } else {
                            ARouter.getInstance().build("/video/VideoActivity")
                                .withString("courseId", playList[0]).navigation()
                        }
                    } else {
                        // With no "/" the whole value is the course id.
                        ARouter.getInstance().build("/video/VideoActivity").withString("courseId", playList[0])
                            .navigation()
                    }
                }

            "JumpUrl" ->
                if (!value.contains("course/")) {
                    // A value without "course/" is opened as a web address as it stands.
                    ARouter.getInstance().build("/web/FullWebActivity").withString("url", value).navigation()
                } else {
                    val keyWord = "course/"
                    // The course part is everything after the first "course/". For example
                    // ".../course/88/3" gives "88/3", which opens course 88 with section 3 by the
                    // same rules as PlayText.
                    val courseId = value.substring(value.indexOf(keyWord) + keyWord.length)
                    // A value that ends with "course/" leaves nothing after the marker and shows a
                    // toast instead.
                    if (courseId == "") {
                        ToastUtils.show("当前课程正在加紧录入...")
                    } else if (courseId.contains("|")) {
                        ARouter.getInstance().build("/video/MindMapActivity").withString("courselist", courseId)
                            .navigation()
                    } else {
                        val playList = courseId.split("/")
                        if (playList.size > 1) {
                            if ((playList[1].toIntOrNull() ?: 0) > 0) {
                                ARouter.getInstance().build("/video/VideoActivity")
                                    .withString("courseId", playList[0]).withString("sectionId", playList[1])
                                    .navigation()
                            } else {
                                ARouter.getInstance().build("/video/VideoActivity")
                                    .withString("courseId", playList[0]).navigation()
                            }
                        } else {
                            ARouter.getInstance().build("/video/VideoActivity").withString("courseId", playList[0])
                                .navigation()
                        }
                    }
                }

            else -> ToastUtil.show("智能尺暂未接入")

        }
    }

    //跳转中转页
    private fun jumpCardWebUrl(webUrl: String, command: String, value: String) {
        //拿到最后打开页面Class
        val fullWebActivity = AppUtil.getActivity()?.localClassName
        //已在网页页面打开同一地址时直接下发事件
        if (fullWebActivity?.contains("FullWebActivity") == true && lastLoadUri == webUrl) {
            // When a web screen is already on top and the last address matches, only an event with
            // the command and value is posted, and no new screen opens.
            EventBusUtils.postEvent(Event.DoCardBean(command, value))
        } else {
            // The address is stored before navigating, so the next call for the same address,
            // while a web screen is on top, takes the event path.
            lastLoadUri = webUrl
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", webUrl)
                .withString("command", command).withString("value", value).navigation()
        }
    }

    /**
     * 检查是否命中了热区是不需要经过其他页面处理的（例如绿钥匙）
     */
    fun checkNonWrittenFunc(x: Float, y: Float, page: PageInfo.MyGetPagePointInfoBean.PageBean?, sid: Int): Boolean {
        // Searches the same way as checkIsDraw: the first hot spot that holds the point decides
        // the result. The method gives false when no hot spot matches or the matching one has no
        // command.
        if (page != null) {
            for (areasBean in page.areas) {
                val areasRect = RectF(
                    areasBean.x1.toFloat(),
                    areasBean.y1.toFloat(),
                    areasBean.x2.toFloat(),
                    areasBean.y2.toFloat()
                )
                val contains = areasRect.contains(x, y)
                if (contains) {
                    val hotSpots = areasBean.hotSpots
                    if (hotSpots != null) {
                        for (hotSpotsBean in areasBean.hotSpots) {
                            val hotSpotsRect = RectF(
                                hotSpotsBean.x1.toFloat(),
                                hotSpotsBean.y1.toFloat(),
                                hotSpotsBean.x2.toFloat(),
                                hotSpotsBean.y2.toFloat()
                            )
                            val contains = hotSpotsRect.contains(x, y)
                            if (contains) {
                                if (hotSpotsBean.command != null) {
                                    val command = hotSpotsBean.command.toString()
                                    val jsonValue = if (hotSpotsBean.bussinessProps != null) {
                                        val json = JSONObject.toJSON(hotSpotsBean.bussinessProps) as JSONObject
                                        getJsonValue(command, json)
                                    } else {
                                        ""
                                    }
                                    // True only when isNonFunc handled the command itself.
                                    return isNonFunc(command, jsonValue)
                                }
                                return false
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 获取热区json的一些额外参数
     */
    private fun getJsonValue(command: String, json: JSONObject): String {
        // Branches are tried in order and most test by substring, so a command containing
        // "SetQSource" takes the first branch even if it also contains another name. The three
        // correction branches return a quoted key:value fragment, for example "qSource":"book",
        // not a bare value.
        return if (command.contains("SetQSource")) { // 设置出处
            "\"qSource\":\"${json.getString("qSource")}\""
        } else if (command.contains("SetQReason")) { // 设置错因
            "\"qReason\":\"${json.getString("qReason")}\""
        } else if (command.contains("qFx")) {  // 设置题点解析
            "\"qFx\":\"${json.getString("qFx")}\""
        } else if (command.contains("JumpUrl")) {
            // These branches read a single key. A missing key gives an empty string through
            // getJsonValues.
            getJsonValues(json, "url")
        } else if (command.contains("JumpScheme")) {
            getJsonValues(json, "scheme")
        } else if (command.contains("SelectOption")) {
            getJsonValues(json, "value")
        } else if (command.contains("ErrorsReview")) {
            getJsonValues(json, "status")
        } else if (command=="ShowPTOE" || command=="ShowIdiom" || command=="IdiomTest"
            || command=="ShowLetterInfo" || command=="ShowPhoneticInfo" || command=="PrimaryTest"
            || command=="AdvancedTest" || command=="FreeTest2" || command=="FreeTest3" || command=="onPinyinCode"
            || command=="PinYinTest" || command=="onPinYinDianDu"){
             // Card commands named exactly get the whole props object as JSON text, which is
             // forwarded to the web page.
             json.toString()
        } else {
            // For any other command, the command name itself is used as the key.
            getJsonValues(json, command)
        }
    }

    private fun getJsonValues(json: JSONObject, value: String): String {
        // Returns an empty string when the key is absent.
        return if (json.containsKey(value)) json.getString(value) else ""
    }

    /**
     * 是不需要经过其他页面处理的（例如绿钥匙）
     */
    private fun isNonFunc(command: String, value: String): Boolean {
        LogUtil.e("当前点击的command command:$command" + "  value：$value")

        // Returns true when the command was handled here and false to leave it to other handling.
        when (command) {
            "CompositionDemo" ->   // 范文
                if (value.isEmpty()) {
                    // An empty value still counts as handled (true), after the toast.
                    ToastUtil.show("暂无内容哦")
                } else {
                    jumpWeb(value)
                }

            "CompositionStudy" ->  // 佳句
                if (value.isEmpty()) {
                    ToastUtil.show("暂无内容哦")
                } else {
                    jumpWeb(value)
                }

            "CorrectComposition" -> //统计成绩
                if (AppUtil.getActivity()?.localClassName?.contains("ZwCorrectActivity") == true) {
                    // Handled only when the current screen's class name contains
                    // "ZwCorrectActivity". On any other screen the method gives false.
                    EventBusUtils.postEvent(Event.JumpToPigai())
                } else {
                    return false
                }

            "JumpUrl" -> {
                // Same course and web routing as the JumpUrl branch of executeFunc.
                if (!value.contains("course/")) {
                    ARouter.getInstance().build("/web/FullWebActivity").withString("url", value).navigation()
                } else {
                    val keyWord = "course/"
                    val courseId = value.substring(value.indexOf(keyWord) + keyWord.length)
                    if (courseId == "") {
                        ToastUtils.show("当前课程正在加紧录入...")
                    } else if (courseId.contains("|")) {
                        ARouter.getInstance().build("/video/MindMapActivity").withString("courselist", courseId)
                            .navigation()
                    } else {
                        val playList = courseId.split("/")
                        if (playList.size > 1) {
                            if ((playList[1].toIntOrNull() ?: 0) > 0) {
                                ARouter.getInstance().build("/video/VideoActivity")
                                    .withString("courseId", playList[0]).withString("sectionId", playList[1])
                                    .navigation()
                            } else {
                                ARouter.getInstance().build("/video/VideoActivity")
                                    .withString("courseId", playList[0]).navigation()
                            }
                        } else {
                            ARouter.getInstance().build("/video/VideoActivity").withString("courseId", playList[0])
                                .navigation()
                        }
                    }
                }
            }
            else -> return false
        }
        return true
    }

    private fun jumpWeb(value: String) {
        // For a tag address, the tag is the text after the last "/" up to the first "?", so
        // ".../tag/math?x=1" gives "math". A tag is sent only when that last segment holds a "?".
        if (value.contains("tag/")) {
            val tagUrls = value.substring(value.lastIndexOf("/") + 1)
            if (tagUrls.contains("?")) {
                val index = tagUrls.indexOf("?")
                val tag = tagUrls.substring(0, index)
                ARouter.getInstance().build("/bijiben/AggregatePagesActivity").withString("tag", tag).navigation()
            }
        } else {
            // Any value without "tag/" is opened as a web address.
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", value).navigation()
        }
    }
}
