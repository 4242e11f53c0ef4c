package com.melmemex.common.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.melmemex.common.widget.MYProgressDialog;
import com.melmemex.common.widget.StatusBarCompat;
import com.sylevia.xypx.view.SwipeBackActivity;

/**
 * Base of every screen: swipe-back (unless marked DisableSwipeBack), status bar styling through
 * StatusBarCompat, a progress dialog and single-finger touch unless a screen allows more.
 */
public class BaseActivity extends SwipeBackActivity {

    private MYProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this);
    }

    /**
     * true = content is drawn under a transparent status bar.
     */
    public boolean translucentStatusBar() {
        return false;
    }

    /**
     * One of StatusBarCompat.STATUS_BAR_STYLE_*.
     */
    public int preferredStatusBarStyle() {
        return StatusBarCompat.STATUS_BAR_STYLE_LIGHT_CONTENT;
    }

    /**
     * A colour value, or StatusBarCompat.STATUS_BAR_COLOR_AUTO to pick one from the style.
     */
    public int preferredStatusBarBackgroundColor() {
        return StatusBarCompat.STATUS_BAR_COLOR_AUTO;
    }

    /**
     * Screens return true to receive gestures with more than one finger (e.g. zooming a page).
     */
    protected boolean allowMultiTouch() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While two or more fingers are down, the event is reported as handled and never reaches
        // the views, so gestures see one pointer.
        if (!allowMultiTouch() && event.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void showProgressLoading() {
        // Nothing is shown once the activity is finishing, because its window is going away.
        if (isFinishing()) return;
        // The dialog is created once, lazily, and reused. Calling this again while it shows does
        // nothing.
        if (mProgressDialog == null) {
            mProgressDialog = new MYProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes, so the dialog does not outlive the activity.
        dismissProgressLoading();
        super.onDestroy();
    }
}
