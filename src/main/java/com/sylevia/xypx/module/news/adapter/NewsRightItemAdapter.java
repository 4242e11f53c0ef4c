/*
 * Backs the two-column icon grid inside a NewsRightItemView by creating one NewsImageItemView for
 * each IconModel and binding it by position.
 */
package com.sylevia.xypx.module.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.module.news.view.NewsImageItemView;

import java.util.ArrayList;
import java.util.List;

public class NewsRightItemAdapter extends RecyclerView.Adapter {

    private List<IconModel> newsList = new ArrayList<>();
    private Context context;

    public NewsRightItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding, so a recycled section shows only the new model's icons; the method
     * raises no change notification itself.
     */
    public void setNewsList(List<IconModel> list) {
        newsList.clear();
        newsList.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same kind of tile, so the view type is not examined.
        return new RecyclerView.ViewHolder(new NewsImageItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsImageItemView itemView = (NewsImageItemView) holder.itemView;
        itemView.setData(newsList.get(position));
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
