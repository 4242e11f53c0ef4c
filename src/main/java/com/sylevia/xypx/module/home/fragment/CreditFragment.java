/*
 * Builds the credit screen as a pull-to-refresh list of four fixed service sections, with no
 * network request. Both process() and each pull-down go through loadData(). loadData() asks the
 * four section builders for one section row each, hands the rows to the adapter in order, and then
 * ends the refresh state. Each builder pairs a section title with child rows made by
 * getCreditServiceModel. Each child row holds a title, a drawable and a link scheme from
 * SchemeUtils.
 */
package com.sylevia.xypx.module.home.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.melmemex.common.widget.StatusBarCompat;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.CreditServiceModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.service.adapter.CreditAdapter;
import com.sylevia.xypx.utils.SchemeUtils;
import com.sylevia.xypx.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class CreditFragment extends BaseFragment {
    private LinearLayout container;
    private CommonHeaderView commonHeader;
    private PullToRefreshRecyclerView recyclerView;
    private CreditAdapter adapter;
    /**
     * loadData() makes a new list on every call, and the order of its adds is the order the
     * sections appear in.
     */
    private List<DataModel> dataModelList = new ArrayList<>();


    @Override
    public int getContentLayout() {
        return R.layout.credit_fragment;
    }

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);
        // Adds status-bar padding to the root container, using the light status-bar colour.
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), container, UIUtils.getColor(R.color.statusBarLight));
        commonHeader = view.findViewById(R.id.common_header);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The inner RecyclerView needs a layout manager before it can lay out rows; a default
        // LinearLayoutManager stacks the sections vertically.
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPtrEnabled(true);
        adapter = new CreditAdapter(getContext());
        recyclerView.setAdapter(adapter);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.credit));
        // The credit screen has no back button, and its title comes from a string resource.
        commonHeader.hiddenBack();
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setListeners() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The adapter is emptied first, so the previous load's rows are dropped before the
                // same four sections are built again.
                adapter.clearData();
                loadData();
            }
        });
    }

    @Override
    public void process() {
        // First load, which follows the same synchronous path as a pull-down except that the
        // adapter is not cleared beforehand.
        loadData();
    }

    private void loadData() {
        // Each builder creates new model objects and loads its drawables from resources, so one
        // load's rows are separate objects from the previous load's.
        DataModel licensingPenaltiesList = getLicensingPenaltiesList();
        DataModel redBlackList = getRedBlackList();
        DataModel creditRegulatingList = getCreditRegulatingList();
        DataModel casualShotList = getCasualShotList();
        dataModelList.clear();
        dataModelList = new ArrayList<>();
        dataModelList.add(licensingPenaltiesList);//行政双公示
        dataModelList.add(redBlackList);//信用红黑榜
        dataModelList.add(creditRegulatingList);//信用监管
        dataModelList.add(casualShotList);//信用随手拍
        // The adapter gets four section rows with 2, 2, 4 and 1 child entries, in that order.
        adapter.setDataList(dataModelList);
        // The data is built synchronously, so the refresh state can end as soon as the adapter has
        // it.
        requestFinish();
    }

    /**
     * 行政双公示
     */
    public DataModel getLicensingPenaltiesList() {
        // Child rows for this section, in display order.
        List<DataModel> list = new ArrayList<>();
        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle("信用双公示");
        list.add(getCreditServiceModel("行政许可", getResources().getDrawable(R.drawable.administrative_license), SchemeUtils.ADMINISTRATIVE_LICENSE));
        list.add(getCreditServiceModel("行政处罚", getResources().getDrawable(R.drawable.administrative_sanction), SchemeUtils.ADMINISTRATIVE_SANCTION));
        creditServiceModel.setDataList(list);
        // Each group is wrapped as a section; its child entries carry the icon, title and link
        // scheme that the adapter uses.
        return new DataModel(CreditAdapter.SECTION_TYPE, creditServiceModel);
    }

    /**
     * 信用红黑榜
     */
    public DataModel getRedBlackList() {
        List<DataModel> list = new ArrayList<>();
        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle("信用红黑榜");
        list.add(getCreditServiceModel("诚信红榜", getResources().getDrawable(R.drawable.red_rank), SchemeUtils.RED_BANG));
        list.add(getCreditServiceModel("失信黑榜", getResources().getDrawable(R.drawable.black_rank), SchemeUtils.BLACK_BANG));
        creditServiceModel.setDataList(list);
        return new DataModel(CreditAdapter.SECTION_TYPE, creditServiceModel);
    }

    /**
     * 信用监管
     */
    public DataModel getCreditRegulatingList() {
        // This is the largest section, with four child entries; the other three builders follow
        // the same pattern with two, two and one.
        List<DataModel> list = new ArrayList<>();
        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle("信用监管");
        list.add(getCreditServiceModel("部门监管", getResources().getDrawable(R.drawable.sectoral_supervise), SchemeUtils.SECTORAL_SUPERVISE));
        list.add(getCreditServiceModel("媒体监管", getResources().getDrawable(R.drawable.media_supervise), SchemeUtils.MEDIA_SUPERVISE));
        list.add(getCreditServiceModel("行业监管", getResources().getDrawable(R.drawable.industry_supervise), SchemeUtils.INDUSTRY_SUPERVISE));
        list.add(getCreditServiceModel("重点监管", getResources().getDrawable(R.drawable.key_supervise), SchemeUtils.KEY_SUPERVISE));
        creditServiceModel.setDataList(list);
        return new DataModel(CreditAdapter.SECTION_TYPE, creditServiceModel);
    }

    /**
     * 信用随手拍
     */
    public DataModel getCasualShotList() {
        // A single-entry section whose only child uses the section title as its own title.
        List<DataModel> list = new ArrayList<>();
        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle("信用随手拍");
        list.add(getCreditServiceModel("信用随手拍", getResources().getDrawable(R.drawable.casual_shot), SchemeUtils.CASUAL_SHOT));
        creditServiceModel.setDataList(list);
        return new DataModel(CreditAdapter.SECTION_TYPE, creditServiceModel);
    }

    /**
     * Wraps one entry as a DataModel of type 0, unlike the SECTION_TYPE wrapper the builders put
     * around a whole group. Every builder calls this once for each of its entries.
     */
    public DataModel getCreditServiceModel(String title, Drawable drawable,String url){
        CreditServiceModel data = new CreditServiceModel();
        data.setTitle(title);
        data.setImage(drawable);
        data.setUrl(url);
        return new DataModel(0, data);
    }


    /**
     * Stops the pull-to-refresh view through both of its completion calls. It also runs after the
     * first load from process(), when no pull is active.
     */
    private void requestFinish() {
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
