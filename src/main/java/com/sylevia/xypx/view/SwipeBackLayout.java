/*
 * Hosts a SlidingPaneLayout whose first pane is an empty placeholder and whose second pane is the
 * activity's content, so dragging the content right reveals the placeholder. attachToActivity does
 * that reparenting inside android.R.id.content. onPanelSlide records the slide offset and redraws,
 * so drawChild can paint a fading shadow at the content's left edge. onPanelOpened finishes the
 * activity once the content is fully dragged open. Whether dragging is allowed is kept in
 * mIsSwipeEnable and written into the pane's private mCanSlide field by reflection, both when it
 * is requested and after every measure.
 */
package com.sylevia.xypx.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.sylevia.xypx.R;

import java.lang.reflect.Field;

public class SwipeBackLayout extends FrameLayout implements SlidingPaneLayout.PanelSlideListener {
    private static final int FULL_ALPHA = 255;
    private SlidingPaneLayout mSlidingPaneLayout;
    private Drawable mShadowLeft;
    private Rect mTmpRect;
    /**
     * Last offset passed to onPanelSlide. It is 0 while the content sits at rest and only a
     * positive value draws the shadow.
     */
    private float mSlideOffset;
    private boolean mIsSwipeEnable = true;
    private Activity mActivity;

    public SwipeBackLayout(Context context) {
        super(context);
        // 初始化SlidingPaneLayout，它是一个可以滑动的窗口
        mSlidingPaneLayout = new SlidingPaneLayout(context);
        mSlidingPaneLayout.setPanelSlideListener(this);
        // A transparent fade color keeps the sliding pane from tinting the revealed placeholder.
        mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        addView(mSlidingPaneLayout);
        // Sets the private field mOverhangSize to 0 by reflection. If the field is missing or
        // cannot be written, the stack trace is printed and the pane keeps its own value.
        try {
            // 获取SlidingPaneLayout类中名为mOverhangSize的字段
            Field overhangSize = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            overhangSize.setAccessible(true);
            overhangSize.set(mSlidingPaneLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShadowLeft = getResources().getDrawable(R.drawable.swipe_back_shadow_left);
    }

    /**
     * 加载viewgroup到SlidingPaneLayout
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // 从activity中获取主题
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Resource id of the theme's windowBackground, or 0 when the theme defines none.
        int background = a.getResourceId(0, 0);
        a.recycle();

        // 创建一个VIEW，并将其添加到SlidingPaneLayout
        View placeHolderView = new View(getContext());
        placeHolderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 makes the placeholder the lower pane, and the content added next at index 1
        // becomes the pane that slides; drawShadow relies on this order through getChildAt(1).
        mSlidingPaneLayout.addView(placeHolderView, 0);

        // 获取activity的根视图
        ViewGroup decor = activity.getWindow().getDecorView().findViewById(android.R.id.content); // androidphone默认名
        // The first child of the content frame is the view tree set by setContentView; it must
        // already exist, or the cast and the calls that follow fail.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // 如果没有背景，就设置主题的背景色
        if (decorChild.getBackground() == null) {
            // The window background was cleared in the activity, so without this the content would
            // show whatever is behind the window.
            decorChild.setBackgroundResource(background);
        }
        // 然后移除根视图，并将它添加到SlidingPaneLayout
        decor.removeView(decorChild);
        mSlidingPaneLayout.addView(decorChild, 1);
        // The content frame now holds this layout, which holds the pane, which holds the original
        // content.
        decor.addView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Writes the stored flag again after the children are measured, so after each measure pass
        // the pane's mCanSlide matches mIsSwipeEnable.
        setSwipeEnable(mIsSwipeEnable);
    }

    /**
     * 设置SlidingPaneLayout是否可用滑动
     */
    public void setSwipeEnable(boolean swipeEnable) {
        try {
            // Stored first, so a later measure still tries to apply it even if the reflective
            // write below fails.
            mIsSwipeEnable = swipeEnable;
            // 当前SlidingPaneLayout类中名为mCanSlide的字段
            Field canSlide = mSlidingPaneLayout.getClass().getDeclaredField("mCanSlide");
            canSlide.setAccessible(true);
            canSlide.set(mSlidingPaneLayout, mIsSwipeEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean remain = super.drawChild(canvas, child, drawingTime);
        boolean isDrawView = child == mSlidingPaneLayout;

        // 绘制阴影
        if (isDrawView && mSlideOffset > 0) {
            drawShadow(canvas);
        }
        return remain;
    }

    /**
     * 绘制左侧阴影
     */
    private void drawShadow(Canvas canvas) {
        if (mTmpRect == null) {
            mTmpRect = new Rect();
        }
        View shadowView = mSlidingPaneLayout.getChildAt(1);
        shadowView.getHitRect(mTmpRect);
        // The shadow strip sits just left of the content's hit rect and is as wide as the
        // drawable's intrinsic width.
        mShadowLeft.setBounds(mTmpRect.left - mShadowLeft.getIntrinsicWidth(), mTmpRect.top, mTmpRect.left, mTmpRect.bottom);
        // Alpha falls as the content slides away: offset 0.4 gives (int)(255 * 0.6) = 153, and
        // offset 1 gives 0.
        mShadowLeft.setAlpha((int) (FULL_ALPHA * (1.0 - mSlideOffset)));
        mShadowLeft.draw(canvas);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        mSlideOffset = slideOffset;
        invalidate();
    }

    @Override
    public void onPanelOpened(View panel) {
        // mActivity is null until attachToActivity runs. Once the content is fully dragged open,
        // the activity closes with no exit animation.
        if (mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPanelClosed(View panel) {

    }
}
