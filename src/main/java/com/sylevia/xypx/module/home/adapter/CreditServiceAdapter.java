package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.credit.view.CreditIconItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Service entries of one credit section; each one is a CreditIconItem that opens its link.
 */
public class CreditServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DataModel> dataList = new ArrayList<>();

    public CreditServiceAdapter(Context context) {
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
        CreditIconItem item = new CreditIconItem(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CreditIconItem) holder.itemView).setData((CreditServiceModel) dataList.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
