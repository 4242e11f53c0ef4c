/*
 * Footer row that shows load-more progress, a finished message or an error, with a spinner beside
 * a text label inflated from a layout. mIsLoadComplete records whether loading has finished:
 * initLoadMoreView() clears it and hides the row, loadMoreComplete() sets it, and
 * resetToLoadingState() restores the loading look only while it is clear.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.common.R;
import com.melmemex.common.utils.UIUtils;

public class PullToRefreshLoadMoreView extends LinearLayout {

    private ProgressBar mLoading;
    private TextView mLoadingText;
    /**
     * Set only by loadMoreComplete() and cleared only by initLoadMoreView().
     * showLoadNetworkError() leaves it unchanged.
     */
    private boolean mIsLoadComplete;

    public PullToRefreshLoadMoreView(Context context) {
        this(context, null);
    }

    public PullToRefreshLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.commons_ptr_load_more, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Padding of 10 dp on every side, converted to pixels for the current screen density.
        int padding = UIUtils.dp2px(10.0F);
        setPadding(padding, padding, padding, padding);
        mLoading = findViewById(R.id.commons_ptr_load_more_progress);
        mLoadingText = findViewById(R.id.commons_ptr_load_more_text);
    }

    /**
     * Changes only the spinner and the text. Unlike the other state methods, it touches neither
     * mIsLoadComplete nor the row's own visibility.
     */
    public void isLoading(boolean isLoading) {
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoadingText.setText(R.string.commons_ptr_load_more_loading_text);
        } else {
            mLoading.setVisibility(View.GONE);
            mLoadingText.setText(R.string.commons_ptr_load_more_load_finish);
        }
    }

    public void initLoadMoreView() {
        mIsLoadComplete = false;
        setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mLoadingText.setText(R.string.commons_ptr_load_more_loading_text);
    }

    /**
     * After loadMoreComplete() this does nothing, so the finished message stays until
     * initLoadMoreView() runs.
     */
    public void resetToLoadingState() {
        if (!mIsLoadComplete) {
            mLoading.setVisibility(View.VISIBLE);
            mLoadingText.setText(R.string.commons_ptr_load_more_loading_text);
        }
    }

    public void loadMoreComplete() {
        mIsLoadComplete = true;
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mLoadingText.setText(R.string.commons_ptr_load_more_load_finish);
    }

    public void showLoadNetworkError() {
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mLoadingText.setText(R.string.commons_ptr_load_more_error_text);
    }

    /**
     * Null or empty text is ignored, which keeps the current label.
     */
    public void setLoadMoreText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLoadingText.setText(text);
        }
    }
}
