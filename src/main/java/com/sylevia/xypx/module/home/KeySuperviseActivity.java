package com.sylevia.xypx.module.home;

import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.SwipeBackActivity;

/** 重点监管: the credit-code list, screen and search included, fed by HomeApi.getKeySupervise. */
@SwipeBackActivity.DisableSwipeBack
public class KeySuperviseActivity extends CreditCodeActivity {

    @Override
    protected void request(int p, CreditCodeTranslator translator) {
        // Page p of the key-supervise list goes to getKeySupervise, and the answer comes back
        // through the given translator.
        HomeApi.getKeySupervise(RequestMap.getKeySupervise(p), translator);
    }
}
