/*
 * Holds one sub-word's text, id, Chinese meaning, two audio addresses and an optional raw JSON
 * object.
 */
package com.nordeza.bijiben.bean.xuepinyin

import com.google.gson.JsonObject

data class SubWordData(
    var useContent:String,//子词
    var useId:String,//子词id
    var sense:String,//中文释义
    var sound_eng_url:String,

    var playbackUrl:String,//子词的单词录音文件地址
    var jsonObject: JsonObject? = null
){
    constructor() : this("", "", "", "", "")

    /**
     * Resets every field to the no-arg constructor's values.
     */
    fun clear(){
        useContent = ""
        useId = ""
        sense = ""
        sound_eng_url = ""
        playbackUrl = ""
        jsonObject = null
    }
}
