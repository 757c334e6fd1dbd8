/*
 * Shows one dictation answer card: a text view holding the pinyin above the hanzi, alongside a
 * scratch card view. The text first comes from the fragment arguments, read in initData;
 * newInstance or changeUi set those arguments. Later, each RefreshTingxieBean event replaces the
 * text and calls init on the scratch view. While the page is visible, a pen stroke start is
 * forwarded as a CheckPenBean. The fragment registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.nordeza.tingxie.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.widget.ScratchCardView3;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.Events;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxieCardBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TingxieCardFragment extends BaseFragment<FragmentTingxieCardBinding> {

    private String hanzi;
    private String pinyin;
    ScratchCardView3 stAnswer;
    TextView textAnswer;
    /**
     * Defaults to "1" and is overwritten only by changeUi.
     */
    private String subjectId="1";

    /**
     * Stores only "hanzi", so pinyin reaches initData only through changeUi.
     */
    public static TingxieCardFragment newInstance(String hanzi) {
        TingxieCardFragment fragment2 = new TingxieCardFragment();
        Bundle args = new Bundle();
        args.putString("hanzi", hanzi);
        fragment2.setArguments(args);
        return fragment2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_card;
    }

    @Override
    public void initData() {
        // Returning here also skips EventBus registration, so a null binding leaves both event
        // handlers inactive.
        if(getMBinding()==null){
            return;
        }
        EventBus.getDefault().register(this);
        stAnswer=getMBinding().stAnswer;
        textAnswer=getMBinding().textAnswer;
        if (getArguments()!=null){
            hanzi=getArguments().getString("hanzi");
            pinyin=getArguments().getString("pinyin");
            // With pinyin "ma" and hanzi "妈", the view shows "ma" on the first line and "妈" on the
            // second.
            textAnswer.setText(pinyin+"\n"+hanzi);
        }

    }

    /**
     * Updates arguments only, not the views, so the new text appears when initData next reads
     * them.
     */
    public void changeUi(String hanzi,String pinyin,String mSubjectId){
        Bundle bundle = new Bundle();
        bundle.putString("hanzi",hanzi);
        bundle.putString("pinyin",pinyin);
        subjectId=mSubjectId;
        setArguments(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Events.RefreshTingxieBean refreshTingxieBean) {
        hanzi=refreshTingxieBean.submitBean.getHanzi();
        pinyin=refreshTingxieBean.submitBean.getPinyin();
        LogUtil.w("RefreshTingxieBean",hanzi);
        if (subjectId.equals("1")){
            textAnswer.setText(pinyin+"\n"+hanzi);
        }else{
            textAnswer.setText(pinyin+"\n"+hanzi);
        }
        // The new text is set before init is called on the scratch view.
        stAnswer.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean event) {
        // Invisible pages drop pen points, so only the visible page posts CheckPenBean.
        if (!getUserVisibleHint()) {
            return;
        }
        // Filtering on stroke start posts one CheckPenBean per stroke, not one per point.
        if(event.getBean().isStroke_start()){
            EventBus.getDefault().post(new TxEvents.CheckPenBean());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
