/*
 * Lists pens found during a scan, keeping devices and addresses as parallel lists where one index
 * holds a pen and its address, which lets a repeated scan result replace its entry instead of
 * adding a duplicate. A pen whose address matches the saved pen_address is put at the front, and
 * row 0 can show a connect countdown driven by daojishi. Rows in firmware-update mode show an
 * upgrade label instead, and taps pass the pen and its position to the listener.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilor.bpen.model.Pen;
import com.nordeza.common.R;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PenSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by daojishi and never cleared in this class, so once on, row 0 keeps showing a countdown
     * number.
     */
    private boolean isDaojishi = false;
    /**
     * Countdown value for row 0; onBindViewHolder clamps it into 1..3 and writes the clamped value
     * back.
     */
    private int num;

    /**
     * Kept the same size and order as addresses; every method here that adds or removes a pen does
     * the same to its address.
     */
    private final ArrayList<Pen> devices;
    private final ArrayList<String> addresses;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;


    public PenSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        devices = new ArrayList<>();
        addresses = new ArrayList<>();
    }

    /**
     * Only row 0 is redrawn, so the countdown applies to whichever pen sits first, which is the
     * saved pen when addDevice(Pen) found it.
     */
    public void daojishi(int i) {
        isDaojishi = true;
        num = i;
        notifyItemChanged(0);
    }

    public ArrayList<Pen> getDevices() {
        return devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_pen_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        if (i == 0) {
            if (isDaojishi) {
                // Clamp example: daojishi(5) shows "连接(3)", while daojishi(0) or a negative value
                // shows "连接(1)".
                if (num >= 3) {
                    num = 3;
                }
                if (num <= 0) {
                    num = 1;
                }
                holder.text_connect.setText("连接(" + num + ")");
            }
        }

        // Runs after the countdown: a pen in DFU mode shows the upgrade label instead, any other
        // keeps the countdown on row 0.
        if (devices.get(i).isIndfu()){
            holder.text_connect.setText("升级固件");
            holder.text_connect.setBackgroundResource(R.drawable.shape_red_25);
        }else {
            holder.text_connect.setText(i == 0 && isDaojishi ? "连接(" + num + ")" : "连接");
            holder.text_connect.setBackgroundResource(R.drawable.shape_40adff_25);
        }

        // Exact match against the saved address; without the key no row shows the last-used label.
        if (SpUtils.INSTANCE.contains("pen_address")){
            if (devices.get(i).getAddress().equals(SpUtils.INSTANCE.getString("pen_address",""))){
                holder.text_last.setVisibility(View.VISIBLE);
            }else {
                holder.text_last.setVisibility(View.GONE);
            }
        }else {
            holder.text_last.setVisibility(View.GONE);
        }

        holder.name.setText("设备名称：" + devices.get(i).getName());
        holder.address.setText("设备地址：" + devices.get(i).getAddress());

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * 字节流转换为十六进制字符串
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 判断是否是对应的打点笔
     * <p>
     * 这里使用制造商的特殊标示
     */
    private boolean isToneSmartPen(byte[] scanRecord) {
        // Converts the whole record to uppercase hex and looks for a fixed marker anywhere in that
        // text.
        String hexRecord = bytesToHexString(scanRecord);
        return hexRecord.contains("FF31323334");
    }

    public void clearDevice() {
        devices.clear();
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * A known address replaces its entry in place and returns without notifying, so that row keeps
     * its old look until a later redraw; a new address goes to index 0 if it is the saved pen,
     * else to the end, followed by a full redraw. Example: saved pen_address "B" and rows [A],
     * adding B gives [B, A].
     */
    public void addDevice(Pen pen){
        if (addresses.contains(pen.getAddress())) {
            devices.set(addresses.indexOf(pen.getAddress()), pen);
            return;
        }else {
            if (SpUtils.INSTANCE.contains("pen_address")){
                if (pen.getAddress().equals(SpUtils.INSTANCE.getString("pen_address", ""))){
                    devices.add(0,pen);
                    addresses.add(0,pen.getAddress());
                }else {
                    devices.add(pen);
                    addresses.add(pen.getAddress());
                }
            }else {
                devices.add(pen);
                addresses.add(pen.getAddress());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists from the given pens in their order, without moving the saved pen to the
     * front; duplicate addresses are kept, and indexOf then finds only the first.
     */
    public void addAllDevice(List<Pen> pens){
        devices.clear();
        addresses.clear();
        devices.addAll(pens);
        for (int i = 0; i < pens.size(); i++) {
            addresses.add(pens.get(i).getAddress());
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-or-append rule as addDevice(Pen), but a new pen always goes to the end, even
     * the saved one.
     */
    public void addDevice(Pen device, String scanRecord) {
        if (addresses.contains(device.getAddress())) {
            devices.set(addresses.indexOf(device.getAddress()), device);
            return;
        } else {
            devices.add(device);
            addresses.add(device.getAddress());
        }
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private TextView address;
        private TextView text_connect;
        private TextView text_last;
        private RelativeLayout relativeItem;

        private ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            text_connect = itemView.findViewById(R.id.text_connect);
            text_last = itemView.findViewById(R.id.text_last);
            relativeItem = itemView.findViewById(R.id.relativeItem);
            relativeItem.setOnClickListener(this);
            ViewUtil.INSTANCE.onTouchClick(relativeItem);
        }

        @Override
        public void onClick(View v) {
            // Checks against devices.size as well as -1, so a tap that arrives after clearDevice
            // but before relayout cannot index past the list.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < devices.size()) {
                if (listener != null) {
                    listener.onItemClick(devices.get(getAdapterPosition()), getAdapterPosition());
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Pen device, int position);
    }

}
