/*
 * Shows a popup with a banner carousel of five fixed drawable images and a close button that
 * dismisses it. The constructor sets the layout, binds the image list to the banner through an
 * adapter that loads each image with Glide, and hooks page selection so it is passed on to an
 * optional OnPageListener. The listener can be set at any time after construction, because it is
 * read only when a page is selected.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.entity.BannerDataBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BannerTipsPopup extends BaseGKPopupWindow {

    private OnPageListener onPageListener;

    public BannerTipsPopup(Context context) {
        super(context);
        // The lookups below read from this layout, so it is set first.
        setContentView(onCreateContentView());
        ImageView iv_close = findViewById(R.id.iv_close);
        Banner banner_tips = findViewById(R.id.banner_tips);
        iv_close.setOnClickListener(view -> dismiss());

        // The pages are fixed, in this order: position 0 is icon_banner_1 and position 4 is
        // icon_banner_5.
        List<BannerDataBean> list = new ArrayList<>();
        list.add(new BannerDataBean(R.drawable.icon_banner_1));
        list.add(new BannerDataBean(R.drawable.icon_banner_2));
        list.add(new BannerDataBean(R.drawable.icon_banner_3));
        list.add(new BannerDataBean(R.drawable.icon_banner_4));
        list.add(new BannerDataBean(R.drawable.icon_banner_5));
        BannerImageAdapter<BannerDataBean> adapter = new BannerImageAdapter<BannerDataBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerDataBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.getResId())
                        .into(holder.imageView);
            }
        };
        banner_tips.setAdapter(adapter);
        banner_tips.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageListener !=null){
                    onPageListener.onPageScrolled(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_banner_tips);
    }
    public void setOnPageListener(OnPageListener listener) {
        this.onPageListener = listener;
    }

    /**
     * Receives the index of each newly selected banner page, from 0 to 4.
     */
    public interface OnPageListener {
        void onPageScrolled(int position);
    }
}
