/*
 * A JzvdStd player whose only change is its layout resource; both constructors pass straight to
 * the parent.
 */
package com.nordeza.pen.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.nordeza.pen.R;

public class TempJzvd extends JzvdStd {
    public TempJzvd(Context context) {
        super(context);
    }

    public TempJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_xx_std;
    }
}
