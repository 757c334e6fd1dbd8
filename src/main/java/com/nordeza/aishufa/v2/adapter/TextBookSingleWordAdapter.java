/*
 * Binds a list of section items to grid cells that show either the item's name as text or an image
 * loaded with Glide. When the adapter was built with type 1, each item's progress string also
 * picks a badge and a cell background. While binding, an item whose id matches the shared "last
 * text" constant is reported through onLastText, and taps report the item's id and position
 * through onItemClick. The adapter keeps its own list, filled by the constructors or replaced by
 * setData.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean;
import com.nordeza.common.support.Constants;

import java.util.ArrayList;
import java.util.List;

public class TextBookSingleWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The adapter's own list; constructors and setData copy elements into it, so later changes to
     * the caller's list object do not change what is shown.
     */
    private ArrayList<SyncCourseDetailBean.LessonsBean.SectionBean> addresses;
    /**
     * Only compared with "" while binding: exactly "" shows the image inside the text frame, while
     * null or any other value shows it in the separate image frame.
     */
    private String word_img_type;
    /**
     * Only the value 1 turns on progress styling; the two shorter constructors leave it at 0.
     */
    private int type;
    /**
     * type stays 0 and word_img_type stays null here, so cells get no progress styling and images
     * go to the image frame.
     */
    public TextBookSingleWordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    /**
     * Passing a null list throws from addAll.
     */
    public TextBookSingleWordAdapter(Context context, List<SyncCourseDetailBean.LessonsBean.SectionBean> addresses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
        this.addresses.addAll(addresses);

    }
    public TextBookSingleWordAdapter(Context context, List<SyncCourseDetailBean.LessonsBean.SectionBean> addresses,String word_img_type,int type) {
        this.context = context;
        this.word_img_type=word_img_type;
        this.inflater = LayoutInflater.from(context);
        this.addresses=new ArrayList<>();
        this.addresses.addAll(addresses);
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_single_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textbook_single_word.setText(addresses.get(position).getName());
        // Styling is applied only when type is 1 and the item has a non-null process value.
        if (type==1){
            if (addresses.get(position).getProcess()!=null){
                // Example: process "2" gives icon_type_2, "1" gives icon_type_1, and any other
                // string such as "0" gives the plain iv_single_word_bg_0 background with the badge
                // hidden.
                if ("2".equals(addresses.get(position).getProcess())){
                    viewHolder.viewType.setBackgroundResource(R.mipmap.icon_type_2);
                    viewHolder.img_word.setBackgroundResource(R.mipmap.iv_single_word_bg);
                    viewHolder.textbook_single_word.setTextColor(Color.parseColor("#000000"));
                    viewHolder.viewType.setVisibility(View.VISIBLE);

                } else if ("1".equals(addresses.get(position).getProcess())){
                    viewHolder.viewType.setBackgroundResource(R.mipmap.icon_type_1);
                    viewHolder.img_word.setBackgroundResource(R.mipmap.iv_single_word_bg);
                    viewHolder.textbook_single_word.setTextColor(Color.parseColor("#000000"));
                    viewHolder.viewType.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.img_word.setBackgroundResource(R.mipmap.iv_single_word_bg_0);
                    viewHolder.textbook_single_word.setTextColor(Color.parseColor("#000000"));
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    viewHolder.viewType.setVisibility(View.INVISIBLE);
                }

            }
        }

        // A null or empty image falls back to the text cell; clearing img_word cancels any earlier
        // Glide load, so a recycled cell does not show another item's picture.
        if (addresses.get(position).getWord_img()==null||"".equals(addresses.get(position).getWord_img())){
            viewHolder.fl_text.setVisibility(View.VISIBLE);
            viewHolder.fl_img.setVisibility(View.GONE);
            Glide.with(context).clear(viewHolder.img_word);
            viewHolder.textbook_single_word.setText(addresses.get(position).getName());
        }else {
            // Loads into img_word, the same view that received the progress background, and blanks
            // the text.
            if ("".equals(word_img_type)){
                viewHolder.fl_text.setVisibility(View.VISIBLE);
                viewHolder.fl_img.setVisibility(View.GONE);
                Glide.with(context).load(addresses.get(position).getWord_img()).into(viewHolder.img_word);
                viewHolder.textbook_single_word.setText("");
            }else {
                viewHolder.fl_text.setVisibility(View.GONE);
                viewHolder.fl_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(addresses.get(position).getWord_img()).into(viewHolder.textbook_single_img);
            }

        }

        // The id is turned into a string with + "", so id 42 matches "42". The match is checked on
        // every bind, so onLastText fires again each time that cell is rebound.
        if (Constants.Companion.getShufaLastText().equals(addresses.get(position).getId()+"")) {//当前字下次开始的第一个字
            LogUtil.i("配对成功111");
            if (listener != null) {
                listener.onLastText(holder.itemView, position);
                LogUtil.i("配对成功");
            }
        }

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Clears before copying and then rebinds every cell; a null argument throws after the list is
     * already cleared.
     */
    public void setData(List<SyncCourseDetailBean.LessonsBean.SectionBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    /**
     * onItemClick comes from a tap on a row; onLastText comes from binding, not from user input.
     */
    public interface OnItemClickListener {
        void onItemClick(String id, int position);

        void onLastText(View itemView, int position);
    }

    /**
     * Passing null turns off both callbacks.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, so it reads the adapter's current listener and list at click time.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textbook_single_word;
        private ImageView textbook_single_img;
        private ImageView img_word;
        private FrameLayout fl_text;
        private FrameLayout fl_img;
        private View viewType;

        /**
         * The whole row is the click target, and the child views are looked up once per holder and
         * reused when it is recycled.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textbook_single_word = itemView.findViewById(R.id.textbook_single_word);
            textbook_single_img = itemView.findViewById(R.id.textbook_single_img);
            img_word = itemView.findViewById(R.id.img_word);
            fl_text = itemView.findViewById(R.id.fl_text);
            fl_img = itemView.findViewById(R.id.fl_img);
            viewType = itemView.findViewById(R.id.viewType);


        }

        /**
         * getAdapterPosition can be NO_POSITION (-1) while a change is pending, so such a tap is
         * ignored.
         */
        @Override
        public void onClick(View v) {
            // The position is read when the tap happens rather than kept from bind time, so it
            // follows moves made since binding.
            int adapterPosition = getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION)
                listener.onItemClick(addresses.get(adapterPosition).getId()+"", adapterPosition);
        }
    }
}
