/*
 * Scans for smart pens, lists the ones it finds and passes the selected Pen to a callback. The
 * constructor registers with EventBus, then starts a 30-second countdown and a scan. Each
 * SendDevices event, delivered on the main thread, adds one device to the list. The first device
 * after a start swaps the searching panel for the list and cancels the countdown. If the countdown
 * finishes first, it stops the scan and shows the failure panel, whose retry button restarts both.
 * Close, back and onDestroy all cancel the timer and stop the scan, and onDestroy also unregisters
 * from EventBus.
 */
package com.nordeza.common.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.model.Pen;
import com.bumptech.glide.Glide;
import com.nordeza.common.R;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.popup.adapter.PenSearchAdapter;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.EventBusUtils;
import com.nordeza.common.utils.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PenSearchPopup extends BaseGKPopupWindow {


    private final RecyclerView recycler_devices;
    private final LinearLayout linear_search;
    private final LinearLayout linear_empty;


    private PenSearchAdapter searchV2Adapter;
    private final TextView text_daojishi;
    private final TextView text_title;


    /**
     * The timer runs 30000 ms and ticks every 1000 ms. Each tick shows the whole seconds left, so
     * 12400 ms becomes 12 through integer division.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            text_daojishi.setText("正在搜索智能笔(" + millisUntilFinished / 1000 + ")...");

        }

        @Override
        public void onFinish() {
            // Runs only if no device arrived in time, because getEvent cancels the timer on the
            // first result. It stops the scan and switches to the failure title and empty panel.
            BiBiCommand.stopscan(getContext());
            text_title.setText("搜索失败");
            linear_search.setVisibility(View.GONE);
            linear_empty.setVisibility(View.VISIBLE);
        }
    };

    public interface BtnClick {
        void click(Pen device);
    }

    private BtnClick btnClick;

    public PenSearchPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;

        return this;
    }

    public View onCreateContentView() {
        return this.createPopupById(R.layout.popup_pen_search_app);
    }

    public PenSearchPopup(Context context) {
        super(context);

        // Registration happens before the destroyed-host check below, so it stays in place even
        // when the constructor returns early; onDestroy removes it.
        EventBusUtils.INSTANCE.register(this);
        setContentView(onCreateContentView());


        FrameLayout iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        recycler_devices = findViewById(R.id.recycler_devices);
        ((SimpleItemAnimator) recycler_devices.getItemAnimator()).setSupportsChangeAnimations(false);

        linear_search = findViewById(R.id.linear_search);
        linear_empty = findViewById(R.id.linear_empty);

        AppCompatImageView search_gif = findViewById(R.id.search_gif);
        text_daojishi = findViewById(R.id.text_daojishi);

        TextView text_back = findViewById(R.id.text_back);
        TextView text_connect = findViewById(R.id.text_connect);
        text_title = findViewById(R.id.text_title);

        // If the host is already destroyed, construction stops here: Glide.with rejects a
        // destroyed activity, and the listeners, adapter, timer and scan are never set up.
        if (getContext().isDestroyed()) return;

        Glide.with(getContext())
                .load(R.mipmap.icon_popup_sacan)
                .into(search_gif);


        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled so onFinish cannot later stop a scan or switch panels on
                // a dismissed popup.
                countDownTimer.cancel();
                BiBiCommand.stopscan(getContext());
                PenSearchPopup.this.dismiss();
            }
        });
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownTimer.cancel();
                BiBiCommand.stopscan(getContext());
                PenSearchPopup.this.dismiss();
            }
        });
        text_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry clears the failure title, restarts the scan and the countdown, and brings
                // back the searching panel.
                text_title.setText("");
                BiBiCommand.startScanWithQueue(getContext());

                linear_search.setVisibility(View.VISIBLE);
                linear_empty.setVisibility(View.GONE);
                countDownTimer.start();
            }
        });
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(text_back);
        ViewUtil.INSTANCE.onTouchClick(text_connect);


        initAdapter();
        // The countdown starts just before the scan, so the 30-second limit covers the whole scan.
        countDownTimer.start();
        BiBiCommand.startScanWithQueue(getContext());
    }

    private void initAdapter() {
        recycler_devices.setLayoutManager(new LinearLayoutManager(getContext()));
        searchV2Adapter = new PenSearchAdapter(getContext());
        recycler_devices.setAdapter(searchV2Adapter);


        searchV2Adapter.setOnItemClickListener(new PenSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Pen deviceHuawei, int pos) {

                // A second tap within 800 ms of the last accepted one is dropped. Because
                // lastClickTime starts at 0, the first tap always passes.
                if (isFastClick()) return;
                if (btnClick != null) {
                    btnClick.click(deviceHuawei);
                    PenSearchPopup.this.dismiss();
                }
            }
        });
    }


    /**
     * ThreadMode.MAIN lets this handler touch views directly. The searching panel's visibility
     * serves as the marker for the first result: only that result swaps the panels and cancels the
     * timer, and later results are simply appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Event.SendDevices sendDevices) {
        if (linear_search.getVisibility() == View.VISIBLE) {
            linear_search.setVisibility(View.GONE);
            recycler_devices.setVisibility(View.VISIBLE);
            countDownTimer.cancel();
        }
        searchV2Adapter.addDevice(sendDevices.getDevice());


    }


    @Override
    public void onDestroy() {
        // The timer is cancelled before the scan stops, so onFinish cannot run during teardown.
        countDownTimer.cancel();
        EventBusUtils.INSTANCE.unRegister(this);
        BiBiCommand.stopscan(getContext());
        super.onDestroy();
    }


    private long lastClickTime;

    /**
     * lastClickTime moves only when a click is accepted. Taps at 1000, 1500 and 2000 ms give
     * false, true, false, because the third tap is 1000 ms after the last accepted one.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Works the same way as the 800 ms version with a window chosen by the caller, and it shares
     * lastClickTime with that version.
     */
    public boolean isFastClick(long times) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < times) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
