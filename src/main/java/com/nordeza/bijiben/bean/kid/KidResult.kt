package com.nordeza.bijiben.bean.kid

import com.nordeza.common.draw.bean.Kid17Bean

/**
 ** describe:题目结果类
 ***/
data class KidResult(
  var localAnswer: String,
  var hotSpotDTO: Kid17Bean.MyGetJiaoFu17PageInfoDTO.PageAreaListDTO.HotSpotListDTO
){
}
