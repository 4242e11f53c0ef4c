/*
 * Shows a paged list of company credit entries with pull-to-refresh and load-more, and sends taps
 * on the search field to a separate search screen. onCreate wires the views and starts the first
 * load. The refresh listener resets paging state, and the load-more listener calls loadData only
 * while more pages are expected. loadData keeps one request in flight through isRefreshing and
 * stores its callback in request, so only the latest callback may change pageNum, dataList,
 * isHasMore or the views. requestFinish, run from the current callback's finish, unlocks loading
 * and stops both refresh indicators.
 */
package com.sylevia.xypx.module.home;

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
import com.sylevia.xypx.dto.CompanyCreditDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CompanyCreditHttpTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

public class CompanyCreditActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Next 1-based page to ask for; it advances only after a non-empty page arrives.
     */
    private int pageNum = 1;
    /**
     * Latest callback object; every callback compares itself to this by identity so answers from
     * superseded requests change nothing.
     */
    private CompanyCreditHttpTranslator request;
    private boolean isHasMore = true;
    /**
     * True while a request is in flight; loadData returns at once while it is set.
     */
    private boolean isRefreshing = false;

    /**
     * Mirrors every row loaded so far and decides content versus empty view, while the adapter
     * receives each page on its own.
     */
    private List<DataModel> dataList = new ArrayList<>();//数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_credit);

        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));

        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        // The loading view stays until the first response calls showContent or showEmpty.
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setSearchDisEnable();
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is not editable here; a tap opens the search screen tagged
                // "Company_Credit" instead.
                NavigationUtils.startSearchActivity(CompanyCreditActivity.this, "Company_Credit");
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase pullToRefreshBase) {
                pageNum = 1;
                isHasMore = true;
                // Clearing the flag lets a pull start a new request even while one is pending; the
                // older callback is then ignored by the identity checks.
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored once isHasMore is false, which an empty page, the count check in hasMore
                // or a failure can set.
                if (isHasMore){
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
        // Assigning request inside the call means each callback compares against the very instance
        // passed here.
        HomeApi.getCompanyCredit(RequestMap.getCreditCompanyRequestParams(pageNum), request = new CompanyCreditHttpTranslator() {

            @Override
            public void onRequestSuccess(List<DataModel> list) {
                super.onRequestSuccess(list);
                if (this != request) return;
                // On page 1 the old rows are dropped, so a refresh replaces the list instead of
                // appending to it.
                if (pageNum == 1) {
                    dataList.clear();
                }
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                    adapter.setDataList(pageNum, list);
                    // Advances only after the page is handed to the adapter with its own page
                    // number; e.g. 20 rows for page 1 leave pageNum at 2.
                    pageNum ++;
                } else {
                    // An empty page stops load-more without advancing pageNum.
                    isHasMore = false;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());

                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CompanyCreditDTO dto) {
                if (this != request) return;
                // Treats each page as 20 rows and compares with the current pageNum: count 45 at
                // pageNum 2 gives 45 > 40, so more is expected; count 40 gives false.
                if (dto.getMeta().getCount() > (pageNum * 20)){
                    isHasMore = true;
                }else {
                    isHasMore = false;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the current request may clear isRefreshing, so a stale finish cannot unlock
                // loadData while a newer request runs.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page clears the list and shows the empty view; a failed later
                // page keeps the rows shown but stops further load-more.
                if (pageNum == 1){
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });

    }

    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
