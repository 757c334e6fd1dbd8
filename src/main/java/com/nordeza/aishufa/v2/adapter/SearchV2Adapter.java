/*
 * Lists the Bluetooth pens a scan reports, each address once, and passes a tapped row's device to
 * the listener. The countdown given to daojishi appears only on the first row's connect label.
 */
package com.nordeza.aishufa.v2.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pens a scan found, one row each; row 0 may show the auto-connect countdown.
 */
public class SearchV2Adapter extends RecyclerView.Adapter<SearchV2Adapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Any value below 1 means no countdown; it stays -1 until daojishi is first called.
     */
    private int countdown = -1;

    public SearchV2Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it does not refresh the rows.
     */
    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    /** A pen seen again is listed once. */
    public void addDevice(BluetoothDevice device, byte[] scanRecord) {
        // Compares by address and walks the whole list, so a device reported many times stays in
        // one row.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) return;
        }
        devices.add(device);
        notifyItemInserted(devices.size() - 1);
    }

    public void clearDevice() {
        devices.clear();
        // The countdown value stays as it was.
        notifyDataSetChanged();
    }

    /** Seconds left before the first pen is connected. */
    public void daojishi(int seconds) {
        countdown = seconds;
        // Only row 0 shows the countdown, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_v2_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.name.setText(device.getName());
        holder.address.setText(device.getAddress());
        // A countdown of 3 shows "连接(3)"; 0 or -1 shows "连接".
        holder.connect.setText(position == 0 && countdown > 0 ? "连接(" + countdown + ")" : "连接");
        // The listener is read at tap time, so one set after binding still gets the tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(device);
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, address, connect;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            connect = itemView.findViewById(R.id.text_connect);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice bluetoothDevice);
    }
}
