/*
 * A plain RecyclerView adapter that shows pen-dictation items, each with its pinyin, an optional
 * drawn image and a rewrite text. It keeps its own list, filled by setNewData and emptied by
 * clearDevice, and both redraw everything. The item at pos is shown selected with a blue pinyin
 * and the selected background. Only taps on the rewrite text reach the listener, which receives
 * the item, its position and the tapped view. The rewrite text is visible only while the item has
 * a drawing.
 */
package com.nordeza.tingxie.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.TingxieSubmitBean;

import java.util.ArrayList;
import java.util.List;

public class TingxiePenV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list, and callers change it only through setNewData and clearDevice.
     */
    private ArrayList<TingxieSubmitBean.SingleBean> list;
    private LayoutInflater inflater;
    private Context context;
    private int pos;

    /**
     * Returns the live list rather than a copy, so a caller that changes it must also notify the
     * adapter.
     */
    public ArrayList<TingxieSubmitBean.SingleBean> getData() {
        return list;
    }

    public interface OnItemClickListener {
        void onClick(TingxieSubmitBean.SingleBean bean, int pos, View view);
    }

    private OnItemClickListener listener;


    public TingxiePenV2Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Bound to API 23 (M) and above, matching onBindViewHolder, which uses Context.getColor(int).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tingxie_pen,parent,false));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.textPinyin.setText(list.get(position).getPinyinS());
        // When there is no drawing, the image is GONE, while the rewrite text is INVISIBLE, so it
        // keeps its space but cannot be seen.
        if (list.get(position).isDraw()&&list.get(position).getBitmap() != null) {
            Glide.with(context).load(list.get(position).getBitmap()).into(viewHolder.imageDraw);
            viewHolder.imageDraw.setVisibility(View.VISIBLE);
            viewHolder.textRewrite.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageDraw.setVisibility(View.GONE);
            viewHolder.textRewrite.setVisibility(View.INVISIBLE);
        }

        // pos defaults to 0, so the first item looks selected until setPos is called.
        if (pos == holder.getAdapterPosition()) {
            viewHolder.viewBg.setBackgroundResource(R.mipmap.icon_tingxie_pen_bg_s);
            viewHolder.textPinyin.setTextColor(context.getColor(com.nordeza.common.R.color.c_40adff));
        } else {
            viewHolder.textPinyin.setTextColor(context.getColor(com.nordeza.common.R.color.grade));
            viewHolder.viewBg.setBackgroundResource(R.mipmap.icon_tingxie_pen_bg);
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
     * The incoming items are copied into the adapter's own list, so later changes to the caller's
     * list are not shown. Passing null makes addAll throw a NullPointerException after the list
     * has already been cleared.
     */
    public void setNewData(List<TingxieSubmitBean.SingleBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener lis) {
        listener = lis;
    }


    /**
     * Looks up the row's views once at creation and listens only on the rewrite text.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageDraw;
        private View viewBg;
        private TextView textPinyin;
        private TextView textRewrite;


        private ViewHolder(View itemView) {
            super(itemView);
            imageDraw = itemView.findViewById(R.id.imageDraw);
            viewBg = itemView.findViewById(R.id.viewBg);
            textPinyin = itemView.findViewById(R.id.textPinyin);
            textRewrite = itemView.findViewById(R.id.textRewrite);
            textRewrite.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) during a layout change; such a tap is
            // ignored.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // Looks up the item again at the current adapter position, so the listener gets
                // the item shown at the moment of the tap, not the one that was bound first.
                listener.onClick(list.get(position), position, v);
            }
        }
    }
}
