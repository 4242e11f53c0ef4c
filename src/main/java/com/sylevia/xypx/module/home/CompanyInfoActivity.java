/*
 * Shows one record's details as label/value rows, picking its source from the "type" and "id"
 * query parameters of the launching intent's data URI. For the three company-code types a single
 * request returns a model whose fixed fields become five rows. For any other type the detail
 * request returns a model whose map holds the values, and a second request fetches the titles that
 * decide which rows appear and in what order. initViewData fills dataList for either path and the
 * adapter gets the whole list each time. Refresh and load-more both reload the same record, with
 * isRefreshing blocking overlapping detail requests.
 */
package com.sylevia.xypx.module.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.widget.CommonHeader;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.CompanyInfoDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CompanyInfoDetailTitleTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyInfoDetailTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyInfoTranslator;
import com.sylevia.xypx.model.CompanyInfoDetailTitleModel;
import com.sylevia.xypx.model.CompanyInfoModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.LeftRightTextModel;
import com.sylevia.xypx.module.home.adapter.CompanyInfoAdapter;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyInfoActivity extends BaseActivity {

    private CommonHeader commonHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private CompanyInfoAdapter adapter;

    /**
     * True while a detail request is pending; both load methods return early while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * Stay null if the intent carries no data URI; a null type fails every equals check and so
     * takes the resource-catalog path.
     */
    private String id;
    private String type;
    /**
     * Set by either detail callback and read again by the title callback, which builds the rows
     * later.
     */
    private CompanyInfoModel companyInfoModel;
    /**
     * Filled by loadTitleData; initViewData's map branch walks it.
     */
    private List<CompanyInfoDetailTitleModel> detailTitle;

    private List<DataModel> dataList = new ArrayList<>();//数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_credit_info);

        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));

        adapter = new CompanyInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        Uri data = getIntent().getData();
        if (data != null){
            id = data.getQueryParameter("id");
            type = data.getQueryParameter("type");
        }

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        commonHeader.getTitleTextView().setText("企业详情");
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase pullToRefreshBase) {
                // Clearing the flag lets a pull reload even while a request is pending.
                isRefreshing = false;
                loadData();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // There is no page state, so load-more reloads the same record.
                loadData();
            }
        });
    }

    private void loadData() {
        // The three company-code types use the fixed-field detail; every other type, null
        // included, uses the resource-catalog detail.
        if ("CompanyCredit".equals(type) || "CreditCode".equals(type) || "CreditServiceAgency".equals(type)){
            loadCompanyCode();
        }else {
            loadSearchableResourceCatalogDatasDetail();
        }
    }

    private void loadCompanyCode() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        HomeApi.getCompanyCodeDetail(id, RequestMap.getBaseParams(), new CompanyInfoTranslator() {
            @Override
            public void onRequestSuccess(CompanyInfoModel model) {
                super.onRequestSuccess(model);
                if (model != null) {
                    // Rows are rebuilt from scratch on each success, so repeated refreshes never
                    // duplicate them.
                    dataList.clear();
                    companyInfoModel = model;
                    initViewData(companyInfoModel);
                    adapter.setDataList(dataList);
                }
                // A non-null model always yields five rows here; a null model leaves dataList as
                // it was.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());

                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(CompanyInfoDTO dto) {

            }

            @Override
            public void onRequestFinish() {
                // No request field is kept here, so every finish unlocks loading.
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                // Failure drops the rows and shows the empty view.
                dataList.clear();
                pageView.showEmpty(dataList.isEmpty());
            }
        });

    }

    //各资源目录数据详情信息
    private void loadSearchableResourceCatalogDatasDetail() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        HomeApi.getSearchableResourceCatalogDatasDetail(id, RequestMap.getBaseParams(), new CompanyInfoDetailTranslator() {
            @Override
            public void onRequestSuccess(CompanyInfoModel model) {
                super.onRequestSuccess(model);
                if (model != null) {
                    dataList.clear();
                    companyInfoModel = model;
                    // Rows are not built yet; the title request, keyed by the model's
                    // resourceCatalogType entry, builds them when it returns.
                    loadTitleData(companyInfoModel.getMap().get("resourceCatalogType"));
                }
                // Visibility follows the model rather than dataList, because dataList stays empty
                // until the titles arrive.
                pageView.showContent(companyInfoModel != null);
                pageView.showEmpty(companyInfoModel == null);

                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(Error error) {
                super.onRequestFailure(error);
                dataList.clear();
                // The empty view shows only if no model was ever loaded; a model from an earlier
                // success keeps the content view up.
                pageView.showEmpty(companyInfoModel == null);
            }
        });

    }

    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }

    private void initViewData(CompanyInfoModel model){
        // Fixed branch: five rows in order, name, unified social credit code, legal person,
        // established date, registration authority.
        if ("CompanyCredit".equals(type) || "CreditCode".equals(type) || "CreditServiceAgency".equals(type) || "CreditServiceAgency".equals(type)){
            dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, new LeftRightTextModel("企业名称",model.getName())));
            dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, new LeftRightTextModel("统一社会信用代码",model.getUnifiedSocialCreditCode())));
            dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, new LeftRightTextModel("法人信息",model.getPrincipal())));
            dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, new LeftRightTextModel("成立日期",model.getEstablishedDate())));
            dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, new LeftRightTextModel("登记机关",model.getRegistrationAuthority())));
        }else {
            // A null or empty map adds no rows, so the list stays empty.
            if (model.getMap() != null && model.getMap().size() > 0){
                Map<String, String> map = model.getMap();
                // Rows follow the server's title order; each label is the title's name and its
                // value is looked up in the map by englishName.
                for (int i = 0; i < detailTitle.size(); i++){
                    String englishName = detailTitle.get(i).getEnglishName();
                    // These five fields never get a row, whatever the map holds.
                    if ("dimension".equals(englishName) || "subjectCategory".equals(englishName)
                            || "exchangeFrequency".equals(englishName)  || "expirationDate".equals(englishName)
                            || "infoCategory".equals(englishName))
                        continue;
                    LeftRightTextModel row = new LeftRightTextModel();
                    row.setKey(detailTitle.get(i).getName());
                    // A missing or empty value is shown as "无".
                    row.setValue(TextUtils.isEmpty(map.get(englishName)) ? "无" : map.get(englishName));

                    Log.e(detailTitle.get(i).getName()," englishName = " + englishName);
                    // Values of the two ID fields are masked before display.
                    if ("principalCardID".equals(englishName) || ("cardID").equals(englishName)){
                        String cardID = map.get(englishName);
                        // Keeps the first six characters and everything from index 14, with eight
                        // asterisks between: "ABCDEFGHIJKLMNOPQR" becomes "ABCDEF********OPQR", a
                        // 10-character "ABCDEFGHIJ" becomes "ABCDEF********" since the tail starts
                        // at min(14, 10) = 10, and an empty value gives "无".
                        String card = TextUtils.isEmpty(cardID) ? "无" : cardID.substring(0, Math.min(6, cardID.length())) + "********" + cardID.substring(Math.min(14, cardID.length()));
                        row.setValue(card);
                    }
                    dataList.add(new DataModel(ConstantUtils.COMPANY_INFO_ITEM, row));
                }

            }
        }
    }

    //获取资源目录数据详情标题信息
    private void loadTitleData(String resourceCatalogType) {

        // Runs outside the isRefreshing guard; only a non-empty title list builds rows, otherwise
        // dataList stays as the detail callback cleared it.
        HomeApi.getCompanyInfoDetailTitle(resourceCatalogType, RequestMap.getBaseParams(), new CompanyInfoDetailTitleTranslator() {
            @Override
            public void onRequestSuccess(List<CompanyInfoDetailTitleModel> list) {
                super.onRequestSuccess(list);
                if (list != null && list.size() > 0) {
                    detailTitle = list;
                    // Reads the model the detail callback stored, then hands the freshly built
                    // rows to the adapter.
                    initViewData(companyInfoModel);
                    adapter.setDataList(dataList);
                }
            }
        });
    }
}
