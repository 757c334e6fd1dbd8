/*
 * Lists SubListItem names as a single-select list. The row whose name equals selectName gets blue
 * text and a visible marker, and every other row gets grey text and a hidden marker. A tap only
 * reports the item to the listener and does not change the selection itself. setSelectName redraws
 * nothing, so the highlight moves only on a later rebind, for example after addAllDevice or a
 * notify call made by the caller.
 */
package com.nordeza.bijiben.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.gkwxhd.jiucuoben.bean.SubListItem;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SubListItem> list;
    private OnItemClickListener listener;
    /**
     * Starts as an empty string so the equals call in bind has a receiver before any selection is
     * made. Passing null to setSelectName would make the next bind throw.
     */
    private String selectName="";
    public void setSelectName(String selectName){
        this.selectName=selectName;
    }

    public KnowledgeSubAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_knowledge_sub, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Matching is by name, so every row with the selected name is highlighted, not just one
        // position.
        if (selectName.equals(list.get(i).getName())) {
          holder.itemColor.setTextColor(Color.parseColor("#40ADFF"));
          holder.itemSelect.setVisibility(View.VISIBLE);
        } else {
          holder.itemColor.setTextColor(Color.parseColor("#333333"));
          // INVISIBLE keeps the marker's space in the layout, so text does not shift when the
          // selection moves.
          holder.itemSelect.setVisibility(View.INVISIBLE);
        }
        holder.itemColor.setText(list.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends, and the selection is kept across the swap because only names
     * are compared.
     */
    public void addAllDevice(List<SubListItem> listNew) {
        list.clear();
        list.addAll(listNew);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView itemColor;
        private View itemSelect;

        private ViewHolder(View itemView) {
            super(itemView);
            itemColor=(TextView)itemView.findViewById(R.id.itemColor);
            itemSelect= (View) itemView.findViewById(R.id.itemSelect);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder without an adapter position ignores the tap instead of indexing a stale
            // row.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onColorClick(list.get(getAdapterPosition()));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onColorClick(SubListItem subListItem);
    }

}
