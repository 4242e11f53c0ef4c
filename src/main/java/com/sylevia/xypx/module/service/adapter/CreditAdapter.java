package com.sylevia.xypx.module.service.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.credit.view.CreditItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of DataModel items. Only items whose type equals SECTION_TYPE get a view, and each
 * one renders its payload through CreditItemView.
 */
public class CreditAdapter extends RecyclerView.Adapter {

    public static final int SECTION_TYPE = 0;

    private Context context;

    public CreditAdapter(Context context) {
        this.context = context;
    }

    private List<DataModel> dataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new CreditItemView(context)) {
            };
            // CreditItemView adds each list it is given to the one it shows, so a refresh gets a
            // new view rather than a reused one.
            holder.setIsRecyclable(false);
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every item of type SECTION_TYPE carries a CreditServiceModel payload.
        if (holder.getItemViewType() == SECTION_TYPE) {
            ((CreditItemView) holder.itemView).setData((CreditServiceModel) dataList.get(position).getData());
        }
    }

    /**
     * This does not notify the adapter, so rows already on screen stay until some later notify
     * call.
     */
    public void clearData() {
        dataList.clear();
    }

    public void setDataList(List<DataModel> dataList) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next call.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from each item's getType(), so it must match a type handled
        // in onCreateViewHolder.
        return dataList.get(position).getType();
    }
}
