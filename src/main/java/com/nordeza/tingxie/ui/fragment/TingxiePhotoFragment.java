/*
 * Shows a camera button for the dictation photo step. Tapping it stops audio playback through
 * AudioUtils and then posts a SubmitPhotoBean on EventBus. Nothing in this fragment subscribes to
 * that event. Like the other dictation fragments, it forwards pen stroke starts as CheckPenBean
 * while it is the visible page. EventBus registration happens in initData and is undone in
 * onDestroy.
 */
package com.nordeza.tingxie.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.support.Event;
import com.nordeza.common.support.IClickListener;
import com.nordeza.common.utils.AudioUtils;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxiePhotoBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TingxiePhotoFragment extends BaseFragment<FragmentTingxiePhotoBinding> {

    private String courseId;
    TextView imageCamera;
    private String sectionId;

    public static TingxiePhotoFragment newInstance(String courseId,String sectionId) {
        TingxiePhotoFragment fragment2 = new TingxiePhotoFragment();
        Bundle args = new Bundle();
        args.putString("courseid", courseId);
        args.putString("sectionId", sectionId);
        fragment2.setArguments(args);
        return fragment2;
    }
    @Override
    public void initData() {
        // Registers before the binding is read, so the pen handler is active even if setup stops
        // early.
        EventBus.getDefault().register(this);
        imageCamera=getMBinding().imageCamera;
        if (getArguments() != null) {
            courseId = getArguments().getString("courseid");
            sectionId = getArguments().getString("sectionId");
        }
        imageCamera.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                // Playback is stopped before the submit event is posted, so the audio ends before
                // any subscriber handles the submission.
                AudioUtils.INSTANCE.stopPlaying();
                EventBus.getDefault().post(new TxEvents.SubmitPhotoBean());
            }
        });
        // Applied to the same view that holds the click listener above.
        ViewUtil.INSTANCE.onTouchClick(imageCamera);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_photo;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean event) {
        // Only the visible page turns pen points into CheckPenBean.
        if (!getUserVisibleHint()) {
            return;
        }
        // Only a stroke start posts, so each stroke gives one CheckPenBean.
        if(event.getBean().isStroke_start()){
            EventBus.getDefault().post(new TxEvents.CheckPenBean());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
