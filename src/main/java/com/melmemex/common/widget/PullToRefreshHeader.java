/*
 * Shows a frame animation in the header of a pull-to-refresh layout, driven by the PtrFrameLayout
 * UI callbacks. Dragging past two thirds of the refresh offset starts the animation, a refresh
 * restarts it, completion stops it, and reset stops it and rewinds to the first frame.
 * startAnimation and stopAnimation share the isRunAnimation flag, so repeated callbacks do not
 * start or stop the drawable twice in a row. initViews runs in the constructor before any
 * callback, and every callback relies on the drawable it reads from the inflated image.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.R;
import com.melmemex.common.widget.ptr.PullToRefreshHeaderBase;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullToRefreshHeader extends PullToRefreshHeaderBase {

    private TextView mHeaderSlogan;
    private ImageView mHeaderImage;
    private AnimationDrawable mAnimationDrawable;
    /**
     * True between a startAnimation call and the next stopAnimation call; only those two methods
     * change it.
     */
    private boolean isRunAnimation = false;

    public PullToRefreshHeader(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.pull_to_refresh_header, this);

        mHeaderSlogan = findViewById(R.id.pull_to_refresh_header_text);
        mHeaderSlogan.setVisibility(GONE);
        mHeaderImage = header.findViewById(R.id.header_image_view);
        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException while the view is being built.
        mAnimationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
    }

    // The slogan is currently not displayed.
    public void setHeaderSlogan(String slogan) {
        if (!TextUtils.isEmpty(slogan)) {
        }
    }

    public void setAnimationDrawable(Drawable animationDrawable) {
        mHeaderImage.setImageDrawable(animationDrawable);
        // Reads the drawable back from the image rather than keeping the argument, so an argument
        // that is not an AnimationDrawable throws here.
        this.mAnimationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
    }

    public void setHeaderSlogan(int resId) {
        setHeaderSlogan(getResources().getString(resId));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Rewinds to frame 0 before stopping, because stop leaves the current frame on screen and
        // the next pull should begin from the start.
        mAnimationDrawable.selectDrawable(0);
        stopAnimation();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Stopping first clears the flag, so the guard in startAnimation lets the animation
        // restart even if the pull had already started it.
        stopAnimation();
        startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stopAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int offsetToRefresh = ptrFrame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        // The threshold is two thirds of the refresh offset, in float arithmetic: with
        // offsetToRefresh 120 it is 80, so position 80 starts the animation; with 100 it is 66.67,
        // so 67 is the first position that starts it.
        if (currentPos >= offsetToRefresh / 1.5F && !isRunAnimation) {
            startAnimation();
        }
    }

    private void startAnimation() {
        if (!isRunAnimation) {
            isRunAnimation = true;
            mAnimationDrawable.start();
        }
    }

    private void stopAnimation() {
        if (isRunAnimation) {
            isRunAnimation = false;
            mHeaderImage.clearAnimation();
            mAnimationDrawable.stop();
        }
    }
}
