/*
 * Adds paging to the pull-to-refresh frame around a RecyclerView. setAdapter wraps the caller's
 * adapter in LoadMoreAdapter, which appends one footer row holding mLoadMoreView. A downward
 * scroll that reaches the bottom calls loadMore, which records the row count and shows the loading
 * footer. The next onRefreshComplete compares the new count with that record to set the footer's
 * state. mIsLoadingMore blocks a second load while one is running, and a pull clears it.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.OnLoadMoreListener;

/**
 * A pull-to-refresh RecyclerView. With an OnLoadMoreListener, scrolling to the last row shows the
 * load-more footer and asks for the next page; onRefreshComplete() ends that load too, and a load
 * that added no rows leaves the footer saying there is no more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private PullToRefreshLoadMoreView mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView.Adapter mAdapter;
    private boolean mIsLoadingMore;
    private int mCountBeforeLoadMore;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addViewForPtrFrameLayout(recyclerView);
        mLoadMoreView = new PullToRefreshLoadMoreView(getContext());
        mLoadMoreView.initLoadMoreView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 is a scroll toward the end, and canScrollVertically(1) being false means
                // the last row has been reached. This fires on every such scroll frame, so the
                // guards in loadMore are what stop repeated requests.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        // Installs the wrapper even when no screen sets a listener, so that a pull still resets
        // the footer and the load flag.
        setOnRefreshListener(null);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        getRefreshableView().setAdapter(new LoadMoreAdapter(adapter));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * A pull starts the list over, so the footer goes back to its hidden state.
     */
    @Override
    public void setOnRefreshListener(final OnRefreshListener<RecyclerView> listener) {
        super.setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mIsLoadingMore = false;
                mLoadMoreView.initLoadMoreView();
                if (listener != null) {
                    listener.onRefresh(refreshView);
                }
            }
        });
    }

    private void loadMore() {
        if (mOnLoadMoreListener == null || mAdapter == null || mIsLoadingMore || isRefreshing()) return;
        // An empty list has nothing to page past, so no load starts and the footer stays as it is.
        if (mAdapter.getItemCount() == 0) return;
        mIsLoadingMore = true;
        mCountBeforeLoadMore = mAdapter.getItemCount();
        // The last load that added rows may have set the footer to GONE, so it is shown again
        // before being reset.
        mLoadMoreView.setVisibility(VISIBLE);
        mLoadMoreView.resetToLoadingState();
        mOnLoadMoreListener.onLoadMore();
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            // With 20 rows recorded, a load that leaves 20 marks the footer as finished, while one
            // that reaches 40 hides the footer until the next load.
            if (mAdapter != null && mAdapter.getItemCount() <= mCountBeforeLoadMore) {
                mLoadMoreView.loadMoreComplete();
            } else {
                mLoadMoreView.setVisibility(GONE);
            }
        }
    }

    /**
     * The caller's adapter plus the load-more footer as the last row.
     */
    private class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Must differ from every view type the inner adapter returns, or an inner row would be
         * given the footer view.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private final RecyclerView.Adapter inner;

        LoadMoreAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // The footer is last, so inner positions equal wrapper positions and range events pass
            // straight through. A move becomes a full change because notifyItemMoved takes a
            // single item and no count.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // There is only one footer view, so if the list creates a second footer holder,
                // the view is detached from its old parent first; a view that still has a parent
                // cannot be added again.
                UIUtils.removeFromParent(mLoadMoreView);
                mLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(mLoadMoreView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer position is not bound here; its look is driven by the calls on
            // mLoadMoreView.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
