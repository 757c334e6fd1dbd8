/*
 * Collects smart-pen strokes for one word at a time, draws them into the dtfEng view and builds
 * the cropped image that is uploaded when the word is submitted or the word changes. Point events
 * arrive over EventBus and wait in canDrawList until the view model holds page info for the
 * matching page. draw() then maps each stroke start to a hot spot, which either runs a command or
 * adds points to one of two input ranges. First-range points are drawn where they were written,
 * and second-range points are shifted to sit just right of the first range, so both read as one
 * line. submit() and the RefreshTingxieBean handler measure those points, snapshot the view and
 * crop it, and clearDraw() resets the range state for the next word.
 */
package com.nordeza.tingxie.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrilor.bpen.model.PointData;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.draw.bean.PageInfo;
import com.nordeza.common.entity.NoAccessHint;
import com.nordeza.common.support.Constants;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.Events;
import com.nordeza.tingxie.bean.TingxieSubmitBean;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxiePenEngBinding;
import com.nordeza.tingxie.popup.TingxieTipsPopup;
import com.nordeza.tingxie.ui.TxConfig;
import com.nordeza.tingxie.viewmodel.TingxiePenViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in initData and unregisters in onDestroy; every subscriber, click
 * handler and LiveData observer here runs on the main thread, so the drawing state fields are
 * updated from that thread.
 */
public class TingxiePenEngFragment extends BaseFragment<FragmentTingxiePenEngBinding> implements View.OnClickListener {
    private int pos = -1;
    private String lastRangeId = "";
    private String nowRangeId = "";
    private String pinyin;
    private String hanzi;
    /**
     * Set only by the RefreshTingxieBean handler; the rewrite button, submit() and draw()
     * dereference it, so they rely on that event having arrived first.
     */
    private TingxieSubmitBean tingxieSubmitBean;
    private boolean isRewrite = false;
    /**
     * 67% of the screen width in pixels; half of it is the horizontal position the scroll view
     * keeps the newest ink near.
     */
    private int fragmentWidth = 0;
    private TingxiePenViewModel tingxiePenViewModel = new TingxiePenViewModel();
    /**
     * Result of Constants.vipBook for the current book type, refreshed by vis(); when non-null the
     * blocking emptyView is shown and the shop button takes its URL from it.
     */
    private NoAccessHint noAccessHint = null;
    /**
     * Guards against double submission: cleared when a submit starts and set again only by the
     * Event.RefreshSubmitButton handler.
     */
    private boolean isCanClickSubmit = true;

