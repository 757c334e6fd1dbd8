/*
 * Lists JiucuoCourse entries, each row showing the course name plus the cover image and section
 * name of the course's first video, with the image loaded through Glide. addAllDevice replaces the
 * rows and clearDevice empties them, and each redraws the whole list. A tap anywhere on a row
 * passes the whole course object to the listener.
 */
package com.nordeza.bijiben.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.bijiben.R;
import com.nordeza.common.draw.bean.JiucuoCourse;
import com.nordeza.common.draw.bean.Video;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeShipinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<JiucuoCourse> list;
    private OnItemClickListener listener;

    public KnowledgeShipinAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_shipin, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null course name would throw here, before the later equals check.
        holder.textBookName.setText(list.get(i).getCourseName().toString());
        // A course with no videos has its image and section views cleared, so a reused row shows
        // nothing from the course it last held.
        if(list.get(i).getVideos().size()>0){
            // Only the first video supplies the cover and the section name; any other videos in
            // the course are not shown.
            Glide.with(context).load(((Video) list.get(i).getVideos().get(0)).getCover()).into(holder.imageBijiShipin);
             // The section label is hidden when it repeats the course title. For example, a course
             // named "A" whose first section is also "A" shows only the title.
             if(list.get(i).getCourseName().equals(((Video) list.get(i).getVideos().get(0)).getSectionName())){
                 holder.textSectionName.setVisibility(View.GONE);
             }else{
                 holder.textSectionName.setVisibility(View.VISIBLE);
             }
            // The text is set even while the label is hidden, so the view holds this row's section
            // rather than an older one.
            holder.textSectionName.setText(((Video) list.get(i).getVideos().get(0)).getSectionName());
        }else{
            Glide.with(context).clear(holder.imageBijiShipin);
            holder.textSectionName.setText("");
            holder.textSectionName.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAllDevice(List<JiucuoCourse> listNew) {
        list.clear();
        list.addAll(listNew);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageBijiShipin;
        private TextView textBookName,textSectionName;

        private ViewHolder(View itemView) {
            super(itemView);
            textBookName= (TextView) itemView.findViewById(R.id.textBookName);
            textSectionName= (TextView) itemView.findViewById(R.id.textSectionName);
            imageBijiShipin= (ImageView) itemView.findViewById(R.id.imageBijiShipin);
            // The whole row is the click target, so no inner view id is checked.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made while the holder has no adapter position are dropped, which keeps the list
            // lookup in range.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onColorClick(list.get(getAdapterPosition()));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onColorClick(JiucuoCourse jiucuoCourse);
    }

}
