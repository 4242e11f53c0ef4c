package com.sylevia.xypx.module;

import com.melmemex.common.base.BaseActivity;

public class MainActivity extends BaseActivity {
}
