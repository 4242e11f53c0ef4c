/*
 * Lists news items, each bound to a HomeNewsItemView. The list is either replaced or, through the
 * paged setter, extended, and every change rebinds all rows.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.view.HomeNewsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows; each one is a HomeNewsItemView, which opens the article when tapped.
 */
public class NewsAdapter extends RecyclerView.Adapter {
    private List<NewsModel> dataList = new ArrayList<>();

    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsModel> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Paged variant: page 1 replaces the list, any other page appends.
     */
    public void setData(int page, List<NewsModel> list) {
        // For example, ten rows from page 1 followed by a call for page 2 with ten more leaves
        // twenty rows.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RecyclerView.ViewHolder(new HomeNewsItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HomeNewsItemView itemView = (HomeNewsItemView) viewHolder.itemView;
        itemView.setData(dataList.get(i));
        // Only the last row hides its divider: with three rows, positions 0 and 1 show it and 2
        // does not. Because appending notifies a full change, the former last row is rebound and
        // gets its divider back.
        itemView.isShowLine(i < dataList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
