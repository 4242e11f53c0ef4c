/*
 * Row view that inflates top_bottom_text_item_view into itself and caches its views in initView,
 * which every constructor calls. setData shows the model's top and bottom texts and makes a tap on
 * the row open the model's URL through NavigationUtils.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class TopBottomTextItemView extends LinearLayout {
    public TopBottomTextItemView(Context context) {
        super(context);
        initView();
    }

    public TopBottomTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopBottomTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private RelativeLayout wholeView;

    private TextView topText;

    private TextView bottomText;

    private void initView() {
        inflate(getContext(), R.layout.top_bottom_text_item_view, this);
        wholeView = findViewById(R.id.whole_view);
        topText = findViewById(R.id.top_text);
        bottomText = findViewById(R.id.bottom_text);
    }

    public void setData(final TopBottomTextModel data) {
        // A null model leaves the current texts and any earlier click listener unchanged.
        if (data == null) {
            return;
        }

        topText.setText(data.getTopText());
        bottomText.setText(data.getBottomText());

        // Each call replaces the previous listener, so a tap opens the URL of the model given most
        // recently.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(), data.getUrl());
            }
        });
    }
}
