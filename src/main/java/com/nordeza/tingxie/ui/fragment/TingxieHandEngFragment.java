/*
 * Runs one handwriting page of a dictation exercise: the learner writes the current word on a
 * drawing view, and the fragment turns the strokes into a cropped snapshot that it posts on
 * EventBus as an upload request. The current word, held in tingxieSubmitBean, arrives through
 * changeUi or a RefreshTingxieBean event, and a horizontal gallery list mirrors the word list,
 * with a header row shifting each list position by one. Ending a stroke arms a countdown: a 600 ms
 * delay, then a 30 ms Timer whose ticks the handler counts. When the bar fills, the page advances
 * to the next word, and a new stroke, a seek-bar touch or a button press cancels the countdown.
 * Navigation, clearing and submitting are requested by posting events, and the fragment reacts to
 * the events it subscribes to.
 */
package com.nordeza.tingxie.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.adapter.TingxieHandEngAdapter;
import com.nordeza.tingxie.bean.Events;
import com.nordeza.tingxie.bean.TingxieSubmitBean;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxieHandEngBinding;
import com.nordeza.tingxie.manager.CenterLayoutManager;
import com.nordeza.tingxie.manager.GalleryItemDecoration;
import com.nordeza.tingxie.popup.TingxieTipsPopup;
import com.nordeza.tingxie.ui.TxConfig;
import com.nordeza.tingxie.weight.DrawTingxieHandEngFView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that one onClick method handles all five buttons, dispatching
 * on the view id.
 */
public class TingxieHandEngFragment extends BaseFragment<FragmentTingxieHandEngBinding> implements View.OnClickListener {
    private CenterLayoutManager gridLayoutManager;
    private TingxieHandEngAdapter adapter;
    /**
     * The word being written. It stays null until changeUi or a RefreshTingxieBean event supplies
     * one, and its pos indexes both the word list and the adapter data.
     */
    private TingxieSubmitBean tingxieSubmitBean;
    private LinearSnapHelper mLinearSnapHelper;
    private List<TingxieSubmitBean> submitBeans;
    private String pinyin;
    private boolean isRewrite = false;
    /**
     * Running left and right bounds of the stroke x coordinates used by cropBitmap. The min starts
     * high and the max starts at zero so the first real point replaces both, and clearDraw
     * restores these start values.
     */
    private float level1MinX = 10000f;
    private float level1MaxX = 0f;
    private int vp = 0;
    /**
     * True while the auto-advance countdown is armed. handleMessage ignores ticks once it is
     * false.
     */
    private boolean isHandler = false;
    private boolean isAudioTips = false;
    /**
     * Latch that blocks repeat submits until an Event.RefreshSubmitButton arrives.
     */
    private boolean isCanClickSubmit = true;

    /**
     * Receives the countdown ticks posted from the Timer thread, so progress-bar updates and
     * next() run on this handler's thread rather than on the Timer's.
     */
    private MyHandler playerHandler = new MyHandler();
    class MyHandler extends Handler {

        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 99 only stops and drops the Timer; it leaves the progress bar and isHandler
            // unchanged.
            if (msg.what == 99) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                return;
            }

            // Ticks that are already queued, or that still come from a running Timer after the
            // countdown was cancelled, are dropped here.
            if (!isHandler) return;

            count.getAndIncrement();

