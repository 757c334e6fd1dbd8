/*
 * Lists video course items from PenSettingBean entries, loading each thumbnail with Glide and
 * showing the URL-decoded title. The list belongs to the adapter and is only replaced wholesale
 * through addAllDevice or emptied by clearDevice, each followed by a full redraw. Tapping a row
 * passes that row's bean to the listener.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.common.R;
import com.nordeza.common.bbb.bean.PenSettingBean;

import java.util.ArrayList;
import java.util.List;

public class BijiShipinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PenSettingBean> list;
    private OnItemClickListener listener;

    public BijiShipinAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_shipin, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Glide ties the request to the ImageView, so a recycled row drops its previous image load
        // before the new one.
        Glide.with(context).load(list.get(i).getCourseThumurl()).into(holder.imageBijiShipin);
        // Uri.decode turns percent escapes back into characters, for example "a%20b" becomes "a
        // b"; a null title name would throw at toString.
        String s1 = Uri.decode(list.get(i).getTitleName().toString());
        holder.textBookName.setText(s1);
        String s2 = Uri.decode(list.get(i).getTitleName().toString());
        holder.textSectionName.setText(s2);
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
     * Clears before adding, so the view holds only the given entries; an empty list empties it.
     */
    public void addAllDevice(List<PenSettingBean> arrayList){
        list.clear();
        list.addAll(arrayList);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textBookName,textSectionName;
        private ImageView imageBijiShipin;
        private ViewHolder(View itemView) {
            super(itemView);
            textBookName = itemView.findViewById(R.id.textBookName);
            textSectionName = itemView.findViewById(R.id.textSectionName);
            imageBijiShipin = itemView.findViewById(R.id.imageBijiShipin);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Skips taps while the row has no adapter position, such as during removal, so
            // list.get never receives -1.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onColorClick(list.get(getAdapterPosition()));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onColorClick(PenSettingBean bean);
    }
}
