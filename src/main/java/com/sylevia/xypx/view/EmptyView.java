/*
 * A placeholder view that only inflates empty_view into itself from each of its three
 * constructors. It holds no data and has no methods of its own.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sylevia.xypx.R;

/**
 * 空页面
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.empty_view, EmptyView.this);
    }

}
