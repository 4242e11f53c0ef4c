/*
 * Backs a paged list of CreditPhotographyModel entries, each shown through a CasualShotItemView;
 * setData either replaces the list or, given a page number, appends to it, and binding hands the
 * model at that position to the row view.
 */
package com.sylevia.xypx.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.CreditPhotographyModel;
import com.sylevia.xypx.module.mine.view.CasualShotItemView;

import java.util.ArrayList;
import java.util.List;

public class MyCasualShotAdapter extends RecyclerView.Adapter {
    private List<CreditPhotographyModel> dataList = new ArrayList<>();

    private Context context;

    public MyCasualShotAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CreditPhotographyModel> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Page 1 starts over and any other page appends: page 1 with 5 items followed by page 2 with 5
     * items gives 10 rows.
     */
    public void setData(int page, List<CreditPhotographyModel> list) {
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        CasualShotItemView casualShotItemView = new CasualShotItemView(context);
        // Item views are built from the adapter's context rather than the parent, and each is
        // wrapped in an empty anonymous ViewHolder.
        return new RecyclerView.ViewHolder(casualShotItemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((CasualShotItemView) viewHolder.itemView).setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