    /**
     * The values are read back from the arguments in initData, so they take effect when the view
     * is initialised.
     */
    public static TingxiePenEngFragment newInstance(String pinyin, String hanzi) {
        TingxiePenEngFragment fragment = new TingxiePenEngFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pinyin", pinyin);
        bundle.putString("hanzi", hanzi);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The parameter order is hanzi then pinyin, the reverse of newInstance; the new bundle is only
     * read by a later initData call.
     */
    public void changeUi(String hanzi, String pinyin) {
        Bundle bundle = new Bundle();
        bundle.putString("hanzi", hanzi);
        bundle.putString("pinyin", pinyin);
        this.setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_pen_eng;
    }


    @Override
    public void initData() {

        if (getArguments() != null) {
            pinyin = getArguments().getString("pinyin");
            hanzi = getArguments().getString("hanzi");
        }

        // Returns before registering with EventBus, so without a binding none of the subscribers
        // below receive events.
        if (getMBinding() == null) {
            return;
        }
        EventBus.getDefault().register(this);

        // Without a connected pen the writing area, rewrite button and bottom bar are hidden; the
        // DidConnect and DidDisconnect handlers flip the same views later.
        if (!BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            getMBinding().scrollView.setVisibility(View.GONE);
            getMBinding().textRewrite.setVisibility(View.GONE);
            getMBinding().bottom.setVisibility(View.GONE);
        } else {
            getMBinding().linearConnect.setVisibility(View.GONE);
            getMBinding().bottom.setVisibility(View.VISIBLE);
        }

        // With integer arithmetic a 1080-pixel-wide screen gives 1080 * 67 / 100 = 723.
        fragmentWidth = getResources().getDisplayMetrics().widthPixels * 67 / 100;

        ViewUtil.INSTANCE.onTouchClick(getMBinding().tips);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().submit);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().textConnect);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().textRewrite);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().btnShop);

        getMBinding().btnShop.setOnClickListener(this);
        // emptyView is made visible by vis() only when noAccessHint is non-null, so this touch
        // blocking applies only then.
        getMBinding().emptyView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不做任何事，为了让点击其他按钮时候没反应
                return true;
            }
        });
        initClick();


        // Fires when page info arrives after requestData(). The info is stored in getPenInfo()
        // first because draw() looks up hot spots in that value; buffered points are then replayed
        // in arrival order and the buffer emptied.
        tingxiePenViewModel.getPenInfoLiveData().observe(this, json -> {
            tingxiePenViewModel.getPenInfo().setValue(json.getData().getMy_getAipenPaperPageInfo());

            if (canDrawList.size() > 0) {
                for (int i = 0; i < canDrawList.size(); i++) {
                    draw(canDrawList.get(i));
                }
                canDrawList.clear();
            }


        });


    }


    private void initClick() {
        getMBinding().tips.setOnClickListener(TingxiePenEngFragment.this);
        getMBinding().submit.setOnClickListener(TingxiePenEngFragment.this);
        getMBinding().textConnect.setOnClickListener(TingxiePenEngFragment.this);
        getMBinding().textRewrite.setOnClickListener(TingxiePenEngFragment.this);
    }

    @Override
    public void onClick(View view) {
        if (getMBinding() == null) {
            return;
        }

        int id = view.getId();
        // isFastClick comes from the base class; a true result drops the click entirely.
        if (isFastClick()) {
            return;
        }
        if (id == R.id.text_connect) {
            EventBus.getDefault().post(new Events.StartBean());
        } else if (id == R.id.textRewrite) {
            ToastUtil.INSTANCE.show("已清空，请重写吧");
            EventBus.getDefault().post(new TxEvents.ClearBean(0));
            tingxieSubmitBean.setImg("");
            tingxieSubmitBean.setBitmap(null);
            tingxieSubmitBean.setBigBitmap(null);
            tingxieSubmitBean.setDraw(false);
            tingxieSubmitBean.setUpload(false);
            getMBinding().imageDraw.setVisibility(View.INVISIBLE);
            getMBinding().dtfEng.setCanDraw(true);
            clearDraw();
        } else if (id == R.id.tips) {
            tips();
        } else if (id == R.id.submit) {
            if (!isCanClickSubmit) {
                return;
            }
            // Submission stays locked until an Event.RefreshSubmitButton event re-enables it.
            isCanClickSubmit = false;
            submit();
        } else if (id == R.id.btn_shop) {
            // The URL is goVip when present, overridden by the second button's URL when there are
            // at least two buttons; with two buttons holding URLs a and b, b is used.
            String url = "";
            if (noAccessHint != null) {
                if (noAccessHint.getGoVip() != null) {
                    url = noAccessHint.getGoVip();
                }
                if (noAccessHint.getButtons() != null) {
                    if (noAccessHint.getButtons().size() > 1) {
                        url = noAccessHint.getButtons().get(1).getUrl();
                    }

                }
            }
            // url starts empty and goVip is only copied when non-null, so this fallback is reached
            // only when the second button's URL is null.
            if (url == null) {
                url = Constants.Companion.getAPI_zhinengbi();
            }
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", url).navigation();
        }
    }


    /**
     * Resets everything draw() accumulates for a word: the canvas, both point lists, the min/max
     * sentinels (10000 and 0, so the first real value replaces them) and both range ids, which
     * puts the next Input stroke back at level 1.
     */
    private void clearDraw() {
        getMBinding().dtfEng.clearAll();
        level1Points.clear();
        level2Points.clear();
        level1MinX = 10000;
        level1MaxX = 0;
        level2MinX = 10000;
        level2MaxX = 0;

        nowDrawRangeId = "";
        oldDrawRangeId = "";
        hotSpotsBean = null;
        nowLevel = 0;
    }


    /**
     * There are three outcomes: nothing drawn posts SubmitBean at once; drawn but not uploaded
     * measures the points, snapshots and crops the view and posts UploadBean with true; already
     * uploaded posts SubmitBean.
     */
    private void submit() {
        if (!tingxieSubmitBean.isDraw()) {
            EventBus.getDefault().post(new TxEvents.SubmitBean());
            return;
        }

        if (getMBinding().dtfEng != null) {
            if (!tingxieSubmitBean.isUpload()) {

                // Only x (index 0) is measured; values at or below zero are skipped so they do not
                // pull the minimum down.
                for (int i = 0; i < level1Points.size(); i++) {
                    if (level1Points.get(i)[0] <= 0) continue;
                    if (level1MinX > level1Points.get(i)[0]) {
                        level1MinX = level1Points.get(i)[0];
                    }
                    if (level1MaxX < level1Points.get(i)[0]) {
                        level1MaxX = level1Points.get(i)[0];
                    }
                }

                // Level-2 bounds stay in that range's own coordinates; cropBitmap applies the
                // level1MaxX offset and the 20 gap itself.
                if (level2Points.size() > 0) {

                    for (int i = 0; i < level2Points.size(); i++) {
                        if (level2Points.get(i)[0] <= 0) continue;
                        if (level2MaxX < level2Points.get(i)[0]) {
                            level2MaxX = level2Points.get(i)[0];
                        }
                        if (level2MinX > level2Points.get(i)[0]) {
                            level2MinX = level2Points.get(i)[0];
                        }
                    }
                }

                // bigBmp keeps the full canvas and bmp only the inked part; both are stored on the
                // submit bean.
                Bitmap bigBmp = getMBinding().dtfEng.view2Bitmap();
                Bitmap bmp = cropBitmap(bigBmp);
                EventBus.getDefault().post(new TxEvents.UploadBean(bmp, bigBmp, 0, tingxieSubmitBean.getPos(), true));
                tingxieSubmitBean.setBitmap(bmp);
                tingxieSubmitBean.setBigBitmap(bigBmp);
            } else {
                EventBus.getDefault().post(new TxEvents.SubmitBean());
            }
        }
    }


    /**
     * Point x values are treated as millimetres and converted to pixels with applyDimension; the
     * crop runs from level 1's leftmost ink to the rightmost ink, with level 2 counted after its
     * shift.
     */
    private Bitmap cropBitmap(Bitmap bm) { // 裁剪出书写内容所在的区域
        //得到图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        int startX;
        //计算起始横坐标与裁剪宽度
        startX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, level1MinX, getResources().getDisplayMetrics());

        int h;

        int Max_Width = 3000;

        if (level2Points.size() > 0) {
            // With a second range the right edge is the shifted level2MaxX. For example, level 1
            // from 10 to 60 and level 2 from 5 to 30 give 60 + 30 - 5 + 20 - 10 = 95 mm.
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, level1MaxX + level2MaxX - level2MinX + 20 - level1MinX, getResources().getDisplayMetrics());
        } else {
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, level1MaxX - level1MinX, getResources().getDisplayMetrics());
        }

        // h below 1 happens when the span is zero or negative, for example when the min and max
        // sentinels were never replaced; the crop then runs to the right edge and is cut to 2500
        // pixels when wider than Max_Width.
        if (h < 1) {

            h = width - startX;

            if (h > Max_Width) {
                // The error toast appears only for the single user id compared here; every other
                // user just gets the cap.
                if("10000000".equals(SpUtils.INSTANCE.getString("user_id", ""))){
                    ToastUtil.INSTANCE.showError("您当前书写单词的宽度大于" + Max_Width + "了,实际大小：" + bm.getWidth());
                }
                h = 2500;
            }
        }

        // Pads 20 pixels on each side. Assuming 10 pixels per millimetre, level 1 from 10 to 60 mm
        // gives startX 100 and h 500, so the crop becomes 540 pixels wide starting at x 80.
        h += 40;

        startX -= 20;
        startX = Math.max(startX, 0);


        // The width is clamped so the clip never passes the bitmap's right edge, and the height is
        // always the full bitmap height.
        return ImageUtils.clip(bm, startX, 0, h > bm.getWidth() - startX ? bm.getWidth() - startX : h, height);
    }


    /**
     * Re-arms submission after a submit attempt, whether it came from the button or the Submit
     * command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.RefreshSubmitButton deviceV2Connected) {
        isCanClickSubmit = true;
    }


    /**
     * Rechecks the helper's connected flag before revealing the writing area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenConnect(Event.DidConnect deviceV2Connected) {
        if (BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            getMBinding().linearConnect.setVisibility(View.GONE);
            getMBinding().scrollView.setVisibility(View.VISIBLE);
            getMBinding().textRewrite.setVisibility(View.VISIBLE);
            getMBinding().bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the connect prompt only if the helper confirms the pen is no longer connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.DidDisconnect deviceDisconnected) {
        if (!BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            ToastUtil.INSTANCE.show("智能笔已断开");
            getMBinding().linearConnect.setVisibility(View.VISIBLE);
            getMBinding().scrollView.setVisibility(View.GONE);
            getMBinding().textRewrite.setVisibility(View.GONE);
            getMBinding().bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the current word changes. Unsaved ink of the outgoing word is snapshotted and
     * posted with UploadBean(..., false), with level1MinX recorded on its bean, and then the
     * incoming bean is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Events.RefreshTingxieBean refreshTingxieBean) {
        // A hidden fragment ignores the switch, leaving its state untouched.
        if (isHidden()) {
            return;
        }
        //保存UI
        if (getMBinding().dtfEng != null) {
            if (tingxieSubmitBean != null) {
                if (tingxieSubmitBean.isDraw() && !tingxieSubmitBean.isUpload()) {

                    for (int i = 0; i < level1Points.size(); i++) {
                        if (level1Points.get(i)[0] <= 0) continue;
                        if (level1MinX > level1Points.get(i)[0]) {
                            level1MinX = level1Points.get(i)[0];
                        }
                        if (level1MaxX < level1Points.get(i)[0]) {
                            level1MaxX = level1Points.get(i)[0];
                        }
                    }

                    if (level2Points.size() > 0) {

                        for (int i = 0; i < level2Points.size(); i++) {
                            if (level2Points.get(i)[0] <= 0) continue;
                            if (level2MaxX < level2Points.get(i)[0]) {
                                level2MaxX = level2Points.get(i)[0];
                            }
                            if (level2MinX > level2Points.get(i)[0]) {
                                level2MinX = level2Points.get(i)[0];
                            }
                        }
                    }


                    Bitmap bigBmp = getMBinding().dtfEng.view2Bitmap();
                    Bitmap bmp = cropBitmap(bigBmp);
                    EventBus.getDefault().post(new TxEvents.UploadBean(bmp, bigBmp, 0, tingxieSubmitBean.getPos(), false));
                    tingxieSubmitBean.setBitmap(bmp);
                    tingxieSubmitBean.setBigBitmap(bigBmp);
                    // minX is later multiplied by the view's scale to restore the scroll position
                    // when this word is shown again.
                    tingxieSubmitBean.setMinX(level1MinX);
                }
            }

        }

        //显示新UI
        this.tingxieSubmitBean = refreshTingxieBean.submitBean;
        pinyin = refreshTingxieBean.submitBean.getPinyin();
        hanzi = refreshTingxieBean.submitBean.getHanzi();
        // A stored big bitmap means the word already has ink: it is shown as an image, and drawing
        // stays disabled until rewrite.
        if (tingxieSubmitBean.getBigBitmap() != null) {
            Glide.with(getActivity()).load(tingxieSubmitBean.getBigBitmap()).into(getMBinding().imageDraw);
            // Scrolls near the start of the saved ink and backs off 50 pixels when the offset
            // exceeds 200, so 300 becomes 250 while 150 stays.
            int x = (int) (tingxieSubmitBean.getMinX() * getMBinding().dtfEng.scale);
            if (x > 200) {
                x = x - 50;
            }
            getMBinding().scrollView.scrollTo(x, 0);
            getMBinding().imageDraw.setVisibility(View.VISIBLE);
            getMBinding().dtfEng.setCanDraw(false);
        } else {
            getMBinding().imageDraw.setVisibility(View.INVISIBLE);
            getMBinding().dtfEng.setCanDraw(true);
            getMBinding().scrollView.scrollTo(0, 0);
        }
        // Range state is reset after the image decision, so the new word always starts with empty
        // point lists.
        clearDraw();
    }


    /**
     * Index of the current point within its stroke: 0 at stroke start and incremented for each
     * later point; it is stored as the fifth value of each saved point.
     */
    private int mIndex = -1;
    /**
     * Input range ids for the current word: nowDrawRangeId holds the latest range, and
     * oldDrawRangeId holds the first range once a second one has been touched.
     */
    private String nowDrawRangeId = "";
    private String oldDrawRangeId = "";
    /**
     * Hot spot hit by the current stroke's first point; later points of the stroke reuse it, and
     * null makes them ignored.
     */
    private PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean hotSpotsBean;
    private boolean isAudioTips;

    /**
     * Points received before matching page info was loaded; the page-info observer replays them.
     */
    private List<PointData> canDrawList = new ArrayList<>();
    /**
     * 1 draws into the first range and 2 into the second; it is 0 after clearDraw until an Input
     * stroke sets it.
     */
    private int nowLevel = 0;

    /**
     * Accepted only when this page is user-visible and the pen reports book type 7. A missing or
     * different page id buffers the point and requests page info; a matching id with no info yet
     * only buffers the point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean event) {
        //只有在对应的页面才要接收点
        if (!getUserVisibleHint()) return;
        if (BBBPenHelper.INSTANCE.getBookType() != 7) return;
        if (tingxiePenViewModel.getPageId().equals("")) {
            canDrawList.add(event.getBean());
            tingxiePenViewModel.requestData();
            return;
        }

        if (!tingxiePenViewModel.getPageId().equals(String.valueOf(event.getBean().getPage_id()))) {
            canDrawList.add(event.getBean());
            tingxiePenViewModel.requestData();
            return;
        }

        if (tingxiePenViewModel.getPenInfo().getValue() == null) {
            canDrawList.add(event.getBean());
            return;
        }
        draw(event.getBean());
    }

    /**
     * At stroke start the hot spot is resolved and the range level chosen; every point then passes
     * the same checks, so a stroke whose start was rejected draws nothing.
     */
    private void draw(PointData event) {
        if (event.isStroke_start()) {
            mIndex = 0;
            hotSpotsBean = getHotSpot(event.get_x(), event.get_y());
            if (hotSpotsBean != null) {

                // Command hot spots act on the stroke's first point only; hotSpotsBean stays set
                // to the command, so later points fail the Input check and draw nothing.
                if (hotSpotsBean.getH_type().equals("Command")) {
                    if (hotSpotsBean.getCommand() == null) return;
                    String command = new String(hotSpotsBean.getCommand().toString());
                    startCommand(command);
                    return;
                } else {
                    if (!getMBinding().dtfEng.isCanDraw()) return;
                    // While fewer than two ranges are known, a new range id becomes
                    // nowDrawRangeId: the first range at level 1, the second at level 2 with the
                    // first moved to oldDrawRangeId. Writing again in the only range so far leaves
                    // nowLevel as it was.
                    if (oldDrawRangeId.equals("") || nowDrawRangeId.equals("")) { //第一个和第二个范围

                        if (!nowDrawRangeId.equals(hotSpotsBean.getId())) {   //点击了新范围
                            if (hotSpotsBean == null) return;
                            nowLevel = 1;
                            if (!nowDrawRangeId.equals("")) {
                                nowLevel = 2;
                                oldDrawRangeId = nowDrawRangeId;
                            }
                            nowDrawRangeId = hotSpotsBean.getId();

                        }
                    } else {
                        // With both ranges known, strokes in the second range go to level 2 and
                        // strokes in the first to level 1; a third range is rejected by clearing
                        // hotSpotsBean.
                        if (nowDrawRangeId.equals(hotSpotsBean.getId())) {
                            nowLevel = 2;
                        } else if (oldDrawRangeId.equals(hotSpotsBean.getId())) {
                            nowLevel = 1;
                        } else {
                            hotSpotsBean = null;
                            return;
                        }
                    }
                }

            }
        } else {
            mIndex++;
        }
        if (!getMBinding().dtfEng.isCanDraw()) return;
        if (hotSpotsBean == null) return;

        // Points are stored relative to the hot spot's top-left corner, together with its size and
        // the stroke index.
        if (hotSpotsBean.getH_type().equals("Input")) {

            float x = event.get_x() - (float) hotSpotsBean.getX1();
            float y = event.get_y() - (float) hotSpotsBean.getY1();

            float width = (float) (hotSpotsBean.getX2() - hotSpotsBean.getX1());
            float height = (float) (hotSpotsBean.getY2() - hotSpotsBean.getY1());


            if (nowLevel == 1) {
                level1Points.add(new float[]{x, y, width, height, mIndex});
                // A level-1 stroke start marks the word as drawn. If level-2 ink exists the canvas
                // is redrawn, because level1MaxX may grow and level 2 is positioned from it.
                if (mIndex == 0) {
                    EventBus.getDefault().post(new TxEvents.IsDrawBean(0));
                    EventBus.getDefault().post(new Event.HandPointBean(1));

                    tingxieSubmitBean.setDraw(true);


                    if (level2Points.size() > 0) {

                        getMBinding().dtfEng.clearAll();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        for (int i = 0; i < level1Points.size(); i++) {
                            // The point just added is skipped here because it is drawn after the
                            // loop.
                            if (i <= level1Points.size() - 2)
                                getMBinding().dtfEng.drawEngPenBmpPoint((int) level1Points.get(i)[4], level1Points.get(i)[0], level1Points.get(i)[1], level1Points.get(i)[2], level1Points.get(i)[3]);

                            if (level1MaxX < level1Points.get(i)[0]) {
                                if (level1Points.get(i)[0] <= 0) continue;
                                level1MaxX = level1Points.get(i)[0];
                            }
                        }
                        for (int i = 0; i < level2Points.size(); i++) {
                            // Level-2 points are shifted to level1MaxX + x - level2MinX + 20;
                            // level1MaxX 60, level2MinX 5 and x 12 give 87, leaving a gap of 20
                            // after the first range.
                            getMBinding().dtfEng.drawEngPenBmpPoint((int) level2Points.get(i)[4], level1MaxX + level2Points.get(i)[0] - level2MinX + 20, level2Points.get(i)[1], level2Points.get(i)[2], level2Points.get(i)[3]);
                        }

                    }

                    getMBinding().dtfEng.drawEngPenBmpPoint(mIndex, x, y, width, height);
                    float real_x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, x, getResources().getDisplayMetrics());
                    // Keeps the newest ink centred: with whole_width 361 and real_x 500 the view
                    // scrolls to 139, and ink left of centre scrolls back to 0.
                    float whole_width = fragmentWidth / 2;


                    if (real_x > whole_width) {
                        getMBinding().scrollView.scrollTo((int) (real_x - whole_width), 0);
                    } else {
                        getMBinding().scrollView.scrollTo(0, 0);
                    }
                } else {
                    getMBinding().dtfEng.drawEngPenBmpPoint(mIndex, x, y, width, height);
                }

            } else if (nowLevel == 2) {
                level2Points.add(new float[]{x, y, width, height, mIndex});
                // A level-2 stroke start refreshes level1MaxX. If the new stroke begins left of
                // every earlier level-2 point, level2MinX moves and all ink is redrawn at the new
                // offset; the first level-2 stroke always takes this path because level2MinX
                // starts at 10000.
                if (mIndex == 0) {

                    for (int i = 0; i < level1Points.size(); i++) {
                        if (level1MaxX < level1Points.get(i)[0]) {
                            if (level1Points.get(i)[0] <= 0) continue;
                            level1MaxX = level1Points.get(i)[0];
                        }
                    }

                    if (level2MinX > x) {

                        getMBinding().dtfEng.clearAll();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        for (int i = 0; i < level1Points.size(); i++) {
                            getMBinding().dtfEng.drawEngPenBmpPoint((int) level1Points.get(i)[4], level1Points.get(i)[0], level1Points.get(i)[1], level1Points.get(i)[2], level1Points.get(i)[3]);
                        }
                        level2MinX = x;
                        for (int i = 0; i < level2Points.size(); i++) {
                            getMBinding().dtfEng.drawEngPenBmpPoint((int) level2Points.get(i)[4], level1MaxX + level2Points.get(i)[0] - level2MinX + 20, level2Points.get(i)[1], level2Points.get(i)[2], level2Points.get(i)[3]);
                        }
                    } else {

                        // Otherwise only the current point is drawn, at the shift computed from
                        // the stored minimum.
                        for (int i = 0; i < level2Points.size(); i++) {
                            if (level2MinX > level2Points.get(i)[0]) {
                                if (level2Points.get(i)[0] <= 0) continue;
                                level2MinX = level2Points.get(i)[0];
                            }
                        }
                        getMBinding().dtfEng.drawEngPenBmpPoint(mIndex, level1MaxX + x - level2MinX + 20, y, width, height);
                    }


                    // Scrolls using the shifted position, the same formula used for drawing.
                    float real_x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, real_x = level1MaxX + x - level2MinX + 20, getResources().getDisplayMetrics());
                    float whole_width = fragmentWidth / 2;
                    if (real_x > whole_width) {
                        getMBinding().scrollView.scrollTo((int) (real_x - whole_width), 0);
                    } else {
                        getMBinding().scrollView.scrollTo(0, 0);
                    }
                } else {
                    // Later points of a level-2 stroke reuse the offsets fixed at its start.
                    getMBinding().dtfEng.drawEngPenBmpPoint(mIndex, level1MaxX + x - level2MinX + 20, y, width, height);
                }
            }

        }

        // HandPointBean(2) is posted on every stroke end, while HandPointBean(1) is posted only at
        // a level-1 stroke start.
        if (event.isStroke_end()) {
            EventBus.getDefault().post(new Event.HandPointBean(2));
        }
    }

    private List<float[]> level1Points = new ArrayList<>();
    private List<float[]> level2Points = new ArrayList<>();
    private float level1MinX = 10000;
    private float level1MaxX = 0;

    private float level2MinX = 10000;
    private float level2MaxX = 0;

    /**
     * NextWord and PreWord clear nowDrawRangeId and the hot spot before asking for the
     * neighbouring word, and Submit shares the button's lock. Play is the only command not
     * filtered by isFastClick, and unknown names do nothing.
     */
    private void startCommand(String command) {

        switch (command) {

            case "NextWord":
                if (isFastClick()) {
                    return;
                }
                nowDrawRangeId = "";
                hotSpotsBean = null;
                EventBus.getDefault().post(new Events.RefreshNextBean());
                break;
            case "PreWord":
                if (isFastClick()) {
                    return;
                }
                nowDrawRangeId = "";
                hotSpotsBean = null;
                EventBus.getDefault().post(new Events.RefreshPreBean());
                break;
            case "Play":
                EventBus.getDefault().post(new Events.PlayBean());
                break;
            case "Hint":
                if (isFastClick()) {
                    return;
                }
                tips();
                break;
            case "Submit":
                if (isFastClick()) {
                    return;
                }
                if (!isCanClickSubmit) {
                    return;
                }
                isCanClickSubmit = false;
                submit();
                break;
        }
    }

    /**
     * Finds the first area containing the point, then the first hot spot in that area containing
     * it; the search stops at that area even if none of its hot spots match. draw() calls this
     * only once page info is non-null.
     */
    private PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean getHotSpot(float x, float y) {


        PageInfo.MyGetPagePointInfoBean json = tingxiePenViewModel.getPenInfo().getValue();

        rangeLoop:
        for (int i = 0; i < json.getPage().getAreas().size(); i++) {
            PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean areasBean = json.getPage().getAreas().get(i);
            RectF rectF = new RectF((float) areasBean.getX1(), (float) areasBean.getY1(), (float) areasBean.getX2(), (float) areasBean.getY2());
            if (rectF.contains(x, y)) {
                hotSpotsLoop:
                for (int j = 0; j < areasBean.getHotSpots().size(); j++) {
                    PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean hotSpotsBean = areasBean.getHotSpots().get(j);
                    RectF rect = new RectF((float) hotSpotsBean.getX1(), (float) hotSpotsBean.getY1(), (float) hotSpotsBean.getX2(), (float) hotSpotsBean.getY2());

                    if (rect.contains(x, y)) {
                        return hotSpotsBean;
                    }
                }
                break rangeLoop;
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * When TxConfig.tip() returns -1 nothing happens; otherwise the count becomes the button label
     * and the popup opens with the current pinyin.
     */
    private void tips() {

        int tip = TxConfig.INSTANCE.tip();
        if (tip == -1) return;
        getMBinding().tips.setText(String.format("提示(%d)", tip));
        if (!isAudioTips) {
            isAudioTips = true;
        }

        new TingxieTipsPopup(getContext(), pinyin).showPopupWindow();

    }


    /**
     * Refreshes the labels and access overlay when the page resumes while visible; this needs the
     * binding.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (getMBinding() != null) {
                vis();
            }
        }
    }

    /**
     * Runs the same refresh when the page becomes visible, so either path updates the view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getMBinding() != null) {
                vis();
            }
        }

    }


    /**
     * A count change refreshes the tip label and overlay even when this page is not visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tingXieTip(TxEvents.TxCount event) {
        if (getMBinding() != null) {
            vis();
        }
    }

    /**
     * Recomputes the access hint for the pen's current book type on every call.
     */
    private void vis() {

        getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        noAccessHint = Constants.Companion.vipBook(BBBPenHelper.INSTANCE.getBookType());

        getMBinding().emptyView.setVisibility(noAccessHint == null ? View.GONE : View.VISIBLE);
        if (noAccessHint != null) {
            if(noAccessHint.getMessage()!=null){
                getMBinding().emptyText.setText(noAccessHint.getMessage());
            }
        }
    }

    /**
     * Matches the registration done in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
