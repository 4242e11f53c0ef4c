/*
 * Base for the credit-section adapters: a subclass supplies createItem to build the item view and
 * bind to fill it from a model's data, while this class keeps the model list and wraps each item
 * view in a holder. All rows share one view type, since getItemViewType is not overridden.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of one credit-service section, each shown by an item view of type V that opens its link.
 */
abstract class ItemListAdapter<V extends View> extends RecyclerView.Adapter {

    protected Context context;
    private List<DataModel> dataList = new ArrayList<>();

    ItemListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without clearing, so each call adds to the rows already there; a null list changes
     * nothing.
     */
    public void addListData(List<DataModel> list) {
        if (list == null) return;
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    protected abstract V createItem();

    protected abstract void bind(V item, Object data);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V item = createItem();
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder's view came from createItem; bind receives the raw
        // data object and casts it itself.
        bind((V) holder.itemView, dataList.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
