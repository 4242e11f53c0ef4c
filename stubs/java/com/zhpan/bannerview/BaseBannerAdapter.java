package com.zhpan.bannerview;

import android.view.ViewGroup;

/**
 * Stand-in for BannerViewPager (not served by any registry here): only the members this project
 * calls.
 *
 * Makes the pages of a {@link BannerViewPager}. A subclass implements two methods:
 * <ul>
 * <li>{@link #createViewHolder(ViewGroup)}: make a holder around a new page view (not yet
 * added to parent; the pager adds it);</li>
 * <li>{@link #onBind(BaseViewHolder, Object, int, int)}: show one item on that holder's view.</li>
 * </ul>
 * The items come from {@link BannerViewPager#create(java.util.List)}, and clicks on a page go to
 * the pager's OnPageClickListener, so neither is handled here.
 */
public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> {

    /** A holder with a new page view, laid out to fill parent (the pager). */
    public abstract VH createViewHolder(ViewGroup parent);

    /** Shows data, the item at position of pageSize items, on holder's view. */
    public abstract void onBind(VH holder, T data, int position, int pageSize);
}
