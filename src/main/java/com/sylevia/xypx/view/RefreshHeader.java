/*
 * Draws the pull-to-refresh header: a rotating arrow, a progress view and a status text, which the
 * PtrFrameLayout updates through PullToRefreshHeaderBase callbacks. Reset and prepare set up the
 * arrow and the pull hint, begin shows the loading text, and complete brings back the pull hint.
 * While the user drags, onUIPositionChange watches for the header crossing the refresh offset and
 * turns the arrow and text each way.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.widget.ptr.PullToRefreshHeaderBase;
import com.sylevia.xypx.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * description:Header
 */
public class RefreshHeader extends PullToRefreshHeaderBase {

    private RelativeLayout rootView;

    // refresh states
    private static final String PULL_TO_REFRESH = "下拉刷新";
    private static final String RELEASE_TO_REFRESH = "释放刷新";
    private static final String REFRESHING = "火速加载中";

    /**
     * Length of each arrow flip, in milliseconds.
     */
    private static final int ROTATE_ANIM_TIME = 150;

    // pull state
    private TextView mTextView;
    private View mRotateView;
    private View mProgressBar;

    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    public RefreshHeader(Context context) {
        super(context);
        initViews();
        buildAnimation();
        // Views must be inflated first, because resetView uses mRotateView and mProgressBar.
        resetView();
    }

    protected void initViews() {
        this.inflate(getContext(), R.layout.refresh_header, this);
        rootView = findViewById(R.id.root_view);
        mRotateView = findViewById(R.id.pull_to_refresh_header_rotate);
        mProgressBar = findViewById(R.id.pull_to_refresh_header_progress);
        mTextView = findViewById(R.id.pull_to_refresh_header_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.VISIBLE);
        mRotateView.startAnimation(mFlipAnimation);
        mRotateView.setVisibility(View.VISIBLE);
        mTextView.setText(PULL_TO_REFRESH);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(PULL_TO_REFRESH);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Compares the current and previous Y positions with the frame's refresh offset to catch
        // the one move that crosses the line. Moves that stay on one side change nothing.
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // A move back above the line, for example offset 100 with last 105 and current 95, resets
        // the text and turns the arrow back, but only while touched and in the prepare state.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The release hint appears only when the frame is not in pull-to-refresh mode.
        if (!frame.isPullToRefresh()) {
            mTextView.setText(RELEASE_TO_REFRESH);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            mTextView.setText(PULL_TO_REFRESH);
        } else {
            mTextView.setText(PULL_TO_REFRESH);
        }
    }


    private void buildAnimation() {
        // Turns 180 degrees counterclockwise about the view's center, and fillAfter holds the
        // arrow in its end pose. The reverse animation turns it back from -180 to 0.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(ROTATE_ANIM_TIME);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(ROTATE_ANIM_TIME);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideRotateView() {
        mRotateView.clearAnimation();
        mRotateView.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the root layout's background; bgColor is a color value, not a resource id.
     */
    public void setRootView(int bgColor) {
        rootView.setBackgroundColor(bgColor);
    }

}
