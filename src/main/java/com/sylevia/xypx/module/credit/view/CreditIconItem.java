/*
 * A vertical tile that inflates an image-and-title layout and, once given a model, shows that
 * model's image and title and opens its URL on tap. Every constructor runs initView first, so the
 * child views exist before setData reads them.
 */
package com.sylevia.xypx.module.credit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class CreditIconItem extends LinearLayout{
    private SimpleDraweeView image;
    private TextView title;

    public CreditIconItem(Context context) {
        super(context);
        initView();
    }

    public CreditIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreditIconItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.credit_icon_item, this);
        image = (SimpleDraweeView)findViewById(R.id.image);
        title = (TextView)findViewById(R.id.title);
    }

    public void setData(final CreditServiceModel data){
        // A null model leaves the tile as it was, including any click target set by an earlier
        // call.
        if(data == null){
            return;
        }
        image.setImageDrawable(data.getImage());
        title.setText(data.getTitle());
        // Each call replaces the listener, so a tap always opens the URL of the most recent
        // non-null model.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(), data.getUrl());
            }
        });
    }
}
