/*
 * Shows MediaBean entries as rows with a thumbnail, a title and a time, and loads each thumbnail
 * asynchronously through MyVideoThumbLoader from the entry's absPath. The row list is replaced
 * whole by addAllDevice or emptied by clearDevice, and both redraw every row. A tap on a row's
 * container passes that entry's path, not its absPath, to the registered listener.
 * getVideoThumbNail is a separate synchronous helper that reads no adapter state.
 */
package com.nordeza.bijiben.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.MyVideoThumbLoader;
import com.nordeza.bijiben.R;
import com.nordeza.bijiben.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

public class BijiSRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MediaBean> list;
    private OnItemClickListener listener;
    private MyVideoThumbLoader mVideoThumbLoader;

    public BijiSRAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        mVideoThumbLoader=new MyVideoThumbLoader();
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_biji_sr, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The path is tagged on the recycled ImageView before the asynchronous load starts, so the
        // view already carries its current row's path when the loader receives that same path and
        // view.
        holder.iv_logo.setTag(list.get(i).absPath);
        mVideoThumbLoader.showThumbByAsynctack(list.get(i).absPath,holder.iv_logo);

        holder.tv_title.setText(list.get(i).mediaName);
        holder.tv_time.setText(list.get(i).time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The old rows are cleared first, so this replaces the list rather than appending to it. A
     * null argument makes ArrayList.addAll throw after the clear has already emptied the rows.
     */
    public void addAllDevice(List<MediaBean> listNew) {
        list.clear();
        list.addAll(listNew);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title,tv_time;
        private ImageView iv_logo;
        private RelativeLayout relativeItem;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            iv_logo= (ImageView) itemView.findViewById(R.id.iv_logo);
            relativeItem= (RelativeLayout) itemView.findViewById(R.id.relativeItem);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            // Only the container with id relativeItem gets the click listener, and onClick checks
            // that id again.
            relativeItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null && view.getId() == R.id.relativeItem) {
                int position = getAdapterPosition();
                // The holder has no adapter position while it is being removed or the data is
                // changing, so a tap at that moment is ignored instead of reading a stale index.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener gets the bean's path field, while the thumbnail uses absPath.
                listener.onJumpClick(list.get(position).path);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onJumpClick(String sixin);
    }


    /**
     * 获取视频的第一帧作为缩略图
     * @param videoPath 视频的路径
     * @return 视频第一帧，失败时为null
     */
    public Bitmap getVideoThumbNail(String videoPath) {
        // The method stays null when any step fails, so the caller only has to check for null. It
        // runs on the caller's thread and blocks while the frame is decoded.
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoPath);
            //获得第一帧图
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release has its own try, so an exception while freeing the retriever cannot discard
            // a bitmap that was already decoded.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
