/*
 * Shows a paged news list for the category and type taken from the launching URI, with
 * pull-to-refresh and load-more. loadData uses isRefreshing to stop overlapping requests and
 * stores the latest NewHttpTranslator in request. Each callback compares itself with request, so
 * answers from a replaced request are ignored. A non-empty page advances pageNum, and hasMore
 * decides from the server's total count whether another page exists. The page view switches
 * between content and the empty state based on the activity's own dataList copy.
 */
package com.sylevia.xypx.module.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.NewHttpTranslator;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.adapter.NewsAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;

    private NewsAdapter adapter;

    private String category;
    private String type;

    /**
     * This is the next page to request, starting at 1; it grows only after a non-empty page
     * arrives.
     */
    private int pageNum = 1;
    private NewHttpTranslator request;
    private boolean isHasMore = true;
    /**
     * True while a request is in flight; loadData returns early while it is set.
     */
    private boolean isRefreshing = false;

    private List<NewsModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);

        recyclerView = findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));

        pageView.showLoading();

        // getData must run before initHeader and loadData, because the search click and the first
        // request both read category and type.
        getData();

        initHeader();
        initListener();
        loadData();
    }

    private void getData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // Expects the intent to carry a data URI; a missing query parameter leaves the field null.
        type = uri.getQueryParameter("type");
        category = uri.getQueryParameter("category");
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setSearchDisEnable();
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchActivity(NewsActivity.this, "News", category, type);
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                isHasMore = true;
                // Clearing the busy flag lets a pull start a new request even while a load-more is
                // pending; the new translator replaces request, so the older one's results are
                // dropped.
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once isHasMore is false, scrolling to the end sends nothing until a refresh
                // resets it.
                if (isHasMore) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        if (isRefreshing) return;

        isRefreshing = true;

        HomeApi.getNew(RequestMap.getNewsRequestParams(pageNum, category, type), request = new NewHttpTranslator() {
            @Override
            public void onRequestSuccess(List<NewsModel> dataList) {
                super.onRequestSuccess(dataList);
                if (this != request) return;
                if (dataList != null && dataList.size() > 0) {
                    if (pageNum == 1) {
                        NewsActivity.this.dataList.clear();
                    }
                    NewsActivity.this.dataList.addAll(dataList);
                    // The adapter gets the page number and only the new items, while the
                    // activity's dataList keeps the full list for the empty check below.
                    NewsActivity.this.adapter.setData(pageNum, dataList);
                    pageNum++;
                } else {
                    // An empty first page (a pull that finds nothing) empties the list too.
                    if (pageNum == 1) {
                        NewsActivity.this.dataList.clear();
                    }
                    isHasMore = false;
                }

                pageView.showContent(!NewsActivity.this.dataList.isEmpty());
                pageView.showEmpty(NewsActivity.this.dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(NewsDTO newsDTO) {
                if (this != request) return;
                // Compares the server total with pageNum * 20. With a count of 45, page 2 gives 45
                // > 40, so more remain; page 3 gives 45 <= 60, so paging stops.
                if (newsDTO.getMeta().getCount() <= pageNum * 20) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // The latest request's answer clears the busy flag before the base class runs its
                // own finish handling.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page empties the list and shows the empty view, while a failed
                // later page keeps the rows already shown; in both cases load-more stops.
                if (pageNum == 1) {
                    NewsActivity.this.dataList.clear();
                    pageView.showEmpty(NewsActivity.this.dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Clears the busy flag and ends both the pull indicator and the load-more indicator.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
