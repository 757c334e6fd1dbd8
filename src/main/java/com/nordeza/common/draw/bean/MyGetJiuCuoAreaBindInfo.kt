/*
 * Mutable record in which every field can be reassigned; only courses is nullable and defaults to
 * null, so every other field must be passed when it is built.
 */
package com.nordeza.common.draw.bean

data class MyGetJiuCuoAreaBindInfo(
    var courses: List<JiucuoCourse>? = null,
    var cuotiDetailUrl: String,
     var konwledgeName: String,
    var workUrl: String,
    var areaID: String,
    var konwledgeID: String,
    var gradePhase: String,
    var gkSubjectID: String,
    var gkSubjectName: String,
    var tkSubjectID: Int
    )
