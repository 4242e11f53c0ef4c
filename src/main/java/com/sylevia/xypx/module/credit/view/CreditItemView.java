/*
 * A vertical section that shows a title above a three-column grid of service entries fed through
 * an adapter. initView inflates the layout, wires the grid and creates the adapter, so setData
 * works any time after construction.
 */
package com.sylevia.xypx.module.credit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.module.home.adapter.CreditServiceAdapter;

public class CreditItemView extends LinearLayout{
    private TextView title;
    private RecyclerView rv;
    private CreditServiceAdapter adapter;

    public CreditItemView(Context context) {
        super(context);
        initView();
    }

    public CreditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        // The view asks for full width and wrapped height; a parent that adds it with its own
        // layout params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.credit_item_view, this);
        title = (TextView) findViewById(R.id.title);
        rv = (RecyclerView)findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CreditServiceAdapter(getContext());
        rv.setAdapter(adapter);
    }

    public void setData(CreditServiceModel model){
        // A null model changes neither the title nor the grid.
        if(model == null){
            return;
        }
        title.setText(model.getTitle());
        // The section title and the grid rows come from the same model, so both reflect one server
        // entry.
        adapter.addListData(model.getDataList());
    }
}
