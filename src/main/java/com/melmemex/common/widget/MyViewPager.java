/*
 * A ViewPager whose swiping can be turned off, and is off by default. While isCanNotScroll is
 * true, both touch hooks return false, so the pager neither intercepts nor handles touches and
 * stays on its page, while child views still get their touches.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动
 */
public class MyViewPager extends ViewPager {
    private boolean isCanNotScroll = true;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false restores normal ViewPager swiping.
     */
    public void setCanNotScroll(boolean canNotScroll) {
        isCanNotScroll = canNotScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanNotScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanNotScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
