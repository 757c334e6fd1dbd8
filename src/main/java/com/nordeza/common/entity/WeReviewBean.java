package com.nordeza.common.entity;

import java.io.Serializable;

/**
 * One subject of a wrong-question review; status 0 not reviewed, 1 correct, 2 wrong.
 */
public class WeReviewBean implements Serializable {
    private String subject;
    private int status;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
