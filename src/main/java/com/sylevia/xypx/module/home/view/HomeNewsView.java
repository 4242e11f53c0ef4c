/*
 * Shows a vertical list of news entries through a NewsAdapter. initView inflates the layout and
 * attaches the adapter once. setData passes a non-empty list on to it.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.adapter.NewsAdapter;

import java.util.List;

public class HomeNewsView extends LinearLayout {

    private RecyclerView recyclerView;

    private NewsAdapter adapter;

    public HomeNewsView(Context context) {
        super(context);
        initView();
    }

    public HomeNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNewsView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.home_news_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        // Vertical layout, so entries stack one per row in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }


    public void setData(List<NewsModel> datas){
        // A null or empty list is ignored, so whatever the adapter showed before stays on screen.
        if (datas == null || datas.size() == 0) return;
        adapter.setData(datas);
    }

}
