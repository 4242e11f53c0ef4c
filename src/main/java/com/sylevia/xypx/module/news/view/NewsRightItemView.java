/*
 * One section of the right-hand list: a title above a nested two-column RecyclerView of icon
 * tiles. The inner adapter is created once, when the view is built, and reused on every bind.
 * setData sets the title and swaps the adapter's icon list for the given NewsChainModel's list.
 */
package com.sylevia.xypx.module.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.NewsChainModel;
import com.sylevia.xypx.module.news.adapter.NewsRightItemAdapter;

public class NewsRightItemView extends LinearLayout {

    private TextView title;
    private RecyclerView rightRecyclerView;
    private NewsRightItemAdapter adapter;

    public NewsRightItemView(Context context) {
        super(context);
        initView();
    }

    public NewsRightItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsRightItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.space_bg);
        // Width fills the parent and height wraps the content, so each section is as tall as its
        // rows of icons.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.news_right_item_view, this);
        title = findViewById(R.id.title);
        rightRecyclerView = findViewById(R.id.right_recycler_view);

        // Two columns, so a model with 5 icons lays out as 3 rows, the last holding one tile.
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new NewsRightItemAdapter(getContext());
        rightRecyclerView.setAdapter(adapter);
    }

    public void setData(NewsChainModel data) {
        // A null model leaves the previous title and icons in place.
        if (data == null) {
            return;
        }
        title.setText(data.getTitle());
        adapter.setNewsList(data.getIconList());
    }
}
