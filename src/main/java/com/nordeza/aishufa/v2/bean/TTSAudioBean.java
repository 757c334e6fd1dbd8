/*
 * Wraps a Result with text and an audio URL, plus an err field typed only as Object.
 */
package com.nordeza.aishufa.v2.bean;

import java.io.Serializable;

public class TTSAudioBean implements Serializable {

    public Result result;
    public Object err;

    public class Result implements Serializable {

        public String text;
        public String audioUrl;
    }
}
