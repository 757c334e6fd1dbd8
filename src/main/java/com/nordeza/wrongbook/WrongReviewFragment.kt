/*
 * Shows one reviewed wrong-answer item and lets the user star or unstar it; the item arrives as a
 * serialized bean in the fragment arguments. initData runs in a fixed order: it reads the bean
 * from the arguments first, because initUI fills the card from it, and it registers the observers
 * last. Tapping the star calls the view model, and its two LiveData results come back through
 * registerObserve, which shows a toast and updates the star views. The question and answer bodies
 * each show either an image loaded by URL or HTML in a web view, and tapping an image opens a
 * full-screen viewer route with that URL.
 */
package com.nordeza.wrongbook

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.nordeza.common.base.BaseFragment
import com.nordeza.common.base.BaseJson
import com.nordeza.common.entity.WrongTopicReviewBean
import com.nordeza.common.utils.GlideUtils
import com.nordeza.wrongbook.databinding.FragmentWrongReviewBinding
import com.nordeza.wrongbook.viewmodel.WrongViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated("使用H5的")
class WrongReviewFragment : BaseFragment<FragmentWrongReviewBinding>(),View.OnClickListener {

    companion object {
        private const val BEAN = "bean"

        /**
         * Stores the bean under the BEAN key so that initBundle can read it back when the fragment
         * is created or recreated.
         */
        fun newInstance(bean: WrongTopicReviewBean.ReviewsBean):WrongReviewFragment{
            val fragment = WrongReviewFragment()
            val bundle = Bundle()
            bundle.putSerializable(BEAN,bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var bean: WrongTopicReviewBean.ReviewsBean
    /**
     * Koin resolves this view model, so the instance comes from the dependency graph rather than
     * being built here.
     */
    private val mViewModel:WrongViewModel by viewModel()


    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_review
    }

    override fun initData() {
        initBundle()
        initUI()
        registerObserve()
    }

    override fun onClick(v: View?) {
        // Taps that come too close together are dropped, so a double tap does not send two
        // collection requests.
        if (isFastClick)return

        when(v?.id){
            R.id.ll_collection ->{
                collection()
            }
            R.id.iv_content ->{
                ARouter.getInstance().build("/common/SeeBigImageActivity")
                    .withString("url",bean.content).navigation()
            }
            R.id.ll_examine ->{
                //展开或者收起答案
                mBinding?.let {
                    // The answer panel toggles: when hidden it is shown with the up-arrow icon,
                    // and otherwise it is hidden with the down-arrow icon.
                    if (it.rlCorrect.visibility == View.GONE) {
                        it.rlCorrect.visibility = View.VISIBLE
                        it.ivExamine.setImageResource(R.mipmap.ctshangjiantou)
                    }else {
                        it.rlCorrect.visibility = View.GONE
                        it.ivExamine.setImageResource(R.mipmap.ctxiajiantou)
                    }
                }
            }
            R.id.iv_correct ->{
                ARouter.getInstance().build("/common/SeeBigImageActivity")
                    .withString("url",bean.daan).navigation()
            }
        }
    }

    private fun initBundle() {
        if (arguments != null && requireArguments().containsKey(BEAN)) {
            bean = requireArguments().getSerializable(BEAN) as WrongTopicReviewBean.ReviewsBean
        }
    }

    //注册观察者
    private fun registerObserve(){
        // Each result first clears the loading state. A null result stops there, a failed one
        // shows the server message, and a success updates the star.
        mViewModel.collectionLiveData.observe(this, Observer<BaseJson<Any?>> {
            dismissLoading()
            it ?:return@Observer
            if (!it.isSuccess)
                showToast(it.msg)
            else{
                showToast("收藏成功")
                collectSuccess()//收藏成功
            }
        })
        mViewModel.cancelCollectionLiveData.observe(this, Observer {
            dismissLoading()
            it ?:return@Observer
            if (!it.isSuccess)
                showToast(it.msg)
            else{
                showToast("取消收藏成功")
                cancelSuccess()//取消收藏成功
            }
        })
    }

    private fun initUI(){
        mBinding?.let {
            // The card's taps come to onClick.
            listOf(it.llCollection, it.ivContent, it.llExamine, it.ivCorrect).forEach { v -> v.setOnClickListener(this) }
            it.tvReason.text = bean.titleName
            it.tvTime.text = bean.created_at
            it.tvSource.text = "${bean.gname}    ${bean.realSource}"

            // Only the exact string "1" counts as collected; an empty value or any other value
            // shows the empty grey star.
            if (!TextUtils.isEmpty(bean.collection)){
                if (bean.collection == "1"){
                    it.ivCollection.setImageResource(R.mipmap.ctstar)
                    it.tvCollection.text = "已收藏"
                    it.tvCollection.setTextColor(Color.parseColor("#F57F23"))
                }else{
                    it.ivCollection.setImageResource(R.mipmap.ctstarnull)
                    it.tvCollection.text = "收藏"
                    it.tvCollection.setTextColor(Color.parseColor("#bdbdbd"))
                }
            }else{
                it.ivCollection.setImageResource(R.mipmap.ctstarnull)
                it.tvCollection.text = "收藏"
                it.tvCollection.setTextColor(Color.parseColor("#bdbdbd"))
            }

            if (bean.content.length >= 4 && "http" == bean.content.substring(0,4)){
                it.tvContent.visibility = View.GONE
                it.ivContent.visibility = View.VISIBLE
                GlideUtils.LoadImage(requireActivity(),bean.content,it.ivContent)
            }else{
                it.tvContent.visibility = View.VISIBLE
                it.ivContent.visibility = View.GONE
                it.tvContent.loadDataWithBaseURL(null, bean.content,"text/html", "utf-8", null)
            }

            // With no answer, the expand row is hidden, so the answer panel cannot be opened.
            if (!TextUtils.isEmpty(bean.daan)){
                it.llExamine.visibility = View.VISIBLE
                if (bean.daan.length >= 4 && "http" == bean.daan.substring(0,4)){
                    it.tvCorrect.visibility = View.GONE
                    it.ivCorrect.visibility = View.VISIBLE
                    GlideUtils.LoadImage(requireActivity(),bean.daan,it.ivCorrect)
                }else{
                    it.tvCorrect.visibility = View.VISIBLE
                    it.ivCorrect.visibility = View.GONE
                    it.tvCorrect.loadDataWithBaseURL(null, bean.daan,"text/html", "utf-8", null)
                }
            }else
                it.llExamine.visibility = View.GONE
        }
    }

    private fun collection(){
        mBinding?.let {
            it.tvCollection?:return
            // The current state is read back from the label text, so the label set in initUI,
            // collectSuccess and cancelSuccess must stay exactly "已收藏" for the unstar path to be
            // chosen.
            if ("已收藏" == it.tvCollection.text.toString()){
                mViewModel.cancelCollection(bean.id)//取消收藏
            }else{
                // The "1" passed here matches the value initUI reads as collected.
                mViewModel.collectionWrongTopic(bean.id, "1")//收藏
            }
        }
    }

    //取消收藏成功
    private fun cancelSuccess() {
        // Both success handlers repeat the matching branch of initUI, and they also set isSelected
        // so the icon's selected state follows the label.
        mBinding?.let {
            it.ivCollection.isSelected = false
            it.ivCollection.setImageResource(R.mipmap.ctstarnull)
            it.tvCollection.text = "收藏"
            it.tvCollection.setTextColor(Color.parseColor("#bdbdbd"))
        }
    }
    //收藏成功
    private fun collectSuccess() {
        mBinding?.let {
            it.ivCollection.setImageResource(R.mipmap.ctstar)
            it.tvCollection.text = "已收藏"
            it.tvCollection.setTextColor(Color.parseColor("#F57F23"))
            it.ivCollection.isSelected = true
        }
    }
}
