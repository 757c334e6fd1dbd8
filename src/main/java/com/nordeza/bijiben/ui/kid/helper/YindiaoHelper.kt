/*
 * Recognises Chinese tone marks in text and in pen strokes. Answers carry the tone codes "&1" to
 * "&4". checkShengdiao first requires a stroke to be nearly straight via isCollinear, then
 * compares the tone that getSingleShengdiao reads from it with the code. The ByEnd variants do the
 * same on plain [x, y] float lists, and toneDict serves isHaveShengdiao and getPinyin.
 */
package com.nordeza.bijiben.ui.kid.helper

import com.dalrilor.bpen.model.PointData
import com.nordeza.common.utils.LogUtil
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

object YindiaoHelper {
    /**
     * Keys are single tone-marked vowels, with the ü forms mapping to the letter v; iteration
     * follows this insertion order, which decides which vowel getPinyin finds first.
     */
    private val toneDict: Map<String, String> = mapOf(
        "ā" to "a,1", "á" to "a,2", "ǎ" to "a,3", "à" to "a,4",
        "ē" to "e,1", "é" to "e,2", "ě" to "e,3", "è" to "e,4",
        "ī" to "i,1", "í" to "i,2", "ǐ" to "i,3", "ì" to "i,4",
        "ō" to "o,1", "ó" to "o,2", "ǒ" to "o,3", "ò" to "o,4",
        "ū" to "u,1", "ú" to "u,2", "ǔ" to "u,3", "ù" to "u,4",
        "ǖ" to "v,1", "ǘ" to "v,2", "ǚ" to "v,3", "ǜ" to "v,4"
    )

    /**
     * True if any of the four tone codes is a whole element of the list; substrings inside longer
     * elements do not count.
     */
    fun isYinbiao(answer: List<String>): Boolean {
        return (answer.contains("&1") || answer.contains("&2") || answer.contains("&4") || answer.contains(
            "&3"
        ))
    }

    /**
     * True if o and x stand side by side in either order and any letter case, e.g. "aOx".
     */
    fun isOX(answer: String): Boolean {
        return ((answer.contains("ox") || answer.contains("OX") || answer.contains("oX") || answer.contains(
            "Ox"
        ) || answer.contains("xo") || answer.contains("XO") || answer.contains("Xo") || answer.contains(
            "xO"
        )))
    }

    fun checkShengdiao(yindiaoStr: String, list: List<PointData>): Boolean {
        // Looser than the default tolerance of 0.5: the stroke is rejected if any middle point
        // lies more than 0.8 from the start–end line, before its tone is classified.
        if (!isCollinear(list, 0.8)) {
            LogUtil.d("ShengdiaoByEnd", "不是一条横线")
            return false
        } else {
            LogUtil.d("ShengdiaoByEnd", "横线对应答案：" + getSingleShengdiao(list))
        }
        return if (yindiaoStr == "&1" && getSingleShengdiao(list) == 1) {
            true
        } else if (yindiaoStr == "&2" && getSingleShengdiao(list) == 2) {
            true
        } else if (yindiaoStr == "&3" && getSingleShengdiao(list) == 3) {
            true
        } else yindiaoStr == "&4" && getSingleShengdiao(list) == 4
    }

    fun getSingleShengdiao(list: List<PointData>): Int {
        val start = list[0]
        val end = list[list.size - 1]
        // Only the first and last points matter. Example: start y 10, end y 5 and x moving by 3
        // gives 2; a y change of exactly 2, or a larger change with x moving 1 or less, gives 3.
        return if (abs(start.get_y() - end.get_y()) < 2f) {
            1
        } else if (start.get_y() > end.get_y() && abs(start.get_y() - end.get_y()) > 2f && abs(
                start.get_x() - end.get_x()
            ) > 1f
        ) {
            2
        } else if (end.get_y() > start.get_y() && abs(start.get_y() - end.get_y()) > 2f && abs(
                start.get_x() - end.get_x()
            ) > 1f
        ) {
            4
        } else 3
    }

    /**
     * Points are [x, y] lists. Tone 1 needs a y change under 1.5 and a stroke that is collinear at
     * the default 0.5. A flat but bent stroke, or a change of exactly 1.5, gives 3, and x is never
     * checked.
     */
    fun getSingleShengdiaoByEnd(list: List<List<Float>>): Int {
        val start = list[0]
        val end = list[list.size - 1]
        LogUtil.d("ShengdiaoByEnd", "start: $start" + "   end: $end")
        return if (abs(start[1] - end[1]) < 1.5 && isCollinearByEnd(list)) {
            1
        } else if (start[1] > end[1] && abs(start[1] - end[1]) > 1.5) {
            2
        } else if (end[1] > start[1] && abs(start[1] - end[1]) > 1.5) {
            4
        } else 3
    }

