/*
 * Shows the first-launch guide. Pages are built from numbered drawables looked up by name until
 * one is missing. Only the last page shows an enter button. Pressing it records that the guide has
 * been seen, opens the main tabs and closes this screen. The adapter hands out the same prebuilt
 * page views, in list order.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.sp.SettingPref;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.ResourcesUtils;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.splash.ImageViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * First-launch guide: one page per guide image (CheckList.getGuide() + 1, 2, ...); the last page's
 * enter button marks the guide as seen and opens the main tabs.
 */
@SwipeBackActivity.DisableSwipeBack
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Filled once by initPages before the adapter is set, and never changed afterwards, so
     * getCount stays constant.
     */
    private List<ImageViewItem> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initPages();
        viewPager.setAdapter(new GuideAdapter());
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initPages() {
        // There is no upper bound; the loop ends only when a name resolves to no drawable.
        for (int i = 1; ; i++) {
            // Names are the guide prefix followed by 1, 2, 3 and so on. With a prefix p, it tries
            // p1, p2 and onward, and stops at the first name that returns 0.
            int res = ResourcesUtils.getDrawableId(this, CheckList.getGuide() + i);
            if (res == 0) break;
            ImageViewItem item = new ImageViewItem(this);
            item.setImageView(res);
            // Every page starts with the button hidden, so only the last page, changed below,
            // shows it.
            item.showEnterAppButton(false);
            pages.add(item);
        }
        // With no guide images there is no last page and no way to leave through the button.
        if (pages.isEmpty()) return;
        ImageViewItem last = pages.get(pages.size() - 1);
        last.showEnterAppButton(true);
        last.getEnterApp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the flag before navigating, so the guide is marked seen before the main
                // screen opens.
                SettingPref.saveIsScanGuide(true);
                NavigationUtils.startMainActivity(GuideActivity.this);
                // Finishes this screen so that Back from the main tabs does not return to the
                // guide.
                finish();
            }
        });
    }

    /**
     * Serves the prebuilt views in list order. Each position's view object is also its key, which
     * is why isViewFromObject compares them by identity.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view itself, without inflating a copy, so each page keeps its state
            // and its click listener.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; the view stays in pages to be added again
            // later.
            container.removeView((View) object);
        }
    }
}
