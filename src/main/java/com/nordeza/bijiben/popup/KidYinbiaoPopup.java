/*
 * Shows one image, loaded by URL, in a popup that closes when the image is tapped. The constructor
 * inflates the layout and starts the Glide load straight into the ImageView.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordeza.bijiben.R;
import com.nordeza.common.base.BaseGKPopupWindow;

//儿童模式显示音标字母弹窗
public class KidYinbiaoPopup extends BaseGKPopupWindow {


    private BtnClick btnClick;
    ImageView iv_kid_pinyin;

    public KidYinbiaoPopup(Context context,String url) {
        super(context);
        setContentView(onCreateContentView());
        iv_kid_pinyin = findViewById(R.id.iv_kid_pinyin);

        // Glide loads asynchronously. The same drawable serves as the placeholder while loading
        // and as the fallback when the request fails, so the view never stays blank.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(com.nordeza.common.R.drawable.nordeza550).error(com.nordeza.common.R.drawable.nordeza550))
                .into(iv_kid_pinyin);

        iv_kid_pinyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_kid_pinyin);
    }


    /**
     * Returns this for chaining after the constructor.
     */
    public KidYinbiaoPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    public interface BtnClick {
        void click();
    }
}
