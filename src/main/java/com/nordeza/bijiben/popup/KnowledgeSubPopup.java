/*
 * Shows a list of subjects in a vertical RecyclerView and reports the tapped subject to a
 * registered BtnClick. The constructor inflates the layout, wires the adapter's item click, passes
 * the current selection name and loads the list. The click handler reads the btnClick field when a
 * tap happens, so setBtnClick can be called after construction.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.adapter.KnowledgeSubAdapter;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.gkwxhd.jiucuoben.bean.SubList;
import com.nordeza.gkwxhd.jiucuoben.bean.SubListItem;

/**
 * 知识点科目选择弹窗
 */
public class KnowledgeSubPopup extends BaseGKPopupWindow {

    private RecyclerView recyclerColor;

    private KnowledgeSubAdapter adapter;
    private BtnClick btnClick;

    public KnowledgeSubPopup(Context context, String selectName, SubList subList) {
        super(context);
        setContentView(onCreateContentView());

        recyclerColor = (RecyclerView) findViewById(R.id.recycler_color);

        recyclerColor.setLayoutManager(new LinearLayoutManager(context));
        adapter = new KnowledgeSubAdapter(context);
        adapter.setOnItemClickListener(new KnowledgeSubAdapter.OnItemClickListener() {
            @Override
            public void onColorClick(SubListItem key) {
                // While no callback is set, taps are ignored and the popup stays open.
                if (btnClick != null) {
                    // A subject without a work subject id has no knowledge points. The popup shows
                    // a toast and stays open instead of reporting.
                    if (key.getWork_subject_id() != null) {
                        // Both ids are parsed from their string forms, so they must be decimal
                        // integers or parseInt throws NumberFormatException.
                        int workSubjectId = Integer.parseInt(key.getWork_subject_id().toString());
                        btnClick.click(key.getName(), workSubjectId, Integer.parseInt(key.getPivot().getSubject_id()), key.getPivot().getGradePhase());
                        dismiss();
                    } else {
                        ToastUtil.INSTANCE.show("当前选择科目【" + key.getName() + "】暂无知识点哦");
                    }
                }
            }
        });
        adapter.setSelectName(selectName);
        recyclerColor.setAdapter(adapter);
        adapter.addAllDevice(subList);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_jiucuo_sub);
    }


    /**
     * Returns this so the callback can be chained onto the constructor call.
     */
    public KnowledgeSubPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }


    public interface BtnClick {
        void click(String value, int id, int subjectId, int fromId);
    }
}
