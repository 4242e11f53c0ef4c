/*
 * One tile in the icon grid. It inflates a vertical layout holding an image and a title, fills
 * them from an IconModel, and opens that model's URL through NavigationUtils when tapped.
 */
package com.sylevia.xypx.module.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class NewsImageItemView extends LinearLayout {

    private SimpleDraweeView image;
    private TextView title;
    private TextView description;
    private TextView tip;

    public NewsImageItemView(Context context) {
        super(context);
        initView();
    }

    public NewsImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    /**
     * All three constructors end here, so the image and title views exist before setData is first
     * called.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.news_image_item_view, this);
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
    }

    public void setData(final IconModel data) {
        // A null model leaves the image, title and click listener from the tile's previous bind in
        // place.
        if (data == null) {
            return;
        }
        // getImage is used as a drawable resource id, so it must name a drawable bundled with the
        // app.
        image.setImageDrawable(getResources().getDrawable(data.getImage()));
        title.setText(data.getName());
        // The listener is replaced on every bind and captures this model, so a recycled tile opens
        // the URL of the icon it now shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开下一个页面
                NavigationUtils.startActivityWithUri(getContext(), data.getUrl());
            }
        });
    }
}
