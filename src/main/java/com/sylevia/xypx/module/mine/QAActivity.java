/*
 * Shows a question-and-answer screen by setting its layout and header title; the class is marked
 * with SwipeBackActivity.DisableSwipeBack.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.SwipeBackActivity;

@SwipeBackActivity.DisableSwipeBack
public class QAActivity extends BaseActivity {

    private CommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.question_and_answer));
    }
}
