/*
 * Shows handwriting records, each row holding a star bar and a CompareV2View that redraws the
 * record's points. The COORDINATE field is a JSON array of string arrays whose entries look like
 * "x,y" or "x,y,force". Each point is moved by the record's UNIT_X0 and UNIT_Y0 origin and
 * converted from millimetres to pixels with densityDpi. It is then posted through a Handler to
 * drawStroke along with its index inside its inner array. Taps report the record from
 * Api.recordBeanList, not from this adapter's list, so the two lists must use the same indices for
 * a tap to match the row shown.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.request.ReqPage1Word;
import com.nordeza.aishufa.requestNet.Api;
import com.nordeza.aishufa.widget.CompareV2View;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class OneCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReqPage1Word.Data.RecordBean> addresses;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; that thread must have a looper or the constructor throws.
     */
    private Handler handler;
    /**
     * Dots per inch used by calculateOneV2 to turn millimetre offsets into pixels.
     */
    private int densityDpi;

    public OneCompareAdapter(Context context, List<ReqPage1Word.Data.RecordBean> list, int densityDpi) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.densityDpi = densityDpi;
        this.addresses = new ArrayList<>();
        this.addresses.addAll(list);
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_v2_one_compare, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // The star count and the rating are both set to STAR, so every star shown is filled; for
        // example, STAR 3 shows three full stars.
        mHolder.and_ratin.setNumStars(addresses.get(position).getSTAR());
        mHolder.and_ratin.setRating(addresses.get(position).getSTAR());
        // Clears the view first, because a holder can be rebound and would otherwise keep points
        // drawn for an earlier bind.
        mHolder.compare_v2.clearStroke();

        // Gson returns null for a null or empty COORDINATE, and the null check then skips drawing.
        // Malformed JSON throws instead.
        String[][] ss = new Gson().fromJson(addresses.get(position).getCOORDINATE(), String[][].class);
        if (ss != null) {
            for (String[] s : ss) {
                List<String> list = Arrays.asList(s);
                for (int j = 0; j < list.size(); j++) {
                    // A null entry is skipped but j still advances, so later points keep their
                    // index inside the inner array.
                    if (list.get(j) == null) continue;
                    String[] split = list.get(j).split(",");
                    // The origin is subtracted before scaling, so positions are relative to the
                    // record's own unit. For example, x "30" with UNIT_X0 5 and 254 dpi becomes 25
                    // * 254 / 25.4 = 250 px.
                    float newX = calculateOneV2(Float.parseFloat(split[0]) - addresses.get(position).getUNIT_X0());
                    float newY = calculateOneV2(Float.parseFloat(split[1]) - addresses.get(position).getUNIT_Y0());
                    final int finalJ = j;
                    int finalForce = 0;
                    // The third field is an optional integer force and defaults to 0. A value such
                    // as "5.0" makes Integer.parseInt throw.
                    if (split.length > 2) {
                        finalForce = Integer.parseInt(split[2]);
                    }
                    final int finalForce1 = finalForce;
                    // Each point is posted as its own message, so all of them run in order on the
                    // handler's thread after onBindViewHolder has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHolder.compare_v2.drawStroke(finalJ, finalForce1, newX, newY);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the same position
     * and every position gets its own created holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    // 自定义ViewHolder类
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AndRatingBar and_ratin;
        private CompareV2View compare_v2;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            compare_v2 = itemView.findViewById(R.id.compare_v2);
            and_ratin = itemView.findViewById(R.id.and_ratin);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Guards against Api.recordBeanList being shorter than this adapter's list, which
                // would make get throw.
                if (getAdapterPosition() >= Api.recordBeanList.size()) {
                    return;
                }
                listener.onItemClick(Api.recordBeanList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public ArrayList<ReqPage1Word.Data.RecordBean> getAddresses() {
        return addresses;
    }

    public void setData(List<ReqPage1Word.Data.RecordBean> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    /**
     * Replaces the record at pos instead of inserting one; pos must be in 0..size-1 or set throws.
     * No notify is made, so the row only changes on screen at its next bind.
     */
    public void addData(int pos, ReqPage1Word.Data.RecordBean addresses) {
        this.addresses.set(pos, addresses);
    }

    public void clear() {
        addresses.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ReqPage1Word.Data.RecordBean item, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Converts millimetres to pixels for the given density
    private float calculateOneV2(float size) {
        // The 25.4 is millimetres per inch; for example, 2 mm at 320 dpi gives 2 * 320 / 25.4 ≈
        // 25.2 px.
        return size * densityDpi / 25.4f;
    }
}
