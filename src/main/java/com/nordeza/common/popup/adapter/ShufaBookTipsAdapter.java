/*
 * Shows a list of images in a RecyclerView; each item is a resource id that binding sets as the
 * background of imageBook. clearDevice, addDevice and addAllDevice empty the list, append to it or
 * replace it, and each one then calls notifyDataSetChanged so that every row is redrawn.
 */
package com.nordeza.common.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;

import java.util.ArrayList;
import java.util.List;

public class ShufaBookTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;

  private final LayoutInflater inflater;

  private ArrayList<Integer> list;

  public ShufaBookTipsAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);

    list = new ArrayList<>();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_book_tips, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // The stored int is used as a background resource id, not as image content.
    viewHolder.imageBook.setBackgroundResource(list.get(position));

  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  private class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageBook;

    private ViewHolder(View itemView) {
      super(itemView);
      imageBook = itemView.findViewById(R.id.imageBook);
    }
  }

  public void clearDevice() {
    list.clear();
    notifyDataSetChanged();
  }

  public void addDevice(Integer ids) {
    // Duplicates are allowed; each id is appended at the end.
    list.add(ids);
    notifyDataSetChanged();
  }

  public void addAllDevice(List<Integer> deviceBean) {
    list.clear();
    list.addAll(deviceBean);
    notifyDataSetChanged();
  }

}
