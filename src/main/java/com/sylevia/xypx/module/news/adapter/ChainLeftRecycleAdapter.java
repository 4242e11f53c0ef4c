/*
 * Feeds a vertical list of NewsLeftItemView rows from DataModel entries whose payload is a
 * NewsChainModel, and highlights the row at selectedPosition. Each bound row reports taps to this
 * adapter, which forwards the view and position to the OnChainItemViewListener if one is set. A
 * tap alone does not move the highlight; only setSelected does. Every change to the data or the
 * selection rebinds all rows through notifyDataSetChanged.
 */
package com.sylevia.xypx.module.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsChainModel;
import com.sylevia.xypx.module.news.view.NewsLeftItemView;

import java.util.ArrayList;
import java.util.List;

public class ChainLeftRecycleAdapter extends RecyclerView.Adapter implements NewsLeftItemView.OnNewsLeftItemViewClickListener {

    /**
     * View type that DataModel.getType must return for a row to be built as a NewsLeftItemView.
     */
    public static final int TITLE_TYPE = 0;

    private Context context;
    private OnChainItemViewListener onChainItemViewListener;

    private List<DataModel> dataList = new ArrayList<>();

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    private int selectedPosition = 0;


    public ChainLeftRecycleAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        RecyclerView.ViewHolder holder;
        switch (type) {
            case TITLE_TYPE:
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row view.
                holder = new RecyclerView.ViewHolder(new NewsLeftItemView(context)) {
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
            case TITLE_TYPE:
                NewsLeftItemView newsLeftItemView = (NewsLeftItemView) holder.itemView;
                // The position goes to the view so its click can report which row was tapped.
                // setData draws the row unselected first, so a recycled row that was highlighted
                // before turns plain again unless the check below highlights it.
                newsLeftItemView.setData((NewsChainModel) dataList.get(position).getData(), position);
                if (position == selectedPosition) {
                    newsLeftItemView.setSelected();
                }
                newsLeftItemView.setNewsLeftItemViewClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Appends to the rows already held rather than replacing them, so passing the same list twice
     * shows every entry twice.
     */
    public void setDataList(List<DataModel> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onNewsLeftItemViewClick(View view, int position) {
        if (onChainItemViewListener != null) {
            onChainItemViewListener.onChainItemView(view, position);
        }

    }

    /**
     * Moving the selection from 2 to 5 rebinds every row: row 2 is reset by setData and row 5 gets
     * setSelected.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from each DataModel, so only entries typed TITLE_TYPE match the
        // case in onCreateViewHolder.
        return dataList.get(position).getType();
    }

    public void setChainItemViewListener(OnChainItemViewListener onChainItemViewListener) {
        this.onChainItemViewListener = onChainItemViewListener;
    }

    public interface OnChainItemViewListener {
        void onChainItemView(View view, int position);
    }
}
