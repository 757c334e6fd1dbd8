/*
 * Lists notebooks in a RecyclerView, each row showing a cover image or an add panel, the title,
 * and a marker on the active notebook. The adapter keeps the caller's list by reference, so
 * clearDevice and addAllDevice change that same list before redrawing every row. A tap on a row
 * goes to the registered listener with the notebook's paper ID, except on the active notebook,
 * where the tap is dropped.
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

import com.bumptech.glide.Glide;
import com.nordeza.common.R;
import com.nordeza.common.popup.bean.BijiChangeListBean;

import java.util.List;

public class BijiChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as passed in, not copied, so the caller and the adapter share one list; a null list
     * would fail at the first getItemCount.
     */
    private List<BijiChangeListBean.MyNoteBookListBean> list;
    private OnItemClickListener listener;

    public BijiChangeAdapter(Context context,List<BijiChangeListBean.MyNoteBookListBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_change, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // A null or empty cover hides the image and shows the add panel; otherwise the image is
        // shown and the add panel hidden.
        if (list.get(i).getCover()!=null && !list.get(i).getCover().equals("")){
            holder.imageBijiBg.setVisibility(View.VISIBLE);
            holder.linear_add.setVisibility(View.GONE);
            Glide.with(context).load(list.get(i).getCover()).into(holder.imageBijiBg);
        }else {
            holder.imageBijiBg.setVisibility(View.GONE);
            holder.linear_add.setVisibility(View.VISIBLE);
        }
        holder.textBijiName.setText(list.get(i).getTitle());

        // The marker is shown only on the active notebook's row.
        if (list.get(i).isActivate()){
            holder.textNowSelect.setVisibility(View.VISIBLE);
        } else {
            holder.textNowSelect.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Empties the shared list and redraws every row, so the list given to the constructor is
     * emptied as well.
     */
    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending: clear runs first, so passing this adapter's own
     * list leaves it empty.
     */
    public void addAllDevice(List<BijiChangeListBean.MyNoteBookListBean> arrayList){
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textNowSelect,textBijiName;
        private ImageView imageBijiBg;
        private LinearLayout linear_add;
        /**
         * The image, the add panel and the whole row share one handler, so a tap on any of them
         * has the same effect.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            textNowSelect = itemView.findViewById(R.id.textNowSelect);
            textBijiName = itemView.findViewById(R.id.textBijiName);
            imageBijiBg = itemView.findViewById(R.id.imageBijiBg);
            linear_add = itemView.findViewById(R.id.linear_add);
            imageBijiBg.setOnClickListener(this);
            itemView.setOnClickListener(this);
            linear_add.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while a row is being removed or before a data change is laid out;
            // the check keeps list.get from receiving -1.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // A tap on the notebook already in use does nothing, so the listener only hears
                // about switches to another notebook.
                if (list.get(getAdapterPosition()).isActivate()){
                    return;
                }
                listener.onColorClick(list.get(getAdapterPosition()).getMyAiPenPaperID());
            }
        }
    }

    /**
     * With no listener set, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onColorClick(String id);
    }

}
