/*
 * Confirmation dialog for leaving an unfinished activity named by fromType. Choosing exit
 * dismisses it and then calls DialogFragmentManager.removeCepinAll on the parent fragment manager.
 * Choosing continue only dismisses it, and the activity goes on.
 */
package com.nordeza.bijiben.ui.xuepinyin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment

import com.nordeza.bijiben.R
import com.nordeza.bijiben.databinding.DialogCepinCloseBinding
import com.nordeza.bijiben.ui.xuepinyin.DialogFragmentManager
import com.nordeza.common.clickhelper.ClickHelper

class CepinCloseDialog(val fromType: String) : DialogFragment() {
    private lateinit var binding: DialogCepinCloseBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses no title bar and applies CustomDialogFragmentStyle before the dialog is created.
        setStyle(
            STYLE_NO_TITLE, R.style.CustomDialogFragmentStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the system bars on the dialog window. Nothing happens if the dialog or its window
        // is still null at this point.
        dialog?.window?.also { window ->
            ViewCompat.getWindowInsetsController(window.decorView)?.let {
                it.hide(WindowInsetsCompat.Type.systemBars())
                it.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        // Animation resource 0 turns off the window's enter and exit animations.
        dialog?.window?.setWindowAnimations(0);
        binding = DialogCepinCloseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromType is put in front of the fixed warning that leaving now discards the results.
        binding.tvCepinTitle.setText(fromType + "未结束，现在退出结果不保留，是否退出？")
        ClickHelper.clicks(binding.btnCepinExit) {
            dismiss()
            // Runs after this dialog's own dismiss and clears the other Cepin dialogs in the same
            // manager.
            DialogFragmentManager.removeCepinAll(parentFragmentManager)
        }
        ClickHelper.clicks(binding.btnCepinContinue) {
            dismiss()
        }
    }
}
