/*
 * A list row that inflates description_title_right_text_item_view into itself and fills it from a
 * TopBottomLeftRightModel. setData maps the model's top text to the description view, its bottom
 * text to the title view and its right text to the right-hand text view. Every constructor runs
 * initView first, so all three views are bound before setData is called.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.TopBottomLeftRightModel;

/**
 *
 * 标题放在中间描述放在上面右侧为一些操作按钮的列表项
 */
public class DescriptionTitleRightTextItemView extends LinearLayout {

    // 整体内容控件
    private RelativeLayout wholeView;

    // 描述信息控件
    private TextView description;

    // 标题控件
    private TextView title;

    // 右侧按钮区域
    private TextView rightText;

    public DescriptionTitleRightTextItemView(Context context) {
        super(context);
        initView();
    }

    public DescriptionTitleRightTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DescriptionTitleRightTextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        // This view is the inflation root, so the ids looked up below resolve within this row
        // only.
        inflate(getContext(), R.layout.description_title_right_text_item_view, DescriptionTitleRightTextItemView.this);
        wholeView = findViewById(R.id.whole_view);
        description = findViewById(R.id.description);
        title = findViewById(R.id.title);
        rightText = findViewById(R.id.right_text);
    }

    /**
     * 设置数据，并根据数据更新界面
     */
    public void setData(TopBottomLeftRightModel model){
        // Returns without touching the views, so a null model keeps whatever texts the row showed
        // before.
        if(model == null){
            return;
        }
        rightText.setText(model.getRightText());
        description.setText(model.getTopText());
        title.setText(model.getBottomText());
    }
}
