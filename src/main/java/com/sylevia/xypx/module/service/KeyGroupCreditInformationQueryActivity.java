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
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.http.httptranslator.KeyGroupCreditInformationQueryTranslator;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads key group credit information records in pages into a pull-to-refresh list. onCreate sets
 * up the views and a search header listener, registers refresh and load-more, and makes the first
 * request. loadData sends one request at a time, guarded by isRefreshing, and remembers its
 * translator in request so that late replies from replaced requests are ignored. The callbacks
 * append pages to dataList and the adapter, advance pageNum, and decide from the server count
 * whether load-more may continue.
 */
public class KeyGroupCreditInformationQueryActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PullToRefreshRecyclerView recyclerView;
    private PageLoadingView pageView;
    private SearchAdapter adapter;

    /**
     * The page to request next; it increments only after a non-empty reply.
     */
    private int pageNum = 1;
    /**
     * Current translator; callbacks that do not match it return early.
     */
    private KeyGroupCreditInformationQueryTranslator request;
    /**
     * When false, load-more does nothing until a refresh sets it to true again.
     */
    private boolean isHasMore = true;
    /**
     * Set for the length of a request; load-more cannot start another until it is cleared.
     */
    private boolean isRefreshing = false;
    /**
     * Items loaded since the last page-1 reply; decides whether the empty view shows.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_group_credit_infromation_query);
        searchHeader = findViewById(R.id.search_header);

        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);

        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);

        pageView.setEmptyView(new EmptyView(this));
        // Stays in the loading state until the first callback chooses content or empty.
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        searchHeader.setInputHint(this.getResources().getString(R.string.please_input_search_content));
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
                // Clearing the flag lets a refresh override a pending request; the old reply is
                // then ignored because request points at the new translator.
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored when isHasMore is false.
                if(isHasMore){
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        // An overlapping call is dropped, not queued.
        if(isRefreshing){
            return;
        }
        isRefreshing = true;
        // Assigning request inside the argument list happens before the call, so the first
        // callback already sees this translator as current.
        ServiceApi.getKeyGroupCreditInformationQuery(RequestMap.getKeyGroupCreditInformationQueryRequestParams(pageNum), request = new KeyGroupCreditInformationQueryTranslator(){
            @Override
            public void onRequestSuccess(List<DataModel> data) {
                super.onRequestSuccess(data);
                if (this != request) return;
                if(data != null && data.size() > 0){
                    // Page 1 replaces earlier data, which is what makes a refresh start over.
                    if(pageNum == 1){
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    // Passes the pre-increment page number with just this page's items.
                    adapter.setDataList(pageNum, data);
                    pageNum += 1;
                }else{
                    // An empty page stops paging; pageNum stays as it was.
                    isHasMore = false;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditCodeDTO dto) {
                if (this != request) return;
                int totalCount = dto.getMeta().getCount();
                // Assumes 20 items per page: with a count of 20, page 1 loads exactly 20, so 20 <=
                // 20 and load-more stops.
                int currentLoadCount = pageNum * 20;
                if(totalCount <= currentLoadCount){
                    isHasMore = false;
                }else{
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // requestFinish runs before the superclass, and only for the current request, so a
                // stale reply cannot reopen the gate while a newer request is running.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // On the first page the list is cleared and the empty view shown; on later pages
                // the loaded items remain.
                if(pageNum == 1){
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    private void requestFinish(){
        // Re-allows refresh and load-more requests.
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
