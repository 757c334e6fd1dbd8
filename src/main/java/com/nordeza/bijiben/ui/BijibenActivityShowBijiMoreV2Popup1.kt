/*
 * Button handler for the notebook more popup: the video button opens the linked-video popup unless
 * size is zero, and the change button loads the book list for the current page's book.
 */
package com.nordeza.bijiben.ui

import com.nordeza.common.bbb.bean.PenSettingBean
import com.nordeza.common.popup.BijiMorePopup
import com.nordeza.common.utils.ToastUtil

class BijibenActivityShowBijiMoreV2Popup1(
    private val size: Int,
    private val activity: BijibenActivity,
    private val list: List<PenSettingBean>
) : BijiMorePopup.BtnClick {
    override fun shipinClick() {
        if (size == 0) {
            ToastUtil.show("暂无关联视频")
            return
        }

        activity.showBijiShipinPopup(list)
    }

    override fun changeClick() {
        activity.showLoading()
        val pageBean = activity.mViewModel.pageInfo
        // With no page info loaded, no book list request is made.
        if(pageBean!=null){
            activity.mViewModel.requestBookList(pageBean.book.id)
        }
    }
}
