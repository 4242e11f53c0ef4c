/*
 * Shows a paged ranking list fetched with fixed filter values "1", "1" and an empty group, the
 * same values RedBlackRankActivity starts with, and offers no selectors to change them.
 * Pull-to-refresh resets to page 1, and load-more asks for the next page while isHasMore holds.
 * Both go through loadData, which keeps one request in flight and drops callbacks whose translator
 * is no longer the one in request. Tapping the search input opens the search screen with the
 * "Red_Rank" key.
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
import com.sylevia.xypx.dto.RedBlackRankDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.RedBlackRankHttpTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

public class RedRankActivity extends BaseActivity {

    private SearchHeader searchHeader;

    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Most recent translator. Callbacks from any other translator return early.
     */
    private RedBlackRankHttpTranslator request;
    /**
     * isRefreshing drops overlapping loads until the latest load's onRequestFinish clears it.
     * isHasMore gates load-more.
     */
    private boolean isHasMore = true, isRefreshing = false;
    /**
     * Rows held since the last page-1 load. Only whether it is empty is read, to choose between
     * the content and empty view.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_rank);
        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);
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
            public void onClick(View view) {
                NavigationUtils.startSearchActivity(RedRankActivity.this, "Red_Rank");
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Refresh resets paging and clears the in-flight flag so the refresh is not
                // dropped by the guard in loadData; the earlier load's answer is then ignored.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Ignored once hasMore, an empty page or a failure has cleared isHasMore.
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
        // The filter values are fixed, so only pageNum changes between requests.
        HomeApi.getRedBlackRank(RequestMap.getRedBlackListRequestParams(pageNum, "1", "1", ""),
                request = new RedBlackRankHttpTranslator() {
                    @Override
                    public void onRequestSuccess(List<DataModel> result) {
                        super.onRequestSuccess(result);
                        if (this != request) return;
                        // A page-1 answer replaces all held rows.
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        // The adapter receives just this page with its page number, then pageNum
                        // advances. An empty or null page ends paging instead.
                        if (result != null && result.size() > 0) {
                            dataList.addAll(result);
                            adapter.setDataList(pageNum, result);
                            pageNum++;
                        } else {
                            isHasMore = false;
                        }
                        pageView.showContent(!dataList.isEmpty());
                        pageView.showEmpty(dataList.isEmpty());
                        recyclerView.onRefreshComplete();
                    }

                    @Override
                    public void hasMore(RedBlackRankDTO dto) {
                        if (this != request) return;
                        // Paging stops when the total count fits in pageNum pages of 20. Example:
                        // count 30 at pageNum 2 gives 30 <= 40, so there is no more.
                        if (dto.getMeta().getCount() <= pageNum * 20) {
                            isHasMore = false;
                        } else {
                            isHasMore = true;
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        // Runs whatever the outcome, so the latest load always resets the flag and
                        // the indicators.
                        if (this == request) requestFinish();
                        super.onRequestFinish();
                    }

                    // A page-1 failure empties the list and shows the empty view. Any failure
                    // stops load-more until a refresh.
                    @Override
                    public void onRequestFailure(com.melmemex.common.base.Error error) {
                        super.onRequestFailure(error);
                        if (this != request) return;
                        if (pageNum == 1) {
                            dataList.clear();
                            pageView.showEmpty(dataList.isEmpty());
                        }
                        isHasMore = false;
                    }
                }
        );
    }

    /**
     * Only the latest request's onRequestFinish calls this, so an older request cannot clear the
     * flag of a newer one.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
