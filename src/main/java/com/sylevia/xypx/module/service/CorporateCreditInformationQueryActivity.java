/*
 * Paged list of corporate credit-information records under a search header. The screen opens empty
 * and requests nothing until the user pulls to refresh; after that, load-more fetches further
 * pages while isHasMore is true. Each loadData call stores its new translator in request, and
 * every callback returns early unless it belongs to that latest request, so stale replies are
 * dropped. isRefreshing blocks overlapping loads until the latest request's onRequestFinish clears
 * it. Successes append rows and advance pageNum, and hasMore compares the server's total with
 * pageNum times 20.
 */
package com.sylevia.xypx.module.service;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class CorporateCreditInformationQueryActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Next page to fetch, counting from 1; it is advanced only by a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Translator of the newest request; callbacks from any other translator return early.
     */
    private CreditCodeTranslator request;
    /**
     * Once false, load-more does nothing until a pull-to-refresh resets it.
     */
    private boolean isHasMore = true;
    /**
     * Set when a request starts and cleared only when the newest request finishes.
     */
    private boolean isRefreshing = false;
    /**
     * All rows shown so far, checked to choose between content and the empty view.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_credit_information_query);

        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(
                new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        // Unlike the civil-servant screen, onCreate fetches nothing, so the empty view stays until
        // a pull-to-refresh loads page 1.
        pageView.showEmpty();

        initHeader();
        initListener();
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearch(String keyword) {

            }

            @Override
            public void onSearchKeywordChange(String keyword) {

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
                // Clearing the guard lets a pull always send a new page-1 request; a reply to an
                // earlier one is then ignored because request has moved on.
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadData();
                }

            }
        });
    }

    private void loadData() {
        // Drops a call made while a request is outstanding.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // request is set inline, before the call can deliver any callback, so the checks below
        // recognise this translator.
        ServiceApi.getCorporateCreditInformationQuery(RequestMap.getCorporateCreditInformationQueryRequestParams(pageNum), request = new CreditCodeTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> list) {
                super.onRequestSuccess(list);
                if (this != request) return;
                // An empty page stops paging and leaves pageNum and the shown rows unchanged.
                if (list == null || list.size() <= 0) {
                    isHasMore = false;

                } else {
                    // A fresh first page clears the old rows, so a refresh shows only the newly
                    // returned ones.
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    adapter.setDataList(pageNum, list);
                    pageNum++;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditCodeDTO dto) {
                if (this != request) return;
                // With pageNum at 1, a count of 20 gives 20 <= 20 and paging stops, while a count
                // of 21 keeps it on.
                if (dto.getMeta().getCount() <= pageNum * 20) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // The latest request's answer clears the guard and stops both refresh indicators
                // before the base class finishes.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // Only a failed first page clears the rows and shows the empty view; later
                // failures keep what is shown but still stop paging.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }


    /**
     * Clears the loading guard and stops both the pull-to-refresh and load-more indicators.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
