/*
 * Shows a paged list of CreditPhotographyModel rows in a pull-to-refresh list, with a header
 * button that opens the posting screen for logged-in users and the login screen for anyone else.
 * loadData asks MineApi for page pageNum and stores the new translator in request, so callbacks
 * from any older translator return early. A non-empty page is appended to dataList and passed to
 * the adapter with its page number, then pageNum advances. Empty pages, failures and the count
 * check in hasMore stop load-more, and a pull-down starts again at page 1 even while a request is
 * in flight.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.CreditPhotographyDTO;
import com.sylevia.xypx.http.httptranslator.CreditPhotographiesHttpTranslator;
import com.sylevia.xypx.http.mine.MineApi;
import com.sylevia.xypx.model.CreditPhotographyModel;
import com.sylevia.xypx.module.mine.adapter.MyCasualShotAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

@SwipeBackActivity.DisableSwipeBack
public class CasualShotActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private LinearLayout content;
    private PullToRefreshRecyclerView recyclerView;
    private MyCasualShotAdapter adapter;

    /**
     * Next page to ask for; it starts at 1 and rises by one only after a page with rows, so a
     * failed or empty answer asks for the same page again next time.
     */
    private int pageNum = 1;                                                //自己分页
    /**
     * Latest translator handed to MineApi; each callback compares itself with this field and
     * ignores its answer when a newer request has replaced it.
     */
    private CreditPhotographiesHttpTranslator request;
    /**
     * Gates onLoadMore; it is cleared by an empty page, by any failure, or by hasMore when the
     * server count is used up, and set again by a pull-down.
     */
    private boolean isHasMore = true;
    /**
     * Guards against overlapping requests; set in loadData and cleared in requestFinish when the
     * latest request ends.
     */
    private boolean isRefreshing = false;
    /**
     * Every row received so far across pages; it only decides whether the content or the empty
     * view shows, since the adapter gets each page separately.
     */
    private List<CreditPhotographyModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casual_shot);

        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        pageView = (PageLoadingView) findViewById(R.id.page_view);
        content = (LinearLayout) findViewById(R.id.content);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);

        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCasualShotAdapter(this);
        recyclerView.setAdapter(adapter);

        // The loading view wraps the content layout and shows its loading state until the first
        // answer switches to content or empty.
        pageView.setContentView(content);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.casual_shot));

        commonHeader.getRightButton().setText("发布");
        commonHeader.getRightButton().setTextColor(getResources().getColor(R.color.white));
        // The logged-in check runs on every tap, so logging in on the login screen is enough for a
        // later tap to reach the posting screen.
        commonHeader.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isLogin()) {
                    NavigationUtils.startCreditHandPhotosActivity(CasualShotActivity.this);
                } else {
                    NavigationUtils.startLoginActivity(CasualShotActivity.this);
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A pull-down resets paging so its answer clears dataList before it appends page
                // 1; an earlier request's answer is then ignored.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once hasMore or a failure has cleared isHasMore, scrolling to the end makes no
                // request until a pull-down sets it again.
                if (isHasMore) loadData();
            }
        });
    }


    private void loadData() {
        // A second call while a request is running is dropped instead of queued, so load-more
        // during a load does nothing.
        if (isRefreshing) return;
        isRefreshing = true;

        // Assigning request inside the call makes this translator the current one before any of
        // its callbacks can run.
        MineApi.getCreditPhotographies(RequestMap.getCreditPhotographies(pageNum, "", "member"), request = new CreditPhotographiesHttpTranslator() {

            @Override
            public void onRequestSuccess(List<CreditPhotographyModel> values) {
                super.onRequestSuccess(values);
                if (this != request) return;
                if (values != null && values.size() > 0) {
                    // For example, a first page of 12 rows clears dataList, adds the 12, gives
                    // them to the adapter as page 1, and leaves pageNum at 2.
                    if (pageNum == 1) dataList.clear();
                    dataList.addAll(values);
                    adapter.setData(pageNum, values);
                    pageNum++;
                } else {
                    isHasMore = false;
                }

                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());

                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditPhotographyDTO creditPhotographyDTO) {
                if (this != request) return;
                // With a count of 45, a pageNum of 1 gives 45 > 30 and keeps more pages, while a
                // pageNum of 2 gives 45 <= 60 and stops them.
                if (creditPhotographyDTO.getMeta().getCount() <= pageNum * 30) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the current request clears the guard, so a stale request finishing late
                // cannot let loadData start while a newer one is still running.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failure on the first page empties the list and shows the empty view; on a
                // later page the rows already shown stay.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Clears the guard and calls both completion methods on the list so that neither the pull-down
     * nor the load-more indicator stays shown.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

}
