/*
 * Pairs nullable page point info with a nullable list of BookPrtPageIDBean lists, nested two
 * levels deep.
 */
package com.nordeza.common.entity

import com.nordeza.common.draw.bean.PageInfo

data class PenBean(
    var my_aiPenPaperPageIDRange: List<List<PageInfo.MyGetPagePointInfoBean.PageBean.BookPrtPageIDBean>>?,
    var my_getAipenPaperPageInfo: PageInfo.MyGetPagePointInfoBean?
)
