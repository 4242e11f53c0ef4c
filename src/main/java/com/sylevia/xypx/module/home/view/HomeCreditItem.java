/*
 * Card for one credit service. It shows a background image from a drawable resource, a tip label
 * with the type, a title and a description, and a tap opens the item's URL through
 * NavigationUtils. setData does all the binding and can be called again to rebind the card.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class HomeCreditItem extends LinearLayout {

    private SimpleDraweeView bgImage;
    private TextView tip;
    private TextView title;
    private TextView description;

    public HomeCreditItem(Context context) {
        super(context);
        initView();
    }

    public HomeCreditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCreditItem(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.home_credit_item, this);
        bgImage = findViewById(R.id.bg_image);
        tip = findViewById(R.id.tip);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);

    }

    public void setData(HomeCreditServiceModel data){
        // Null data leaves the card unchanged.
        if (data == null) return;
        // getImage holds a drawable resource id, so the image comes from local resources rather
        // than being fetched by the Drawee view.
        bgImage.setImageDrawable(getResources().getDrawable(data.getImage()));
        tip.setText(data.getType());
        title.setText(data.getTitle());
        description.setText(data.getDescription());
        // Each call sets a new listener that captures this data and replaces the earlier one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(), data.getUrl());
            }
        });
    }
}
