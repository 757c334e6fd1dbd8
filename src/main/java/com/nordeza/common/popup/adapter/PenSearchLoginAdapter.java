/*
 * Shows scanned Bluetooth devices in a RecyclerView list. It keeps two parallel lists, devices and
 * addresses, so that an address's index in addresses is the index of its DeviceBean in devices,
 * and every add or clear path updates both. The one-argument addDevice puts a new device whose
 * address equals the stored "pen_address" preference at index 0, and binding shows the text_last
 * label on that row. daojishi stores a countdown that only row 0 shows in its connect label. Row
 * taps go from the ViewHolder to the registered OnItemClickListener with the current adapter
 * position.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.nordeza.common.popup.bean.DeviceBean;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PenSearchLoginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
   */
  private OnItemClickListener listener;

  /**
   * Once set by daojishi it is never cleared in this class, so row 0 keeps showing the countdown
   * on every later bind.
   */
  private boolean isDaojishi = false;
  private int num;

  /**
   * 连接倒计时，刷新第一项
   * @param i 倒计时数值
   */
  public void daojishi(int i){
    isDaojishi = true;
    num = i;
    // Only row 0 is rebound, and that bind writes the clamped value back into num, so daojishi(5)
    // leaves num at 3.
    notifyItemChanged(0);
  }

  public interface OnItemClickListener {
    void onItemClick(DeviceBean device, int position);
  }

  private final LayoutInflater inflater;
  private final ArrayList<DeviceBean> devices;
  /**
   * Public, so any outside change must keep it index-aligned with devices.
   */
  public final ArrayList<String> addresses;

  public PenSearchLoginAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
    this.devices = new ArrayList<>();
    this.addresses = new ArrayList<>();
  }

  //获得列表
  public ArrayList<DeviceBean> getDevices() {
    // Returns the live list; edits made through it skip addresses and send no change notification.
    return devices;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_pen_search, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;

    // The countdown is clamped to 1..3, e.g. 5 shows "连接(3)" and 0 shows "连接(1)". The
    // device-state labels below replace it, except the plain connect label, which keeps it.
    if (position == 0 && isDaojishi){
      if (num >= 3){
        num = 3;
      }
      if (num <= 0){
        num = 1;
      }
      viewHolder.text_connect.setText("连接("+num+")");
    }

    if (SpUtils.INSTANCE.contains("pen_address")){
      // Both branches set visibility because holders are recycled, and a stale VISIBLE would
      // otherwise mark the wrong row.
      if (devices.get(position).getBluetoothDevice().getAddress().equals(SpUtils.INSTANCE.getString("pen_address",""))){
        viewHolder.text_last.setVisibility(View.VISIBLE);
      } else {
        viewHolder.text_last.setVisibility(View.GONE);
      }
    } else {
      viewHolder.text_last.setVisibility(View.GONE);
    }

    // Label priority is the firmware upgrade first, then type 1, then the plain connect label.
    if (devices.get(position).getBluetoothDevice().isIndfu()){
      viewHolder.text_connect.setText("升级固件");
      viewHolder.text_connect.setBackgroundResource(R.drawable.shape_red_25);
    } else {
      if (devices.get(position).getType() == 1){
        viewHolder.text_connect.setText("非教辅笔");
        viewHolder.text_connect.setBackgroundResource(R.drawable.shape_edf7ff_25);
      } else {
        viewHolder.text_connect.setText(position == 0 && isDaojishi ? "连接(" + num + ")" : "连接");
        viewHolder.text_connect.setBackgroundResource(R.drawable.shape_40adff_25);
      }
    }

    viewHolder.name.setText("设备名称："+devices.get(position).getBluetoothDevice().getName());
    viewHolder.address.setText("设备地址："+devices.get(position).getBluetoothDevice().getAddress());
  }

  @Override
  public int getItemCount() {
    return devices.size();
  }

  private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView name, address;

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
      // The position is -1 for a holder that was removed or not yet laid out, so this check guards
      // the get below.
      if (getAdapterPosition() < 0 || getAdapterPosition() >= devices.size()) {
        return;
      }
      if (listener != null) {
        listener.onItemClick(devices.get(getAdapterPosition()), getAdapterPosition());
      }
    }
  }

  //字节数组转十六进制字符串
  private String bytesToHexString(byte[] src) {
    StringBuilder stringBuilder = new StringBuilder();
    for (byte b : src) {
      // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not "ffffffff"; padding
      // turns 0x0A into "0a", which ends up as "0A".
      String hex = Integer.toHexString(b & 0xFF);
      if (hex.length() < 2) {
        hex = "0" + hex;
      }
      stringBuilder.append(hex);
    }
    return stringBuilder.toString().toUpperCase();
  }

  private boolean isToneSmartPen(byte[] scanRecord) {
    String hex = bytesToHexString(scanRecord);
    // Matches the fixed pattern anywhere in the uppercase hex text of the whole scan record.
    return hex.contains("FF31323334");
  }

  public void clearDevice() {
    devices.clear();
    addresses.clear();
    notifyDataSetChanged();
  }

  public void addDevice(DeviceBean device) {
    // A known address replaces its entry at the same index, so the order is kept; no notification
    // is sent for this replacement.
    if (addresses.contains(device.getBluetoothDevice().getAddress())) {
      devices.set(addresses.indexOf(device.getBluetoothDevice().getAddress()), device);
    } else {

      if (SpUtils.INSTANCE.contains("pen_address")){
        if (device.getBluetoothDevice().getAddress().equals(SpUtils.INSTANCE.getString("pen_address",""))){
          // Inserting at index 0 in both lists keeps them aligned.
          devices.add(0,device);
          addresses.add(0,device.getBluetoothDevice().getAddress());
        } else {
          devices.add(device);
          addresses.add(device.getBluetoothDevice().getAddress());
        }
      } else {
        devices.add(device);
        addresses.add(device.getBluetoothDevice().getAddress());
      }
      notifyDataSetChanged();
    }
  }

  public void addAllDevice(List<DeviceBean> deviceBean) {
    // Replaces everything, rebuilding addresses in the order of the given list; the pen_address
    // reordering is not applied here.
    devices.clear();
    addresses.clear();
    devices.addAll(deviceBean);
    for (int i = 0; i < deviceBean.size(); i++) {
      addresses.add(deviceBean.get(i).getBluetoothDevice().getAddress());
    }
    notifyDataSetChanged();
  }

  /**
   * Unlike the one-argument form, a new device is always appended at the end, with no pen_address
   * check.
   */
  public void addDevice(DeviceBean device, String scanRecord) {
    if (addresses.contains(device.getBluetoothDevice().getAddress())) {
      devices.set(addresses.indexOf(device.getBluetoothDevice().getAddress()), device);
    } else {
        devices.add(device);
        addresses.add(device.getBluetoothDevice().getAddress());
        notifyDataSetChanged();
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }
}
