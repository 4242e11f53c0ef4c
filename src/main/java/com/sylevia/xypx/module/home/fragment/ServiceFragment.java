/*
 * Shows a pull-to-refresh list of credit service entries that are built locally, under a header
 * whose right button opens settings. findViews binds the views, gives the list a vertical layout
 * and a CreditAdapter, and sets up the header. setListeners and process both lead to loadData,
 * which wraps one section item from getCreditServiceList in a fresh list and hands it to the
 * adapter. findViews has to run before the other two, since they use recyclerView and adapter.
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
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.SchemeUtils;
import com.sylevia.xypx.view.CommonHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {

    private LinearLayout container;
    private CommonHeaderView commonHeader;
    private PullToRefreshRecyclerView recyclerView;

    private CreditAdapter adapter;

    /**
     * Holds the rows last handed to the adapter; loadData swaps in a new list each time, so it
     * only ever holds the single section item.
     */
    private List<DataModel> dataModelList = new ArrayList<>();

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);
        // Pads the container by the status bar height so the header is not drawn under the status
        // bar.
        StatusBarCompat.adjustStatusBarPaddingCompat(getActivity(), container, UIUtils.getColor(R.color.statusBarLight));
        commonHeader = view.findViewById(R.id.common_header);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPtrEnabled(true);
        adapter = new CreditAdapter(getContext());
        recyclerView.setAdapter(adapter);
        initHeader();
    }

    private void initHeader() {
        commonHeader.setTitle(getString(R.string.service));
        commonHeader.hiddenBack();
        commonHeader.getRightButton2().setImageResource(R.drawable.mine_setting);
        commonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.startSettingActivity(getContext());
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.service_fragment;
    }

    @Override
    public void setListeners() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Clearing first means a pull never stacks a second copy of the section on top of
                // the old rows.
                adapter.clearData();
                loadData();
            }
        });
    }

    @Override
    public void process() {
        loadData();
    }

    /**
     * Builds the data synchronously with no request, so requestFinish can end the refresh state at
     * once.
     */
    private void loadData() {
        DataModel dataModel = getCreditServiceList();
        dataModelList.clear();
        dataModelList = new ArrayList<>();
        dataModelList.add(dataModel);
        adapter.setDataList(dataModelList);
        requestFinish();
    }

    /**
     * Returns one item of type CreditAdapter.SECTION_TYPE whose model carries the section title
     * and two child entries. The first is the search entry, titled by CheckList, and the second is
     * the credit service agency entry; each has its own icon and a scheme constant from
     * SchemeUtils.
     */
    public DataModel getCreditServiceList() {

        List<DataModel> dataModelList = new ArrayList<>();

        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle("信用服务");


        dataModelList.add(getCreditServiceModel(CheckList.getSearchTitleText(), getResources().getDrawable(R.drawable.institutional_legal_person_information_query), SchemeUtils.INSTITUTIONAL_LEGAL_PERSON_INFORMATION_QUERY));
        dataModelList.add(getCreditServiceModel("信用服务机构", getResources().getDrawable(R.drawable.credit_service_agency), SchemeUtils.CREDIT_SERVICE_AGENCY));

        creditServiceModel.setDataList(dataModelList);

        return new DataModel(CreditAdapter.SECTION_TYPE, creditServiceModel);
    }

    /**
     * Wraps one child entry with item type 0 rather than SECTION_TYPE; the title, icon and scheme
     * are stored on the model as given, with no null checks.
     */
    public DataModel getCreditServiceModel(String title, Drawable drawable,String schemeUrl) {

        CreditServiceModel creditServiceModel = new CreditServiceModel();
        creditServiceModel.setTitle(title);
        creditServiceModel.setImage(drawable);
        creditServiceModel.setUrl(schemeUrl);

        return new DataModel(0, creditServiceModel);
    }

    /**
     * Ends the refresh state through both completion calls the pull-to-refresh widget offers.
     */
    private void requestFinish() {
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
