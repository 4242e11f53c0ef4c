/*
 * Loads a paged list of items for one status and shows it in a pull-to-refresh recycler view, with
 * loading and empty states handled by a PageLoadingView. The status comes from the fragment
 * arguments set in getInstance. loadData keeps at most one request open through isRefreshing and
 * stores each new translator in request; every callback first checks that it belongs to that
 * latest request, so a stale answer changes no state. pageNum is the next page to fetch, dataList
 * holds everything loaded so far, and isHasMore decides whether load-more fetches again. A
 * pull-refresh resets all three and starts again at page 1.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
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
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MYCasualShotFragment extends BaseFragment {

    private LinearLayout content;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;

    private MyCasualShotAdapter adapter;
    private String status;
    /**
     * This is the next page to request; it starts at 1 and goes up only after a page that returns
     * at least one item.
     */
    private int pageNum = 1;
    /**
     * This is the latest translator; callbacks compare themselves to it to ignore the answers of
     * older requests.
     */
    private CreditPhotographiesHttpTranslator request;
    private boolean isHasMore = true;
    /**
     * This is true while a request is open and is cleared only in requestFinish.
     */
    private boolean isRefreshing = false;
    private List<CreditPhotographyModel> dataList = new ArrayList<>();

    /**
     * The status is stored in the arguments Bundle rather than in a field, so a fragment that the
     * system recreates still gets it in findViews.
     */
    public static MYCasualShotFragment getInstance(String status){
        MYCasualShotFragment fragment = new MYCasualShotFragment();
        Bundle bundle =  new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void findViews(View content) {
        status = getArguments().getString("status");
        pageView = (PageLoadingView) content.findViewById(R.id.page_view);
        this.content = (LinearLayout) content.findViewById(R.id.content);
        recyclerView = (PullToRefreshRecyclerView) content.findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCasualShotAdapter(getContext());
        pageView.setEmptyView(new EmptyView(getContext()));
        recyclerView.setAdapter(adapter);
        pageView.setContentView(this.content);
        // The loading state stays up until the first answer switches to content or empty.
        pageView.showLoading();
    }

    @Override
    public void process() {
        loadData();
    }

    @Override
    public void setListeners() {
        recyclerView.setPtrEnabled(false);
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A refresh restarts at page 1 so its answer clears dataList; the isRefreshing
                // reset lets loadData proceed even if an earlier request is still open, whose
                // answer is then ignored.
                pageNum = 1;
                isHasMore = true;
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This skips the fetch once the server has reported no more data; loadData also
                // drops the call while a request is still open.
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
        // request is assigned as the translator is built, so its callbacks can compare themselves
        // with it.
        MineApi.getUnAuditCreditPhotographies(RequestMap.getUnAuditCreditPhotographies(pageNum, UserUtils.getUserId(),"member", status), request = new CreditPhotographiesHttpTranslator(){
            @Override
            public void onRequestSuccess(List<CreditPhotographyModel> data) {
                super.onRequestSuccess(data);
                // super.onRequestSuccess still runs for a stale answer, but this return stops it
                // from touching the list or the paging state.
                if (this != request) return;
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the list, whether it came from the first load or from a
                    // pull-refresh.
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(data);
                    // The adapter gets only the new page and its page number, while dataList keeps
                    // the full list that the empty checks below use.
                    adapter.setData(pageNum, data);
                    pageNum++;
                    } else {
                    // An empty page stops load-more and leaves pageNum unchanged.
                    isHasMore = false;
                }
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CreditPhotographyDTO dto) {
                if (this != request) return;
                // This assumes 30 items per page. For example, a count of 65 with pageNum 2 gives
                // 60 < 65, so more remains; with pageNum 3 it gives 90 ≥ 65, so nothing more is
                // fetched.
                if (dto.getMeta().getCount() <= pageNum * 30) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Clearing isRefreshing here, on the latest request's success or failure, is what
                // allows the next loadData call.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                if (this != request) return;
                // A failure on page 1 clears the list and shows the empty state, while a failure
                // on a later page keeps the items already loaded. In both cases load-more stays
                // off until a pull-refresh sets isHasMore again.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }

            @Override
            public void onNetworkFailure(Exception e) {
                if (this != request) return;
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Clears the open-request flag and ends both the pull-refresh indicator and the load-more
     * indicator.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_casual_shot;
    }
}
