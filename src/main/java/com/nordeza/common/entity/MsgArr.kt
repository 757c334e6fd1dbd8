/*
 * Holds three nullable Strings whose names start with close_pad, compared by value.
 */
package com.nordeza.common.entity

data class MsgArr(var close_pad_parents_mode: String?, var close_pad_suzhi_course: String?,
                  var close_pad_xueqian: String?)
