/*
 * Shows a palette of drawing colours and marks the one that matches the pen helper's current draw
 * colour. Selection is not stored here: every bind reads BBBPenHelper's colour and compares it
 * with the row's colorName, so after the draw colour changes the caller must refresh the rows for
 * the marker to move. A tap on a swatch reports its colorName, colorImg and name to the listener.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.popup.bean.BijiColorBean;

import java.util.ArrayList;
import java.util.List;

public class BijiColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; addAllDevice copies the entries in, so later changes to the caller's
     * list do not appear here.
     */
    private ArrayList<BijiColorBean> list;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public BijiColorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_color, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Plain String equality, so the match is exact: "#FF0000" and "#ff0000" would not match.
        if (BBBPenHelper.INSTANCE.getDrawColor().equals(list.get(i).colorName)) {
            // The marker takes the row's own colour parsed from colorName; Color.parseColor throws
            // IllegalArgumentException for text it cannot read, so a selected row's colorName must
            // be in a form such as "#RRGGBB".
            holder.itemSelect.setBackgroundColor(Color.parseColor(list.get(i).colorName));
            holder.itemSelect.setVisibility(View.VISIBLE);
        }else {
            holder.itemSelect.setVisibility(View.INVISIBLE);
        }
        // The swatch is a drawable resource and is set on every bind, selected or not.
        holder.itemColor.setBackgroundResource(list.get(i).color);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAllDevice(List<BijiColorBean> arrayList){
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemColor,itemSelect;
        private ViewHolder(View itemView) {
            super(itemView);
            itemColor = itemView.findViewById(R.id.itemColor);
            itemSelect = itemView.findViewById(R.id.itemSelect);
            // Only the swatch is clickable; taps on the marker or elsewhere in the row are not
            // reported.
            itemColor.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onColorClick(list.get(getAdapterPosition()).colorName,list.get(getAdapterPosition()).colorImg,list.get(getAdapterPosition()).name);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onColorClick(String colorName, int colorImg, String name);
    }

}
