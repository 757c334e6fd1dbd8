/*
 * Turns a Chronometer's displayed text into seconds and a date-time string into epoch
 * milliseconds.
 */
package com.nordeza.common.utils

import android.widget.Chronometer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {


    fun getChronometerSeconds(cmt: Chronometer): Int {
        val s = cmt.text.toString()
        // Length 7 is read as H:MM:SS, so 1:02:03 gives 3600+120+3 = 3723. Length 5 is read as
        // MM:SS, so 02:03 gives 123. Any other length returns 0.
        if (s.length == 7) {
            val ss = s.split(":").toTypedArray()
            return (ss[0].toInt() * 3600) +
                    (ss[1].toInt() * 60) +
                    ss[2].toInt()
        } else if (s.length == 5) {
            val ss = s.split(":").toTypedArray()
            return ss[0].toInt() * 60 + ss[1].toInt()
        } else {
            return 0
        }
    }

    fun getStringToDate(time: String): Long {
        // If parsing fails, the current time is returned instead.
        var date = Date()
        try {
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)
        } catch (e: ParseException) {
        }
        return date.time
    }
}
