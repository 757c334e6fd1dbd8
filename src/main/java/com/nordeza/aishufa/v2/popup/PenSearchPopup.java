/*
 * Searches for smart pens over Bluetooth LE, lists them for the user to pick, and reports the
 * chosen device or a timeout through BtnClick. The constructor builds the list, starts a scan or
 * asks to enable Bluetooth, registers a state receiver and starts a 60-second search timer. Scan
 * hits are filtered, moved to the UI thread and added to SearchV2Adapter. If exactly one pen is
 * listed a second after the scan starts, a short countdown picks it unless the user picks first.
 */
package com.nordeza.aishufa.v2.popup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.v2.adapter.SearchV2Adapter;
import com.midera.tqlpencomm.util.BLEByteUtil;

import razerdp.basepopup.BasePopupWindow;

public class PenSearchPopup extends BasePopupWindow {

    private BtnClick btnClick;

    /**
     * Set once a device has been handed to the caller or the popup is torn down; it stops the
     * auto-select countdown from reporting a second device.
     */
    private boolean isConnect = false;
    /**
     * isScanning keeps the LE scan from starting twice and turns stopScan into a no-op when no
     * scan runs; isRequesting makes the enable request fire only once while Bluetooth is off.
     */
    private boolean isScanning;
    private boolean isRequesting;
    private int REQUEST_BLUETOOTH_ENABLE = 300;

    public PenSearchPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        // Change animations are switched off for this list on the next line, so item updates
        // redraw in place without the default cross-fade.
        recycler_devices = findViewById(R.id.recycler_devices);
        ((SimpleItemAnimator) recycler_devices.getItemAnimator()).setSupportsChangeAnimations(false);
        linear_search = findViewById(R.id.linear_search);
        search_gif = findViewById(R.id.search_gif);
        text_daojishi = findViewById(R.id.text_daojishi);
        Glide.with(getContext()).load(R.mipmap.iv_sacan_gif).into(search_gif);

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing by hand cancels only the search timer; the receiver registered in the
                // constructor is unregistered here, and onDestroy removes it on other paths.
                countDownTimer.cancel();
                stopScan();
                getContext().unregisterReceiver(receiver);
                dismiss();
            }
        });
        // The adapter must exist before scanning starts, because the scan callback and the delayed
        // one-device check both use it.
        initAdapter();
        requestBluetooth();
        getContext().registerReceiver(receiver, filter);
        countDownTimer.start();
    }

    /**
     * Field initializers run before the constructor body, so this timer already exists when the
     * constructor starts it. It ticks each second for 60 seconds and shows the whole seconds left.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long l) {
            text_daojishi.setText("正在搜索智能笔(" + l / 1000 + ")...");
        }

        @Override
        public void onFinish() {
           btnClick.timeout();
            stopScan();
            dismiss();
        }
    };

    /**
     * Runs for 3200 ms with 1-second ticks, so the adapter is handed whole seconds counting down
     * from 3.
     */
    private CountDownTimer count3DownTimer = new CountDownTimer(32 * 100, 1000) {

        @Override
        public void onTick(long l) {
            searchV2Adapter.daojishi((int) (l / 1000));
        }

        @Override
        public void onFinish() {
            // Picks the first listed device only if the user has not already chosen one. An empty
            // list, for example after stopScan cleared it, reports nothing.
            if (null != btnClick) {
                if (searchV2Adapter.getDevices().size() == 0) {
                    return;
                }
                if (!isConnect)
                    btnClick.click(searchV2Adapter.getDevices().get(0));
            }
        }
    };
    private SearchV2Adapter searchV2Adapter;
    private RecyclerView recycler_devices;
    private LinearLayout linear_search;
    private AppCompatImageView search_gif;
    private TextView text_daojishi;

    /**
     * Only a change to STATE_OFF is acted on, and it ends any running scan.
     */
    private IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            LogUtil.i("搜索蓝牙的BroadcastReceiver");
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    stopScan();
                    break;
            }
        }
    };

    private void initAdapter() {
        recycler_devices.setLayoutManager(new LinearLayoutManager(getContext()));
        searchV2Adapter = new SearchV2Adapter(getContext());
        recycler_devices.setAdapter(searchV2Adapter);
        searchV2Adapter.setOnItemClickListener(new SearchV2Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(BluetoothDevice bluetoothDevice) {
                if (null != btnClick) {
                    isConnect = true;
                    count3DownTimer.cancel();
                    btnClick.click(bluetoothDevice);
                }
            }
        });
    }

    private void requestBluetooth() {
        LogUtil.i("开始搜索蓝牙");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth on, scanning starts at most once. With Bluetooth off or no adapter,
        // enable is requested at most once and no scan begins here.
        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            isRequesting = false;
            if(isScanning) {
                return;
            }
            isScanning = true;
            mBluetoothAdapter.startLeScan(scanCallback);

            // One second after the scan starts, exactly one listed pen starts the 3-second
            // auto-select; zero or several pens leave the choice to the user.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (searchV2Adapter.getItemCount() == 1) {
                        count3DownTimer.start();
                    }
                }
            }, 1000);
        } else {
            if(isRequesting) {
                return;
            }
            isRequesting = true;
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.enable();
            }
        }
    }

    private void stopScan() {
        // The close button, the timeout, Bluetooth turning off and onDestroy can all reach this
        // method, and the flag makes repeated calls do nothing. Stopping also empties the device
        // list.
        if(!isScanning) {
            return;
        }
        isScanning = false;
        searchV2Adapter.clearDevice();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int i, final byte[] bytes) {
            // Unnamed devices are skipped. The rest pass if the name contains "GM" or "BBB", or if
            // BLEByteUtil.isToneSmartPen accepts the advertisement bytes.
            if(device == null || device.getName() == null) {
                return;
            }
            if(!(device.getName().contains("GM") || device.getName().contains("BBB") || BLEByteUtil.isToneSmartPen(bytes))) {
                return;
            }
            if (null != getContext())
                getContext().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only the first accepted result still finds the searching view visible,
                        // so the switch to the list and the cancel of the search timer happen
                        // once.
                        if (linear_search.getVisibility() == View.VISIBLE) {
                            linear_search.setVisibility(View.GONE);
                            recycler_devices.setVisibility(View.VISIBLE);
                            countDownTimer.cancel();
                        }
                        searchV2Adapter.addDevice(device, bytes);
                    }
                });
        }
    };

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pen_search);
    }

    private FrameLayout iv_popup_deleted;

    public PenSearchPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }

    @Override
    public void onDestroy() {
        isConnect = true;
        countDownTimer.cancel();
        count3DownTimer.cancel();
        stopScan();
        // Before super.onDestroy(), which clears the popup's context.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered by the close button.
        }
        super.onDestroy();
    }

    /**
     * click gets the chosen device, from a tap or from the auto-select; timeout is called when the
     * 60-second search ends.
     */
    public interface BtnClick {

        void click(BluetoothDevice bluetoothDevice);

        void timeout();
    }
}
