/*
 * Screen that inflates its layout and sets the shared header's title to the credit-repairing
 * string; it loads no data.
 */
package com.sylevia.xypx.module.service;

import android.os.Bundle;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.SwipeBackActivity;

@SwipeBackActivity.DisableSwipeBack
public class CreditRepairingActivity extends BaseActivity {

    private CommonHeaderView commonHeader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_repairing);

        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);

        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.credit_repairing));
    }
}
