/*
 * Base activity that lets the user swipe right to close the screen unless the subclass carries
 * DisableSwipeBack. onCreate reads that annotation once into mSwipeBackEnable, clears the window
 * background and builds a SwipeBackLayout. onPostCreate then moves the content view into that
 * layout, so subclasses must call setContentView during onCreate. Subclasses that hold a ViewPager
 * can call setViewPagerForSwipeBack so that swiping back only works on the first page.
 */
package com.sylevia.xypx.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Fixed in onCreate. When it is false, mSwipeBackLayout stays null, and every method here that
     * would use it returns early or skips it.
     */
    private boolean mSwipeBackEnable;
     // 设置在类上的注解
    @Target(ElementType.TYPE)
    // 注解保留到运行时
    @Retention(RetentionPolicy.RUNTIME)
    public @interface DisableSwipeBack {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackEnable = isSwipeBackEnable();
        onActivityCreated();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any Throwable raised while the view tree handles the event is caught, and the event is
        // then reported as not consumed.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 设置viewPager，监听第一个滑动
     */
    protected void setViewPagerForSwipeBack(final ViewPager viewPager) {
        // Pages other than the first turn swiping off, so a swipe right on a later page scrolls
        // the pager instead of closing the activity.
        if (viewPager == null || !mSwipeBackEnable) {
            return;
        }
        // 添加页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 在页面选中时设置SWIPE BACK是否启用
                setSwipeBackEnable(position);
            }
        });
        // 将一个Runnable对象添加到ViewPager的消息队列中，以便在下一次UI线程循环中执行
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // 获取viewPager当前page
                setSwipeBackEnable(viewPager.getCurrentItem());
            }
        });
    }

    private void setSwipeBackEnable(int position) {
        // Position 0 enables swiping and any other position disables it; for example, selecting
        // page 2 passes false.
        mSwipeBackLayout.setSwipeEnable(position == 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content view set by the subclass already exists when it is
        // moved into the swipe layout.
        if (mSwipeBackEnable) {
            mSwipeBackLayout.attachToActivity(this);
        }
    }


    /**
     * 判断当前的activity是否加了注解DisableSwipeBack
     */
    private boolean isSwipeBackEnable() {
        return getClass().getAnnotation(DisableSwipeBack.class) == null;
    }

    /**
     * 设置背景透明
     */
    private void onActivityCreated() {
        if (!mSwipeBackEnable) {
            return;
        }

        // Both the window and decor view backgrounds are cleared. attachToActivity later gives the
        // content the theme background if the content has none of its own.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);

        mSwipeBackLayout = new SwipeBackLayout(this);
    }
}
