/*
 * Lists dictation records for one section in a two-column grid with pull-to-refresh. initData
 * reads the course and section ids, builds the adapter over tingxieList, attaches the LiveData
 * observer and then asks the view model for the list. Each response flattens the entries of every
 * record group into tingxieList and notifies the adapter. Tapping an item child opens a web page
 * for that record through ARouter. A fresh request is made on start, on a swipe refresh, and on an
 * EventBean of type "TingxieList".
 */
package com.nordeza.tingxie.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.draw.bean.BaseKouyuJson;
import com.nordeza.common.support.Event;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.adapter.TingxieListAdapter;
import com.nordeza.tingxie.bean.TingxieRecordBean;
import com.nordeza.tingxie.bean.TxEvents;
import com.nordeza.tingxie.databinding.FragmentTingxieListBinding;
import com.nordeza.tingxie.viewmodel.TingxiePenViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TingxieListFragment extends BaseFragment<FragmentTingxieListBinding> implements SwipeRefreshLayout.OnRefreshListener {

    private TingxieListAdapter tingxieListAdapter;
    /**
     * The adapter is built over this same list instance, so clear, addAll and notifyDataSetChanged
     * are enough to redraw the grid. Assigning a new list here would leave the adapter on the old
     * one.
     */
    private List<TingxieRecordBean.QueryDictateRecordBean.ListBean> tingxieList = new ArrayList<>();
    private String courseId;
    private String sectionId;
    /**
     * Created directly with new, so each fragment instance has its own view model object.
     */
    private TingxiePenViewModel tingxiePenViewModel = new TingxiePenViewModel();

    public static TingxieListFragment newInstance(String courseId,String sectionId) {
        TingxieListFragment fragment = new TingxieListFragment();
        Bundle args = new Bundle();
        args.putString("courseid", courseId);
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            courseId = getArguments().getString("courseid");
            sectionId = getArguments().getString("sectionId");
        }
        // The recycler is set up before the observer so that tingxieListAdapter exists when
        // onChanged runs. Both are ready before the first request is made.
        initRecycler();
        initObserver();
        tingxiePenViewModel.requestTingxieList(sectionId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tingxie_list;
    }

    private void initRecycler() {

        // With no binding, neither the adapter nor the refresh listener is set up.
        if (getMBinding() == null) {
            return;
        }
        tingxieListAdapter = new TingxieListAdapter(tingxieList);
        getMBinding().recyclerTxList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getMBinding().recyclerTxList.setAdapter(tingxieListAdapter);
        tingxieListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that isFastClick rejects open nothing.
                if (isFastClick()) {
                    return;
                }
                // The position indexes tingxieList directly, which matches the adapter because
                // both use the same list. The record id is appended as the recordId query value.
                String  s = "https://www.app.example/p-aipen/tingxieresult?recordId=" + tingxieList.get(position).getRecordId();
                // The built address is passed to the "/web/FullWebActivity" route as the "url"
                // string extra.
                ARouter.getInstance().build("/web/FullWebActivity")
                        .withString("url", s)
                        .navigation();
            }
        });
        getMBinding().refreshlayout.setOnRefreshListener(this);
    }

    private void initObserver() {
        tingxiePenViewModel.getTxListLiveData().observe(this, new Observer<BaseKouyuJson<TingxieRecordBean>>() {
            @Override
            public void onChanged(BaseKouyuJson<TingxieRecordBean> tingxieRecordBean) {
                // Stops the spinner on every response, whatever triggered the request.
                getMBinding().refreshlayout.setRefreshing(false);
                // Clearing first makes a reload replace the rows instead of appending to them.
                tingxieList.clear();
                if (tingxieRecordBean.getData().getQueryDictateRecord().size() > 0) {
                    // Two groups holding 3 and 2 entries give 5 grid cells, in group order.
                    List<TingxieRecordBean.QueryDictateRecordBean> queryDictateRecord = new ArrayList<>(tingxieRecordBean.getData().getQueryDictateRecord());
                    for (int i = 0; i < queryDictateRecord.size(); i++) {
                        List<TingxieRecordBean.QueryDictateRecordBean.ListBean> list = queryDictateRecord.get(i).getList();
                        tingxieList.addAll(list);
                    }
                } else {
                    // Set only when there are no groups at all. Groups with empty lists still take
                    // the branch above.
                    tingxieListAdapter.setEmptyView(R.layout.layout_tingxie_list_empty);
                }
                tingxieListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothPenDisconnected(Event.PointBean event) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (event.getBean().isStroke_start()) {
            EventBus.getDefault().post(new TxEvents.CheckPenBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.EventBean data) {
        // Events of any other type are ignored. A matching event repeats the request with the
        // stored sectionId.
        if ("TingxieList".equals(data.getType())) {
            tingxiePenViewModel.requestTingxieList(sectionId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Triggered by the swipe gesture. The spinner it starts is stopped in the observer.
        tingxiePenViewModel.requestTingxieList(sectionId);
    }
}
