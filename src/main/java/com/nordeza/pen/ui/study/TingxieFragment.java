/*
 * Shows a pull-to-refresh list of records that the view model fetches for the current tag.
 * initData registers for bus events and reads the tag from the arguments. It then builds the list,
 * attaches the observer and only after that sends the first request. Each response clears and
 * refills mList, which the adapter was built with, and then notifies the adapter. A bus event can
 * change the tag and reload the list. Pull-to-refresh requests again with whatever tag is current.
 */
package com.nordeza.pen.ui.study;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordeza.common.R;
import com.nordeza.common.base.BaseFragment;
import com.nordeza.common.draw.bean.BaseKouyuJson;
import com.nordeza.common.support.Event;
import com.nordeza.common.utils.EventBusUtils;
import com.nordeza.pen.adapter.TingxieRecordAdapter;
import com.nordeza.pen.databinding.FragmentTingxieBinding;
import com.nordeza.tingxie.bean.ResultTingxieRecord;
import com.nordeza.tingxie.bean.TingxieRecord;
import com.nordeza.tingxie.bean.TingxieRecordBean;
import com.nordeza.tingxie.viewmodel.TingxiePenViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TingxieFragment extends BaseFragment<FragmentTingxieBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private List<TingxieRecordBean.QueryDictateRecordBean.ListBean> tingxieList = new ArrayList<>();
    private TingxieRecordAdapter tingxieListAdapter;
    private TingxiePenViewModel tingxiePenViewModel = new TingxiePenViewModel();
    /**
     * Given to the adapter in initRecycler and refilled in place by the observer, so rows shown
     * always come from this list.
     */
    private List<TingxieRecord> mList = new ArrayList<>();
    /**
     * Kept when the fragment has no arguments; replaced by the "courseid" argument or by a bus
     * event.
     */
    private String tag = "CHN_ENG";

    public static TingxieFragment newInstance(String tag) {
        TingxieFragment fragment = new TingxieFragment();
        Bundle bundle = new Bundle();
        // Stored under "courseid", the same key initData reads back.
        bundle.putString("courseid", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy so the bus stops delivering to a destroyed
        // fragment.
        EventBusUtils.INSTANCE.register(this);
        if (getArguments() != null) {
            tag = getArguments().getString("courseid");
        }
        // The list is set up before the observer because onChanged uses tingxieListAdapter, and
        // the request goes last so its result reaches an attached observer.
        initRecycler();
        initObserver();
        tingxiePenViewModel.requestUserTingxieList(tag);
    }

    private void initRecycler() {
        if (getMBinding() == null) {
            return;
        }
        tingxieListAdapter = new TingxieRecordAdapter(requireActivity(), mList);
        getMBinding().recyclerTxList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getMBinding().recyclerTxList.setAdapter(tingxieListAdapter);
        getMBinding().refreshlayout.setOnRefreshListener(this);
        // The footer and header are each added only when the adapter has none, so repeated setup
        // does not stack them.
        View footerView = getLayoutInflater().inflate(2131558713, null);
        if (!tingxieListAdapter.hasFooterLayout()) {
            tingxieListAdapter.addFooterView(footerView);
        }
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_20, null);
        if (!tingxieListAdapter.hasHeaderLayout()) {
            tingxieListAdapter.addHeaderView(headerView);
        }
    }

    private void initObserver() {
        // Bound to the fragment's lifecycle, so updates arrive only while it is active.
        tingxiePenViewModel.getTxRecordLiveData().observe(this, new Observer<BaseKouyuJson<ResultTingxieRecord>>() {
            @Override
            public void onChanged(BaseKouyuJson<ResultTingxieRecord> tingxie) {
                // Ends both the loading shown by onEvent and the spinner started by
                // pull-to-refresh, whichever began this request.
                dismissLoading();
                getMBinding().refreshlayout.setRefreshing(false);
                // Cleared first, so an empty or failed response leaves no stale rows behind.
                mList.clear();
                // Null data, a null record list and an empty list all lead to the empty view.
                if (tingxie.getData() == null || tingxie.getData().getQueryUserTingXieRecord() == null || tingxie.getData().getQueryUserTingXieRecord().isEmpty()) {
                    tingxieListAdapter.setEmptyView(2131558719);
                } else {
                    mList.addAll(tingxie.getData().getQueryUserTingXieRecord());
                }
                tingxieListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.FunctionBean data) {
        // Only the "TingxieListType" command is handled; its value becomes the tag that later
        // refreshes also use.
        if ("TingxieListType".equals(data.getCommand())) {
            tag = data.getValue();
            showLoading();
            tingxiePenViewModel.requestUserTingxieList(tag);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.INSTANCE.unRegister(this);
    }

    @Override
    public void onRefresh() {
        // No loading dialog here because the refresh layout shows its own spinner, which onChanged
        // stops.
        tingxiePenViewModel.requestUserTingxieList(tag);
    }

    @Override
    public int getLayoutId() {
        return com.nordeza.pen.R.layout.fragment_tingxie;
    }
}
