package com.sylevia.xypx.module.base;

import com.melmemex.common.base.BaseActivity;

public class AccountSecurityActivity extends BaseActivity {
}
