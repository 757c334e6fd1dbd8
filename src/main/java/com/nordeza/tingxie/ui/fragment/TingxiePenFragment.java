/*
 * Shows a grid of writing cells for one dictation set and fills them from smart-pen strokes and
 * on-screen controls. Pen points arrive as EventBus events and are filtered by book type and page
 * id. Each point is matched to a hotspot rectangle in page data loaded by the view model; a
 * hotspot either runs a command or has its strokes drawn into the active cell's view. Points that
 * arrive before that page data is ready are buffered and replayed once it loads. Each cell's
 * drawn, uploaded and bitmap state lives both in the submit bean's single beans and in the adapter
 * data, so every change updates both. Before the active cell changes, a cell that is drawn but not
 * yet uploaded is rendered to a bitmap and posted for upload.
 */
package com.nordeza.tingxie.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrilor.bpen.model.PointData;
import com.blankj.utilcode.util.GsonUtils;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.bbb.BBBPenHelper;
import com.nordeza.common.draw.bean.PageInfo;
import com.nordeza.common.entity.NoAccessHint;
import com.nordeza.common.support.Constants;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.adapter.TingxiePenV2Adapter;
import com.nordeza.tingxie.bean.Events;
import com.nordeza.tingxie.bean.TingxieSubmitBean;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxiePenBinding;
import com.nordeza.tingxie.popup.TingxieTipsPopup;
import com.nordeza.tingxie.ui.TxConfig;
import com.nordeza.tingxie.viewmodel.TingxiePenViewModel;
import com.nordeza.tingxie.weight.DrawTingxieFView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects a RefreshTingxieBean event to supply the submit bean before any click, pen point or
 * command uses tingxieSubmitBean or pos.
 */
public class TingxiePenFragment extends BaseFragment<FragmentTingxiePenBinding> implements View.OnClickListener {

    private String pinyin;
    private String hanzi;
    private TingxieSubmitBean tingxieSubmitBean;
    /**
     * Index of the active cell in both the single beans and the adapter data; it stays -1 until
     * the first refresh event sets it.
     */
    private int pos = -1;
    private TingxiePenV2Adapter adapter;

    //是否重写
    private boolean isRewrite = false;

    //是否可以画图
    private boolean isCanDraw = true;

    private NoAccessHint noAccessHint = null;
    private TingxiePenViewModel tingxiePenViewModel = new TingxiePenViewModel();
    /**
     * Cleared on each submit from the button or the pen's Submit command, and set again only by a
     * RefreshSubmitButton event, so repeated submits are dropped until then.
     */
    private boolean isCanClickSubmit = true;
    private GridLayoutManager gridLayoutManager;
    /**
     * Hotspot hit by the current stroke's first point; later points of the same stroke reuse it,
     * and null makes them ignored.
     */
    private PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean hotSpotsBean;
    /**
     * Point counter within the current stroke: 0 at stroke start and one more for each later
     * point, passed to drawPenBmpPoint.
     */
    private int mIndex = -1;
    /**
     * Id of the hotspot where the last stroke began; "" means none, so the next hotspot entered
     * does not advance the cell.
     */
    private String nowDrawRangeId = "";
    /**
     * Points received while page data for the current page is missing or stale; the page-info
     * observer replays them in arrival order and then clears the list.
     */
    private List<PointData> canDrawList = new ArrayList<>();
    /**
     * Cell view that strokes are drawn into; bound by changePos at the first point of a stroke in
     * an Input hotspot.
     */
    private DrawTingxieFView drawTingxieFView;
    private int lastPos;
    private View itemView;
    private TextView textRewrite;
    private boolean isAudioTips;

