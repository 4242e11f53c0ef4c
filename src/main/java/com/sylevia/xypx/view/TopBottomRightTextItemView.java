/*
 * Row view that inflates top_bottom_right_text_item_view into itself and caches its text views in
 * initView, which every constructor calls. setData copies the model's top, bottom and right texts
 * into the three text views. It also makes the whole row open the model's URL through
 * NavigationUtils when tapped.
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
import com.sylevia.xypx.model.TopBottomLeftRightModel;
import com.sylevia.xypx.utils.NavigationUtils;

public class TopBottomRightTextItemView extends LinearLayout {
    public TopBottomRightTextItemView(Context context) {
        super(context);
        initView();
    }

    public TopBottomRightTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopBottomRightTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    /**
     * wholeView is looked up but not used.
     */
    private RelativeLayout wholeView;

    private TextView topText;

    private TextView bottomText;

    private TextView rightText;

    private void initView() {
        inflate(getContext(), R.layout.top_bottom_right_text_item_view, this);
        wholeView = findViewById(R.id.whole_view);
        topText = findViewById(R.id.top_text);
        bottomText = findViewById(R.id.bottom_text);
        rightText = findViewById(R.id.right_text);
    }

    public void setData(final TopBottomLeftRightModel data) {
        // A null model leaves the current texts and any earlier click listener unchanged.
        if (data == null) {
            return;
        }

        topText.setText(data.getTopText());
        bottomText.setText(data.getBottomText());
        rightText.setText(data.getRightText());

        // Each call replaces the previous listener, so a tap opens the URL of the model given most
        // recently.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NavigationUtils.startActivityWithUri(getContext(), data.getUrl());
            }
        });
    }
}
