/*
 * A view shown at the end of a list. It inflates footer_view into itself from each constructor and
 * holds no data.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sylevia.xypx.R;

/**
 * 列表当前为最后一页时显示的视图
 */
public class FooterView extends LinearLayout {

    public FooterView(Context context) {
        super(context);
        initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        // Sets full-width, content-height params before inflating, so the footer spans the
        // parent's width when it is added without params of its own.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.footer_view, FooterView.this);
    }
}
