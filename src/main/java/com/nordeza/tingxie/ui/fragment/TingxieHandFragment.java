/*
 * Runs a handwriting page where the user writes characters one grid cell at a time on a large
 * drawing view, with a grid of small cells showing each character slot. A TingxieSubmitBean holds
 * one SingleBean per cell, and pos indexes both that list and the adapter data. When the pen
 * lifts, onDrawEnd does two things: after 400 ms it posts a recognition request if no new points
 * arrived, and it starts a countdown bar whose Timer ticks reach MyHandler; after 50 ticks the
 * handler calls next(). Moving between cells, submitting or refreshing first turns an uncaptured
 * drawing into a bitmap and announces it in an UploadBean event. Events are exchanged through
 * EventBus, which is registered in initData and unregistered in onDestroy.
 */
package com.nordeza.tingxie.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.UiUtils;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.adapter.TingxieHandAdapter;
import com.nordeza.tingxie.bean.Events;
import com.nordeza.tingxie.bean.ShurufaBean;
import com.nordeza.tingxie.bean.TingxieSubmitBean;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxieHandBinding;
import com.nordeza.tingxie.popup.TingxieTipsPopup;
import com.nordeza.tingxie.ui.TxConfig;
import com.nordeza.tingxie.weight.DrawTingxieHandFView;
import com.nordeza.tingxie.weight.DrawTingxieHandItemFView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All five buttons share this fragment as their click listener, and onClick tells them apart by
 * view id.
 */
public class TingxieHandFragment extends BaseFragment<FragmentTingxieHandBinding> implements View.OnClickListener {

    private TingxieHandAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private TingxieSubmitBean tingxieSubmitBean;
    /**
     * Index of the cell being written, used for both tingxieSubmitBean.getSingleBeans() and
     * adapter.getData(). It stays -1 until initData or a refresh sets it, and onDrawStart skips
     * marking a cell while it is -1.
     */
    private int pos = -1;
    private boolean isRewrite = false;
    /**
     * Cached small drawing view inside the current grid cell. The refresh handler sets it back to
     * null so that onDrawData looks it up again, and it stays null whenever findViewByPosition
     * finds no laid-out view.
     */
    DrawTingxieHandItemFView itemTxhf;
    private String pinyin, hanzi;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * True while the auto-advance countdown is running. Every cancel path resets it, removes both
     * the pending runnable and the queued tick messages (what 100), and hides the progress bar.
     */
    boolean isHandler = false;
    /**
     * Cleared when submit is clicked, and set back to true only by the RefreshSubmitButton event,
     * so repeated taps do nothing until then.
     */
    private boolean isCanClickSubmit = true;

