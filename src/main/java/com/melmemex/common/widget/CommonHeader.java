/*
 * A vertical LinearLayout that inflates the header layout into itself, looks up its parts once and
 * hands them out through getters, so each screen sets its own title, buttons and listeners. Beyond
 * that, it adds only two behaviours: a default back action on the left button, and showing or
 * hiding the bottom line.
 */
package com.melmemex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.R;

/**
 * Title bar: a left container with the back button, a centred title, a right container with a
 * text button and an image button, and a line under the bar.
 */
public class CommonHeader extends LinearLayout {

    private View mContent;
    private ViewGroup mLeftContainer;
    private ViewGroup mCenterContainer;
    private TextView mLeftButton;
    private TextView mTitleTextView;
    private TextView mRightButton;
    private ImageView mRightButton2;
    private View mBottomLine;

    public CommonHeader(Context context) {
        super(context);
        initView();
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // With this as the root, inflate adds the layout's views as children of the header, so the
        // findViewById calls below search them. Each id must exist in that layout, or its field
        // stays null.
        inflate(getContext(), R.layout.commons_header, this);
        mContent = findViewById(R.id.header_content);
        mLeftContainer = findViewById(R.id.header_left_container);
        mCenterContainer = findViewById(R.id.header_center_container);
        mLeftButton = findViewById(R.id.header_left_btn);
        mTitleTextView = findViewById(R.id.header_title);
        mRightButton = findViewById(R.id.header_right_btn);
        mRightButton2 = findViewById(R.id.header_right_btn2);
        mBottomLine = findViewById(R.id.header_bottom_line);
        // The back button closes the screen unless the screen sets a listener of its own.
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the header's context is a wrapper rather than the Activity itself, this check
                // fails and the default back click does nothing.
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public View getContent() {
        return mContent;
    }

    public ViewGroup getLeftContainer() {
        return mLeftContainer;
    }

    public ViewGroup getCenterContainer() {
        return mCenterContainer;
    }

    public TextView getLeftButton() {
        return mLeftButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public ImageView getRightButton2() {
        return mRightButton2;
    }

    public void setBottomLineVisible(boolean visible) {
        // GONE also removes the line's height, so the bar gets shorter while the line is hidden.
        mBottomLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
