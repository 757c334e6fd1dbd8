/*
 * Popup for choosing one entry from a given list of notebook entries, laid out in a four-column
 * grid. The constructor stores the list, sets a fixed title and picks a footer hint from
 * BBBPenHelper's book type. It wires two actions: tapping a grid item passes its id to
 * BtnClick.click, and tapping the footer text calls BtnClick.jumpBiji. Both actions then dismiss
 * the popup. The list must be non-null, because its size is read during construction.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.popup.adapter.BijiChangeAdapter;
import com.nordeza.common.popup.bean.BijiChangeListBean;
import com.nordeza.common.utils.ViewUtil;

import java.util.List;

public class BijiChangePopup extends BaseGKPopupWindow {
    TextView text_title;
    TextView textBijiben;
    ImageView iv_popup_deleted;
    RecyclerView recyclerChange;
    private BtnClick btnClick;
    BijiChangeAdapter bijiChangeAdapter;

    List<BijiChangeListBean.MyNoteBookListBean> list;
    /**
     * Stored first, because both the cache sizing and initAdapter read it.
     */
    public BijiChangePopup(Context context, List<BijiChangeListBean.MyNoteBookListBean> list) {
        super(context);
        this.list=list;
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        text_title = findViewById(R.id.text_title);
        textBijiben = findViewById(R.id.textBijiben);
        text_title.setText("与当前本子封面相同的有多本，如自动 打开有误，请选择切换");

        // Book types 4, 8, 10, 13 and 14 each get their own hint; for any other value the footer
        // keeps the text from the layout.
        if (BBBPenHelper.INSTANCE.getBookType()==4){
            textBijiben.setText("如需管理更多笔记本，请前往”我的笔记本“");
        }else if (BBBPenHelper.INSTANCE.getBookType()==8){
            textBijiben.setText("如需管理更多本子，请前往”我的纠错本“");

        }else  if (BBBPenHelper.INSTANCE.getBookType()==10){
            textBijiben.setText("如需管理更多本子，请前往”我的语文作文本“");

        }else  if (BBBPenHelper.INSTANCE.getBookType()==13){
            textBijiben.setText("如需管理更多本子，请前往”我的英语作文本“");

        }else  if (BBBPenHelper.INSTANCE.getBookType()==14){
            textBijiben.setText("如需管理更多本子，请前往”我的成长手册“");

        }
        recyclerChange = findViewById(R.id.recyclerChange);
        // Keeps up to list.size() off-screen item views before recycling, so items scrolled away
        // are not rebound when they come back.
        recyclerChange.setItemViewCacheSize(list.size());

        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(textBijiben);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        textBijiben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap dismisses the popup whether or not BtnClick is set.
                if (btnClick != null) {
                    btnClick.jumpBiji();
                }
                dismiss();
            }
        });
        initAdapter();

    }

    private void initAdapter() {
        recyclerChange.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bijiChangeAdapter = new BijiChangeAdapter(getContext(),list);
        recyclerChange.setAdapter(bijiChangeAdapter);
        // Starts scrolled to the last entry. For example, 9 entries in 4 columns bring the third
        // row, which holds index 8, into view.
        recyclerChange.scrollToPosition(list.size()-1);

        // An item tap passes the id reported by BijiChangeAdapter to BtnClick.click and always
        // dismisses the popup.
        bijiChangeAdapter.setOnItemClickListener(new BijiChangeAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(String id ) {
                if (btnClick != null) {
                    btnClick.click(id);
                }
                dismiss();
            }
        });


    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_change);
    }

    public BijiChangePopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    /**
     * click receives the chosen entry's id; jumpBiji receives the footer tap.
     */
    public interface BtnClick {
        void click(String id);
        void jumpBiji();

    }
}
