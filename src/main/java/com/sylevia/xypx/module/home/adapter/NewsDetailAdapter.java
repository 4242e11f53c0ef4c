/*
 * Renders a news article body from typed DataModels whose data is a String. addListData appends
 * blocks, the model's type becomes the view type, and binding calls setImage or setText on a
 * NewsDetailTextView depending on that type.
 */
package com.sylevia.xypx.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.home.view.NewsDetailTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks of a news body in order: a TEXT_TYPE item carries a paragraph, an IMAGE_TYPE item an
 * image URL; both are shown by NewsDetailTextView.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter {

    public static final int TEXT_TYPE = 0;
    public static final int IMAGE_TYPE = 1;

    private Context context;

    private List<DataModel> dataList = new ArrayList<>();

    public NewsDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to what is already shown and never clears; a null list is ignored.
     */
    public void addListData(List<DataModel> list) {
        if (list == null) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here: both types get the same view class, and only binding tells
        // them apart.
        NewsDetailTextView itemView = new NewsDetailTextView(context);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsDetailTextView itemView = (NewsDetailTextView) holder.itemView;
        String data = (String) dataList.get(position).getData();
        // Any type other than IMAGE_TYPE is bound as text. RecyclerView reuses a holder only for
        // rows of the same view type, so a view that once showed an image is not handed a
        // paragraph.
        if (holder.getItemViewType() == IMAGE_TYPE) {
            itemView.setImage(data);
        } else {
            itemView.setText(data);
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
