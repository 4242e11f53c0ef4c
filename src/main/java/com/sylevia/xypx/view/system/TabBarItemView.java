/*
 * A tab bar cell that inflates home_tab_bar_item and shows an icon above its text, plus a badge
 * that is either a count or a red dot. The red-circle view doubles as the dot badge, so both
 * showBadge and showRedCircle drive that same view.
 */
package com.sylevia.xypx.view.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevia.xypx.R;

/**
 * 标签
 */
public class TabBarItemView extends FrameLayout {
    private View mBadgeDotView;
    private TextView mBadgeNumberView;

    private TextView mTextView;
    /**
     * Badges show as numbers until setBadgeNumberMode(false) is called. Changing the mode does not
     * refresh a badge already on screen; it takes effect on the next setBadgeNumber call.
     */
    private boolean mBadgeNumberMode = true;
    private ImageView redCircle;

    public TabBarItemView(Context context) {
        this(context, null);
    }

    public TabBarItemView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.home_tab_bar_item, this);
        mTextView = findViewById(R.id.tab_item_text);
        redCircle = findViewById(R.id.red_circle);
        mBadgeNumberView = findViewById(R.id.badge_number);
        mBadgeDotView = redCircle;
    }

    /**
     * 设置角标类型. 数字类型还是小红点类型
     *
     * @param badgeNumberMode 是否为数字模式
     */
    public void setBadgeNumberMode(boolean badgeNumberMode) {
        mBadgeNumberMode = badgeNumberMode;
    }

    /**
     * 设置角标的显示数字
     *
     * @param number 数字
     */
    public void setBadgeNumber(int number) {
        // Counts above 99 read "99+" (for example, 150 shows "99+"), and a count of zero or less
        // hides both badge views.
        mBadgeNumberView.setText(number > 99 ? "99+" : "" + number);
        showBadge(number > 0);
    }

    private void showBadge(boolean show) {
        mBadgeNumberView.setVisibility((show && mBadgeNumberMode) ? View.VISIBLE : View.GONE);
        mBadgeDotView.setVisibility((show && !mBadgeNumberMode) ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标签的图标已经文本
     *
     * @param resId 图标的资源ID
     * @param text  文本
     */
    public void setIconAndText(int resId, final String text) {
        // Only the top drawable slot is set, which places the icon above the text.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        mTextView.setText(text);
    }

    public void showRedCircle(boolean isShow){
        redCircle.setVisibility(isShow ? VISIBLE : GONE);
    }
}
