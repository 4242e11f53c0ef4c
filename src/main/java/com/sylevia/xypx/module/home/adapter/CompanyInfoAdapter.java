/*
 * Shows a company's details as a list of key-value rows. setDataList copies the given models, each
 * model's type becomes the row's view type, and rows of type COMPANY_INFO_ITEM get their
 * LeftRightTextModel bound to a CompanyInfoItemView.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.LeftRightTextModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.view.CompanyInfoItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a company detail: each COMPANY_INFO_ITEM carries a LeftRightTextModel shown by
 * CompanyInfoItemView (key on the left, value on the right).
 */
public class CompanyInfoAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<DataModel> dataList = new ArrayList<>();

    public CompanyInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so each call replaces every row; later changes to the caller's list
     * reach the adapter only through another call.
     */
    public void setDataList(List<DataModel> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a CompanyInfoItemView, so a row of another type is shown as an item
        // view with no data bound.
        CompanyInfoItemView itemView = new CompanyInfoItemView(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below relies on a COMPANY_INFO_ITEM model carrying a LeftRightTextModel as its
        // data.
        if (holder.getItemViewType() == ConstantUtils.COMPANY_INFO_ITEM) {
            ((CompanyInfoItemView) holder.itemView).setData((LeftRightTextModel) dataList.get(position).getData());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
