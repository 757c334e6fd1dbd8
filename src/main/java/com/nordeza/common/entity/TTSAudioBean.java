package com.nordeza.common.entity;

import java.io.Serializable;

/**
 * err is an Object, as the sample below shows it as an object {}.
 */
public class TTSAudioBean implements Serializable {

    /**
     * result : {"text":"测试","audioUrl":"https://audio.example/tts/sample.mp3"}
     * err : {}
     */

    public Result result;
    public Object err;

    /**
     * Result is a non-static inner class, so each instance is bound to an outer TTSAudioBean, and
     * serializing it also serializes that outer object.
     */
    public class Result implements Serializable {
        /**
         * text : 测试
         * audioUrl : https://audio.example/tts/sample.mp3
         */
        public String text;
        public String audioUrl;
    }
}
