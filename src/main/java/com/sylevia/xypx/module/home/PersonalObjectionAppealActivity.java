/*
 * Loads the user's objection appeal records page by page, using the stored token, and shows them
 * in a pull-to-refresh list. Pull-to-refresh, load-more and the error view's retry all go through
 * loadData. loadData sends one request at a time and stores its translator in request, so
 * callbacks from any older request return early. Each success appends the page to dataList,
 * advances pageNum and rebuilds every row from the whole list. Whether dataList holds anything
 * decides between the content, empty and network-error views.
 */
package com.sylevia.xypx.module.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.ObjectionAppealTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.ObjectionAppealModel;
import com.sylevia.xypx.model.TopBottomLeftRightModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class PersonalObjectionAppealActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so a
     * retry asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Translator of the most recent request. Every callback compares itself with this so that
     * answers from superseded requests are dropped.
     */
    private ObjectionAppealTranslator request;
    /**
     * isHasMore gates load-more. isRefreshing drops a second loadData call while one request is
     * still pending, and the latest request's onRequestFinish clears it.
     */
    private boolean isHasMore = true, isRefreshing = false;

    /**
     * Read once in onCreate, so every page on this screen is fetched with the same token.
     */
    private String token;
    /**
     * Every record received since the last page-1 load. Rows are rebuilt from it, and whether it
     * is empty picks the content, empty or error view.
     */
    private List<ObjectionAppealModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_objection_appeal);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        token = UserUtils.getToken();
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();
        initHeader();
        setListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.home_objection_appeal));
    }

    private void setListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Refresh resets the paging state first. isRefreshing is cleared so the in-flight
                // guard in loadData does not drop this refresh; the earlier request's answer is
                // then ignored.
                pageNum = 1;
                isRefreshing = false;
                isHasMore = true;
                // Only a pull refresh shows progress loading here. The latest request's
                // onRequestFinish dismisses it.
                showProgressLoading();
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more stops once an empty page or a failure has cleared isHasMore, and a
                // refresh turns it back on.
                if (isHasMore) {
                    loadData();
                }
            }
        });

        pageView.setOnErrorRefreshClickListener(new PageLoadingView.OnErrorRefreshClickListener() {

            @Override
            public void onErrorRefreshClick() {
                // Retry leaves pageNum as it is, so it requests the same page that failed.
                loadData();
            }
        });
    }

    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        // Passes whether any rows are already held, so the first load passes false and later pages
        // pass true.
        pageView.showContent(!dataList.isEmpty());

        HomeApi.getObjectionAppeal(RequestMap.getObjectionAppealRequestParams(pageNum, token), request = new ObjectionAppealTranslator() {
            @Override
            public void onRequestSuccess(List<ObjectionAppealModel> result) {
                super.onRequestSuccess(result);
                // Answers from superseded requests stop here, after the base handling, so they
                // never touch dataList or pageNum; the three error callbacks below use the same
                // check.
                if (this != request) return;
                // A page-1 answer replaces all held rows, which is how a refresh drops old data.
                if (pageNum == 1) {
                    dataList.clear();
                }
                // Only a non-empty page advances pageNum, and an empty or null page ends paging
                // with pageNum unchanged. Example: 10 records on page 1 leave 10 rows and pageNum
                // 2, then an empty page 2 clears isHasMore.
                if (result != null && result.size() > 0) {
                    dataList.addAll(result);
                    pageNum ++;
                } else {
                    isHasMore = false;
                }
                // Rows are rebuilt from all of dataList, with title on top, time below and status
                // on the right. They are handed over with page 1 every time, not just the new
                // page.
                List<DataModel> rows = new ArrayList<>();
                for (ObjectionAppealModel model : dataList) {
                    TopBottomLeftRightModel row = new TopBottomLeftRightModel();
                    row.setTopText(model.getTitle());
                    row.setBottomText(model.getTime());
                    row.setRightText(model.getStatus());
                    rows.add(new DataModel(ConstantUtils.OBJECTION_APPEAL, row));
                }
                adapter.setDataList(1, rows);
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // Runs whatever the outcome, so the latest request resets the in-flight flag and
                // the pull indicator here.
                if (this == request) {
                    dismissProgressLoading();
                    isRefreshing = false;
                    recyclerView.onRefreshComplete();
                }
                super.onRequestFinish();
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
                if (this != request) return;
                // The error view appears only when nothing is held. If rows are already shown, a
                // failed next page leaves them in place.
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

            @Override
            public void onRequestError(BaseDTO result) {
                super.onRequestError(result);
                if (this != request) return;
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failure on page 1 empties the list and shows the empty view, while on later
                // pages the rows stay. Either way load-more is off until a refresh.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }
}
