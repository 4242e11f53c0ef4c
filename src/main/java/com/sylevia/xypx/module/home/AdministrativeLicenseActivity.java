/*
 * Shows a paged, pull-to-refresh list of records fetched through HomeApi.getDoublePublicity, with
 * a search box that only opens the separate search screen. Each load sends the current pageNum. A
 * non-empty answer is appended and advances pageNum, while an empty answer, a failure or the
 * server's total count turns load-more off. isRefreshing blocks overlapping loads, and the request
 * field marks the latest callback so answers from a request superseded by a pull are dropped.
 * pageView switches between loading, the list and the empty view based on dataList.
 */
package com.sylevia.xypx.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.DoublePublicityDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.DoublePublicityHttpTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

public class AdministrativeLicenseActivity extends BaseActivity {
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchHeader searchHeader;
    private SearchAdapter adapter;

    /**
     * Next page to fetch, starting at 1; it grows only after a page that returned rows.
     */
    private int pageNum = 1;
    /**
     * Latest callback object; any callback whose instance differs is stale and returns early.
     */
    private DoublePublicityHttpTranslator request;
    /**
     * Gates load-more; a pull sets it back to true.
     */
    private boolean isHasMore = true;

    /**
     * Guards against overlapping requests; set in loadData and cleared when the latest request
     * finishes.
     */
    private boolean isRefreshing = false;

    /**
     * All rows since the last page-1 answer, kept only to choose between the list and the empty
     * view.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adminstrative_license);
        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        // The loading state stays until the first answer calls showContent or showEmpty.
        pageView.showLoading();

        initHeader();
        initListener();

        loadData();
    }

    private void initHeader(){
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setSearchDisEnable();
        // The input does not search here; tapping it opens the search screen with this list's key.
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchActivity(AdministrativeLicenseActivity.this, "Administrative_License");
            }
        });
    }

    private void initListener(){
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull resets paging and clears the guard, so a refresh is not blocked by a load
                // still running; that load's answer is then ignored.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               if(isHasMore){
                   loadData();
               }
            }
        });
    }

    private void loadData(){
        if(isRefreshing){
            return;
        }

        isRefreshing = true;
        // request is assigned while the argument is evaluated, before the call starts, so even an
        // immediate callback finds itself the latest.
        HomeApi.getDoublePublicity(RequestMap.getDoublePublicityRequestParams(pageNum, "1", "1", ""), request = new DoublePublicityHttpTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> data) {
                super.onRequestSuccess(data);
                if (this != request) return;
                if(pageNum == 1) {
                    dataList.clear();
                }
                if(data != null && data.size() > 0){
                    dataList.addAll(data);
                    // The adapter gets the page number of these rows before pageNum is advanced.
                    adapter.setDataList(pageNum, data);
                    pageNum++;
                }else{
                    // An empty or null page ends paging; past page 1 the rows already shown stay.
                    isHasMore = false;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(DoublePublicityDTO dto) {
                if (this != request) return;
                // Assumes 20 rows per page: with a count of 45, pageNum 2 gives 45 > 40 and keeps
                // paging on, while pageNum 3 gives 45 <= 60 and stops it.
                if (dto.getMeta().getCount() <= pageNum * 20) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the latest request releases the guard and stops the spinners; a stale
                // request finishing must not free a guard now held by a newer load.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page clears the rows and shows the empty view; a failed later
                // page keeps what is already shown.
                if(pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                // Load-more stays off after any failure until the next pull.
                isHasMore = false;
            }
        });
    }

    private void requestFinish(){
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
