/*
 * Shows a pull-to-refresh, paged list of news items fetched with HomeApi.getCreditPromise. The
 * screen starts on a loading view and then switches between the list and an empty view. onCreate
 * wires the views, and initListener attaches refresh and load-more callbacks that both go through
 * loadData. loadData stores each new NewHttpTranslator in request, and every callback compares
 * itself with that field, so replies from a superseded request change nothing. The callbacks share
 * pageNum, isHasMore and isRefreshing: a non-empty success advances pageNum, an empty page or
 * hasMore can clear isHasMore, and onRequestFinish releases the isRefreshing lock.
 */
package com.sylevia.xypx.module.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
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
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

public class CreditPromiseActivity extends BaseActivity {
    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;

    /**
     * Next page to ask for, starting at 1. It moves forward only after a non-empty page arrives,
     * and a refresh puts it back to 1.
     */
    private int pageNum = 1;
    private NewHttpTranslator request;
    private boolean isHasMore = true;
    /**
     * Set while a request is in flight so that load-more cannot start a second one. It is cleared
     * in requestFinish.
     */
    private boolean isRefreshing = false;

    /**
     * Holds every item received so far. It is used only to choose between the content view and the
     * empty view.
     */
    private List<NewsModel> dataList = new ArrayList<>();

    private NewsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_credit_promise);

        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearchKeywordChange(String keyword) {
            }

            @Override
            public void onSearch(String keyword) {
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Clearing isRefreshing lets a refresh through even while a page load is pending.
                // The new translator then replaces request, so the older reply is ignored.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is known, reaching the end of the list sends nothing more.
                if (isHasMore) {
                    loadData();
                }
            }
        });
    }


    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        // Assigning request inside the call makes this translator the current one before any reply
        // can arrive.
        HomeApi.getCreditPromise(RequestMap.getNewsRequestParams(pageNum, "", "39"), request = new NewHttpTranslator() {
            @Override
            public void onRequestSuccess(List<NewsModel> newsModels) {
                super.onRequestSuccess(newsModels);
                if (this != request) return;
                // A first-page reply replaces the accumulated list instead of extending it.
                if (pageNum == 1) {
                    dataList.clear();
                }
                if (newsModels != null && newsModels.size() > 0) {
                    dataList.addAll(newsModels);
                    // The adapter receives only the new page together with its page number, while
                    // dataList keeps the running total.
                    adapter.setData(pageNum, newsModels);
                    pageNum++;
                } else {
                    isHasMore = false;
                }

                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(NewsDTO dto) {
                if (this != request) return;
                // This assumes 20 items per page. With a total count of 45, pageNum 2 gives 40 <
                // 45, so more pages remain; pageNum 3 gives 60 ≥ 45, and loading stops.
                if (dto.getMeta().getCount() <= (pageNum * 20)) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the current request may release the lock, so a stale request that finishes
                // cannot unlock a newer one still in flight.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page empties the list and shows the empty view. A failed later
                // page keeps the rows but stops load-more until the next refresh.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }


    /**
     * Clears the in-flight flag and tells the list view that its refresh is over, through both of
     * its completion calls.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
