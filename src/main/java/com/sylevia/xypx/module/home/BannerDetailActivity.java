/*
 * Shows one detail page whose id comes from the "id" query parameter of the launching Uri. A
 * single fetch through HomeApi.getBannerDetail fills the header title, the text fields and a list
 * of content blocks via loadView, and pageView shows the content container on a non-null answer
 * and the empty view otherwise. No refresh listener is set, so loadData runs once from onCreate
 * and isRefreshing only blocks re-entry while that request is open.
 */
package com.sylevia.xypx.module.home;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.NewsDetailHttpTranslator;
import com.sylevia.xypx.model.NewsDetailModel;
import com.sylevia.xypx.module.home.adapter.NewsDetailAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.EmptyView;

public class BannerDetailActivity extends BaseActivity {
    private PullToRefreshRecyclerView recyclerView;
    private PageLoadingView pageView;
    private CommonHeaderView commonHeader;
    private TextView title;
    private TextView time;
    private TextView newsType;
    private TextView source;
    private TextView newsContent;
    private LinearLayout content;

    /**
     * Last model that loaded; a failure shows the empty view only while this is still null.
     */
    private NewsDetailModel newsDetailModel;

    private NewsDetailAdapter adapter;

    /**
     * Stays null when the intent carries no data Uri; loadData still sends it as it is.
     */
    private String id;

    private boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        // content is the container pageView toggles, so the title fields and body list appear or
        // hide together.
        content = findViewById(R.id.content);

        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        newsType = findViewById(R.id.newsType);
        source = findViewById(R.id.source);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsDetailAdapter(this);
        recyclerView.setAdapter(adapter);


        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        Uri uri = getIntent().getData();
        if(uri != null) {
            id = uri.getQueryParameter("id");
        }
        loadData();
    }

    private void loadData(){
        if(isRefreshing){
            return;
        }

        isRefreshing = true;
        HomeApi.getBannerDetail(id, RequestMap.getBaseParams(), new NewsDetailHttpTranslator(){
            @Override
            public void onRequestSuccess(NewsDetailModel data) {
                super.onRequestSuccess(data);
                if(data != null){
                    newsDetailModel = data;
                    loadView(newsDetailModel);
                }
                // A null answer shows the empty view instead of the content.
                pageView.showContent(data != null);
                pageView.showEmpty(data == null);
            }

            @Override
            public void onRequestFinish() {
                // The guard is cleared on every finished request, successful or not.
                isRefreshing = false;
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                pageView.showEmpty(newsDetailModel == null);
            }
        });
    }

    /**
     * Both the header bar and the page title show the model's title; the body blocks go to the
     * adapter.
     */
    private void loadView(NewsDetailModel model){
        commonHeader.getTitleTextView().setText(model.getTitle());
        title.setText(model.getTitle());
        time.setText(model.getTime());
        newsType.setText(model.getNewsType());
        source.setText(model.getSource());
        adapter.addListData(model.getContentList());
    }
}
