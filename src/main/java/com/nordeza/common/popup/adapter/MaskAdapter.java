/*
 * Renders a checklist of MaskBean entries, each row showing the name and a selected or unselected
 * icon taken from isMask. The adapter never changes isMask itself: a tap hands the bean and its
 * position to the listener, which can change the bean through getList and then notify the adapter
 * so the icon is redrawn. clearDevice and addAllDevice replace the whole list and redraw every
 * row.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.popup.bean.MaskBean;

import java.util.ArrayList;
import java.util.List;

public class MaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private ArrayList<MaskBean> list;

    public MaskAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_mask, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.item_mask_name.setText(list.get(i).getName());
        // The icon reflects the bean at bind time; a later change to isMask shows only once this
        // row is rebound.
        if (list.get(i).isMask()){
            holder.item_check.setImageResource(R.mipmap.icon_draw_select);
        }else {
            holder.item_check.setImageResource(R.mipmap.icon_draw_unselect);
        }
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
     * Returns the live list, not a copy; edits through it appear after the next notify call, and
     * passing it back to addAllDevice empties it because clear runs before addAll.
     */
    public ArrayList<MaskBean> getList() {
        return list;
    }

    public void addAllDevice(List<MaskBean> arrayList){
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private  LinearLayout linear_item;
        private ImageView item_check;
        private TextView item_mask_name;
        private ViewHolder(View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);
            item_check = itemView.findViewById(R.id.item_check);
            item_mask_name = itemView.findViewById(R.id.item_mask_name);
            // Only the row container is clickable.
            linear_item.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read at tap time, so it matches the bean even after rows above
                // were added or removed, provided the adapter was notified.
                listener.onclick(list.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onclick(MaskBean bean, int position);
    }
}
