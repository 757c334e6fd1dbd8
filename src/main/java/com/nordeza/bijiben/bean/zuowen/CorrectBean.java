/*
 * Pairs a page ID with its PageInfo so both can be passed around as one value.
 */
package com.nordeza.bijiben.bean.zuowen;

import com.nordeza.common.draw.bean.PageInfo;

public class CorrectBean {
    public long pageId;//作文所在页
    public PageInfo pageInfo;//页面信息

    public CorrectBean(long pageId, PageInfo pageInfo) {
        this.pageId = pageId;
        this.pageInfo = pageInfo;
    }
}
