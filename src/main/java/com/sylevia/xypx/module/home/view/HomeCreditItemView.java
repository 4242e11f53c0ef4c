/*
 * Shows a header image above a two-column grid of credit service cards. setData takes the section
 * model, uses its image resource as the header background and passes its child list to a
 * HomeCreditAdapter, which the grid displays.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.module.home.adapter.HomeCreditAdapter;

public class HomeCreditItemView extends LinearLayout {

    private TextView chinaCredit;
    private RecyclerView rv;

    private HomeCreditAdapter adapter;

    public HomeCreditItemView(Context context) {
        super(context);
        initView();
    }

    public HomeCreditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCreditItemView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.home_credit_item_view, this);

        chinaCredit = findViewById(R.id.china_credit);
        rv = findViewById(R.id.rv);
        // Two columns, so four children make two rows of two.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new HomeCreditAdapter(getContext());
        rv.setAdapter(adapter);
    }

    public void setData(HomeCreditServiceModel data){
        // Null data returns early and leaves both the header and the grid as they were.
        if (data == null) return;
        // getImage is used as a background resource id here, not as a URL.
        chinaCredit.setBackgroundResource(data.getImage());
        adapter.addListData(data.getDataList());
    }
}
