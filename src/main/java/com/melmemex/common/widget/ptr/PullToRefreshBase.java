/*
 * Sets up a PtrFrameLayout so that a pull refreshes one content view. init installs the header
 * from PullToRefresh.makeHeader as both the header view and a UI handler. It also installs a
 * PtrHandler that allows a pull only when mPtrEnabled is set and the content is scrolled to its
 * top. onRefreshBegin calls the listener, and the caller ends the refresh with onRefreshComplete.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A PtrFrameLayout around one content view T, with the header made by PullToRefresh's generator.
 * Pulling is off until setPtrEnabled(true).
 */
public class PullToRefreshBase<T extends View> extends PtrFrameLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private boolean mPtrEnabled;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init();
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // makeHeader uses the generator set by PullToRefresh.init, which XyApplication.onCreate
        // installs before any screen opens.
        PullToRefreshHeaderBase header = PullToRefresh.makeHeader(getContext());
        setHeaderView(header);
        // Registering the header as a UI handler is what feeds it the pull progress and the
        // refresh states.
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // mPtrEnabled is read on every pull attempt, so setPtrEnabled takes effect from
                // the next gesture.
                return mPtrEnabled && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mOnRefreshListener != null) {
                    // With no listener set, the pull starts but nothing is asked to reload.
                    mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /**
     * Makes the view the frame's content (the view that is pulled).
     */
    public void addViewForPtrFrameLayout(T view) {
        if (mRefreshableView != null) {
            removeView(mRefreshableView);
        }
        mRefreshableView = view;
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame moves mContent and passes it to checkCanDoRefresh as the content, so it must
        // point at the view just added.
        mContent = view;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPtrEnabled(boolean enabled) {
        mPtrEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends a running refresh; does nothing when none runs.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            refreshComplete();
        }
    }
}
