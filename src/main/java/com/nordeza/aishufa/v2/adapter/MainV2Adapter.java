/*
 * Fills a home menu list from MainV2Bean items, each row showing a name and a message in the
 * bean's color plus an image. The first four rows also show an extra image view. Both a tap on the
 * whole row and a tap on that extra image play a click sound and pass the bean's name to the
 * listener. They differ only in the public isLight flag they set before the call: true for a row
 * tap, false for an image tap. The listener can read this flag to tell the two taps apart.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.v2.bean.MainV2Bean;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.common.utils.GkSoundUtil;

import java.util.ArrayList;
import java.util.List;

public class MainV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MainV2Bean> addresses;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Public so the listener can read it inside onItemClick. It holds where the last reported tap
     * came from: true for the row, false for the extra image. It starts true.
     */
    public boolean isLight = true;

    public MainV2Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_v2_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        MainV2Bean item = addresses.get(position);
        holder1.name.setText(item.name);
        holder1.itemMsg.setText(item.msg);
        // item.color must be a string that Color.parseColor accepts, such as "#RRGGBB"; any other
        // value makes parseColor throw and the bind fails.
        holder1.name.setTextColor(Color.parseColor(item.color));
        holder1.itemMsg.setTextColor(Color.parseColor(item.color));
        holder1.image.setImageResource(item.img);

        // Positions 0 to 3 are the first four rows. Both branches set the visibility because a
        // recycled holder may come from a row with the other state.
        if (position <= 3) {
            holder1.imageLight.setVisibility(View.VISIBLE);
        } else {
            holder1.imageLight.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this bind's item, so a recycled view
        // always reports the bean it currently shows. The sound plays only when a listener is
        // registered.
        holder1.imageLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    GkSoundUtil.INSTANCE.clickSound(context, 0);
                    isLight = false;
                    listener.onItemClick(item.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    // 自定义ViewHolder类
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView itemMsg;
        private ImageView image;
        private ImageView imageLight;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            name = itemView.findViewById(R.id.item_name);
            itemMsg = itemView.findViewById(R.id.item_msg);
            image = itemView.findViewById(R.id.image);
            imageLight = itemView.findViewById(R.id.item_light);
            ViewUtil.INSTANCE.onTouchClick(itemView, -1);
        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check drops taps that arrive while the data is being updated.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                isLight = true;
                GkSoundUtil.INSTANCE.clickSound(context, 0);
                listener.onItemClick(addresses.get(position).name);
            }
        }
    }

    /**
     * Replaces the contents of the existing list and redraws all rows; a null argument makes
     * addAll throw.
     */
    public void setData(List<MainV2Bean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
