/*
 * Pairs two WhyBean lists, reason and source, kept separately; either is null until set, and the
 * getters return the stored lists themselves.
 */
package com.nordeza.common.entity;

import java.util.List;

public class WrongTopicSourceOrReasonBean{
    private List<WhyBean> reason;
    private List<WhyBean> source;

    public List<WhyBean> getReason() {
        return reason;
    }

    public void setReason(List<WhyBean> reason) {
        this.reason = reason;
    }

    public List<WhyBean> getSource() {
        return source;
    }

    public void setSource(List<WhyBean> source) {
        this.source = source;
    }

}
