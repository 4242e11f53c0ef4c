/*
 * Grid view that lays out every row at full height instead of a scrolling viewport, so it can sit
 * inside a scrolling parent and show all its cells.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridCellView extends GridView {

    public GridCellView(Context context) {
        super(context);
    }

    public GridCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制性根据内容排布高度，不带GridCellView的布局没影响
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // An AT_MOST spec with a very large bound lets the grid report its full content height.
        // The shift keeps the size within the bits MeasureSpec reserves for it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