    fun isHaveShengdiao(str: String): Boolean {
        for (entry in toneDict.keys) {
            if (str.contains(entry)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取带字母数字的拼音
     * @param pinyin
     * @return string
     */
    fun getPinyin(pinyin: String): String {
        var pinyin = pinyin
        // Bare ü becomes u, so "lü" returns "lu" with no digit; marked forms such as ǚ are
        // separate characters and still map to v.
        if (pinyin.contains("ü")) {
            pinyin = pinyin.replace("ü", "u")
        }
        var value: List<String>? = null
        for (entry in toneDict.keys) {
            if (pinyin.contains(entry)) {
                val tone = toneDict[entry]
                if (tone != null) {
                    value = tone.split(",")
                }
                if (value != null) {
                    // Every occurrence of the first marked vowel found is replaced and the tone
                    // digit is appended at the end, e.g. "hǎo" gives "hao3" and "lǜ" gives "lv4".
                    pinyin = pinyin.replace(entry, value[0]) + value[1]
                }
                break // 每个单词音调只有一个，所以一旦找到第一个就结束循环
            }
        }
        return pinyin
    }

    fun isCollinear(points: List<PointData>, epsilon: Double = 0.5): Boolean {
        val start = points[0]
        val end = points[points.size - 1]

        // Only middle points are tested, so lists of one or two points are always collinear; an
        // empty list throws at points[0].
        for (i in 1 until points.size - 1) {

            val point = points[i]
            val dist: Double = abs(
                (end.get_y() - start.get_y()) * point.get_x() - (end.get_x() - start.get_x()) * point.get_y() +
                        (end.get_x() - start.get_x()) * start.get_y() - (end.get_y() - start.get_y()) * start.get_x()
            ).toDouble()

            // Perpendicular distance from point to the start–end line: |cross product| divided by
            // the line length. Example: start (0,0), end (10,0), point (5,1) gives 10/10 = 1.0.
            // When start equals end, the distance to the start point is used instead.
            val len: Double = sqrt(
                (
                        (
                                (end.get_y() - start.get_y()).toDouble()
                                        .pow(2.0).toFloat()
                                        ) + (
                                (end.get_x() - start.get_x()).toDouble()
                                        .pow(2.0).toFloat()
                                        )
                        ).toDouble()
            )
            val temp: Double = if (len == 0.0) hypot(
                (point.get_x() - start.get_x()).toDouble(),
                (point.get_y() - start.get_y()).toDouble()
            ) else dist / len
            val temp2: BigDecimal = BigDecimal.valueOf(temp)

            // The distance is rounded to four decimals half-up before the comparison, so it fails
            // only if it exceeds epsilon after rounding.
            val aDouble = temp2.setScale(4, RoundingMode.HALF_UP)
            LogUtil.d("是否是一条横线；点的偏差 dist: " + aDouble.toDouble())
            if (aDouble.toDouble() > epsilon) {
                return false
            }

        }
        return true
    }

    /**
     * Same perpendicular-distance test as isCollinear, reading index 0 of each point as x and
     * index 1 as y.
     */
    fun isCollinearByEnd(points: List<List<Float>>, epsilon: Double = 0.5): Boolean {
        val start = points[0]
        val end = points[points.size - 1]

        for (i in 1 until points.size - 1) {
            val point = points[i]
            val dist =
                abs(
                    (end[1] - start[1]) * point[0] - (end[0] - start[0])
                        * point[1] + (end[0] - start[0])
                        * start[1] - (end[1] - start[1])
                        * start[0]
                ).toDouble()

            val len = sqrt(
                ((end[1] - start[1]).toDouble().pow(2.0).toFloat()
                        + (end[0] - start[0]).toDouble().pow(2.0).toFloat()
                        ).toDouble()
            )
            val temp = if (len == 0.0) hypot(
                (point[0] - start[0]).toDouble(),
                (point[1] - start[1]).toDouble()
            ) else dist / len
            val temp2: BigDecimal = BigDecimal.valueOf(temp)

            val aDouble = temp2.setScale(4, RoundingMode.HALF_UP)
            LogUtil.d("点的偏差 dist: " + aDouble.toDouble())
            if (aDouble.toDouble() > epsilon) {
                return false
            }
        }
        return true
    }

    /**
     * 校验字符串是否符合拼音格式
     *
     * @return
     */
    fun validatePinyin(pinyin: String): Boolean {
        // Matches an optional initial (one consonant, or zh, ch, sh) followed by exactly one final
        // over the whole string; tone marks and capitals never match. Example: "zhuang" matches as
        // zh plus u-ang.
        return Regex("^([bpmfdtnlgkhjqxrzcsyw]|[zcs]h)?([aoeiu]|[vü]|[aeu]i|ao|[oi]u|[iuvü]e|er|[aeiuvü]n|[aeio]ng|i(a|ao|an|ang|ong)|u(a|o|ai|an|ang|eng))$")
            .matches(pinyin)
    }
}
