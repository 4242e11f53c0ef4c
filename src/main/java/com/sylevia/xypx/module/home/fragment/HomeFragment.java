/*
 * Fills the home screen's pull-to-refresh list through one adapter, mixing server data with fixed
 * entries. Banners and news come from HomeApi, while the icon grid, the six credit-service entries
 * and the footer are built in the fragment. process() shows a progress indicator and starts the
 * chain at loadBannerData. A pull-down clears the adapter and restarts the same chain without that
 * indicator. Each section goes to its own adapter add method, so the order of the callbacks
 * decides the order in which rows arrive. The progress and refresh indicators are cleared only
 * when the news request finishes.
 */
package com.sylevia.xypx.module.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.base.Error;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.StatusBarCompat;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.BannerHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewsHttpTranslator;
import com.sylevia.xypx.model.BannerModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.HomeCreditServiceModel;
import com.sylevia.xypx.model.IconModel;
import com.sylevia.xypx.module.home.adapter.HomeAdapter;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.SchemeUtils;
import com.sylevia.xypx.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen sections load in a chain: banner, then icons and news, then credit services and the
 * footer. Icons and news follow the banner request whether it succeeds or fails; credit services
 * and the footer are added only after the news succeeds.
 */
public class HomeFragment extends BaseFragment{
    private LinearLayout container;
    private PullToRefreshRecyclerView recyclerView;
    private HomeAdapter adapter;
    private List<BannerModel> bannerModelList = new ArrayList<>();
    private List<DataModel> newsList = new ArrayList<>();
    /**
     * This list is reused rather than reallocated: loadIconData clears and refills the same
     * instance on every load.
     */
    private List<IconModel> iconList = new ArrayList<>();
    private CommonHeaderView commonHeader;
    @Override
    public int getContentLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);
        // Adds status-bar padding to the root container, using the light status-bar colour.
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), container, UIUtils.getColor(R.color.statusBarLight));
        commonHeader = view.findViewById(R.id.common_header);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPtrEnabled(true);
        adapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        initHeader();
    }

    private void initHeader() {
        // The header title comes from CheckList instead of a string resource, and the right-hand
        // button is turned into a search entry.
        commonHeader.setTitle(CheckList.getAppTitle());
        commonHeader.hiddenBack();
        commonHeader.getRightButton2().setBackgroundResource(R.drawable.search);
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSearchActivity(getContext());
            }
        });
    }


    @Override
    public void setListeners() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Every section is cleared before the chain reruns, because each step only adds
                // rows.
                adapter.clearData();
                loadBannerData();
            }
        });
    }

    @Override
    public void process() {
        // The full-screen progress appears only on this first load; the news request's
        // onRequestFinish dismisses it.
        showProgressLoading();
        loadBannerData();
    }

    private void loadIconData(){
        // Without this clear, each refresh would append five more icons to the reused list.
        iconList.clear();
        iconList.add(getIconModel(R.drawable.credit_code, getString(R.string.credit_code), ConstantUtils.CREDIT_CODE, SchemeUtils.CREDIT_CODE));
        iconList.add(getIconModel(R.drawable.licensing_penalties, getString(R.string.licensing_penalties), ConstantUtils.LICENSING_PENALTIES,SchemeUtils.LICENSING_PENALTIES));
        iconList.add(getIconModel(R.drawable.red_hei_bang, getString(R.string.red_hei_bang),ConstantUtils.RED_HEI_BANG, SchemeUtils.RED_HEI_BANG));
        iconList.add(getIconModel(R.drawable.company_credit, getString(R.string.company_credit), ConstantUtils.COMPANY_CREDIT, SchemeUtils.COMPANY_CREDIT));
        iconList.add(getIconModel(R.drawable.objection_appeal, "部门监管", ConstantUtils.OBJECTION_APPEAL, SchemeUtils.SECTORAL_SUPERVISE));
        // The order of the five icons decides their places in the grid; their ids are not read.
        adapter.addIconData(new DataModel(HomeAdapter.ICON_TYPE).setList(iconList));
    }

    private IconModel getIconModel(int image, String title, int id,String url){
        // Argument order follows the IconModel constructor: drawable resource, title, id, link
        // scheme.
        return new IconModel(image, title, id, url);
    }

    private void loadBannerData(){
        HomeApi.getBanner(RequestMap.getBannerParams(), new BannerHttpTranslator() {
            @Override
            public void onRequestSuccess(DataModel response) {
                super.onRequestSuccess(response);
                // A null response adds no banner row, but the chain still continues below.
                if (response != null){
                    adapter.addBannerData(response);
                }
                // Icons are added synchronously before the news request starts, so the icon row
                // reaches the adapter ahead of the news row.
                loadIconData();
                loadNewsData();
            }
            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                // Without banners the chain goes on, so the news request still clears the progress
                // and refresh indicators.
                loadIconData();
                loadNewsData();
            }
            @Override
            public void onNetworkFailure(Exception throwable) {
                super.onNetworkFailure(throwable);
                // A network failure is handled the same way as a request failure.
                loadIconData();
                loadNewsData();
            }
            @Override
            public void onRequestFinish() {
                // Nothing extra happens when the banner request ends; stopping the indicators is
                // left to the news request.
                super.onRequestFinish();
            }
        });
    }

    private void loadNewsData(){
        HomeApi.getNews(RequestMap.getNewsRequestParams(), new NewsHttpTranslator() {
            @Override
            public void onRequestSuccess(DataModel responseData) {
                super.onRequestSuccess(responseData);
                // Only a non-null response adds news and goes on to the credit section and footer.
                // Otherwise the list ends after the icons.
                if (responseData != null){
                    adapter.addNewData(responseData);
                    loadCreditData();
                }
            }

            @Override
            public void onRequestFinish() {
                // Cleanup sits here rather than in onRequestSuccess, so the progress and refresh
                // indicators stop even when the response is null and no credit section follows.
                dismissProgressLoading();
                requestFinish();
                super.onRequestFinish();
            }
        });
    }

    private void loadCreditData(){
        // The six entries below all share the same type and description text and differ only in
        // title, drawable and link scheme.
        List<DataModel> dataList = new ArrayList<>();
        dataList.add(getHomeCreditServiceModel("信用信息公示", "行政许可信息", "查询", R.drawable.credit_service1, SchemeUtils.ADMINISTRATIVE_LICENSE));
        dataList.add(getHomeCreditServiceModel("信用信息公示", "行政处罚信息", "查询", R.drawable.credit_service2, SchemeUtils.ADMINISTRATIVE_SANCTION));
        dataList.add(getHomeCreditServiceModel("信用信息公示", "诚信红榜", "查询", R.drawable.credit_service3, SchemeUtils.RED_BANG));
        dataList.add(getHomeCreditServiceModel("信用信息公示", "失信黑榜", "查询", R.drawable.credit_service4, SchemeUtils.BLACK_BANG));
        dataList.add(getHomeCreditServiceModel("信用信息公示", "守信信息", "查询", R.drawable.credit_service5, SchemeUtils.REWARDS_PUNISHMENTS));
        dataList.add(getHomeCreditServiceModel("信用信息公示", "信用承诺", "查询", R.drawable.credit_service6, SchemeUtils.CREDIT_PROMISE));

        // Six fixed entries share one header image, which comes from CheckList, and are added
        // as one credit section.
        HomeCreditServiceModel homeCreditServiceModel = new HomeCreditServiceModel();
        homeCreditServiceModel.setImage(CheckList.getCreditXXImage(getContext()));
        homeCreditServiceModel.setDataList(dataList);

        adapter.addCreditData(new DataModel(HomeAdapter.CREDIT_TYPE, homeCreditServiceModel));
        // The footer is reached only through this method, so it appears only after news has
        // loaded.
        loadFooterView();
    }

    /**
     * Wraps one credit entry with type 0; the CREDIT_TYPE is set only on the outer section row.
     */
    public DataModel getHomeCreditServiceModel(String type,String title,String description, int imageId, String url){
        HomeCreditServiceModel data = new HomeCreditServiceModel();
        data.setType(type);
        data.setTitle(title);
        data.setDescription(description);
        data.setImage(imageId);
        data.setUrl(url);
        return new DataModel(0, data);
    }

    private void loadFooterView() {
        // The footer carries no payload and is always added last.
        adapter.addFooterData(new DataModel(HomeAdapter.FOOTER_TYPE));
    }


    private void requestFinish() {
        // Ends both completion states of the pull-to-refresh view. It runs after the first load as
        // well as after a pull.
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
