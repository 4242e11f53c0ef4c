/*
 * Lists institutional legal person records page by page, using the same flow as the other service
 * screens. onCreate builds the page view and the list, makes the search header open the search
 * screen, registers the refresh and load-more listeners, and starts the first request. Each
 * request's translator is kept in request, and its callbacks return early unless they belong to
 * that latest request. The success, hasMore, failure and finish callbacks update pageNum,
 * isHasMore, isRefreshing and dataList, which the listeners read to decide whether to fetch again.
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
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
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
public class InstitutionalLegalPersonInformationQueryActivity extends BaseActivity {

    private SearchHeader searchHeader;
    private PullToRefreshRecyclerView recyclerView;
    private PageLoadingView pageView;
    private SearchAdapter adapter;

    /**
     * Page number sent with the next request; it moves on only after a page with items.
     */
    private int pageNum = 1;
    /**
     * Latest translator; a callback from any earlier one is ignored.
     */
    private CreditCodeTranslator request;
    /**
     * Allows load-more; a refresh is the only path that sets it true again after it is cleared.
     */
    private boolean isHasMore = true;
    /**
     * Blocks overlapping requests from load-more until requestFinish runs for the current request.
     */
    private boolean isRefreshing = false;
    /**
     * All items since the last first page; used only for the empty-or-content decision.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional_legal_person_information_query);
        searchHeader = (SearchHeader) findViewById(R.id.search_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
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
                // Opens the search screen tagged with a fixed string for this category.
                NavigationUtils.startSearchActivity(InstitutionalLegalPersonInformationQueryActivity.this, "Institutional_Legal_PersonIn_formation");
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
                // Resetting the flag forces a new request even if one is pending; the pending one
                // becomes stale because request is reassigned.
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

    private void loadData() {
        // Returns without queuing while a request is outstanding.
        if(isRefreshing){
            return;
        }
        isRefreshing = true;
        // The translator is assigned to request before getInstitutionalLegalPersonInformationQuery
        // runs, so its callbacks already match it.
        ServiceApi.getInstitutionalLegalPersonInformationQuery(RequestMap.getInstitutionalLegalPersonInformationQueryRequestParams(pageNum), request = new CreditCodeTranslator(){
            @Override
            public void onRequestSuccess(List<DataModel> data) {
                super.onRequestSuccess(data);
                if (this != request) return;
                if(data != null && data.size() > 0){
                    // The first page replaces earlier items instead of appending to them.
                    if(pageNum == 1){
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    adapter.setDataList(pageNum, data);
                    // Advances only on a non-empty page; empty replies keep the number and turn
                    // off load-more.
                    pageNum += 1;
                }else{
                    isHasMore = false;
                }
                // The empty view appears only when no page has produced items, for example an
                // empty page 1 after a refresh.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditCodeDTO dto) {
                if (this != request) return;
                int totalCount = dto.getMeta().getCount();
                // Pages are assumed to hold 20 items: with a count of 30, page 1 loads 20 < 30 so
                // more remain, and page 2 loads 40 >= 30 so load-more stops.
                int currentLoadCount = pageNum * 20;
                if(totalCount <= currentLoadCount){
                    isHasMore = false;
                }else{
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // A stale request must not clear isRefreshing while the newer one is still
                // running.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // Only a failure on the first page clears the list and shows the empty view; a
                // later page keeps what is already shown.
                if(pageNum == 1){
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    private void requestFinish(){
        // Lets the next refresh or load-more go through.
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
