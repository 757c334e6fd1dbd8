/*
 * Shows a list of day entries as single text rows, drawing the row at index pos in a highlight
 * style picked by the constructor's type and every other row in a plain style. setData replaces
 * the whole list and setPos moves the highlight; both call notifyDataSetChanged so every visible
 * row is rebound. A tap passes the row's day string and index to the listener but does not move
 * the highlight, so the listener must call setPos for the selection to change on screen.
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
import com.nordeza.aishufa.request.ReqExerciseDay;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReqExerciseDay.Data.DataBean> addresses;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first day is highlighted after the
     * first setData. A value outside 0..size-1 matches no row, so every row is drawn plain.
     */
    private int pos = 0;
    /**
     * Chooses the highlight style for the selected row; only 1, 2 and 3 have a style in
     * onBindViewHolder.
     */
    private int type;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public HistoryAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sync_textbook, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        String late = addresses.get(position).getDay();
        holder1.textbook_name.setText(late);

        // Types 1 to 3 each pair their own rounded background with a text color.
        if (position == pos) {
            if (type == 1) {
                holder1.textbook_name.setBackgroundResource(R.drawable.shape_bg_c9f1fe_16);
                holder1.textbook_name.setTextColor(Color.parseColor("#40ADFF"));
            } else if (type == 2) {
                holder1.textbook_name.setBackgroundResource(R.drawable.shape_bg_fd9181_16);
                holder1.textbook_name.setTextColor(Color.parseColor("#FD9181"));
            } else if (type == 3) {
                holder1.textbook_name.setBackgroundResource(R.drawable.shape_bg_d3d3ff_16);
                holder1.textbook_name.setTextColor(Color.parseColor("#95A4FF"));
            }
        } else {
            // Unselected rows reset both background and text color because holders are recycled;
            // without this, a view that last showed the highlighted row would keep its highlight
            // at another position.
            holder1.textbook_name.setBackgroundResource(R.color.float_transparent);
            holder1.textbook_name.setTextColor(Color.parseColor("#41454A"));
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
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
            // getAdapterPosition returns NO_POSITION while the adapter's data is pending a layout
            // pass, so a tap during an update is dropped instead of indexing the list.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(addresses.get(position).getDay(), position);
            }
        }
    }

    /**
     * Returns the adapter's own backing list, not a copy; changes made through it reach the screen
     * only after a notify call.
     */
    public ArrayList<ReqExerciseDay.Data.DataBean> getAddresses() {
        return addresses;
    }

    /**
     * The list contents are replaced in place, and pos is left as it is, so the same index stays
     * highlighted in the new data. Passing null makes addAll throw.
     */
    public void setData(List<ReqExerciseDay.Data.DataBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
