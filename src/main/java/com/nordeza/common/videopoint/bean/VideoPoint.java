/*
 * Plain data holder pairing a message with a study duration, both kept as strings and exposed
 * through a matching getter and setter.
 */
package com.nordeza.common.videopoint.bean;

public class VideoPoint {
    private String message;
    private String study_duration;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStudy_duration() {
        return study_duration;
    }

    public void setStudy_duration(String study_duration) {
        this.study_duration = study_duration;
    }
}
