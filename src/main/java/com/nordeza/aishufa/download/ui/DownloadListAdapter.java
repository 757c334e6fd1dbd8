/*
 * Binds each download item to a row of item_download_layout and keeps that row's labels in step
 * with the item's download. On each bind, onBindItemHolder registers a DownloadCallback for the
 * item on the DownloadManger instance. It also wires the start, pause, resume, cancel and restart
 * buttons to the DownloadActionListener given through setActionListener. boundItems records which
 * item each holder currently shows, and every callback checks it before writing, so a callback
 * registered for an earlier item leaves a recycled row alone. setActionListener must be called
 * before any button is tapped, because the click handlers call the listener directly.
 */
package com.nordeza.aishufa.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.nordeza.aishufa.R;
import com.nordeza.common.widget.MroeBaseAdapter;
import com.nordeza.common.widget.MoreBaseHolder;
import com.nordeza.aishufa.requestNet.download.Utils;
import com.nordeza.aishufa.download.callback.DownloadCallback;
import com.nordeza.aishufa.download.data.DownloadData;
import com.nordeza.aishufa.download.download.DownloadManger;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class DownloadListAdapter extends MroeBaseAdapter<DownloadData> {
    private DownloadActionListener actionListener;
    /**
     * Weak keys let a holder drop out once nothing else references it. Each rebind overwrites the
     * holder's entry, so the map only ever holds the holder's latest item.
     */
    private final Map<MoreBaseHolder, DownloadData> boundItems = new WeakHashMap<>();

    public void setActionListener(DownloadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public DownloadListAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Registers a callback for this item on the shared DownloadManger each time the row is bound.
     * Each callback writes to the holder it was given only while that holder is still bound to
     * this item, so the row's name and progress labels follow the item's download state.
     */
    private void setListener(final MoreBaseHolder holder, final DownloadData downloadData) {
        // The mapping is stored before the callback is registered, so a callback fired right after
        // registration already finds this holder mapped to its item.
        boundItems.put(holder, downloadData);
        DownloadManger.getInstance(mContext).setOnDownloadCallback(downloadData, new DownloadCallback() {
            @Override
            public void onStart(long currentSize, long totalSize, float progress) {
                // The identity check skips the update when the holder has since been rebound to
                // another item; an equal but distinct DownloadData object also counts as another
                // item. The same guard opens each callback below.
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.in_preparation));
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float progress) {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.downloads));
                holder.setText(R.id.download_size, Utils.formatSize(currentSize) + "/" + Utils.formatSize(totalSize));
                // progress is a float, so 45.7 prints as "45.7%" here, while the bar below is set
                // to the cast (int) value, 45.
                holder.setText(R.id.percentage, progress + "%");

                ((ProgressBar) holder.getView(R.id.progress_bar)).setProgress((int) progress);
            }

            @Override
            public void onPause() {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.suspended));
            }

            @Override
            public void onCancel() {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.cancelled));
            }

            @Override
            public void onFinish(File file) {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.completed));
            }

            @Override
            public void onWait() {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.waiting));
            }

            @Override
            public void onError(String error) {
                if (boundItems.get(holder) != downloadData) return;
                holder.setText(R.id.name, downloadData.getName() + mContext.getString(R.string.error));
            }
        });
    }

    @Override
    public int[] getLayoutId() {
        return new int[]{R.layout.item_download_layout};
    }

    @Override
    public void onBindItemHolder(MoreBaseHolder holder, final int position) {
        // Runs on every bind, including rebinds of a recycled holder, which moves that holder's
        // entry in boundItems to this item.
        DownloadData downloadData = getDataList().get(position);
        setListener(holder, downloadData);
        View view = holder.getView(R.id.start);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by position at click time, not taken from the bound item,
                // so if the list changes after binding the tap acts on whatever item is then at
                // that index.
                actionListener.start(getDataList().get(position));
            }
        });
        holder.getView(R.id.pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.pause(getDataList().get(position));
            }
        });
        holder.getView(R.id.resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.resume(getDataList().get(position));
            }
        });
        holder.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.cancel(getDataList().get(position));
            }
        });
        //点击重新开始下载
        holder.getView(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.restart(getDataList().get(position));
            }
        });
    }

    /**
     * Receives the row button taps; each method gets the item at the row's bound position, one
     * method per button.
     */
    public interface DownloadActionListener {
        /**
         * 开始下载
         *
         * @param data 下载信息
         */
        void start(DownloadData data);

        /**
         * 暂停
         *
         * @param data 下载信息
         */
        void pause(DownloadData data);

        /**
         * 继续
         *
         * @param data 下载信息
         */
        void resume(DownloadData data);

        /**
         * 重新开始
         */
        void restart(DownloadData data);


        /**
         * 取消
         *
         * @param data 下载信息
         */
        void cancel(DownloadData data);
    }
}
