/*
 * Paged list of civil-servant credit records under a search header. Loading starts in onCreate and
 * continues on pull-to-refresh, which restarts at page 1, and on load-more while isHasMore is
 * true. Each loadData call creates a new translator and stores it in request, and every callback
 * first checks that it is still that latest translator, so replies to superseded requests change
 * nothing. isRefreshing blocks overlapping loads and is cleared in the latest request's
 * onRequestFinish. A success appends rows and advances pageNum, and hasMore compares the server's
 * total count with pageNum times 20.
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
import com.sylevia.xypx.dto.CreditServiceAgencyDTO;
import com.sylevia.xypx.http.httptranslator.CreditServiceAgencyTranslator;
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
public class CivilServantCreditQueryActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Next page to request, counting from 1; it advances only after a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * The latest translator sent out; each callback compares itself with it to drop answers to
     * older requests.
     */
    private CreditServiceAgencyTranslator request;
    /**
     * False stops load-more until a pull-to-refresh sets it back to true.
     */
    private boolean isHasMore = true;
    /**
     * True from the start of loadData until the latest request finishes.
     */
    private boolean isRefreshing = false;

    /**
     * Copy of every row shown, used to decide whether the page shows content or the empty view.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_civil_servant_credit_query);

        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(
                new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        // The loading state stays up until the first reply switches the page to content or empty.
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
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
                // Clearing the guard lets a pull start a fresh page-1 request even while an older
                // one is pending; the older one's replies are then ignored because request no
                // longer points at it.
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

    private void loadData(){
        // Ignores load-more calls while a request is outstanding, so the same page is not fetched
        // twice.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Assigning request inline marks this translator as the latest before any of its callbacks
        // can run.
        ServiceApi.getCivilServantCreditQuery(RequestMap.getCivilServantCreditQueryRequestParams(pageNum), request = new CreditServiceAgencyTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> list) {
                super.onRequestSuccess(list);
                if (this != request) return;
                // An empty page ends paging without touching pageNum or the rows already shown.
                if (list == null || list.size() <= 0) {
                    isHasMore = false;

                } else {
                    // Page 1 replaces the list instead of extending it: with 20 rows shown, a
                    // refresh that returns 20 leaves 20 rows, not 40, and pageNum becomes 2.
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    adapter.setDataList(pageNum, list);
                    pageNum++;
                }
                // Both calls run on every success, so exactly one of content or empty ends up
                // visible.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditServiceAgencyDTO dto) {
                if (this != request) return;
                // Pages hold 20 rows: with count 45, page 2 asks for 40 < 45 so more remain, and
                // page 3 asks for 60 so paging stops.
                if (dto.getMeta().getCount() <= pageNum * 20) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Done before super so the latest request's answer clears the guard and stops the
                // spinners whatever the base class does next.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page empties the list and shows the empty view; a failed later
                // page keeps the rows already shown. Either way, paging stops.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Releases the loading guard and stops both the pull-to-refresh and load-more indicators.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
