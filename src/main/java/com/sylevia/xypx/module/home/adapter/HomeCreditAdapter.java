package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.module.home.view.HomeCreditItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the home credit-service section; each one is a HomeCreditItem that opens its link.
 */
public class HomeCreditAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DataModel> dataList = new ArrayList<>();

    public HomeCreditAdapter(Context context) {
        this.context = context;
    }

    public void addListData(List<DataModel> list) {
        if (list == null) return;
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeCreditItem item = new HomeCreditItem(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HomeCreditItem) holder.itemView).setData((HomeCreditServiceModel) dataList.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
