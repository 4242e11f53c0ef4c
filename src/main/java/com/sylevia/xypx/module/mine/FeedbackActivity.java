/*
 * Shows a screen built from the feedback layout with a header titled from the feedback string;
 * beyond setting that title it has no logic of its own.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.SwipeBackActivity;

@SwipeBackActivity.DisableSwipeBack
public class FeedbackActivity extends BaseActivity {

    private CommonHeaderView commonHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);

        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.feedback));
    }

}
