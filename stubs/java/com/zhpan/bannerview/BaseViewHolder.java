package com.zhpan.bannerview;

import android.view.View;

/**
 * Stand-in for BannerViewPager (not served by any registry here): only the members this project
 * calls.
 *
 * Holds the view of one banner page showing an item of type T; a subclass keeps the child views
 * that {@link BaseBannerAdapter#onBind} fills.
 */
public class BaseViewHolder<T> {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        // Keeps a null view, unlike RecyclerView.ViewHolder, which throws.
        this.itemView = itemView;
    }
}
