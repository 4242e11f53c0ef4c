package com.sylevia.xypx.module.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.model.TopBottomLeftRightModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.module.home.view.HomeNewsItemView;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.view.TopBottomRightTextItemView;
import com.sylevia.xypx.view.TopBottomTextItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the credit list, search result and objection appeal screens. The view type is each
 * item's DataModel.getType(): company credit (COMPANY_CREDIT) and objection appeal
 * (OBJECTION_APPEAL) rows carry a TopBottomLeftRightModel, news rows (NEWS) a NewsModel, and the
 * other lists a TopBottomTextModel. Each row view opens its own url when tapped.
 */
public class SearchAdapter extends RecyclerView.Adapter {

    private List<DataModel> dataList = new ArrayList<>();

    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Page 1 replaces the rows, any other page appends to them.
     */
    public void setDataList(int page, List<DataModel> list) {
        // Page 1 clears the rows even when the new list is empty, so an empty first answer empties
        // the list.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        // The whole list is redrawn for every page.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is picked by the item's type, while onBindViewHolder casts by view class.
        // An item whose type and data model do not match fails with ClassCastException.
        if (viewType == ConstantUtils.COMPANY_CREDIT || viewType == ConstantUtils.OBJECTION_APPEAL) {
            return new RecyclerView.ViewHolder(new TopBottomRightTextItemView(context)) {
            };
        } else if (viewType == ConstantUtils.NEWS) {
            return new RecyclerView.ViewHolder(new HomeNewsItemView(context)) {
            };
        }
        // Every other type gets the top-bottom text row.
        return new RecyclerView.ViewHolder(new TopBottomTextItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The data is cast to the model of whichever view this holder holds.
        Object data = dataList.get(position).getData();
        if (holder.itemView instanceof TopBottomRightTextItemView) {
            ((TopBottomRightTextItemView) holder.itemView).setData((TopBottomLeftRightModel) data);
        } else if (holder.itemView instanceof HomeNewsItemView) {
            ((HomeNewsItemView) holder.itemView).setData((NewsModel) data);
        } else {
            ((TopBottomTextItemView) holder.itemView).setData((TopBottomTextModel) data);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives onCreateViewHolder.
        return dataList.get(position).getType();
    }
}
