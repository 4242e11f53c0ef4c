/*
 * Shows a vertical list of NewsRightItemView sections, one for each DataModel entry that carries a
 * NewsChainModel. Each section renders its own title and icon grid from that model. There is no
 * selection and no click forwarding here; taps are handled inside the icon tiles.
 */
package com.sylevia.xypx.module.news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsChainModel;
import com.sylevia.xypx.module.news.view.NewsRightItemView;

import java.util.ArrayList;
import java.util.List;

public class ChainRightRecycleAdapter extends RecyclerView.Adapter {

    /**
     * View type a DataModel must report to be rendered as a NewsRightItemView section.
     */
    public static final int TITLE_TWO_ROW_IMAGE = 0;

    private Context context;

    private List<DataModel> dataList = new ArrayList<>();

    public ChainRightRecycleAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder;
        switch (type) {
            case TITLE_TWO_ROW_IMAGE:
                holder = new RecyclerView.ViewHolder(new NewsRightItemView(context)) {
                };
                break;
            default:
                holder = null;
                break;
        }
        return holder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TITLE_TWO_ROW_IMAGE:
                NewsRightItemView newsRightItemView = (NewsRightItemView) holder.itemView;
                // The whole NewsChainModel goes to the section view, which swaps its inner grid's
                // icon list for this one.
                newsRightItemView.setData((NewsChainModel) dataList.get(position).getData());
                break;
            default:
                break;
        }
    }

    /**
     * Appends, so repeated calls add more sections instead of replacing the ones already shown.
     */
    public void setDataList(List<DataModel> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
