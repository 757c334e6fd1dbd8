/*
 * Every calligraphy screen extends this class: onCreate registers the screen with App and
 * EventBus, and onDestroy undoes both and closes the loading popup and every dialog shown through
 * dialogShow. Screens call showLoading before a request and dismissLoading in its callbacks.
 * showStart opens the pen search, and the pen's connection events then close the loading and
 * search popups.
 */
package com.nordeza.aishufa.word;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrilor.bpen.command.BiBiCommand;
import com.nordeza.aishufa.utils.Events;
import com.nordeza.aishufa.v2.popup.LoadingPopup;
import com.nordeza.aishufa.v2.popup.PenBijiPopup;
import com.nordeza.aishufa.v2.popup.PenConnectedPopup;
import com.nordeza.aishufa.v2.popup.PenSearchPopup;
import com.nordeza.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The calligraphy screens' base: the loading popup, the dialogs a screen shows, opening another
 * screen, the pen search and the pen's connection events.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingPopup loadingPopup;
    /**
     * Only dialogs shown through dialogShow are listed here, so dialogClear closes only those.
     */
    private final List<Dialog> dialogs = new ArrayList<>();
    protected PenSearchPopup penSearchPopup;
    /**
     * One timestamp serves the whole screen, so every guarded click shares it.
     */
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activityCreate(this);
        // EventBus throws if the same subscriber registers twice, so a subclass that registered
        // first is left alone.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.activityResume(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        App.activityDestroy(this);
        // Closes the popup and the dialogs before the window goes away.
        dismissLoading();
        dialogClear();
        super.onDestroy();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String text) {
        if (isFinishing()) return;
        // The popup is created once and reused, and a call while it shows does not stack another.
        if (loadingPopup == null) loadingPopup = new LoadingPopup(this);
        if (!loadingPopup.isShowing()) loadingPopup.showPopupWindow();
    }

    /** Also called from a timer's thread (DismissLoadingTask): the popup is dismissed on the UI thread. */
    public void dismissLoading() {
        // Runs at once on the UI thread, or is posted there from any other thread.
        runOnUiThread(() -> {
            if (loadingPopup != null && loadingPopup.isShowing()) loadingPopup.dismiss();
        });
    }

    public void dialogShow(Dialog dialog) {
        if (dialog == null || isFinishing()) return;
        if (!dialogs.contains(dialog)) dialogs.add(dialog);
        dialog.show();
    }

    public void dialogCancel(DialogInterface dialog) {
        if (dialog == null) return;
        dialogs.remove(dialog);
        dialog.cancel();
    }

    /** Closes every dialog this screen shows. */
    public void dialogClear() {
        // Loops over a copy so that the list can change while dialogs are being cancelled, as
        // dialogCancel does.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) dialog.cancel();
        }
        dialogs.clear();
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Full screen: the status and navigation bars stay hidden. */
    public void hideStable() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public boolean isFastClick() {
        return isFastClick(500);
    }

    /** True when the last click was less than millis ago. */
    public boolean isFastClick(long millis) {
        long now = System.currentTimeMillis();
        // lastClick updates even on a fast click: with 500 ms, taps at 0, 400 and 800 ms after a
        // first one all count as fast.
        boolean fast = now - lastClick < millis;
        lastClick = now;
        return fast;
    }

    /** Searches for pens; the one chosen is connected through the pen SDK. */
    public void showStart() {
        // Each call builds a new popup and replaces the field, so only the latest one is dismissed
        // on connection.
        penSearchPopup = new PenSearchPopup(this).setBtnClick(new PenSearchPopup.BtnClick() {
            @Override
            public void click(BluetoothDevice bluetoothDevice) {
                // The loading popup stays until a DeviceConnected or FirstConnect event dismisses
                // it.
                showLoading("连接中");
                BiBiCommand.connect(BaseActivity.this, bluetoothDevice.getAddress());
            }

            @Override
            public void timeout() {
                ToastUtil.INSTANCE.show("没有找到智能笔");
            }
        });
        penSearchPopup.showPopupWindow();
    }

    /** The pen's writing tip: how to hold it. */
    public void showBijiPopup() {
        new PenBijiPopup(this).showPopupWindow();
    }

    public void showConnectedPopup() {
        new PenConnectedPopup(this).showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.DeviceConnected event) {
        dismissLoading();
        // Runs on the main thread, as the subscription asks, and closes the search popup once a
        // pen connects.
        if (penSearchPopup != null) penSearchPopup.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.FirstConnect event) {
        // Only the loading popup closes here; the search popup stays.
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.DeviceDisconnected event) {
        ToastUtil.INSTANCE.show("智能笔已断开");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.StudyOverweight event) {
        ToastUtil.INSTANCE.show(event.msg);
    }
}
