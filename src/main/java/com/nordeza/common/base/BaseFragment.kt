/*
 * Gives fragments a two-level view: a shared container inflated from base_fragment_layout, with
 * the subclass's layout bound inside it and tied to the view's lifecycle. onAttach records the
 * context, onCreateView builds the views, onViewCreated hands over to initData, and onDestroyView
 * closes the loading dialog. The dialog, toast and fast-click helpers mirror those of
 * BaseVmActivity.
 */
package com.nordeza.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.databinding.BaseFragmentLayoutBinding
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.ToastUtil
import com.nordeza.common.widget.LoadingDialog

/**
 * The app's fragments: the layout of getLayoutId() (or layoutId) is bound into mBinding inside the
 * shared base_fragment_layout container, and initData() runs once the view exists. The fragments subscribe to the event
 * bus in initData() and leave it in onDestroy(), so a view made again (a pager's page coming back) subscribes anew.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    @JvmField
    var mBinding: VB? = null

    lateinit var mContext: Context

    private var loadingDialog: LoadingDialog? = null

    /** Log tag of the fragment. */
    val TAG: String get() = javaClass.simpleName

    /** Either form may be overridden; see BaseVmActivity.layoutId. */
    internal open val layoutId: Int get() = getLayoutId()

    /**
     * A subclass must override this or layoutId; with neither, each calls the other until the
     * stack overflows.
     */
    open fun getLayoutId(): Int = layoutId

    abstract fun initData()

    fun getMBinding(): VB? = mBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        val base = BaseFragmentLayoutBinding.inflate(inflater, container, false)
        // The subclass layout is attached inside baseContainer. Its observers follow
        // viewLifecycleOwner, so they stop when the view is destroyed, not only when the fragment
        // is.
        mBinding = DataBindingUtil.inflate<VB>(inflater, getLayoutId(), base.baseContainer, true)
            .also { it.lifecycleOwner = viewLifecycleOwner }
        return base.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusUtils.unRegister(this)
        initData()
    }

    override fun onDestroyView() {
        dismissLoading()
        super.onDestroyView()
    }

    fun showLoading() {
        // With no activity (the fragment is detached), or while the activity is finishing, no
        // dialog is shown.
        val activity = activity ?: return
        if (activity.isFinishing) return
        // One dialog per fragment, created on first use and reused afterwards; a dialog already
        // showing is not shown twice.
        val dialog = loadingDialog ?: LoadingDialog(activity, false).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.showDialog(activity, false)
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismissDialog()
    }

    fun showToast(msg: String?) {
        ToastUtil.show(msg)
    }

    fun isFastClick(): Boolean = ClickHelper.isFastClick()

    val isFastClick: Boolean @JvmName("isFastClickNow") get() = isFastClick()
}
