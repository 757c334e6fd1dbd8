/*
 * Grid adapter that shows NoteBookDetailPage items as thumbnails. Each item is labelled with its
 * 1-based page number and shows a star when the page is collected. The adapter owns its own list:
 * callers replace the contents with addAllDevice or empty it with clearDevice, and both redraw the
 * whole list. Tapping a thumbnail reports that page's key to the optional OnItemClickListener.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.common.R;
import com.nordeza.gkwxhd.jiucuoben.bean.NoteBookDetailPage;

import java.util.ArrayList;
import java.util.List;

public class BijiAllPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<NoteBookDetailPage> list;
    private Context context;
    private OnItemClickListener listener;

    public BijiAllPageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts empty, so getItemCount returns 0 until addAllDevice is called.
        list = new ArrayList<>();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_draw_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Loads only when a thumbnail URL exists, showing the placeholder until the image arrives;
        // for a null URL the image view is left untouched.
        if (list.get(position).getThumUrl()!=null){

        Glide.with(context).load(list.get(position).getThumUrl())
                .placeholder(R.mipmap.iv_biji_placeholder)
                .into(viewHolder.imageBijiBg);
        }
        // INVISIBLE rather than GONE keeps the star's space, so the item layout is the same for
        // collected and uncollected pages.
        if (list.get(position).isCollect()){
        viewHolder.textStar.setVisibility(View.VISIBLE);

        }else {
            viewHolder.textStar.setVisibility(View.INVISIBLE);
        }
        // The label comes from the adapter position, not from the page data: position 0 shows 第1页
        // and position 4 shows 第5页.
        viewHolder.textBijiName.setText("第"+(position+1)+"页");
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
     * Replaces rather than appends: the list is cleared before the new items are copied in, so
     * passing an empty list empties the grid.
     */
    public void addAllDevice(List<NoteBookDetailPage> devices1) {
        list.clear();
        list.addAll(devices1);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView imageBijiBg;
        private TextView textBijiName;
        private TextView textStar;

        private ViewHolder(View itemView) {
            super(itemView);
            textBijiName = itemView.findViewById(R.id.textBijiName);
            textStar = itemView.findViewById(R.id.textStar);
            imageBijiBg = itemView.findViewById(R.id.imageBijiBg);
            // Only the thumbnail takes taps; the name and star do not pass them on.
            imageBijiBg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Looks up the item by the holder's current adapter position when tapped, so the
                // key belongs to the page shown at that moment.
                listener.onColorClick(list.get(getAdapterPosition()).getPageKey());

            }
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Called with the pageKey of the tapped page.
     */
    public interface OnItemClickListener {
        void onColorClick(String pageKey);
    }
}
