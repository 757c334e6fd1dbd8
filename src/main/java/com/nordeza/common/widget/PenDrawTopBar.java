/*
 * Builds a top toolbar for a pen-drawing screen from the base_pen_topbar layout and sends each
 * button either to a popup, to the shared pen state in BBBPenHelper, or to a host-supplied
 * TopFuncListener. The width, color, more, clear and correcting-mode buttons open popups, and
 * closePopup runs first so an earlier popup is dismissed before the next one is built. The
 * playback buttons swap the function strip (scrollFunc) for the playback panel (frameBijihuifang)
 * and back. The host reports progress and completion through changeProgress, playBackPlay and
 * changeNotPlayBackFinish. Host callbacks happen only after setTopFuncListener has been called.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nordeza.common.R;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.databinding.BasePenTopbarBinding;
import com.nordeza.common.popup.BijiColorPopup;
import com.nordeza.common.popup.BijiCuxiPopup;
import com.nordeza.common.popup.BijiSettingPopup;
import com.nordeza.common.popup.ClearHandwritingPopup;
import com.nordeza.common.popup.CorrectingModePopup;
import com.nordeza.common.support.Constants;
import com.nordeza.common.support.Event;
import com.nordeza.common.support.IClickListener;
import com.nordeza.common.utils.AudioUtils;
import com.nordeza.common.utils.EventBusUtils;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.UiUtils;
import com.nordeza.common.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 顶部的各种点击事件
 */
public class PenDrawTopBar extends FrameLayout {
    /**
     * Inflated and attached to this FrameLayout in init; every button and label below is reached
     * through it, so nothing works before init runs.
     */
    private BasePenTopbarBinding binding;
    /**
     * Each popup field holds the most recently created instance only, so closePopup can dismiss
     * whichever one is still on screen.
     */
    BijiColorPopup bijiColorPopup;
    private BijiCuxiPopup bijiCuxiPopup;
    BijiSettingPopup bijiSettingPopup;
    ClearHandwritingPopup clearHandwritingPopup;
    private CorrectingModePopup correctingModePopup;
    /**
     * Current playback speed, kept at 1 or 2; it is reset to 1 whenever playback starts and is
     * passed to playBackCheckSpeed on each toggle.
     */
    int playSpeedType=1;
    private TopFuncListener topFuncListener;
    /**
     * Passed straight into BijiSettingPopup when the more button is pressed; this class does not
     * read it otherwise.
     */
    private boolean isFromList=false;
    /**
     * Starts enabled, and each audioGuide click flips it and pushes the new value to AudioUtils.
     */
    private boolean isAudioGuide = true;

    public PenDrawTopBar(Context context) {
        super(context);
        init(context);
    }