    /**
     * The arguments are stored, but the code shown takes pinyin and hanzi from tingxieSubmitBean
     * rather than from these arguments.
     */
    public static TingxieHandFragment newInstance(String pinyin, String hanzi) {
        TingxieHandFragment fragment = new TingxieHandFragment();
        Bundle args = new Bundle();
        args.putString("pinyin", pinyin);
        args.putString("hanzi", hanzi);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first bean is kept and later calls are ignored. It must be called before initData,
     * because initData stops before filling the grid when the bean is null. Later data arrives
     * through RefreshTingxieBean.
     */
    public void changeUi(TingxieSubmitBean submitBean) {
        if (this.tingxieSubmitBean == null) {
            this.tingxieSubmitBean = submitBean;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_hand;
    }

    @Override
    public void initData() {
        if (getMBinding() == null) return;

        EventBus.getDefault().register(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getMBinding().frameDraw.getLayoutParams();

        // On tablets the drawing frame is fixed to a 300 dp square. Other devices keep the size
        // from the layout.
        if (UiUtils.isTabletDevice(getActivity())) {
            layoutParams.width = SizeUtils.dp2px(300);
            layoutParams.height = SizeUtils.dp2px(300);
            getMBinding().frameDraw.setLayoutParams(layoutParams);
        }
        // 153 of 255 gives 60% opacity. mutate() lets the alpha change this view's background
        // without changing other users of the same drawable.
        getMBinding().frameDraw.getBackground().mutate().setAlpha(153);
        initAdapter();
        initClick();
        getMBinding().drawTxhf.setOnDrawLineListener(new DrawTingxieHandFView.OnDrawLineListener() {
            @Override
            public void onDrawStart() {
                // A new stroke during the countdown cancels the auto-advance, so the user can keep
                // writing the same character.
                if (isHandler) {
                    isHandler = false;
                    playerHandler.removeCallbacks(runnable);
                    playerHandler.removeMessages(100);
                    getMBinding().progressNext.setProgress(0);
                    getMBinding().progressNext.setVisibility(View.GONE);
                }

                EventBus.getDefault().post(new TxEvents.IsDrawBean(pos));
                EventBus.getDefault().post(new Event.HandPointBean(1));
                if (tingxieSubmitBean != null && pos != -1) {
                    // Setting isDraw here is what submit() and the refresh handler read to decide
                    // whether a cell has content.
                    tingxieSubmitBean.getSingleBeans().get(pos).setDraw(true);
                }
            }

            @Override
            public void onDrawEnd() {
                startProgress();
                EventBus.getDefault().post(new Event.HandPointBean(2));
                // Snapshots the point count at pen lift and checks it again 400 ms later in
                // MyHandler. For example, 120 points at lift followed by another stroke reaching
                // 180 points gives unequal counts, so no recognition request is sent for the
                // earlier lift.
                Message message = new Message();
                message.what = 199;
                message.obj = getMBinding().drawTxhf.getOldPoints().size();
                playerHandler.sendMessageDelayed(message, 400);
            }

        });
        // Everything below needs the bean, so without changeUi the grid stays empty and the
        // buttons get no touch handling from the calls further down.
        if (tingxieSubmitBean == null) return;
        pinyin = tingxieSubmitBean.getPinyin();
        hanzi = tingxieSubmitBean.getHanzi();
        if (adapter != null) {
            pos = 0;
            // The column count is the cell count, capped at 8. Five cells give 5 columns in one
            // row, while 12 cells give 8 columns in two rows.
            if (tingxieSubmitBean.getSingleBeans().size() < 8) {
                gridLayoutManager = new GridLayoutManager(getActivity(), tingxieSubmitBean.getSingleBeans().size());
                getMBinding().recyclerTingxieHand.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 8);
                getMBinding().recyclerTingxieHand.setLayoutManager(gridLayoutManager);
            }
            adapter.setNewData(tingxieSubmitBean.getSingleBeans());
            adapter.setPos(pos);
            // Right after setNewData the grid may not be laid out yet. findViewByPosition then
            // returns null and the cell is not cleared here.
            View view = gridLayoutManager.findViewByPosition(pos);
            if (view != null) {
                itemTxhf = view.findViewById(R.id.itemTxhf);
                itemTxhf.clearAll();
            }
        }
        ViewUtil.INSTANCE.onTouchClick(getMBinding().tips);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().submit);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().lastEmpty);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().nextEmpty);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().rewrite);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getMBinding() == null) return;
            getMBinding().drawTxhf.setCanDraw(true);
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }
    }

    /**
     * Starts with 8 columns and no data. initData and the refresh handler replace the layout
     * manager with one sized to the cell count. The item-child click listener does nothing.
     */
    private void initAdapter() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 8);
        getMBinding().recyclerTingxieHand.setLayoutManager(gridLayoutManager);
        adapter = new TingxieHandAdapter(null);
        getMBinding().recyclerTingxieHand.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, i) -> {

        });
    }

    private void initClick() {
        if (getMBinding() == null) return;
        getMBinding().tips.setOnClickListener(this);
        getMBinding().rewrite.setOnClickListener(this);
        getMBinding().lastEmpty.setOnClickListener(this);
        getMBinding().nextEmpty.setOnClickListener(this);
        getMBinding().submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (getMBinding() == null) return;
        // The click is dropped whenever isFastClick() returns true, before any branch runs.
        if (isFastClick()) return;
        int id = view.getId();

        if (id == R.id.tips) {
            tips();

        } else if (id == R.id.lastEmpty) {
            // The countdown is stopped before navigating, so the handler cannot also call next()
            // and move twice.
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            last();

        } else if (id == R.id.nextEmpty) {
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            next();

        } else if (id == R.id.rewrite) {
            if (isHandler) {
                isHandler = false;
                playerHandler.removeCallbacks(runnable);
                playerHandler.removeMessages(100);
                getMBinding().progressNext.setProgress(0);
                getMBinding().progressNext.setVisibility(View.GONE);
            }
            // Rewrite clears the large canvas, announces the cleared cell with ClearBean, and
            // resets the image, draw, upload and bitmap state at pos in both the bean list and the
            // adapter data. It requires a loaded bean and pos not equal to -1.
            ToastUtil.INSTANCE.show("已清空，请重写吧");
            getMBinding().drawTxhf.clearAll();

            EventBus.getDefault().post(new TxEvents.ClearBean(pos));
            tingxieSubmitBean.getSingleBeans().get(pos).setImgUri("");
            tingxieSubmitBean.getSingleBeans().get(pos).setDraw(false);
            tingxieSubmitBean.getSingleBeans().get(pos).setUpload(false);
            tingxieSubmitBean.getSingleBeans().get(pos).setBitmap(null);
            ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setBitmap(null);
            ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setImgUri("");
            ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setUpload(false);
            ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setDraw(false);
            // Hides the saved image in the small cell and clears its drawing when that cell is
            // laid out. The large preview is then hidden and drawing is allowed again.
            View view1 = gridLayoutManager.findViewByPosition(pos);
            if (view1 != null) {
                view1.findViewById(R.id.imageDraw).setVisibility(View.GONE);
                itemTxhf = view1.findViewById(R.id.itemTxhf);
                itemTxhf.clearAll();
            }
            getMBinding().imageDraw.setVisibility(View.GONE);
            getMBinding().drawTxhf.setCanDraw(true);

        } else if (id == R.id.submit) {
            //防止多次点击
            if (!isCanClickSubmit) return;
            // The flag is cleared before submit() runs, so it stays false even when submit only
            // posts an event.
            isCanClickSubmit = false;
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

    /**
     * If strokes exist and the cell has neither been uploaded nor given a bitmap, the canvas is
     * captured, posted as an UploadBean with a false final flag, and cached on the adapter item.
     * On the first cell it posts RefreshPreBean and does not move. Otherwise it steps back, clears
     * the canvas, and if that cell already has a bitmap it shows it through Glide and disables
     * drawing until rewrite is used.
     */
    private void last() {
        if (getMBinding() == null) return;
        if (getMBinding().drawTxhf.getOldPoints().size() > 0) {
            if (!tingxieSubmitBean.getSingleBeans().get(pos).isUpload() && tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() == null) {
                Bitmap bitmap = getMBinding().drawTxhf.view2Bitmap();
                LogUtil.w("Tingxie", "childPos：" + pos + "  pPos:" + tingxieSubmitBean.getPos());
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setBitmap(bitmap);
                adapter.notifyItemChanged(pos);
            }
        }
        if (pos == 0) {
            EventBus.getDefault().post(new Events.RefreshPreBean());
            return;
        }
        pos--;
        adapter.setPos(pos);
        View view = gridLayoutManager.findViewByPosition(pos);
        if (view != null) {
            itemTxhf = view.findViewById(R.id.itemTxhf);
            itemTxhf.clearAll();
        }
        getMBinding().drawTxhf.clearAll();
        getMBinding().drawTxhf.setCanDraw(true);
        if (tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() != null) {
            Glide.with(getActivity()).load(tingxieSubmitBean.getSingleBeans().get(pos).getBitmap()).into(getMBinding().imageDraw);
            getMBinding().imageDraw.setVisibility(View.VISIBLE);
            getMBinding().drawTxhf.setCanDraw(false);
        } else {
            getMBinding().imageDraw.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors last() going forward. On the last cell it posts RefreshNextBean instead of moving.
     * The countdown handler also calls it when the progress bar fills.
     */
    private void next() {
        if (getMBinding() == null) return;
        if (getMBinding().drawTxhf.getOldPoints().size() > 0) {
            if (!tingxieSubmitBean.getSingleBeans().get(pos).isUpload() && tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() == null) {
                Bitmap bitmap = getMBinding().drawTxhf.view2Bitmap();
                LogUtil.w("Tingxie", "childPos：" + pos + "  pPos:" + tingxieSubmitBean.getPos());
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setBitmap(bitmap);
                adapter.notifyItemChanged(pos);
            }
        }
        if (pos == (adapter.getData().size() - 1)) {
            EventBus.getDefault().post(new Events.RefreshNextBean());
            return;
        }
        pos++;
        adapter.setPos(pos);
        View view = gridLayoutManager.findViewByPosition(pos);
        if (view != null) {
            itemTxhf = view.findViewById(R.id.itemTxhf);
            itemTxhf.clearAll();
        }
        getMBinding().drawTxhf.clearAll();
        getMBinding().drawTxhf.setCanDraw(true);
        if (tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() != null) {
            Glide.with(getActivity()).load(tingxieSubmitBean.getSingleBeans().get(pos).getBitmap()).into(getMBinding().imageDraw);
            getMBinding().imageDraw.setVisibility(View.VISIBLE);
            getMBinding().drawTxhf.setCanDraw(false);
        } else {
            getMBinding().imageDraw.setVisibility(View.GONE);
        }
    }

    /**
     * If the current cell was never drawn, SubmitBean is posted directly. If it was drawn but not
     * yet captured, only an UploadBean with a true final flag is posted here. If it was already
     * captured or uploaded, SubmitBean is posted.
     */
    private void submit() {

        if (getMBinding() == null) return;

        if (!tingxieSubmitBean.getSingleBeans().get(pos).isDraw()) {
            EventBus.getDefault().post(new TxEvents.SubmitBean());
        } else {

            if (!tingxieSubmitBean.getSingleBeans().get(pos).isUpload() && tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() == null) {
                Bitmap bitmap = getMBinding().drawTxhf.view2Bitmap();
                LogUtil.w("Tingxie", "childPos：" + pos + "  pPos:" + tingxieSubmitBean.getPos());
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), true));
                ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setBitmap(bitmap);
                adapter.notifyItemChanged(pos);
            } else {
                EventBus.getDefault().post(new TxEvents.SubmitBean());
            }
        }
    }

    /**
     * 允许再次点击提交
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.RefreshSubmitButton refreshSubmitButton) {
        isCanClickSubmit = true;
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Events.RefreshTingxieBean refreshTingxieBean) {
        // Hidden pages ignore the refresh, so only the visible page rebuilds its state.
        if (isHidden()) return;
        if (getMBinding() == null) return;
        itemTxhf = null;

        //保存上一次没有识别的item中计算bitmap
        if (pos != -1) {
            // Before the bean is replaced, a drawn but uncaptured cell in the old bean is captured
            // and uploaded, using the old pos and the old bean's getPos().
            if (tingxieSubmitBean.getSingleBeans().get(pos).isDraw() && !tingxieSubmitBean.getSingleBeans().get(pos).isUpload() && tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() == null) {
                Bitmap bitmap = getMBinding().drawTxhf.view2Bitmap();
                LogUtil.w("Tingxie", " Refresh childPos：" + pos + "  pPos:" + tingxieSubmitBean.getPos());
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                ((TingxieSubmitBean.SingleBean) adapter.getData().get(pos)).setBitmap(bitmap);
                adapter.notifyItemChanged(pos);
                View view = gridLayoutManager.findViewByPosition(pos);
                if (view != null) {
                    itemTxhf = view.findViewById(R.id.itemTxhf);
                    itemTxhf.clearAll();
                }
            }
        }


        // From here on, pos and all cell lookups refer to the new bean.
        tingxieSubmitBean = refreshTingxieBean.submitBean;


        if (isHandler) {
            isHandler = false;
            playerHandler.removeCallbacks(runnable);
            playerHandler.removeMessages(100);
            getMBinding().progressNext.setProgress(0);
            getMBinding().progressNext.setVisibility(View.GONE);
        }


        pinyin = refreshTingxieBean.submitBean.getPinyin();
        hanzi = refreshTingxieBean.submitBean.getHanzi();
        //全部未下笔，那么显示第一页

        getMBinding().drawTxhf.clearAll();

        if (adapter != null) {

            // Selects the first cell not yet drawn. For example, isDraw values of true, true,
            // false, false give pos 2. If every cell is drawn, pos stays 0.
            pos = 0;
            for (int i = 0; i < tingxieSubmitBean.getSingleBeans().size(); i++) {
                if (!tingxieSubmitBean.getSingleBeans().get(i).isDraw()) {
                    pos = i;
                    getMBinding().drawTxhf.clearAll();
                    getMBinding().drawTxhf.setCanDraw(true);
                    break;
                }
            }

            // When the chosen cell already has a bitmap, such as when every cell is drawn, it is
            // shown as an image and the canvas is locked.
            if (tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() != null) {
                Glide.with(getActivity()).load(tingxieSubmitBean.getSingleBeans().get(pos).getBitmap()).into(getMBinding().imageDraw);
                getMBinding().imageDraw.setVisibility(View.VISIBLE);
                getMBinding().drawTxhf.setCanDraw(false);
            } else {
                getMBinding().imageDraw.setVisibility(View.GONE);
            }


            if (tingxieSubmitBean.getSingleBeans().size() < 8) {
                gridLayoutManager = new GridLayoutManager(getActivity(), tingxieSubmitBean.getSingleBeans().size());
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 8);
            }
            getMBinding().recyclerTingxieHand.setLayoutManager(gridLayoutManager);

            // The data is set only after the new layout manager is installed, so the lookup below
            // uses the grid that matches this cell count.
            adapter.setNewData(tingxieSubmitBean.getSingleBeans());
            adapter.setPos(pos);
            View view = gridLayoutManager.findViewByPosition(pos);
            if (view != null) {
                itemTxhf = view.findViewById(R.id.itemTxhf);
                itemTxhf.clearAll();
            }
        }
    }

    /**
     * Cancels any running Timer so that only one ticks at a time. It then shows the bar at 0 and
     * starts the ticking runnable after 600 ms.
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

        if (getMBinding() == null) return;
        isHandler = true;
        getMBinding().progressNext.setVisibility(View.VISIBLE);
        getMBinding().progressNext.setProgress(0);
        playerHandler.postDelayed(runnable, 600);
    }

    /**
     * Resets the tick count and starts a Timer that fires every 30 ms on its own thread, each time
     * sending message 100 to playerHandler. The bar fills in 50 ticks, about 1.5 s, so next() runs
     * about 2.1 s after the pen lifts.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count.set(0);
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 100;
                    playerHandler.sendMessage(message);
                }
            };
            timer.schedule(timerTask, 0, 30);
        }
    };

    /**
     * Only visible pages react, and only the start of a stroke causes a CheckPenBean to be posted.
     * Other points are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean bean) {
        if (!getUserVisibleHint()) return;
        //起笔时发送检查笔的事件
        if (bean.getBean().isStroke_start()) {
            EventBus.getDefault().post(new TxEvents.CheckPenBean());
            return;
        }

    }

    /**
     * Draws incoming points into the current cell's small view, looking that view up when none is
     * cached. If the cell is not laid out, the points are not drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawData(TxEvents.DrawBean bean) {
        if (isHidden()) return;
        if (itemTxhf == null) {
            View view = gridLayoutManager.findViewByPosition(pos);
            if (view != null) {
                itemTxhf = view.findViewById(R.id.itemTxhf);
                itemTxhf.clearAll();
            }
        }
        if (itemTxhf != null) {
            itemTxhf.drawBmpPoint(bean.x, bean.y, bean.color, bean.index);
        }
    }

    /**
     * Tick counter for the countdown. It is reset in the runnable and incremented in MyHandler.
     */
    final AtomicInteger count = new AtomicInteger(0);
    /**
     * The Handler is created in a field initializer, so it uses the Looper of the thread that
     * constructs the fragment.
     */
    private MyHandler playerHandler = new MyHandler();


    /**
     * Stops events, queued messages and the Timer so that no ticks or delayed checks reach the
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        playerHandler.removeCallbacksAndMessages(null);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean isAudioTips = false;

    /**
     * 提示
     */
    private void tips() {
        // Stops when tip() returns -1. Any other value is shown on the button as 提示(n), and a
        // popup is opened with the current hanzi.
        int tip = TxConfig.INSTANCE.tip();
        if (tip == -1) return;
        getMBinding().tips.setText(String.format("提示(%d)", tip));
        if (!isAudioTips) {
            isAudioTips = true;
        }

        new TingxieTipsPopup(getContext(), hanzi).showPopupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the tip label each time the visible page resumes.
        if (getUserVisibleHint()) {
            if (getMBinding() == null) return;
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tingXieTip(TxEvents.TxCount bean) {
        if (getMBinding() != null) {
            getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());
        }
    }

    /**
     * Handles three kinds of messages. Message 199 is the delayed recognition check, 99 stops the
     * Timer, and any other message is treated as a countdown tick.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 199) {
                // obj is the Integer boxed from getOldPoints().size() in onDrawEnd.
                int size = (Integer) msg.obj;
                // No stroke since the pen lifted 400 ms ago: the character is sent to be recognised.
                int oldPointSize = getMBinding().drawTxhf.getOldPoints().size();
                if (size == oldPointSize) requestShurufa();
                return;
            } else if (msg.what == 99) {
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
            // A tick already queued by the Timer can arrive after a cancel. isHandler is false by
            // then, so the tick is ignored.
            if (!isHandler) return;

            if (getMBinding() == null) return;
            count.getAndIncrement();
            if (getMBinding() != null) {
                // Progress is count times 2, so it reaches 100 at tick 50. For example, tick 25
                // shows 50.
                getMBinding().progressNext.setProgress(count.get() * 2);

            }

            // At 50 ticks the Timer is stopped and the bar is hidden before next() saves the cell
            // and moves on.
            if (count.get() == 50) {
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
                return;
            }

        }
    }

    /**
     * 输入法获取汉字
     */
    private void requestShurufa() {
        // Passes the large canvas's collected points, together with the current pos, in a TxtOCR
        // event so a subscriber can turn the strokes into a character.
        ShurufaBean bean = new ShurufaBean();
        bean.setCollections(getMBinding().drawTxhf.getOldPoints());
        EventBus.getDefault().post(new TxEvents.TxtOCR(bean, pos));
    }
}
