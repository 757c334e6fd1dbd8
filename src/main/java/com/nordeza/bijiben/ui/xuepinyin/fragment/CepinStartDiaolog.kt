/*
 * Shows a pre-assessment dialog titled with the bean's lessons_name, offering a close button, a
 * start button and a record button. Start first asks for the RECORD_AUDIO permission through
 * XXPermissions, then opens the dialog matching bean.evaluatingType with lessons_id and dismisses
 * itself. Record opens CepinRecordDiaolog with the whole bean and leaves this dialog open
 * underneath.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.DialogCepinStartBinding
import com.nordeza.common.clickhelper.ClickHelper
import com.nordeza.common.draw.bean.xuepinyin.KouyuEvaluate
import com.nordeza.common.utils.ToastUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Description: 测评开始弹窗
 */

class CepinStartDiaolog(val bean: KouyuEvaluate) : DialogFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding:DialogCepinStartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists here because DialogFragment builds it before inflating the
        // view, so its window can hide the system and navigation bars.
        dialog?.window?.let { window ->
            ViewCompat.getWindowInsetsController(window.decorView)?.apply {
                hide(WindowInsetsCompat.Type.systemBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        dialog?.window?.setWindowAnimations(0)
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        binding = DialogCepinStartBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvCepinStartTitle.text = bean.lessons_name


        ClickHelper.clicks(binding.ivCepinClose) {
            dismiss()
        }
        ClickHelper.clicks(binding.btnCepinStart) {
            XXPermissions.with(activity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(object :OnPermissionCallback{
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Shown on every denial, including when doNotAskAgain is true; nothing
                    // redirects the user to settings.
                    ToastUtil.show("需要录音权限才能进行口语测评哦")
                }
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted){
                        // Only 1 (word), 2 (sentence) and 7 (phrase) are handled; any other type
                        // leaves this dialog open and nothing happens.
                        when (bean.evaluatingType) {
                            1 -> {
                                // The next dialog goes on parentFragmentManager, so the following
                                // dismiss of this one does not remove it.
                                CepinWordDialog(bean.lessons_id).show(parentFragmentManager,"CepinWordDialog")
                                dismiss()
                                // 单词
                            }
                            2 -> {
                                CepinSentenceDialog(bean.lessons_id).show(parentFragmentManager,"CepinSentenceDialog")
                                dismiss()
                                // 句子
                            }
                            7 -> {
                                CepinPhraseDialog(bean.lessons_id).show(parentFragmentManager,"CepinPhraseDialog")
                                dismiss()
                                // 词语
                            }
                        }
                    }

                }

            })

        }
        ClickHelper.clicks(binding.btnCepinRecord) {
            CepinRecordDiaolog(bean).show(parentFragmentManager,"CepinRecordDiaolog")
        }
    }


}
