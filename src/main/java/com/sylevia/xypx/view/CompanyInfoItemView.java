/*
 * A row view that inflates red_black_rank_detail_item_view into itself and shows one key/value
 * pair from a LeftRightTextModel. The key goes into the title view and the value into the
 * description view. Each of the three constructors runs initView, so the child views are found
 * before setData can be used.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.LeftRightTextModel;

/**
 * 企业信用信息查看界面序列选项
 */
public class CompanyInfoItemView extends LinearLayout{

    // 整体内容控件
    private RelativeLayout wholeView;

    // 标题控件
    private TextView title;

    // 描述信息控件
    private TextView description;

    public CompanyInfoItemView(Context context) {
        super(context);
        initView();
    }

    public CompanyInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompanyInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        // Inflates with this view as the root, so the findViewById calls below search the newly
        // added children.
        inflate(getContext(), R.layout.red_black_rank_detail_item_view, CompanyInfoItemView.this);
        wholeView = findViewById(R.id.whole_view);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
    }

    /**
     * 设置数据，并根据数据更新界面
     */
    public void setData(LeftRightTextModel model){
        // A null model returns early and leaves the previous texts in place.
        if(model == null){
            return;
        }
        title.setText(model.getKey());
        description.setText(model.getValue());
    }
}
