/*
 * Shows a paged list of news items on a pull-to-refresh screen, fetched through
 * getPersonalCreditInfo with fixed extra parameters. onCreate prepares the page view, list and
 * NewsAdapter, sets the search hint, registers refresh and load-more, and starts loading. loadData
 * allows one request at a time and keeps its translator in request; callbacks from any older
 * translator return at once. Successful pages append to dataList and the adapter and advance
 * pageNum, while hasMore compares the server count against the pages loaded so far.
 */
package com.sylevia.xypx.module.service;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.http.httptranslator.NewHttpTranslator;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.adapter.NewsAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class PersonalCreditInfoActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PullToRefreshRecyclerView recyclerView;
    private PageLoadingView pageView;
    private NewsAdapter adapter;

    /**
     * Next page to fetch; it moves on only after a page with items.
     */
    private int pageNum = 1;
    /**
     * Latest translator, compared in every callback to drop replies to replaced requests.
     */
    private NewHttpTranslator request;
    /**
     * Permits load-more; turned off by an empty page, a failure or a reached count, and turned
     * back on only by a refresh.
     */
    private boolean isHasMore = true;
    /**
     * Marks an outstanding request so that load-more does not overlap it.
     */
    private boolean isRefreshing = false;
    /**
     * News items gathered since the last first page, used to choose between content and the empty
     * view.
     */
    private List<NewsModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_credit_info);
        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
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
            public void onSearchKeywordChange(String text) {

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
                pageNum = 1;
                isHasMore = true;
                // Forces the refresh through even while a request is pending; reassigning request
                // makes that pending reply stale.
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while isHasMore is false.
                if(isHasMore){
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // Drops the call while another request is outstanding.
        if(isRefreshing){
            return;
        }
        isRefreshing = true;
        // request is set before the call runs, because arguments are evaluated first.
        ServiceApi.getPersonalCreditInfo(RequestMap.getNewsRequestParams(pageNum, "", "2"), request = new NewHttpTranslator(){
            @Override
            public void onRequestSuccess(List<NewsModel> data) {
                super.onRequestSuccess(data);
                if (this != request) return;
                if(data != null && data.size() > 0){
                    // A first-page reply discards earlier news so a refresh does not duplicate it.
                    if(pageNum == 1){
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    // NewsAdapter receives the page number before it is incremented, plus only
                    // this page's items.
                    adapter.setData(pageNum, data);
                    pageNum += 1;
                }else{
                    isHasMore = false;
                }
                // If page 1 comes back empty, nothing is loaded and the empty view shows; an empty
                // later page leaves earlier items visible.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(NewsDTO newsDTO) {
                if (this != request) return;
                int totalCount = newsDTO.getMeta().getCount();
                // Pages count as 20 items: with a count of 50, page 2 loads 40 < 50 so more
                // remain, and page 3 loads 60 >= 50 so load-more stops.
                int currentLoadCount = pageNum * 20;
                if(totalCount <= currentLoadCount){
                    isHasMore = false;
                }else{
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // A superseded request skips requestFinish, so it cannot clear isRefreshing while
                // the current one is still running.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A first-page failure shows the empty view; a failure on a later page keeps the
                // loaded news and only stops load-more.
                if(pageNum == 1){
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    private void requestFinish(){
        // After this, refresh and load-more may start new requests.
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
