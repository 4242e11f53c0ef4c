/*
 * Wraps a BannerViewPager in a vertical layout. initView inflates it, sets the indicator colours
 * and radius, and attaches a QXYBannerAdapter and an auto-play interval. setData later builds the
 * pages in multi-page scale style and sends a page click to the URL of the matching BannerModel
 * through NavigationUtils. Nothing is shown until setData gets a non-empty list.
 */
package com.sylevia.xypx.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.BannerModel;
import com.sylevia.xypx.module.home.adapter.QXYBannerAdapter;
import com.sylevia.xypx.utils.NavigationUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class BannerView extends LinearLayout {

    private BannerViewPager banner;

    /**
     * Read once in initView and passed to setInterval, so changing it after construction has no
     * effect.
     */
    private int intervalTime = 5000;

    private QXYBannerAdapter adapter;

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, 0);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.banner_view, this);
        banner = findViewById(R.id.banner_view);
        adapter = new QXYBannerAdapter(getContext());
        banner.setIndicatorSlideMode(0)
                .setIndicatorSliderColor(getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.app_color))
                .setIndicatorSliderRadius(UIUtils.dp2px(5), UIUtils.dp2px(5))
                .setAdapter(adapter)
                .setInterval(intervalTime);
    }

    /**
     * The 30 px margin and reveal width leave parts of the neighbouring pages visible.
     */
    private void setupBanner(int pageStyle, List<BannerModel> data) {
        banner.setPageMargin(30)
                .setRevealWidth(30)
                .setPageStyle(pageStyle)
                .create(data);
    }

    public void setData(List<BannerModel> datas){
        // A null or empty list returns before create, leaving the banner as it was.
        if (datas == null || datas.size() <= 0) return;
        setupBanner(BannerViewPager.PAGE_STYLE_MULTI_PAGE_SCALE, datas);

        // The same list goes to both create and the adapter, so page positions line up with list
        // indexes.
        adapter.addData(datas);
        banner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Position indexes the list passed to this call, so the handler stays tied to the
                // latest data; tapping the third page opens datas.get(2).getUrl().
                String scheme = datas.get(position).getUrl();
                NavigationUtils.startActivityWithUri(getContext(), scheme);
            }
        });
    }
}
