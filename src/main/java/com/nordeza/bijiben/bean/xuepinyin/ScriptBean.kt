/*
 * Mutable holder whose properties are all var; pageAreaList and pageHwrList default to null and
 * may be omitted, while userID, the book and page base info and currentHotSpotID must be given.
 */
package com.nordeza.bijiben.bean.xuepinyin

import com.nordeza.common.draw.bean.Kid17Bean

data class ScriptBean(
    var pageAreaList: List<Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO> ?=null,
    var pageHwrList: Any? =null,
    var userID:String,
    var bookBaseInfo:Kid17Bean.MyGetJiaoFu17PageInfoDTO.BookBaseInfoDTO,
    var pageBaseInfo:Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageBaseInfoDTO,
    var currentHotSpotID:String
)
{

}
