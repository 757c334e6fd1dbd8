/*
 * Popup for choosing one of four fixed pen colours, listed in a horizontal row. Each BijiColorBean
 * pairs two icon resources with a hex colour string and a display name, and the adapter reports
 * the tapped colour's string, icon and name back here. With a BtnClick set, a tap passes on the
 * colour string and icon, shows a toast naming the colour and dismisses the popup. Without one, a
 * tap does nothing and the popup stays open.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.popup.adapter.BijiColorAdapter;
import com.nordeza.common.popup.bean.BijiColorBean;
import com.nordeza.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BijiColorPopup extends BaseGKPopupWindow {
    private RecyclerView recyclerColor;
    private BijiColorAdapter adapter;
    private BtnClick btnClick;

    public BijiColorPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // The order fixes the row: black, green, red, blue. Each colour string uses the six-digit
        // #RRGGBB form, e.g. #58DA6C for green.
        List<BijiColorBean> list = new ArrayList<>();
        list.add(new BijiColorBean(R.mipmap.icon_block_black, "#000000", R.mipmap.icon_draw_color_black, "黑色"));
        list.add(new BijiColorBean(R.mipmap.icon_block_green, "#58DA6C", R.mipmap.icon_draw_color_green, "绿色"));
        list.add(new BijiColorBean(R.mipmap.icon_block_red, "#FA3514", R.mipmap.icon_draw_color_red, "红色"));
        list.add(new BijiColorBean(R.mipmap.icon_block_blue, "#5BB0FC", R.mipmap.icon_draw_color_blue, "蓝色"));
        recyclerColor = findViewById(R.id.recycler_color);
        recyclerColor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BijiColorAdapter(context);
        // Attached before setAdapter and addAllDevice, so it is in place before any item can be
        // tapped.
        adapter.setOnItemClickListener(new BijiColorAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(String rgba, int colorIcon, String name) {
                if (btnClick != null) {
                    btnClick.click(rgba, colorIcon);
                    // The toast text includes the tapped colour's name, e.g. 红色 for the red entry.
                    ToastUtil.INSTANCE.show("已调整为【"+name+"】笔迹");
                    dismiss();
                }
            }
        });
        recyclerColor.setAdapter(adapter);
        adapter.addAllDevice(list);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_color);
    }

    public BijiColorPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    /**
     * Receives the colour string and the icon id as reported by BijiColorAdapter.
     */
    public interface BtnClick {
        void click(String rgba, int colorIcon);
    }
}
