/*
 * Displays textbook entries as a single-choice list in which the index pos marks the selected
 * entry. The selected row gets a background and text colour picked by the type given at
 * construction, and all other rows get a transparent background and one fixed text colour. Callers
 * move the selection with setPos, which rebinds every row so the old and new choices both restyle,
 * and read it back with getPos or getItem. Row taps send the entry id and position to a listener
 * without changing pos.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.v2.bean.SyncCourseBean;

import java.util.ArrayList;
import java.util.List;

public class SyncTextBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SyncCourseBean.DataBean> addresses;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Index of the selected row, starting at 0. setPos accepts any int, and a value that matches
     * no row leaves every row unselected.
     */
    private int pos = 0;
    private int type;


    public SyncTextBookAdapter(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    public SyncCourseBean.DataBean getItem() {
        // Throws IndexOutOfBoundsException when pos is outside the list, for example on an empty
        // list with the default pos of 0.
        return addresses.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sync_textbook, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String name;
        // Only an alias that equals the empty string falls back to the name. Any other alias, null
        // included, is shown as it is.
        if ("".equals(addresses.get(position).getAlias()))
            name = addresses.get(position).getName();
        else name = addresses.get(position).getAlias();
        viewHolder.textbook_name.setText(name);
        if (position == pos) {
            // Types 3 and 4 share one style, and types 1 and 2 each have their own. For a type
            // outside 1 to 4 nothing is set, so the selected row keeps whatever style its view
            // last had.
            if (type == 4) {
                viewHolder.textbook_name.setBackgroundResource(R.drawable.shape_bg_fd9181_16);
                viewHolder.textbook_name.setTextColor(Color.parseColor("#FD9181"));
            } else if (type == 3) {
                viewHolder.textbook_name.setBackgroundResource(R.drawable.shape_bg_fd9181_16);
                viewHolder.textbook_name.setTextColor(Color.parseColor("#FD9181"));
            } else if (type == 1) {
                viewHolder.textbook_name.setBackgroundResource(R.drawable.shape_bg_d3d3ff_16);
                viewHolder.textbook_name.setTextColor(Color.parseColor("#95A4FF"));
            } else if (type == 2) {
                viewHolder.textbook_name.setBackgroundResource(R.drawable.shape_bg_c9f1fe_16);
                viewHolder.textbook_name.setTextColor(Color.parseColor("#40ADFF"));
            }
        } else {
            viewHolder.textbook_name.setBackgroundResource(R.color.float_transparent);
            viewHolder.textbook_name.setTextColor(Color.parseColor("#41454A"));
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public ArrayList<SyncCourseBean.DataBean> getAddresses() {
        // Returns the adapter's own list, so changes made through it show on screen only after a
        // notify call.
        return addresses;
    }

    public void setData(List<SyncCourseBean.DataBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textbook_name;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textbook_name = itemView.findViewById(R.id.textbook_name);
        }

        @Override
        public void onClick(View v) {
            // The bounds check also drops NO_POSITION (-1) and any position left stale after the
            // list shrank.
            if (listener != null && getAdapterPosition() >= 0 && getAdapterPosition() < addresses.size()) {
                listener.onItemClick(addresses.get(getAdapterPosition()).getId(), getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
}