            if (getMBinding().progressNext != null) {
                // Each tick adds 2 percent, so the bar is full at tick 50. Fifty ticks of 30 ms
                // take about 1.5 s, counted after the 600 ms start delay from startProgress.
                getMBinding().progressNext.setProgress(count.get() * 2);
                // The countdown ran out: stop the Timer, hide the bar and move on as if the next
                // button were pressed, which uploads the current drawing first if needed.
                if (count.get() == 50) {
                    //结束
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    getMBinding().progressNext.setProgress(0);
                    getMBinding().progressNext.setVisibility(View.GONE);
                    next();
                }
            }
        }
    }

    /**
     * Tick counter shared between the runnable, which resets it, and handleMessage, which
     * increments it.
     */
    final AtomicInteger count = new AtomicInteger(0);
    /**
     * Posted by startProgress after 600 ms. It starts a fresh Timer that sends message 100 every
     * 30 ms with no initial delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count.set(0);
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 100;
                    playerHandler.sendMessage(msg);
                }
            };
            timer.schedule(timerTask, 0, 30);
        }
    };
    private Timer timer;
    private TimerTask timerTask;

    /**
     * 0: 初始化
     * 1: 按下
     * 2: 松开
     * 3: 书写中
     */
    private int isTouch = 0;

    /**
     * Stores the two strings in the arguments bundle under the pinyin and hanzi keys; the current
     * word itself comes later through changeUi.
     */
    public static TingxieHandEngFragment newInstance(String params, String content) {
        TingxieHandEngFragment sportsProjectFragment = new TingxieHandEngFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pinyin", params);
        bundle.putString("hanzi", content);
        sportsProjectFragment.setArguments(bundle);
        return sportsProjectFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_hand_eng;
    }

    @Override
    public void initData() {
        // Without a binding there are no views to wire, and returning here also skips EventBus
        // registration.
        if (getMBinding() == null) return;
        EventBus.getDefault().register(this);

        initClick();

        // The seek bar drives horizontal movement of the drawing view. isTouch tells move whether
        // the user pressed or released the bar, or whether the writing code set the value.
        getMBinding().seekBarEngHand.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Grabbing the seek bar while the countdown runs cancels it, so scrolling through
                // long writing does not trigger auto-advance.
                if (isTouch == 1 && isHandler) {
                    isHandler = false;
                    playerHandler.removeCallbacks(runnable);
                    playerHandler.removeMessages(100);
                    getMBinding().progressNext.setProgress(0);
                    getMBinding().progressNext.setVisibility(View.GONE);
                }

                // Skips programmatic changes: onProgress sets isTouch to 3 before calling
                // setProgress(100), so that jump does not move the drawing.
                if (isTouch != 3)
                    getMBinding().dtfEngHand.move(progress, isTouch);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = 1;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouch = 2;
            }
        });
        initAdapter();

        getMBinding().dtfEngHand.setOnDrawLineListener(new DrawTingxieHandEngFView.OnDrawLineListener() {
            @Override
            public void onDrawStart() {
                // Starting a new stroke cancels a pending auto-advance from the previous stroke.
                if (isHandler) {
                    isHandler = false;
                    playerHandler.removeCallbacks(runnable);
                    playerHandler.removeMessages(100);
                    getMBinding().progressNext.setProgress(0);
                    getMBinding().progressNext.setVisibility(View.GONE);
                }
                // No word has arrived yet to mark as drawn.
                if (tingxieSubmitBean == null) return;
                // Tells listeners that the word at this pos now has writing, then marks the bean
                // so that next, last, submit and item clicks know an upload is due.
                EventBus.getDefault().post(new TxEvents.IsDrawBean(tingxieSubmitBean.getPos()));
                EventBus.getDefault().post(new Event.HandPointBean(1));
                tingxieSubmitBean.setDraw(true);
            }

            @Override
            public void onProgress(int progress) {
                // Marks the seek-bar value as set by code before changing it; see
                // onProgressChanged.
                isTouch = 3;
                getMBinding().viewSeek.setVisibility(View.VISIBLE);
                getMBinding().seekBarEngHand.setVisibility(View.VISIBLE);
                getMBinding().seekBarEngHand.setProgress(100);
            }

            @Override
            public void onDrawEnd() {
                // Each finished stroke restarts the countdown. If no further stroke starts within
                // the delay plus about 1.5 s, next() runs.
                startProgress();
                EventBus.getDefault().post(new Event.HandPointBean(2));

            }
        });

        // If changeUi ran before the views existed, the stored word and list are applied to the
        // freshly built adapter here.
        if (tingxieSubmitBean != null) {
            pinyin = tingxieSubmitBean.getPinyin();
            if (adapter != null) {
                adapter.setNewData(submitBeans);
                adapter.setPos(tingxieSubmitBean.getPos());
            }
        }

        ViewUtil.INSTANCE.onTouchClick(getMBinding().tips);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().submit);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().lastEmpty);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().nextEmpty);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().rewrite);

    }

    private void initClick() {
        if (getMBinding() == null) return;
        getMBinding().tips.setOnClickListener(this);
        getMBinding().rewrite.setOnClickListener(this);
        getMBinding().lastEmpty.setOnClickListener(this);
        getMBinding().nextEmpty.setOnClickListener(this);
        getMBinding().submit.setOnClickListener(this);
    }

    /**
     * Only the first call is kept and later calls are ignored, so afterwards the current word
     * changes only through RefreshTingxieBean events.
     */
    public void changeUi(TingxieSubmitBean tingxieSubmitBean, List<TingxieSubmitBean> submit) {
        if (this.tingxieSubmitBean == null) {
            this.tingxieSubmitBean = tingxieSubmitBean;
            this.submitBeans = submit;
            // The pager makes this page before the words come: its list shows them now.
            if (adapter != null) adapter.setNewData(submit);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible page re-enables drawing and refreshes the tips button text from
        // TxConfig.
        if (isVisibleToUser && getMBinding() != null) {
            getMBinding().dtfEngHand.setCanDraw(true);
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }
    }

    private void initAdapter() {
        // LinearSnapHelper settles each scroll so that one item rests at the centre of the
        // horizontal list.
        mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(getMBinding().recyclerTingxieHand);
        getMBinding().recyclerTingxieHand.addItemDecoration(new GalleryItemDecoration());
        gridLayoutManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        getMBinding().recyclerTingxieHand.setLayoutManager(gridLayoutManager);
        adapter = new TingxieHandEngAdapter(null);
        getMBinding().recyclerTingxieHand.setAdapter(adapter);
        View inflateHead = getLayoutInflater().inflate(R.layout.item_tingxie_head, null);
        View inflateFoot = getLayoutInflater().inflate(R.layout.item_tingxie_head, null);
        // The header and footer are added only once. The header occupies adapter position 0, which
        // is why every row refresh and scroll elsewhere uses pos + 1.
        if (adapter.hasHeaderLayout()) {

        } else {
            adapter.addHeaderView(inflateHead, 0, 0);
        }

        if (adapter.hasFooterLayout()) {

        } else {
            adapter.addFooterView(inflateFoot, -1, 0);
        }
        getMBinding().recyclerTingxieHand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the list from resting past the words: with 5 words, a first visible
                // position of 5 or more scrolls back to position 4.
                int pos = gridLayoutManager.findFirstVisibleItemPosition();
                Log.e("onScrolled", "pos:" + pos);
                if (pos >= adapter.getData().size()) {
                     getMBinding().recyclerTingxieHand.smoothScrollToPosition(adapter.getData().size() - 1);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicking the current word does nothing.
            if (tingxieSubmitBean.getPos() == position) {
                return;
            }
            // Before jumping, unuploaded writing of the current word is snapshotted and queued for
            // upload with false as the last argument. The cropped and full bitmaps are also stored
            // on the adapter entry so its row can show them.
            if (tingxieSubmitBean.isDraw() && !tingxieSubmitBean.isUpload()) {
                Bitmap bitmap = getMBinding().dtfEngHand.view2Bitmap();
                Bitmap resultBitmap = cropBitmap(bitmap);
                EventBus.getDefault().post(new TxEvents.UploadBean(resultBitmap, bitmap, getMBinding().dtfEngHand.getMaxDrawX(), 0, tingxieSubmitBean.getPos(), false));
                this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(resultBitmap);
                this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(bitmap);
                this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
            }
            // The switch itself is left to whoever handles JumpPosBean.
            EventBus.getDefault().post(new TxEvents.JumpPosBean(position));
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // isFastClick drops rapid repeat taps before any branch runs.
        if (isFastClick()) return;
        if (id == R.id.tips) {
            // A result of -1 ends the click with no text change and no popup.
            int count = TxConfig.INSTANCE.tip();
            if (count == -1) {
                return;
            }
            getMBinding().tips.setText(String.format("提示(%d)", count));
            if (!isAudioTips) {
                isAudioTips = true;
            }
            // The popup is built from the current pinyin. Opening it cancels the countdown so the
            // page does not advance behind it.
            new TingxieTipsPopup(getContext(), pinyin).showPopupWindow();
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
        } else if (id == R.id.lastEmpty) {//上一个
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            // last and next both snapshot unsaved writing before posting their navigation event.
            last();
        } else if (id == R.id.nextEmpty) {//下一个
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            next();
        } else if (id == R.id.rewrite) {//清除-重写
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            ToastUtil.INSTANCE.show("已清空，请重写吧");
            getMBinding().dtfEngHand.clearAll();
            getMBinding().seekBarEngHand.setProgress(0);
            getMBinding().seekBarEngHand.setVisibility(View.INVISIBLE);
            getMBinding().viewSeek.setVisibility(View.INVISIBLE);
            // Resets both the held bean and the adapter's entry at the same pos, so the list row
            // and the current word agree, and posts ClearBean so that listeners learn this word
            // was cleared.
            EventBus.getDefault().post(new TxEvents.ClearBean(tingxieSubmitBean.getPos()));
            tingxieSubmitBean.setImg("");
            tingxieSubmitBean.setBitmap(null);
            tingxieSubmitBean.setBigBitmap(null);
            tingxieSubmitBean.setDraw(false);
            tingxieSubmitBean.setUpload(false);
            getMBinding().imageDraw.setVisibility(View.INVISIBLE);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(null);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(null);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setImg("");
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setUpload(false);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setDraw(false);
            // pos + 1 skips the header row.
            this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
            getMBinding().dtfEngHand.setCanDraw(true);
        } else if (id == R.id.submit) {
            // Reset only by Event.RefreshSubmitButton; until then every further submit tap is
            // ignored.
            if (!isCanClickSubmit) return;
            isCanClickSubmit = false;
            //保存
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            submit();
        }
    }

    private void last() {
        if (getMBinding() == null) {
            return;
        }
        // Unlike next(), this also requires that no bitmap has been stored yet, so a word already
        // snapshotted by an item click or an event is not queued again.
        if (tingxieSubmitBean.isDraw() && this.tingxieSubmitBean.getBigBitmap() == null &&
                this.tingxieSubmitBean.getBitmap() == null && !this.tingxieSubmitBean.isUpload()) {
            Bitmap bitmap = getMBinding().dtfEngHand.view2Bitmap();
            Bitmap resultBitmap = cropBitmap(bitmap);
            EventBus.getDefault().post(new TxEvents.UploadBean(resultBitmap, bitmap, getMBinding().dtfEngHand.getMaxDrawX(), 0, tingxieSubmitBean.getPos(), false));
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(resultBitmap);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(bitmap);
            this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
        }
        EventBus.getDefault().post(new Events.RefreshPreBean());

    }

    private void next() {
        // Snapshots only unuploaded writing, and passes false as the last UploadBean argument
        // where submit() passes true.
        if (tingxieSubmitBean.isDraw() && !this.tingxieSubmitBean.isUpload()) {
            Bitmap bitmap = getMBinding().dtfEngHand.view2Bitmap();
            Bitmap resultBitmap = cropBitmap(bitmap);
            EventBus.getDefault().post(new TxEvents.UploadBean(resultBitmap, bitmap, getMBinding().dtfEngHand.getMaxDrawX(), 0, tingxieSubmitBean.getPos(), false));
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(resultBitmap);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(bitmap);
            this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
        }
        EventBus.getDefault().post(new Events.RefreshNextBean());
    }

    /**
     * Resets the crop bounds along with the canvas. cropBitmap accumulates into these fields, so
     * without this reset the previous word's bounds would widen the next crop.
     */
    private void clearDraw() {
        getMBinding().dtfEngHand.clearAll();
        level1MinX = 10000f;
        level1MaxX = 0f;
    }

    private void submit() {
        // Three cases. With nothing written, submit at once. If the word is written but not
        // uploaded, queue an upload with true as its last argument instead of submitting. If it is
        // already uploaded, submit directly.
        if (!tingxieSubmitBean.isDraw()) {
            EventBus.getDefault().post(new TxEvents.SubmitBean());
            return;
        }
        if (getMBinding().dtfEngHand != null) {
            if (!tingxieSubmitBean.isUpload()) {
                Bitmap bitmap = getMBinding().dtfEngHand.view2Bitmap();
                Bitmap resultBitmap = cropBitmap(bitmap);
                EventBus.getDefault().post(new TxEvents.UploadBean(resultBitmap, bitmap, getMBinding().dtfEngHand.getMaxDrawX(), 0, tingxieSubmitBean.getPos(), true));
                this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(resultBitmap);
                this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(bitmap);
                this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
            } else {
                EventBus.getDefault().post(new TxEvents.SubmitBean());
            }
        }
    }

    /**
     * Crops the snapshot horizontally to the written area plus margins, keeping the full height,
     * and returns null when no usable points exist.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        // Scans the x value of every point, skipping x <= 0, to widen the stored bounds.
        for (int i = 0; i < getMBinding().dtfEngHand.getPoints().size(); i++) {
            if (getMBinding().dtfEngHand.getPoints().get(i).get(0) <= 0.0f) {
                continue;
            }
            if (this.level1MinX > getMBinding().dtfEngHand.getPoints().get(i).get(0)) {
                this.level1MinX = getMBinding().dtfEngHand.getPoints().get(i).get(0);
            }
            if (this.level1MaxX < getMBinding().dtfEngHand.getPoints().get(i).get(0)) {
                this.level1MaxX = getMBinding().dtfEngHand.getPoints().get(i).get(0);
            }
        }

        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        // The 30 px left margin is subtracted from the field itself, so the bounds must be reset
        // through clearDraw before another word is cropped.
        level1MinX = level1MinX - 30;
        if (level1MinX < 0) level1MinX = 0;
        // Worked example with width 1000 and points from x 100 to 400: min becomes 70 and newW is
        // 430 - 70 = 360. left is then 50, and since 50 + 360 + 40 fits, newW becomes 400,
        // clipping x 50 to 450.
        int newW = (int) (level1MaxX + 30 >= bitmapW ? level1MaxX - level1MinX : level1MaxX + 30 - level1MinX);
        // With no points the bounds keep their start values, giving 30 - 9970, so the width is
        // negative and null is returned.
        if (newW <= 0) {
            return null;
        }

        if (level1MinX + newW > bitmapW) {
            newW = bitmapW - (int) level1MinX;

        }
        int left = (int) level1MinX - 20;
        if (left < 0) {
            left = 0;
        }
        // The extra 40 covers the 20 moved left plus 20 more on the right, unless that would pass
        // the bitmap edge, in which case the crop stops at the edge.
        if (left + newW + 40 > bitmapW) {
            newW = bitmapW - left;
        } else {
            newW += 40;
        }
        return ImageUtils.clip(bitmap, left, 0, newW, bitmapH);
    }


    private Bitmap cropBigBitmap(Bitmap bitmap) {
        for (int i = 0; i < getMBinding().dtfEngHand.getPoints().size(); i++) {
            if (getMBinding().dtfEngHand.getPoints().get(i).get(0) <= 0.0f) {
                continue;
            }
            if (this.level1MaxX < getMBinding().dtfEngHand.getPoints().get(i).get(0)) {
                this.level1MaxX = getMBinding().dtfEngHand.getPoints().get(i).get(0);
            }
        }

        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        int newW = (int) (level1MaxX + 30 >= bitmapW ? level1MaxX : level1MaxX + 30);
        if (newW <= 0) {
            return null;
        }
        return ImageUtils.clip(bitmap, 0, 0, newW, bitmapH);
    }

    /**
     * Re-enables the submit button that the latch in onClick blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.RefreshSubmitButton msg) {
        isCanClickSubmit = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Events.RefreshTingxieBean msg) {
        // Hidden pages ignore the word change; only the shown page saves and switches.
        if (isHidden()) {
            return;
        }
        if (getMBinding() == null) {
            return;
        }
        getMBinding().seekBarEngHand.setProgress(0);
        getMBinding().seekBarEngHand.setVisibility(View.INVISIBLE);
        getMBinding().viewSeek.setVisibility(View.INVISIBLE);
        Log.e("RefreshTingxieBean", "RefreshTingxieBean");
        if (getMBinding() == null) {
            return;
        }
        // The outgoing word is snapshotted before tingxieSubmitBean is replaced, while the canvas
        // still holds its strokes and getPos still gives its index.
        if (tingxieSubmitBean != null && tingxieSubmitBean.isDraw() && !this.tingxieSubmitBean.isUpload()) {
            Bitmap bitmap = getMBinding().dtfEngHand.view2Bitmap();
            Bitmap resultBitmap = cropBitmap(bitmap);
            EventBus.getDefault().post(new TxEvents.UploadBean(resultBitmap, bitmap, getMBinding().dtfEngHand.getMaxDrawX(), 0, tingxieSubmitBean.getPos(), false));
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBitmap(resultBitmap);
            this.adapter.getData().get(tingxieSubmitBean.getPos()).setBigBitmap(bitmap);
            this.adapter.notifyItemChanged(tingxieSubmitBean.getPos() + 1);
        }

        tingxieSubmitBean = msg.submitBean;

        if (isHandler) {
            isHandler = false;
            playerHandler.removeCallbacks(runnable);
            playerHandler.removeMessages(100);
            getMBinding().progressNext.setProgress(0);
            getMBinding().progressNext.setVisibility(View.GONE);
        }

        getMBinding().recyclerTingxieHand.smoothScrollToPosition(msg.submitBean.getPos() + 1);
        pinyin = msg.submitBean.getPinyin();
        // A word that already has a full bitmap shows that image in place of the canvas, with
        // drawing disabled. If its stored maxX is wider than the view, the seek bar appears at 0
        // so the user can scroll through it.
        if (tingxieSubmitBean.getBigBitmap() != null) {
            Glide.with(getActivity()).load(tingxieSubmitBean.getBigBitmap()).into(getMBinding().imageDraw);
            getMBinding().imageDraw.setVisibility(View.VISIBLE);
            getMBinding().dtfEngHand.setCanDraw(false);

            //大于默认宽度
            if (tingxieSubmitBean.getMaxX() > getMBinding().dtfEngHand.getViewPixelsWidth()) {
                getMBinding().viewSeek.setVisibility(View.VISIBLE);
                getMBinding().seekBarEngHand.setVisibility(View.VISIBLE);
                getMBinding().seekBarEngHand.setProgress(0);
            }
        } else {
            getMBinding().imageDraw.setVisibility(View.INVISIBLE);
            getMBinding().dtfEngHand.setCanDraw(true);
        }

        // Clears the canvas and crop bounds last, after the outgoing snapshot above.
        clearDraw();
        adapter.setPos(msg.submitBean.getPos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean msg) {
        // Only the visible page asks for a pen check, and only at the start of a stroke.
        if (!getUserVisibleHint()) {
            return;
        }
        if (msg.getBean().isStroke_start()) {
            EventBus.getDefault().post(new TxEvents.CheckPenBean());
        }
    }

    /**
     * Cancels any Timer left from an earlier stroke before arming again, so a new countdown never
     * stacks on an old one; the runnable starts the ticks after 600 ms.
     */
    private void startProgress() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        isHandler = true;
        getMBinding().progressNext.setProgress(0);
        getMBinding().progressNext.setVisibility(View.VISIBLE);
        playerHandler.postDelayed(runnable, 600);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a running Timer, then removes the pending start runnable and any queued ticks.
        isHandler = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        playerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the tips text on return to the foreground, as setUserVisibleHint does on a
        // page change.
        if (getUserVisibleHint() && getMBinding() != null) {
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tingXieTip(TxEvents.TxCount msg) {
        if (getMBinding() != null) {
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }
    }

}
