/*
 * Shows a news list inside a page-loading container, filled once from NewUtils while the views are
 * set up. process() and setListeners() do nothing, and the list has no refresh.
 */
package com.sylevia.xypx.module.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.StatusBarCompat;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.utils.NewUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.recycleview.ChainRecycleView;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment {
    private ChainRecycleView chainRecycleView;
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private LinearLayout container;
    private List<DataModel> dataList;

    @Override
    public int getContentLayout() {
        return R.layout.news_fragment;
    }

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), container, UIUtils.getColor(R.color.statusBarLight));
        commonHeader = view.findViewById(R.id.common_header);
        pageView = view.findViewById(R.id.page_view);
        chainRecycleView = view.findViewById(R.id.chain_recycleView);
        // The page view switches between this list and the empty view, and it is put into its
        // content state at once, even before the data is set.
        pageView.setContentView(chainRecycleView);
        pageView.setEmptyView(new EmptyView(getContext()));
        pageView.showContent();
        initHeader();
        loadData();
        // This must follow loadData, which creates dataList; the field stays null until then.
        chainRecycleView.setData(dataList);
    }

    private void loadData() {
        dataList = new ArrayList<>();
        // Copies the items from NewUtils.getNewData() into a new list owned by this fragment.
        dataList.addAll(NewUtils.getNewData());
    }

    private void initHeader() {
        commonHeader.getTitleTextView().setText(getString(R.string.news));
        commonHeader.hiddenBack();
    }

    @Override
    public void process() {

    }

    @Override
    public void setListeners() {

    }
}
