/*
 * Shows a titled screen with a tab strip over a ViewPager that holds one MYCasualShotFragment page
 * per status value. onCreate binds the views, sets the header title in initData, and then builds
 * the pager in initView. The inner adapter creates each page's fragment from statuses[i] and
 * labels its tab from titles[i]. The strip is bound to the pager after the adapter is set, so it
 * can take its tabs from that adapter.
 */
package com.sylevia.xypx.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.PagerSlidingTabStrip;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.CommonHeaderView;

public class MYCasualShotActivity extends BaseActivity {

    private CommonHeaderView commonHeader;

    private LinearLayout container;
    private FrameLayout tabLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Tab titles shown by the strip; titles[i] labels the page built from statuses[i], so both
     * arrays must keep the same length and order.
     */
    private String titles[] = new String[]{"通过", "驳回"};
    /**
     * The status codes "2" and "-2" are passed as they stand to each page's fragment, which sends
     * them with its list request; getCount uses this array's length, so it decides how many pages
     * exist.
     */
    private String statuses[] = new String[]{"2", "-2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_casual_shot);

        container = (LinearLayout) findViewById(R.id.container);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        commonHeader.getLeftContainer().setVisibility(View.VISIBLE);
        tabLayout = (FrameLayout) findViewById(R.id.tab_layout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        initData();
        initView();
    }


    private void initData() {
        commonHeader.setTitle(getString(R.string.my_casual_shot));
    }

    private void initView() {
        // A limit of 2 covers both pages, so switching tabs keeps the other page's fragment and
        // its loaded list instead of rebuilding it.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // This call comes after setAdapter because the strip builds its tabs from the pager's
        // adapter, using getCount and getPageTitle.
        tabStrip.setViewPager(viewPager);
        commonHeader.setBottomLineVisible(false);
    }

    public class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet, so each status gets one fragment, created through getInstance.
            return MYCasualShotFragment.getInstance(statuses[i]);
        }

        @Override
        public int getCount() {
            return statuses.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
