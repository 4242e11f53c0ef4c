/*
 * Shows a paged list of credit service agency records with pull-to-refresh and load-more. onCreate
 * wires the views, then calls initHeader, initListener and a first loadData. A refresh restarts at
 * page 1, and load-more asks for the next page while isHasMore holds. Each loadData stores its
 * translator in request, and every callback first checks that it is still that request, so replies
 * to a superseded request leave the screen alone. pageNum, isHasMore, isRefreshing and dataList
 * are shared between the listeners and these callbacks.
 */
package com.sylevia.xypx.module.service;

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
import com.sylevia.xypx.dto.CreditServiceAgencyDTO;
import com.sylevia.xypx.http.httptranslator.CreditServiceAgencyTranslator;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class CreditServiceAgencyActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PullToRefreshRecyclerView recyclerView;
    private PageLoadingView pageView;
    private SearchAdapter adapter;

    /**
     * Next page to ask for, starting at 1; it advances only after a non-empty page arrives, so an
     * empty or failed reply leaves the same number for the next try.
     */
    private int pageNum = 1;
    /**
     * The most recently started translator; callbacks compare themselves against it to ignore
     * replies from requests that a refresh has replaced.
     */
    private CreditServiceAgencyTranslator request;
    /**
     * Gate for load-more: cleared by an empty page, a failure or a reached server count, and set
     * back to true only by a refresh.
     */
    private boolean isHasMore = true;
    /**
     * True while a request is outstanding so that load-more cannot start a second one;
     * requestFinish clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Items gathered since the last first-page reply; here it only decides whether content or the
     * empty view is shown.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_service_agency);
        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        // The loading state stays up until a callback switches the page to content or to empty.
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setSearchDisEnable();
        // Tapping the input opens the search screen, passing a fixed tag string.
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchActivity(CreditServiceAgencyActivity.this, "Credit_Service_Agency");
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Clearing isRefreshing lets this refresh start even while an older request is in
                // flight; that older one then fails the this != request checks.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Does nothing once isHasMore is false, until a refresh sets it again.
                if(isHasMore){
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // A call made while a request is outstanding is dropped, not queued.
        if(isRefreshing){
            return;
        }
        isRefreshing = true;
        // hasMore runs with the pageNum of this request, before onRequestSuccess increments it.
        ServiceApi.getCreditServiceAgency(RequestMap.getCreditCompanyRequestParams(pageNum), request = new CreditServiceAgencyTranslator(){
            @Override
            public void onRequestSuccess(List<DataModel> data) {
                super.onRequestSuccess(data);
                // The superclass handles every reply, but only the current request touches this
                // screen.
                if (this != request) return;
                if(data != null && data.size() > 0){
                    // A page-1 reply replaces the old items, so a refresh does not append to them.
                    if(pageNum == 1){
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    // The adapter gets this reply's page number, before the increment, together
                    // with only the new items.
                    adapter.setDataList(pageNum, data);
                    pageNum += 1;
                }else{
                    // An empty page ends paging and leaves pageNum unchanged.
                    isHasMore = false;
                }
                // An empty page 1 with nothing loaded shows the empty view; an empty page 3 keeps
                // the 40 items from pages 1 and 2 on screen.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditServiceAgencyDTO creditServiceAgencyDTO) {
                if (this != request) return;
                int totalCount = creditServiceAgencyDTO.getMeta().getCount();
                // Pages are taken as 20 items: with a count of 45, page 2 gives 40 < 45 so more
                // remain; page 3 gives 60 >= 45 so load-more stops, as does a count of exactly 40
                // at page 2.
                int currentLoadCount = pageNum * 20;
                if(totalCount <= currentLoadCount){
                    isHasMore = false;
                }else{
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the current request releases the isRefreshing gate, because a newer request
                // may still be in flight.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page empties the screen; a failed later page keeps the loaded
                // items and only stops load-more.
                if(pageNum == 1){
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    private void requestFinish(){
        // Clearing the flag lets the next refresh or load-more start a request.
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
