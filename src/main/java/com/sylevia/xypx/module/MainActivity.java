/*
 * Builds the main screen as a tab host with five fragment tabs. The host must be set up with the
 * fragment manager and content container before any tab is added. After that, each addTab call
 * adds one icon-and-text indicator bound to its fragment class. Swipe-back is turned off for this
 * screen, and the status bar is made translucent.
 */
package com.sylevia.xypx.module;

import android.os.Bundle;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.module.home.fragment.CreditFragment;
import com.sylevia.xypx.module.home.fragment.HomeFragment;
import com.sylevia.xypx.module.home.fragment.MineFragment;
import com.sylevia.xypx.module.home.fragment.NewFragment;
import com.sylevia.xypx.module.home.fragment.ServiceFragment;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.QXYTabHost;
import com.sylevia.xypx.view.system.TabBarItemView;

/**
 * The five tabs: home, credit, news, service and mine. Each fragment pads itself under the
 * translucent status bar.
 */
@SwipeBackActivity.DisableSwipeBack
public class MainActivity extends BaseActivity {

    private QXYTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Uses the platform's tab host id, which the layout must give to the QXYTabHost view.
        tabHost = (QXYTabHost) findViewById(android.R.id.tabhost);
        // Must run before any addTab; it supplies the fragment manager and the container that tab
        // fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        // Removes the separators the tab widget would otherwise draw between indicators.
        tabHost.getTabWidget().setDividerDrawable(null);
        // Tabs appear in call order. The first and last labels are literal text, while the middle
        // three come from string resources.
        addTab("home", R.drawable.tab_home, "首页", HomeFragment.class);
        addTab("credit", R.drawable.tab_credit, getString(R.string.credit), CreditFragment.class);
        addTab("news", R.drawable.tab_news, getString(R.string.news), NewFragment.class);
        addTab("service", R.drawable.tab_service, getString(R.string.service), ServiceFragment.class);
        addTab("mine", R.drawable.tab_mine, "我的", MineFragment.class);
    }

    /**
     * Each tab gets its own new indicator view. The tag must be unique, and the fragment is
     * created from its class with no arguments, since the arguments bundle is null.
     */
    private void addTab(String tag, int icon, String text, Class<?> fragment) {
        TabBarItemView indicator = new TabBarItemView(this);
        indicator.setIconAndText(icon, text);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragment, null);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