    /**
     * Arguments are read back in initData.
     */
    public static TingxiePenFragment newInstance(String pinyin, String hanzi) {
        TingxiePenFragment fragment = new TingxiePenFragment();
        Bundle args = new Bundle();
        args.putString("pinyin", pinyin);
        args.putString("hanzi", hanzi);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arguments, but only initData reads them, so the new values apply only when
     * initData runs after this call.
     */
    public void changeUi(String hanzi, String pinyin) {
        Bundle args = new Bundle();
        args.putString("hanzi", hanzi);
        args.putString("pinyin", pinyin);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_pen;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            pinyin = getArguments().getString("pinyin");
            hanzi = getArguments().getString("hanzi");
        }
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber, so this must run once per instance.
        EventBus.getDefault().register(this);

        if (getMBinding() == null) {
            return;
        }

        // With the pen connected the connect prompt is hidden; otherwise the grid and bottom bar
        // stay hidden until a DidConnect event shows them.
        if (BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            getMBinding().linearConnect.setVisibility(View.GONE);
        } else {
            getMBinding().recyclerTingxiePen.setVisibility(View.GONE);
            getMBinding().bottom.setVisibility(View.GONE);
        }
        initAdapter();

        ViewUtil.INSTANCE.onTouchClick(getMBinding().tips);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().submit);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().textConnect);
        ViewUtil.INSTANCE.onTouchClick(getMBinding().btnShop);


        getMBinding().btnShop.setOnClickListener(this);
        // Consumes every touch so that, while vis() shows the no-access view, the controls beneath
        // it cannot be used.
        getMBinding().emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initClick();
        // When page data arrives it is stored as pen info so getHotSpot can read it, then points
        // buffered by the point handler are drawn in order.
        tingxiePenViewModel.getPenInfoLiveData().observe(this, json -> {
            if (json != null && json.getData() != null) {
                tingxiePenViewModel.getPenInfo().setValue(json.getData().getMy_getAipenPaperPageInfo());
            }
            if (canDrawList.size()>0){
                for (int i = 0; i < canDrawList.size(); i++) {
                    draw(canDrawList.get(i));
                }
                canDrawList.clear();
            }
        });
    }

    private void initClick() {
        getMBinding().tips.setOnClickListener(this);
        getMBinding().submit.setOnClickListener(this);
        getMBinding().textConnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Debounces all four buttons; submit is also guarded by isCanClickSubmit below.
        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.text_connect == id) {
            EventBus.getDefault().post(new Events.StartBean());
        } else if (R.id.tips == id) {
            tips();
        } else if (R.id.submit == id) {
            if (!isCanClickSubmit) {
                return;
            }
            isCanClickSubmit = false;
            submit();

        }else if (R.id.btn_shop == id) {
            // The URL starts as "", is replaced by the hint's goVip when that is non-null, then by
            // the second button's URL when there are at least two buttons. For example, two
            // buttons make buttons[1].url win over goVip. Only a null result falls back to the API
            // constant.
            String goVip = "";
            if (noAccessHint != null )
            {
                if ( noAccessHint.getGoVip() != null)
                    goVip = noAccessHint.getGoVip();
                if (noAccessHint.getButtons() != null && noAccessHint.getButtons().size() > 1) {
                    goVip = noAccessHint.getButtons().get(1).getUrl();
                }
            }
            if ( goVip == null )
                goVip = Constants.Companion.getAPI_zhinengbi();
            ARouter.getInstance().build("/web/FullWebActivity").withString("url", goVip).navigation();
        }
    }

    private void initAdapter() {
        // Eight columns by default; the refresh handler uses fewer columns for sets with fewer
        // than eight cells.
        gridLayoutManager = new GridLayoutManager(getActivity(), 8);
        getMBinding().recyclerTingxiePen.setLayoutManager(gridLayoutManager);
        adapter = new TingxiePenV2Adapter(getContext());
        getMBinding().recyclerTingxiePen.setAdapter(adapter);
        // A tap on a cell's control clears a written cell for rewriting; a cell with nothing
        // written only gets a toast.
        adapter.setOnItemClickListener(new TingxiePenV2Adapter.OnItemClickListener() {
            @Override
            public void onClick(TingxieSubmitBean.SingleBean singleBean, int pos1, View imgController) {
                //隐藏控制条
                imgController.setVisibility(View.INVISIBLE);
                //选择当前的可写 擦除当前的
                //如果选中没写的空格，toast
                if (!tingxieSubmitBean.getSingleBeans().get(pos1).isDraw()) {
                    ToastUtil.INSTANCE.show("这个字还没有写过哦");
                } else {
                    //之前那个写了
                    if (tingxieSubmitBean.getSingleBeans().get(pos).isDraw() && tingxieSubmitBean.getSingleBeans().get(pos).isUpload() == false) {
                        // The active cell was written but not uploaded, so its drawing is rendered
                        // and posted for upload with the final flag false, meaning no submit
                        // follows. This happens only when its view is on screen.
                        View viewByPosition = gridLayoutManager.findViewByPosition(pos);
                        if (viewByPosition != null) {
                            DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                            Bitmap bitmap = drawView.view2Bitmap();
                            EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                            adapter.getData().get(pos).setBitmap(bitmap);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    //擦除当前
                    ToastUtil.INSTANCE.show("已清空，请重写吧");
                    // ClearBean is posted, then both copies of the cell's state are reset so that
                    // neither reports it as drawn, uploaded or holding an image.
                    EventBus.getDefault().post(new TxEvents.ClearBean(pos1));
                    tingxieSubmitBean.getSingleBeans().get(pos1).setImgUri("");
                    tingxieSubmitBean.getSingleBeans().get(pos1).setDraw(false);
                    //没上传
                    tingxieSubmitBean.getSingleBeans().get(pos1).setUpload(false);
                    tingxieSubmitBean.getSingleBeans().get(pos1).setBitmap(null);
                    adapter.getData().get(pos1).setBitmap(null);
                    adapter.getData().get(pos1).setImgUri("");
                    adapter.getData().get(pos1).setUpload(false);
                    adapter.getData().get(pos1).setDraw(false);
                    //如果没图了可以画了
                    View viewByPosition = gridLayoutManager.findViewByPosition(pos1);
                    // Only a laid-out cell view can be wiped and unlocked; isCanDraw changes only
                    // in that case.
                    if (viewByPosition != null) {
                        DrawTingxieFView viewById = viewByPosition.findViewById(R.id.drawView);
                        viewById.clearAll();
                        viewById.setCanDraw(true);
                        isCanDraw = true;
                    }
                    // Focus moves to the cleared cell, and isRewrite makes the next stroke in
                    // another hotspot write here instead of calling next().
                    pos = pos1;
                    adapter.setPos(pos1);
                    adapter.notifyItemChanged(pos1);
                    isRewrite = true;
                }
            }
        });
    }

    /**
     * 上一个听写
     */
    private void last() {
        // Same upload-before-leaving step as in next(), but skipped when the cell already has a
        // bitmap.
        if (tingxieSubmitBean.getSingleBeans().get(pos).isDraw() && tingxieSubmitBean.getSingleBeans().get(pos).isUpload() == false && tingxieSubmitBean.getSingleBeans().get(pos).getBitmap() == null) {
            View viewByPosition = gridLayoutManager.findViewByPosition(pos);
            if (viewByPosition != null) {
                DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                Bitmap bitmap = drawView.view2Bitmap();
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                adapter.getData().get(pos).setBitmap(bitmap);
                adapter.notifyDataSetChanged();
            }
        }

        //第一个要换页面
        if (pos == 0) {
            // At the first cell, moving back means asking for the previous set.
            EventBus.getDefault().post(new Events.RefreshPreBean());
        } else {
            //找到最前一个空格
            boolean isBreak = false;
            // Otherwise focus jumps to the lowest-index undrawn cell other than the current one,
            // even if it lies ahead. For example, pos=3 with cells 0-2 drawn and cell 4 blank
            // gives pos=4. Only when every other cell is drawn does it step back one.
            for (int i = 0; i < tingxieSubmitBean.getSingleBeans().size(); i++) {
                if (pos != i) {
                    if (!tingxieSubmitBean.getSingleBeans().get(i).isDraw()) {
                        pos = i;
                        adapter.setPos(pos);
                        isBreak = true;
                        break;
                    }
                }
            }

            //后退一位
            if (!isBreak) {
                pos--;
                adapter.setPos(pos);
            }
        }
    }

    /**
     * 下一个听写，或者不写
     */
    private void next() {
        // The cell being left is rendered and posted for upload (not final) if it was written and
        // not yet uploaded.
        if (tingxieSubmitBean.getSingleBeans().get(pos).isDraw() && tingxieSubmitBean.getSingleBeans().get(pos).isUpload() == false) {
            View viewByPosition = gridLayoutManager.findViewByPosition(pos);
            if (viewByPosition != null) {
                DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                Bitmap bitmap = drawView.view2Bitmap();
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                adapter.getData().get(pos).setBitmap(bitmap);
                adapter.notifyDataSetChanged();
            }
        }
        // At the last cell the hotspot tracking is reset, so the first stroke on the next set does
        // not call next() again, and the next set is requested.
        if (pos == adapter.getData().size() - 1) {
            //到最后一个了 换页了
            nowDrawRangeId = "";
            hotSpotsBean = null;
            EventBus.getDefault().post(new Events.RefreshNextBean());
        } else {
            //如果有空，给空,空isDraw false
            for (int i = 0; i < tingxieSubmitBean.getSingleBeans().size(); i++) {
                // The first undrawn cell other than pos becomes active and is marked drawn at
                // once, with IsDrawBean and HandPointBean(1) posted as changePos does. For
                // example, with five cells, pos=1, cell 0 drawn and cell 2 blank, pos becomes 2.
                if (pos != i) {
                    if (!tingxieSubmitBean.getSingleBeans().get(i).isDraw()) {
                        pos = i;
                        EventBus.getDefault().post(new TxEvents.IsDrawBean(pos));
                        EventBus.getDefault().post(new Event.HandPointBean(1));
                        tingxieSubmitBean.getSingleBeans().get(pos).setDraw(true);
                        adapter.setPos(pos);
                        return;
                    }
                }
            }
            // Every other cell is drawn, so focus moves right by one; pos was below size-1 here,
            // so the new index stays in range.
            pos++;
            adapter.setPos(pos);
            // A cell that already has a bitmap is locked against drawing and a blank one is
            // unlocked; isCanDraw follows only when the cell view is on screen.
            if (adapter.getData().get(pos).getBitmap() != null) {
                View viewByPosition = gridLayoutManager.findViewByPosition(pos);
                if (viewByPosition != null) {
                    ((DrawTingxieFView) viewByPosition.findViewById(R.id.drawView)).setCanDraw(false);
                    isCanDraw = false;
                }
            } else {
                View viewByPosition = gridLayoutManager.findViewByPosition(pos);
                if (viewByPosition != null) {
                    ((DrawTingxieFView) viewByPosition.findViewById(R.id.drawView)).setCanDraw(true);
                    isCanDraw = true;
                }
            }
        }
    }

    /**
     * 确认提交
     */
    private void submit() {
        //是否已经听写了
        if (!tingxieSubmitBean.getSingleBeans().get(pos).isDraw()) {
            // A cell that was never written has nothing to upload, so only the submit request is
            // posted.
            EventBus.getDefault().post(new TxEvents.SubmitBean());
            return;
        }

        //写了或者说取读音了,那么要获取图去提交
        if (tingxieSubmitBean.getSingleBeans().get(pos).isUpload() == false) {
            //获取出图
            View viewByPosition = gridLayoutManager.findViewByPosition(pos);
            // Rendering needs the laid-out cell view; the upload is posted with the final flag
            // true so that submitting follows the upload.
            if (viewByPosition != null) {
                DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                Bitmap bitmap = drawView.view2Bitmap();
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), true));
                adapter.getData().get(pos).setBitmap(bitmap);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The image was already uploaded, so only the submit request is posted.
            EventBus.getDefault().post(new TxEvents.SubmitBean());
        }
    }

    /**
     * The only place isCanClickSubmit is set back to true, which re-enables submit after an
     * attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.RefreshSubmitButton refreshSubmitBtnEvent) {
        isCanClickSubmit = true;
    }

    /**
     * Shows the grid and bottom bar again once the helper reports the pen connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenConnect(Event.DidConnect deviceV2Connected) {
        //蓝牙
        if (BBBPenHelper.INSTANCE.getMDeviceConnected()) {
            getMBinding().linearConnect.setVisibility(View.GONE);
            getMBinding().recyclerTingxiePen.setVisibility(View.VISIBLE);
            getMBinding().bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses the connect handler: toast, connect prompt shown, grid and bottom bar hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.DidDisconnect deviceV2Disconnected) {
        //蓝牙
        if (BBBPenHelper.INSTANCE.getMDeviceConnected()) {
        } else {
            ToastUtil.INSTANCE.show("智能笔已断开");
            getMBinding().linearConnect.setVisibility(View.VISIBLE);
            getMBinding().recyclerTingxiePen.setVisibility(View.GONE);
            getMBinding().bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a new set of cells. The handler skips work while the fragment is hidden. Guarded by
     * pos != -1 for the first load, the old active cell is uploaded before its bean is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Events.RefreshTingxieBean refreshTingxieBean) {
        if (isHidden()) {
            return;
        }
        //刷新听写数据
        if (pos != -1 && tingxieSubmitBean.getSingleBeans().get(pos).isDraw() && tingxieSubmitBean.getSingleBeans().get(pos).isUpload() == false) {
            View viewByPosition = gridLayoutManager.findViewByPosition(pos);
            if (viewByPosition != null) {
                DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                Bitmap bitmap = drawView.view2Bitmap();
                EventBus.getDefault().post(new TxEvents.UploadBean(bitmap, pos, tingxieSubmitBean.getPos(), false));
                adapter.getData().get(pos).setBitmap(bitmap);
                adapter.notifyDataSetChanged();
            }
        }
        tingxieSubmitBean = refreshTingxieBean.submitBean;
        pos = 0;
        pinyin = refreshTingxieBean.submitBean.getPinyin();
        hanzi = refreshTingxieBean.submitBean.getHanzi();

        // Bean, pos, pinyin and hanzi are already updated even if the adapter does not exist yet.
        if (adapter == null) {
            return;
        }

        nowDrawRangeId = "";
        pos = 0;
        // Focus starts on the first undrawn cell; if all are drawn it stays at 0.
        for (int i = 0; i < tingxieSubmitBean.getSingleBeans().size(); i++) {
            if (!tingxieSubmitBean.getSingleBeans().get(i).isDraw()) {
                pos = i;
                break;
            }
        }
        hotSpotsBean = null;
        canDrawList.clear();
        // Clears every on-screen cell view so strokes from the previous set do not remain drawn in
        // reused views.
        for (int i = 0; i < adapter.getData().size(); i++) {
            View viewByPosition = gridLayoutManager.findViewByPosition(i);
            if (viewByPosition != null) {
                DrawTingxieFView drawView = viewByPosition.findViewById(R.id.drawView);
                drawView.clearAll();
            }
        }
        // Column count is the smaller of the cell count and 8, giving one row for short sets. For
        // example, 5 cells give 5 columns and 12 cells give 8.
        if (tingxieSubmitBean.getSingleBeans().size() < 8) {
            //刷新数据
            gridLayoutManager = new GridLayoutManager(getActivity(), tingxieSubmitBean.getSingleBeans().size());
            getMBinding().recyclerTingxiePen.setLayoutManager(gridLayoutManager);

        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 8);
            getMBinding().recyclerTingxiePen.setLayoutManager(gridLayoutManager);
        }
        //如果adapter.getData().get(pos).getBitmap() != null，不能画了的 数据为准
        adapter.setNewData(tingxieSubmitBean.getSingleBeans());
        adapter.setPos(pos);
        // The layout manager was just replaced, so this view may not be laid out yet; isCanDraw is
        // still set from the bitmap in the data.
        View viewByPosition = gridLayoutManager.findViewByPosition(pos);
        LogUtil.d("adapter.getData().get(pos):" + GsonUtils.toJson(adapter.getData().get(pos)));
        //pos有bitmap了;不能画
        if (adapter.getData().get(pos).getBitmap() != null) {
            isCanDraw = false;
            if (viewByPosition != null) {
                ((DrawTingxieFView) viewByPosition.findViewById(R.id.drawView)).setCanDraw(false);
            }
        } else {
            isCanDraw = true;
            if (viewByPosition != null) {
                ((DrawTingxieFView) viewByPosition.findViewById(R.id.drawView)).setCanDraw(true);
            }
        }
    }

    /**
     * Handles each pen point: it ignores points while the fragment is not visible or the book type
     * is neither 5 nor 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean event) {
        if (!getUserVisibleHint()) {
            return;
        }

        if (BBBPenHelper.INSTANCE.getBookType()!=5 && BBBPenHelper.INSTANCE.getBookType()!=6){
            return;
        }

        //筛选page_id
        if (tingxiePenViewModel.getPageId().equals("")) {
            //之前没有保存过page_id
            canDrawList.add(event.getBean());
            tingxiePenViewModel.requestData();
            return;
        }
        if (!tingxiePenViewModel.getPageId().equals(String.valueOf(event.getBean().getPage_id()))) {
            //page_id变了，重新请求
            canDrawList.add(event.getBean());
            tingxiePenViewModel.requestData();
            return;
        }
        // Page data was requested but has not arrived, so the point waits in the buffer.
        if (tingxiePenViewModel.getPenInfo().getValue() == null) {
            //出于执行刷新状态，等待执行
            canDrawList.add(event.getBean());
            return;
        }
        draw(event.getBean());
    }

    /**
     * 数据点
     */
    private void draw(PointData event) {
        // The first point of a stroke decides the hotspot for the whole stroke; later points only
        // advance mIndex.
        if (event.isStroke_start()) {
            mIndex = 0;
            hotSpotsBean = getHotSpot(event.get_x(), event.get_y());
            if (hotSpotsBean != null) {
                // A Command hotspot runs its command once at stroke start; the stroke's later
                // points keep this non-Input hotspot and draw nothing.
                if (hotSpotsBean.getH_type().equals("Command")) {
                    if (hotSpotsBean.getCommand() == null) {
                        return;
                    }
                    startCommand(hotSpotsBean.getCommand().toString());
                    return;
                }
                // A stroke starting in a different hotspot than the last one advances to the next
                // cell, except on the first entry ("" id) or while a rewrite is pending. For
                // example, strokes in hotspot a then b call next() before recording b.
                if (!nowDrawRangeId.equals(hotSpotsBean.getId())) {
                    if (!nowDrawRangeId.equals("") && !isRewrite) {//如果正在重写中,不进行空跳
                        //跳下一个空格
                        next();
                    }
                    isRewrite = false;
                    // next() clears hotSpotsBean when it leaves the last cell, so this check stops
                    // the point after the set change.
                    if (hotSpotsBean == null) {
                        return;
                    }
                    nowDrawRangeId = hotSpotsBean.getId();
                } else {//在初次点击控制条后置为true,判断是否是第二次重复点击
                    // A repeat stroke in the same hotspot ends any pending rewrite.
                    isRewrite = false;
                }
            }
        } else {
            mIndex++;
        }
        if (hotSpotsBean == null) {
            return;
        }
        //不可以画图
        if (!isCanDraw) {
            return;
        }
        // Only Input hotspots are drawn; the first point of a stroke binds the active cell through
        // changePos.
        if (hotSpotsBean.getH_type().equals("Input")) {
            //第一个开始
            if (mIndex == 0) {
                LogUtil.w("当前绘制pos：" + pos);
                changePos();
            }
            // Coordinates become relative to the hotspot's top-left corner, with its size given
            // for scaling. For example, x1=100, x2=160 and pen x=130 give x=30 and width=60.
            float x = event.get_x() - (float) hotSpotsBean.getX1();
            float y = event.get_y() - (float) hotSpotsBean.getY1();
            float width = (float) (hotSpotsBean.getX2() - hotSpotsBean.getX1());
            float height = (float) (hotSpotsBean.getY2() - hotSpotsBean.getY1());
            // drawTingxieFView is set only by changePos; if the cell view was not laid out on the
            // first stroke it stays null here and the point is skipped.
            if (drawTingxieFView == null) {
                return;
            }
            drawTingxieFView.drawPenBmpPoint(mIndex, x, y, width, height);
            if (event.isStroke_end()) {
                // Stroke end posts HandPointBean(2), matching the HandPointBean(1) posted when a
                // cell is first taken.
                EventBus.getDefault().post(new Event.HandPointBean(2));
            }
        }
    }

    private void changePos() {
        // If the active cell's view is not laid out nothing changes, and drawTingxieFView keeps
        // whatever view it had before.
        itemView = gridLayoutManager.findViewByPosition(pos);
        if (itemView != null) {
            drawTingxieFView = itemView.findViewById(R.id.drawView);
            lastPos = pos;
            textRewrite = itemView.findViewById(R.id.textRewrite);
            textRewrite.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new TxEvents.IsDrawBean(pos));
            EventBus.getDefault().post(new Event.HandPointBean(1));
            // Marking the cell drawn here is what later makes next() and the refresh handler
            // upload it and skip it when looking for blank cells.
            tingxieSubmitBean.getSingleBeans().get(pos).setDraw(true);
        }
    }

    /**
     * Every pen command except Play is debounced. PreWord and NextWord reset hotspot tracking so
     * the first stroke on the new set does not advance a cell.
     */
    private void startCommand(String command) {
        if (command.equals("PreWord")) {
            if (isFastClick()) {
                return;
            }
            nowDrawRangeId = "";
            hotSpotsBean = null;
            EventBus.getDefault().post(new Events.RefreshPreBean());
        } else if (command.equals("NextWord")) {
            if (isFastClick()) {
                return;
            }
            nowDrawRangeId = "";
            hotSpotsBean = null;
            EventBus.getDefault().post(new Events.RefreshNextBean());
        } else if (command.equals("Hint")) {
            if (isFastClick()) {
                return;
            }
            tips();
        } else if (command.equals("Submit")) {
            if (isFastClick()) {
                return;
            }
            // Same one-at-a-time submit lock as the on-screen submit button.
            if (!isCanClickSubmit) {
                return;
            }
            isCanClickSubmit = false;
            submit();
        } else if (command.equals("Play")) {
            EventBus.getDefault().post(new Events.PlayBean());
        }
    }

    /**
     * Needs pen info to be set; both callers reach here only after it is. The first area
     * containing the point is searched for its first containing hotspot. The search stops after
     * that area even when no hotspot in it matches, so overlapping later areas are never checked.
     */
    private PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean getHotSpot(float x, float y) {
        PageInfo.MyGetPagePointInfoBean value = tingxiePenViewModel.getPenInfo().getValue();
        for (int i = 0; i < value.getPage().getAreas().size(); i++) {
            PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean areasBean = value.getPage().getAreas().get(i);
            RectF areasBeanRect = new RectF((float) areasBean.getX1(), (float) areasBean.getY1(), (float) areasBean.getX2(), (float) areasBean.getY2());
            // RectF.contains includes the left and top edges and excludes the right and bottom
            // ones, and an empty rectangle contains nothing.
            if (areasBeanRect.contains(x, y)) {
                for (int j = 0; j < areasBean.getHotSpots().size(); j++) {
                    PageInfo.MyGetPagePointInfoBean.PageBean.AreasBean.HotSpotsBean hotSpotsBean = areasBean.getHotSpots().get(j);
                    RectF hotSpotsBeanRect = new RectF((float) hotSpotsBean.getX1(), (float) hotSpotsBean.getY1(), (float) hotSpotsBean.getX2(), (float) hotSpotsBean.getY2());
                    if (hotSpotsBeanRect.contains(x, y)) {
                        return hotSpotsBean;
                    }
                }
                break;
            }
        }
        return null;
    }

    private void tips() {
        // A result of -1 means no tip is shown; any other value is displayed as the count in the
        // tips label.
        int i = TxConfig.INSTANCE.tip();
        if (i == -1) {
            return;
        }
        getMBinding().tips.setText(String.format("提示(%d)", i));

        //相当于第一次进这里
        if (isAudioTips == false) {
            isAudioTips = true;
        }
        // The popup receives the current character from the latest refresh or from the arguments.
        TingxieTipsPopup tingxieTipsPopup = new TingxieTipsPopup(getContext(),hanzi);
        tingxieTipsPopup.showPopupWindow();
    }

    /**
     * Refreshes the tips label and access state when resumed while visible to the user.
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
     * Can be called before the view exists, hence the binding check; vis() then runs from
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见
            if (getMBinding() != null) {
                vis();
            }
        }
    }

    /**
     * Rebuilds the tips label and the access check for the current book type; a non-null hint
     * shows the touch-consuming empty view and its message over the controls.
     */
    private void vis() {
        getMBinding().tips.setText(TxConfig.INSTANCE.uiTip());

        noAccessHint = Constants.Companion.vipBook(BBBPenHelper.INSTANCE.getBookType());
        getMBinding().emptyView.setVisibility(noAccessHint == null ? View.GONE : View.VISIBLE);
        if (noAccessHint != null) {
            if (noAccessHint.getMessage() != null) {
                getMBinding().emptyText.setText(noAccessHint.getMessage());
            }
        }

    }

    /**
     * Refreshes the tips label and access state when the tip count event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tingXieTip(TxEvents.TxCount txCount) {
        if (getMBinding() != null) {
            vis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData so the bus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
