/*
 * Lists the micro-lesson videos passed in and returns the one the user taps. The constructor sets
 * the title with the list size, wires the close icon and fills the RecyclerView. A tap forwards
 * the JiucuoCourse to BtnClick and closes the popup.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.adapter.KnowledgeShipinAdapter;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.draw.bean.JiucuoCourse;
import com.nordeza.common.utils.ViewUtil;

import java.util.List;

//选择微课视频列表弹窗
public class KnowledgeShipinPopup extends BaseGKPopupWindow {
    ImageView iv_popup_deleted;      //关闭按钮
    TextView text_title;
    RecyclerView recyclerChange;       //主界面列表
    KnowledgeShipinAdapter bijiShipinAdapter;
    private BtnClick btnClick;

    public KnowledgeShipinPopup(Context context, List<JiucuoCourse> list) {
        super(context);
        setContentView(onCreateContentView());
        text_title = findViewById(R.id.text_title);
        // Calls list.size() right away, so the list must not be null. An empty list just shows a
        // count of 0.
        text_title.setText("选择微课强化学习("+list.size()+")");
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        recyclerChange = findViewById(R.id.recyclerChange);
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        initAdapter(list);
    }

    /**
     * The adapter is attached and its click listener set before the items are added. A tap closes
     * the popup even when no callback is set.
     */
    private void initAdapter(List<JiucuoCourse> list) {
        recyclerChange.setLayoutManager(new LinearLayoutManager(getContext()));
        bijiShipinAdapter = new KnowledgeShipinAdapter(getContext());

        recyclerChange.setAdapter(bijiShipinAdapter);

        bijiShipinAdapter.setOnItemClickListener(new KnowledgeShipinAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(JiucuoCourse bean) {
                if(btnClick!=null){
                    btnClick.click(bean);
                }
                dismiss();
            }
        });

        bijiShipinAdapter.addAllDevice(list);
    }


    //创建布局，并放入容器中
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_biji_video);
    }


    public interface BtnClick {

        void click(JiucuoCourse bean);

    }

    /**
     * Returns this, so the selection callback can be chained onto the constructor.
     */
    public KnowledgeShipinPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

}
