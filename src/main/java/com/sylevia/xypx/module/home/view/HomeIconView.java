/*
 * Lays out a row of IconView items built from IconModel data inside the inflated container, sizing
 * each item from the screen width. setData rebuilds the row from scratch on each call.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.view.IconView;

import java.util.List;

public class HomeIconView extends LinearLayout {

    private LinearLayout homeIconView;

    public HomeIconView(Context context) {
        super(context);
        initView();
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeIconView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        inflate(getContext(), R.layout.home_icon_view, this);

        homeIconView = findViewById(R.id.home_icon_view);
    }

    public void setData(List<IconModel> datas){
        // Returning on an empty list also keeps the division below from dividing by zero.
        if (datas == null || datas.size() == 0) return;
        // Old icons are removed first so a repeated call does not add to the existing ones.
        homeIconView.removeAllViews();
        int width = UIUtils.getScreenWidth();
        int itemWidth;
        // At most five items share the screen width. On a 1080 px screen, three items get 360 px
        // each, while eight items get 216 px each, so only five fit within the screen width.
        if (datas.size() > 5){
            itemWidth = width / 5;
        }else {
            itemWidth = width / datas.size();
        }
        for (int i = 0; i < datas.size(); i++) {
            IconView iconView = new IconView(getContext());
            iconView.setData(datas.get(i));
            iconView.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
            homeIconView.addView(iconView);
        }

    }
}
