package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BannerViewPager (not served by any registry here): only the members this project
 * calls.
 *
 * A banner: a ViewPager showing one page per item of {@link #create(List)}, made by the
 * {@link BaseBannerAdapter}, with a row of dots (checked one = current page) along the bottom.
 * With more than one page it turns to the next page every interval ms while attached to a window,
 * from the last back to the first. A tap on a page reports its position to the
 * OnPageClickListener. The setters take effect at the next create().
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {

    /** One page fills the banner. */
    public static final int PAGE_STYLE_NORMAL = 0;
    /** revealWidth of each neighbouring page shows beside the current one, scaled down. */
    public static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private static final float NEIGHBOUR_SCALE = 0.85f;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private int pageStyle = PAGE_STYLE_NORMAL;
    private int revealWidth;
    private int pageMargin;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.WHITE;
    private int normalRadius;
    private int checkedRadius;

    /**
     * Keeps turning while a finger is on the banner, unlike BannerViewPager, which stops at a
     * touch and resumes on release.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int next = (viewPager.getCurrentItem() + 1) % data.size();
            // After the last page this jumps back to the first without animation; the library
            // loops by default and scrolls on to the first.
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, interval);
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            VH holder = adapter.createViewHolder(container);
            adapter.onBind(holder, data.get(position), position, data.size());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(position);
                    }
                }
            });
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt from the new items on every create().
            return POSITION_NONE;
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalRadius = checkedRadius = Math.round(4 * getResources().getDisplayMetrics().density);

        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = 2 * normalRadius;
        addView(indicator, params);
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Milliseconds between automatic page turns. */
    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Not kept: the dots always jump to the current page. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** Radii in px of the other pages' dots and of the current page's dot. */
    public BannerViewPager<T, VH> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    /** {@link #PAGE_STYLE_NORMAL} or {@link #PAGE_STYLE_MULTI_PAGE_SCALE}. */
    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** Px of each neighbouring page shown in a multi-page style. */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    /** Px between pages. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
        return this;
    }

    /** Shows one page per item, from the first, and starts turning them when there are several. */
    public void create(List<T> list) {
        handler.removeCallbacks(turnPage);
        data.clear();
        data.addAll(list);
        pagerAdapter.notifyDataSetChanged();

        viewPager.setPageMargin(pageMargin);
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            int padding = revealWidth + pageMargin;
            viewPager.setPadding(padding, 0, padding, 0);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position counts from the left padding; 0 is the page in the middle.
                    int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft()
                            - viewPager.getPaddingRight();
                    float offset = clientWidth > 0
                            ? position - (float) viewPager.getPaddingLeft() / clientWidth : position;
                    page.setScaleY(1 - Math.min(1f, Math.abs(offset)) * (1 - NEIGHBOUR_SCALE));
                }
            });
        } else {
            viewPager.setPadding(0, 0, 0, 0);
            viewPager.setPageTransformer(false, null);
        }
        viewPager.setCurrentItem(0, false);

        indicator.removeAllViews();
        if (data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                indicator.addView(new View(getContext()));
            }
        }
        updateIndicator(0);
        startTurning();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            boolean checked = i == position;
            int radius = checked ? checkedRadius : normalRadius;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(checked ? checkedColor : normalColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * radius, 2 * radius);
            params.leftMargin = params.rightMargin = normalRadius;
            params.gravity = Gravity.CENTER_VERTICAL;
            View view = indicator.getChildAt(i);
            view.setBackground(dot);
            view.setLayoutParams(params);
        }
    }

    private void startTurning() {
        handler.removeCallbacks(turnPage);
        if (data.size() > 1 && interval > 0 && isAttachedToWindow()) {
            handler.postDelayed(turnPage, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
