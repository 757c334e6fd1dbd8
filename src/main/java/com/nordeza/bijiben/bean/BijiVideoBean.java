/*
 * Wraps one list of PenSettingBean items, returned and replaced as the same reference through a
 * plain getter and setter.
 */
package com.nordeza.bijiben.bean;

import com.nordeza.common.bbb.bean.PenSettingBean;

import java.util.List;

public class BijiVideoBean {

    private List<PenSettingBean> my_getCurPageVideos;

    public List<PenSettingBean> getMy_getCurPageVideos() {
        return my_getCurPageVideos;
    }

    public void setMy_getCurPageVideos(List<PenSettingBean> my_getCurPageVideos) {
        this.my_getCurPageVideos = my_getCurPageVideos;
    }
}
