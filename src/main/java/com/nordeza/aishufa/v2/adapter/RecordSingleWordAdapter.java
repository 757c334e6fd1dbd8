/*
 * Shows record items as cells that hold either a word's text or its image, loading the image with
 * Glide into the view inside fl_img. When an item has both, the image is shown and the text is
 * left empty; when it has neither, the cell is blank. A tap passes the item and its position to
 * the listener.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.v2.bean.ShufaReItem;

import java.util.ArrayList;
import java.util.List;

public class RecordSingleWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ShufaReItem> addresses;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    public RecordSingleWordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, so later adds to or removals from the
     * caller's list do not change what is shown.
     */
    public RecordSingleWordAdapter(Context context, List<ShufaReItem> words) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
        this.addresses.addAll(words);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_single_word, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;

        // Four cases: no word and no image gives a blank cell; no word with an image shows the
        // image; a word with an image shows only the image; a word alone shows the text.
        if (addresses.get(position).getWord() == null) {
            // Text is cleared in every branch that does not show a word, because a recycled holder
            // may still hold text from another item.
            holder1.textbook_single_word.setText("");
            if (addresses.get(position).getWord_img() != null) {
                //显示图片
                holder1.fl_img.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(addresses.get(position).getWord_img())
                        .into(holder1.textbook_single_img);
            } else {
                // fl_img is hidden whenever there is no image, so a recycled cell does not keep an
                // old picture.
                holder1.fl_img.setVisibility(View.GONE);
            }
        } else {
            if (addresses.get(position).getWord_img() != null) {
                //显示图片
                holder1.textbook_single_word.setText("");
                holder1.fl_img.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(addresses.get(position).getWord_img())
                        .into(holder1.textbook_single_img);
            } else {
                holder1.fl_img.setVisibility(View.GONE);
                holder1.textbook_single_word.setText(addresses.get(position).getWord());
            }
        }
        // The text color is set again on each bind, whichever branch ran.
        holder1.textbook_single_word.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    // 自定义ViewHolder类
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textbook_single_word;
        private FrameLayout fl_img;
        private ImageView textbook_single_img;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textbook_single_word = itemView.findViewById(R.id.textbook_single_word);
            fl_img = itemView.findViewById(R.id.fl_img);
            textbook_single_img = itemView.findViewById(R.id.textbook_single_img);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the data is being updated, so the tap is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(addresses.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Unlike a plain addAll, a null argument is accepted and simply leaves the list empty.
     */
    public void setData(List<ShufaReItem> address) {
        addresses.clear();
        if (address != null) {
            addresses.addAll(address);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ShufaReItem item, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
