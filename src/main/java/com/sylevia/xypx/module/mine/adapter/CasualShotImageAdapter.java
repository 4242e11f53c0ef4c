/*
 * Feeds a RecyclerView with image URI strings, one CasualShotImageItemView per row; the adapter
 * keeps its own copy of the list and each bind passes that row's string to the item view.
 */
package com.sylevia.xypx.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.module.mine.view.CasualShotImageItemView;

import java.util.ArrayList;
import java.util.List;

public class CasualShotImageAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<String> dataList = new ArrayList<>();

    public CasualShotImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole copy and redraws every row; passing null makes addAll throw.
     */
    public void setData(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        CasualShotImageItemView imageItemView = new CasualShotImageItemView(context);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the new item view.
        return new RecyclerView.ViewHolder(imageItemView) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((CasualShotImageItemView) viewHolder.itemView).setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
