/*
 * Shows one list entry as a row with a name, a catalog type text and optional top and bottom
 * divider lines. initView inflates the layout and keeps references to its views. setData fills the
 * text and makes the whole row open a fixed address through NavigationUtils. isShowLine lets the
 * owner choose which dividers appear.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.DoublePublicityModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class DoublePublicityItemView extends LinearLayout {

    private TextView companyName;
    private TextView creditCode;
    private TextView corporation;
    private View topLine;
    private View bottomLine;

    public DoublePublicityItemView(Context context) {
        super(context);
        initView();
    }

    public DoublePublicityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoublePublicityItemView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.double_publicity_item_view, this);
        companyName = findViewById(R.id.company_name);
        creditCode = findViewById(R.id.credit_code);
        corporation = findViewById(R.id.corporation);
        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setData(DoublePublicityModel model){
        // A null model leaves the previous text and click listener in place.
        if (model == null) return;
        companyName.setText(model.getName());
        // The credit code field shows the resource catalog type name from the model.
        creditCode.setText(model.getResourceCatalogTypeName());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same fixed address whatever the model holds.
                NavigationUtils.startActivityWithUri(getContext(), "http://baidu.com");
            }
        });
    }

    /**
     * 是否显示分割线
     */
    public void isShowLine(boolean isShowTopLine, boolean isShowBottomLine){
        // Each flag maps to VISIBLE or GONE, so a hidden line takes no space; passing (false,
        // true) removes the top line and shows only the bottom one.
        if (isShowTopLine){
            topLine.setVisibility(VISIBLE);
        }else {
            topLine.setVisibility(GONE);
        }

        if (isShowBottomLine){
            bottomLine.setVisibility(VISIBLE);
        }else {
            bottomLine.setVisibility(GONE);
        }
    }
}