    public PenDrawTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors funnel here, so the layout is inflated and the listeners are wired the
     * same way from code or from XML.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.base_pen_topbar, this, true);
        initListener();
    }

    /**
     * Wires every toolbar button and then syncs the width and color icons with the values
     * BBBPenHelper already holds.
     */
    private void initListener() {
        ViewUtil.INSTANCE.onTouchClick(binding.linearBiji);
        ViewUtil.INSTANCE.onTouchClick(binding.linearMore);
        ViewUtil.INSTANCE.onTouchClick(binding.linearColor);
        ViewUtil.INSTANCE.onTouchClick(binding.linearChehui);
        ViewUtil.INSTANCE.onTouchClick(binding.linearClear);
        ViewUtil.INSTANCE.onTouchClick(binding.linearSetting);
        ViewUtil.INSTANCE.onTouchClick(binding.linearHuifang);
        ViewUtil.INSTANCE.onTouchClick(binding.linearHuifangStop);
        ViewUtil.INSTANCE.onTouchClick(binding.linearHuifangPlayPause);
        ViewUtil.INSTANCE.onTouchClick(binding.linearHuifangSpeed);
        ViewUtil.INSTANCE.onTouchClick(binding.correctingMode);
        ViewUtil.INSTANCE.onTouchClick(binding.audioGuide);
        ViewUtil.INSTANCE.onTouchClick(binding.answerTips);
        binding.linearMore.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                // The width, color and more buttons do nothing while UiUtils reports note
                // playback; clear and undo have no such check.
                if (UiUtils.isNotePlayBack()){return;}
                closePopup();
                showSettingPopup(isFromList,binding.linearMore);
            }
        });
        binding.linearBiji.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                if (UiUtils.isNotePlayBack()){return;}
                closePopup();
                showBijiCuxiPopup(binding.linearBiji);

            }
        });
        binding.linearColor.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                if (UiUtils.isNotePlayBack()){return;}
                closePopup();
                showBijColorPopup(binding.linearColor);
            }
        });
        // This is the only listener built with an argument (300); the others use the no-argument
        // IClickListener.
        binding.linearChehui.setOnClickListener(new IClickListener(300) {
            @Override
            protected void onIClick(View v) {
                closePopup();
                // For book type 15 the undo is refused with a toast, and the check comes before
                // the empty-data check, so that toast wins even when there is no data.
                if (BBBPenHelper.INSTANCE.getBookType() == 15){
                    ToastUtil.INSTANCE.show("智能教辅模式，不支持撤回，如写错了，请在原地划双横线来重新解答");
                    return;
                }
                // With no stroke data a toast is shown and retract is never called, so the host
                // never gets an undo on an empty page.
                if (BBBPenHelper.INSTANCE.getAllDrawData().size() == 0){
                    ToastUtil.INSTANCE.show("暂无笔迹哦");
                    return;
                }
               if (topFuncListener != null){
                   topFuncListener.retract();
               }

            }
        });
        binding.linearClear.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                closePopup();
                // The confirmation popup is only built when there is stroke data; otherwise the
                // user only gets a toast.
                if (BBBPenHelper.INSTANCE.getAllDrawData().size() == 0){
                    ToastUtil.INSTANCE.show("暂无笔迹哦");
                    return;
                }
                showClearPopup();
            }
        });
        binding.linearSetting.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                closePopup();
               if (topFuncListener != null){
                   topFuncListener.recall();
               }
            }
        });
        binding.correctingMode.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                closePopup();
                showCorrectingModePopup(binding.correctingMode);
            }
        });
        binding.audioGuide.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                closePopup();
                // The icon is chosen from the value before the flip: when the guide is on, the
                // closed icon is shown and the flag becomes false.
                if (isAudioGuide){
                    binding.ivAudioGuide.setImageResource(R.drawable.icon_audio_guide_close);
                }else {
                    binding.ivAudioGuide.setImageResource(R.drawable.icon_audio_guide_open);
                }
                isAudioGuide = !isAudioGuide;
                AudioUtils.INSTANCE.setAudioGuideEnable(isAudioGuide);
            }
        });
        binding.answerTips.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                closePopup();
                EventBusUtils.INSTANCE.postEvent(new Event.AudioGuideBean());
            }
        });
        binding.linearHuifang.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {

                // Playback needs at least one stroke; with none, the panels stay as they are and
                // playBack is not called.
                if (BBBPenHelper.INSTANCE.getAllDrawData().size() == 0){
                    ToastUtil.INSTANCE.show("请先书写内容，才可以笔迹回放");
                    return;
                }
                //1倍速播放
                binding.textHuifangSpeed.setText("1.0x");
                // Speed, label and progress are reset here so each new playback starts at 1.0x
                // from zero, whatever the last run left behind.
                playSpeedType = 1;
                binding.pbHuifangRate.setProgress(0);
                binding.scrollFunc.setVisibility(View.GONE);
                binding.frameBijihuifang.setVisibility(View.VISIBLE);
                // Setting the label to the pause text matters because the play/pause button reads
                // this same label to decide whether its next click pauses or resumes.
                binding.textHuifangTips.setText("暂停");
                binding.ivHuifangStatus.setImageResource(R.mipmap.icon_huifang_pause);
                if (topFuncListener != null){
                    topFuncListener.playBack();
                }
            }
        });

        binding.linearHuifangPlayPause.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                // The label text is the only record of whether playback is running, so any change
                // to these strings must be made in every place that sets or compares them.
                if (binding.textHuifangTips.getText().equals("暂停")){
                    binding.textHuifangTips.setText("播放");
                    binding.ivHuifangStatus.setImageResource(R.mipmap.icon_draw_huifang);
                    binding.textRateTips.setText("回放暂停中");
                    if (topFuncListener != null){
                        topFuncListener.playBackPause();
                        // The listener call and the BBBPenHelper playback flag (2 here, 1 on
                        // resume) both run only when a listener is registered.
                        BBBPenHelper.INSTANCE.setNotePlayBack(2);
                    }

                }else {
                    binding.textHuifangTips.setText("暂停");
                    binding.textRateTips.setText("笔记回放中");
                    binding.ivHuifangStatus.setImageResource(R.mipmap.icon_huifang_pause);
                    if (topFuncListener != null){
                        topFuncListener.playBackContinue();
                        BBBPenHelper.INSTANCE.setNotePlayBack(1);
                    }

                }
            }
        });
        binding.linearHuifangStop.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                // Stop restores the function strip at once and then tells the host, unlike
                // changeNotPlayBackFinish, which restores the strip without calling the listener.
                binding.scrollFunc.setVisibility(View.VISIBLE);
                binding.frameBijihuifang.setVisibility(View.GONE);
                if (topFuncListener != null){
                    topFuncListener.playBackFinish();
                }
            }
        });

        binding.linearHuifangSpeed.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {
                // Two-state toggle: from 1 a click gives 2 and "2.0x"; any other value gives 1 and
                // "1.0x", so a stray value falls back to normal speed.
                if (playSpeedType==1){
                    binding.textHuifangSpeed.setText("2.0x");
                    playSpeedType = 2;
                }else {
                    binding.textHuifangSpeed.setText("1.0x");
                    playSpeedType = 1;
                }
                if (topFuncListener != null){
                    //检查状态，调整倍速
                    topFuncListener.playBackCheckSpeed(playSpeedType);
                }
            }
        });
        // 回放面板吞掉点击，避免穿透
        binding.frameBijihuifang.setOnClickListener(new IClickListener() {
            @Override
            protected void onIClick(View v) {

            }
        });

        // Runs once at construction so the icons show the thickness and color already stored in
        // BBBPenHelper rather than the layout defaults.
        changeCuxiImg();
        changeColorImg();
    }

    /**
     * Book type 15 swaps the width and color buttons for the audio guide and answer tips buttons;
     * correctingMode stays GONE in both branches.
     */
    public void setVisible(int bookType) {
        if (bookType == 15){
            binding.linearBiji.setVisibility(GONE);
            binding.linearColor.setVisibility(GONE);
            binding.correctingMode.setVisibility(GONE);
            binding.audioGuide.setVisibility(VISIBLE);
            binding.answerTips.setVisibility(VISIBLE);
        }else {
            binding.linearBiji.setVisibility(VISIBLE);
            binding.linearColor.setVisibility(VISIBLE);
            binding.correctingMode.setVisibility(GONE);
            binding.audioGuide.setVisibility(GONE);
            binding.answerTips.setVisibility(GONE);
        }
    }

    //更新颜色icon
    public void changeColorImg() {
        // Compares the stored color with four hex strings; any other value leaves the current icon
        // in place rather than falling back to a default.
        if (BBBPenHelper.INSTANCE.getDrawColor().equals("#000000")){
            binding.imageColor.setImageResource(R.mipmap.icon_draw_color_black);
        }else if (BBBPenHelper.INSTANCE.getDrawColor().equals("#58DA6C")){
            binding.imageColor.setImageResource(R.mipmap.icon_draw_color_green);
        }else if (BBBPenHelper.INSTANCE.getDrawColor().equals("#FA3514")){
            binding.imageColor.setImageResource(R.mipmap.icon_draw_color_red);
        }else if (BBBPenHelper.INSTANCE.getDrawColor().equals("#5BB0FC")){
            binding.imageColor.setImageResource(R.mipmap.icon_draw_color_blue);
        }
    }

    //更新粗细icon
    public void changeCuxiImg() {
        // Thickness 2 and 3 map to their own icons, and every other value, including 0 or a
        // negative number, shows the icon_draw_biji_cu image.
        if (BBBPenHelper.INSTANCE.getThickness() == 2){
            binding.imageCuxi.setImageResource(R.mipmap.icon_draw_biji_xi);
        }else if (BBBPenHelper.INSTANCE.getThickness() == 3){
            binding.imageCuxi.setImageResource(R.mipmap.icon_draw_biji_zhong);
        }else {
            binding.imageCuxi.setImageResource(R.mipmap.icon_draw_biji_cu);
        }
    }

    //回放完成后恢复功能栏
    public void changeNotPlayBackFinish(){
        // Called by the host when playback ends on its own; it puts the function strip back but
        // leaves the speed and labels for the next start to reset.
        ToastUtil.INSTANCE.show("回放完成");
        binding.scrollFunc.setVisibility(View.VISIBLE);
        binding.frameBijihuifang.setVisibility(View.GONE);
    }
    public void playBackPlay(){
        // Lets the host bring the labels back to the playing state, so the next play/pause click
        // pauses.
        binding.textHuifangTips.setText("暂停");
        binding.textRateTips.setText("笔记回放中");
        binding.ivHuifangStatus.setImageResource(R.mipmap.icon_huifang_pause);
    }

    /**
     * Shows or hides the linearSetting button, which calls the listener's recall method when
     * pressed.
     */
    public void setIsShowRecall(boolean isShowRecall) {
        binding.linearSetting.setVisibility(isShowRecall ? VISIBLE : GONE);
    }

    public void isFromList(boolean isFromList) {
        this.isFromList=isFromList;
    }

    /**
     * The percent is written straight to the progress bar with no clamping, so the host decides
     * the range it reports.
     */
    public void changeProgress(int percent) {
        LogUtil.e("changeProgress："+ percent);
        binding.pbHuifangRate.setProgress(percent);
        binding.pbHuifangRate.invalidate();
    }

    public void showCorrectingModePopup(View view) {
        // A new popup is built on every call; its callback only shows a toast with the chosen
        // title and does not change any pen state.
        correctingModePopup = new CorrectingModePopup(getContext()).setBtnClick((index, title) -> {
            ToastUtil.INSTANCE.show("已调整为" + title + "模式");
        });
        correctingModePopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START | Gravity.CENTER_VERTICAL)
                .setBackgroundColor(0x00000000)
                .showPopupWindow(view);
    }

    public void showBijiCuxiPopup(View view) {
        // The chosen index is stored as the pen thickness and mapped to an icon with the same rule
        // as changeCuxiImg, so both keep the same icon for a given width.
        bijiCuxiPopup = new BijiCuxiPopup(getContext()).setBtnClick((index,title) -> {
            BBBPenHelper.INSTANCE.setThickness(index);

            int imgId;
            if (index == 2){
                imgId = R.mipmap.icon_draw_biji_xi;
            }else if (index == 3){
                imgId = R.mipmap.icon_draw_biji_zhong;
            }else {
                imgId = R.mipmap.icon_draw_biji_cu;
            }
            ToastUtil.INSTANCE.show("笔迹已调整"+title);
            binding.imageCuxi.setImageResource(imgId);

        });
        bijiCuxiPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START | Gravity.CENTER_VERTICAL)
                .setBackgroundColor(0x00000000)
                .showPopupWindow(view);
    }

    public void showSettingPopup(boolean isFromList,View view) {
        // Indices 1, 2 and 4 go to the listener without a null check, while 3, 5 and 6 open
        // screens through ARouter, so only the first group depends on setTopFuncListener.
        bijiSettingPopup = new BijiSettingPopup(getContext(),isFromList,1).setBtnClick((index,title) -> {
            if (index == 1){
                topFuncListener.saveImage();
            }else if (index == 2){
                topFuncListener.showImageList();
            }
            else if (index == 3){
                ARouter.getInstance().build("/bijiben/RecordListActivity").navigation();
            } else if (index == 4){
                topFuncListener.share();
            }else if (index == 5){
                ARouter.getInstance().build("/book/NoteBookActivity").withString("bookType" ,"8")
                        .withBoolean("isFromBijiben",true).navigation();
            }else if (index==6){
                // The address is built from the web API base in Constants plus the current page's
                // paper ID taken from BBBPenHelper when the item is clicked.
                String cuoTiQuestion =Constants.Companion.getAPI_WEB() + "p-cuotiben/subject/0?bookId=" + BBBPenHelper.INSTANCE.getPageInfo().getMyAiPenPaperID() + "&from=zhinengbi";
                ARouter.getInstance().build("/web/FullWebActivity")
                        .withString("url",cuoTiQuestion)
                        .navigation();
            }
        });
        bijiSettingPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START | Gravity.CENTER_VERTICAL)
                .setBackgroundColor(0x00000000)
                .showPopupWindow(view);
    }
    public void showBijColorPopup(View view) {
        // The color goes both to the current draw color and to the last book pen color, and the
        // icon comes from the popup instead of changeColorImg.
        bijiColorPopup = new BijiColorPopup(getContext()).setBtnClick((color,imgId) -> {
            BBBPenHelper.INSTANCE.setDrawColor(color);
            BBBPenHelper.INSTANCE.setLastBookPenColor(color);
           binding.imageColor.setImageResource(imgId);

        });
        bijiColorPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.START | Gravity.CENTER_VERTICAL)
                .setBackgroundColor(0x00000000)
                .showPopupWindow(view);
    }

    public void showClearPopup() {
        // The clear happens only through this confirm callback, and only with a listener, so
        // dismissing the popup leaves the strokes untouched.
        clearHandwritingPopup = new ClearHandwritingPopup(getContext()).setBtnClick(() -> {
            if (topFuncListener != null){
                topFuncListener.clear();
            }
        });
        // The popup gets the current book type before showing and is shown without an anchor,
        // unlike the other popups.
        clearHandwritingPopup.updateData(BBBPenHelper.INSTANCE.getBookType());
        clearHandwritingPopup.showPopupWindow();
    }

    /**
     * Dismisses every popup that exists and is showing; it is safe to call when none were ever
     * created, since each field is null-checked.
     */
    public void closePopup(){
        if (bijiColorPopup != null && bijiColorPopup.isShowing()){
            bijiColorPopup.dismiss();
        }
        if (bijiCuxiPopup != null && bijiCuxiPopup.isShowing()){
            bijiCuxiPopup.dismiss();
        }
        if (clearHandwritingPopup != null && clearHandwritingPopup.isShowing()){
            clearHandwritingPopup.dismiss();
        }
        if (bijiSettingPopup != null && bijiSettingPopup.isShowing()){
            bijiSettingPopup.dismiss();
        }
        if (correctingModePopup != null && correctingModePopup.isShowing()){
            correctingModePopup.dismiss();
        }
    }
    /**
     * Host-side actions for the toolbar: clear, retract and recall come from the clear, undo and
     * setting buttons, share and image actions from the more popup, and the playBack calls from
     * the playback panel.
     */
    public interface TopFuncListener{
        void clear();
        void retract();
        void recall();
        void share();
        void saveImage();
        void showImageList();
        void playBack();
        void playBackPause();
        void playBackContinue();
        void playBackFinish();
        void playBackCheckSpeed(int type);
    }

    /**
     * Passing null is allowed and silences the null-checked buttons, but the settings popup
     * indices 1, 2 and 4 still call it without a check.
     */
    public void setTopFuncListener(TopFuncListener topFuncListener) {
        this.topFuncListener = topFuncListener;
    }


}
