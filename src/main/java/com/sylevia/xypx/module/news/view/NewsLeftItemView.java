/*
 * One row of the left-hand category list. It inflates a title and an indicator view, shows a
 * NewsChainModel's title, and reports taps with the row index to a listener. setData always draws
 * the row unselected, and setSelected then switches the title to the app colour and shows the
 * indicator. Calling them in that order yields a highlighted row; calling setData afterwards
 * undoes the highlight.
 */
package com.sylevia.xypx.module.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevia.xypx.R;
import com.sylevia.xypx.model.NewsChainModel;

public class NewsLeftItemView extends LinearLayout {

    private RelativeLayout wholeView;
    private TextView title;
    private View view;

    private OnNewsLeftItemViewClickListener onNewsLeftItemViewClickListener;

    public NewsLeftItemView(Context context) {
        super(context);
        initView();
    }

    public NewsLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsLeftItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.news_left_item_view, this);
        wholeView = findViewById(R.id.whole_view);
        title = findViewById(R.id.title);
        view = findViewById(R.id.view);
    }

    /**
     * currIndex is captured by the click listener, so a tap reports the index from the latest bind
     * of this view.
     */
    public void setData(NewsChainModel data, final int currIndex) {
        if (data == null) {
            return;
        }
        title.setText(data.getTitle());
        // Resetting the colour and hiding the indicator clears any highlight left on this recycled
        // view by an earlier bind.
        title.setTextColor(getResources().getColor(R.color.description_text_color));

        view.setVisibility(GONE);

        wholeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (onNewsLeftItemViewClickListener != null) {
                    onNewsLeftItemViewClickListener.onNewsLeftItemViewClick(v, currIndex);
                }
            }
        });
    }

    /**
     * Only turns the highlight on; there is no method to turn it off, so the next setData is what
     * clears it.
     */
    public void setSelected() {
        title.setTextColor(getResources().getColor(R.color.app_color));

        view.setVisibility(VISIBLE);
    }



    public void setNewsLeftItemViewClickListener(OnNewsLeftItemViewClickListener onNewsLeftItemViewClickListener) {
        this.onNewsLeftItemViewClickListener = onNewsLeftItemViewClickListener;
    }

    public interface OnNewsLeftItemViewClickListener {
        void onNewsLeftItemViewClick(View view, int currIndex);
    }

}
