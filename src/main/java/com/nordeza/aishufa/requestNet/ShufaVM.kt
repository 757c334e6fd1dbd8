/*
 * Two request helpers that compose io_MainV2, so callbacks get the response without envelope
 * unwrapping; fetchPrtIdByBBBPageId calls the same getPaperInfo endpoint as MainVM.getPaperInfo
 * with form 1.
 */
package com.nordeza.aishufa.requestNet

import com.nordeza.aishufa.pojo.bbbBean
import com.nordeza.aishufa.request.ReqPageInfo

object ShufaVM {
    fun fetchPrtIdByBBBPageId(pageId: String, pagetype: Int , callback: DesCallBack<bbbBean>){
        ApiClient.instance.getApiService().getPaperInfo(pageId,pagetype).compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
    }

    fun queryFormBasePageInfo(userId: Int, formSonp: String , callback: DesCallBack<ReqPageInfo.Data>){
        ApiClient.instance.getApiService().queryFormBasePageInfo(userId,formSonp).compose(RxStreamHelper().io_MainV2()).subscribe(Destiny(callback))
    }
}
