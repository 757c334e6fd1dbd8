/*
 * Holds a link and a name, with picture, section and course fields defaulting to empty.
 */
package com.nordeza.pen.entity

data class HelperBean(var url:String,
                      var name:String,
                      var videoPic:String="",
                      var sectionId: String="", var courseId: String=""
)
