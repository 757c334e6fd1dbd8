/*
 * Shows a feedback form whose counter tracks the text length as the user types, and sends the text
 * through UserViewModel when submit is tapped. Submitting shows a loading state first. The
 * observer on feedbackLiveData then hides it, thanks the user and closes the screen, so any value
 * emitted there ends the activity.
 */
package com.nordeza.pen.ui.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.utils.ViewUtil
import com.nordeza.pen.R
import com.nordeza.pen.databinding.ActivityGkYijianBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

//意见反馈
class FeedbackActivity : BaseVmActivity<ActivityGkYijianBinding>(), View.OnClickListener {

    private val userViewModel: UserViewModel by viewModel()
    override fun getLayoutId(): Int {
        return R.layout.activity_gk_yijian

    }

    override fun initData() {

        mBinding?.apply {
            ViewUtil.onTouchClick(back, 1)
            ViewUtil.onTouchClick(submit)

            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Shows the current length over 500, so 12 typed characters display "12/500".
                    tvNum.text = "${char!!.length}/500"
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })
        }

        userViewModel.apply {
            //请求反馈后的状态
            feedbackLiveData.observe(this@FeedbackActivity) {
                dismissLoading()
                ToastUtil.show("谢谢您的反馈！")
                finish()
            }
        }
    }

    override fun onClick(_view: View?) {
        when (_view?.id) {
            R.id.back -> {
                finish()
            }
            R.id.submit -> {
                mBinding?.apply {
                    // Only fully empty text is rejected here, so text made only of spaces passes
                    // this check and is sent.
                    if (etInput.text.toString().isEmpty()) {
                        ToastUtil.show("请输入您要反馈或者投诉举报的内容哦")
                    } else {
                        // The loading shown here is dismissed only by the feedbackLiveData
                        // observer.
                        showLoading()
                        userViewModel.adviceIndex(etInput.text.toString())
                    }
                }

            }
            else -> {}
        }
    }
}
