/*
 * Lists records filtered by three dropdown choices opened from a selector title. The first two
 * choices map a popup index to the code "1" or "2", and the third uses a user-group id read from
 * DataPref. Each filter has its own option list, rebuilt by a getPopupWindow…Data method that
 * marks the chosen index and stores that option's label for the title. onSelectorTitle loads the
 * matching list into the one shared ChoosePopupWindow and records currentPosition, which onChoose
 * reads to know which filter changed before reloading from page one. loadData guards with
 * isRefreshing, stores its translator in request, and ignores replies from any older translator.
 */
package com.sylevia.xypx.module.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.dto.DoublePublicityDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.DoublePublicityHttpTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.UserGroupModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.sp.DataPref;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SelectorTitleView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.popupwindow.ChoosePopupTextModel;
import com.sylevia.xypx.view.popupwindow.ChoosePopupWindow;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

/** 双公示Activity */
@SwipeBackActivity.DisableSwipeBack
public class DoublePublicityActivity extends BaseActivity {
    /**
     * View type tag passed with every option DataModel.
     */
    public static final int TEXT_TYPE = 0;

    private ArrayList<DataModel> doublePublicityOptions = new ArrayList<>();
    private ArrayList<DataModel> subjectCategoryOptions = new ArrayList<>();
    private ArrayList<DataModel> userGroupOptions = new ArrayList<>();

    /**
     * Request code for the first filter: "1" for popup index 0 and "2" for any other index.
     */
    private String doublePublicity = "1"; // 当前选中的标题1
    private String subjectCategory = "1"; // 当前选中的标题2
    /**
     * Holds no group id until the user picks one from the third popup.
     */
    private String userGroup = ""; // 当前选中的标题3
    /**
     * Labels of the currently selected options. The getPopupWindow…Data methods fill them, and
     * onChoose shows them in the selector title.
     */
    private String doublePublicityText;
    private String subjectCategoryText;
    private String userGroupText;

    /**
     * Records which selector title (0, 1 or 2) opened the popup, so onChoose can route the
     * selection to the right filter.
     */
    private int currentPosition = 0;
    private int pageNum = 1;
    private DoublePublicityHttpTranslator request;
    private boolean isHasMore = true;
    private boolean isRefreshing = false;

    /**
     * Group list read from DataPref when the third option list was last built. onChoose indexes it
     * by popup position to get the id.
     */
    private List<UserGroupModel> userGroupModels;

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SelectorTitleView selectorTitle;

    private ChoosePopupWindow choosePopupWindow;

    private List<DataModel> dataList = new ArrayList<>();

    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_double_publicity);

        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        selectorTitle = findViewById(R.id.selector_title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setContentView(recyclerView);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        initView();
        initListener();

        loadData();
    }

    private void initView() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setSearchDisEnable();
        // Tapping the input opens a separate search screen whose type follows the first filter:
        // code "1" gives Administrative_License, and anything else gives Administrative_Sanction.
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type;
                if ("1".equals(doublePublicity)) {
                    type = "Administrative_License";
                } else {
                    type = "Administrative_Sanction";
                }
                NavigationUtils.startSearchActivity(DoublePublicityActivity.this, type);
            }
        });
        // Initial title labels. After a choice, the selected option's label replaces the matching
        // one.
        selectorTitle.setData("行政许可", "法人", "行政机构");
        selectorTitle.setOnSelectorTitleListener(new SelectorTitleView.OnSelectorTitleListener() {
            @Override
            public void onSelectorTitle(int position) {
                // Position 0 shows the first option list, position 1 the second, and any other
                // position the third.
                if (position == 0) {
                    choosePopupWindow.setData(doublePublicityOptions);
                } else if (position == 1) {
                    choosePopupWindow.setData(subjectCategoryOptions);
                } else {
                    choosePopupWindow.setData(userGroupOptions);
                }
                choosePopupWindow.showPopupWindow(selectorTitle);
                currentPosition = position;
            }
        });

        // Must run here so that choosePopupWindow exists before any selector title can be tapped,
        // because onSelectorTitle uses it directly.
        initPopupWindow();
    }

    private void initPopupWindow() {
        //初始化数据
        getPopupWindowDoublePublicityData(0);
        // Builds all three lists with index 0 selected, which also fills the three label fields
        // before any choice is made.
        getPopupWindowFilterNameData(0);
        getPopupWindowUserGroupData(0);
        // The null check keeps a single popup and listener even if this method runs again.
        if (choosePopupWindow == null) {
            choosePopupWindow = new ChoosePopupWindow(this);
            choosePopupWindow.setChooseCompleteListener(new ChoosePopupWindow.OnChooseListener() {
                @Override
                public void onChoose(int position) {
                    Log.e("onChoose", "onChoose = " + position);
                    // currentPosition was set when the popup opened, so it names the filter this
                    // choice belongs to.
                    if (currentPosition == 0) {
                        // Rebuilding the list moves the selected mark and updates
                        // doublePublicityText before it is put in the title.
                        getPopupWindowDoublePublicityData(position);
                        if (position == 0) {
                            doublePublicity = "1";
                        } else {
                            doublePublicity = "2";
                        }
                        selectorTitle.setText1(doublePublicityText);
                    } else if (currentPosition == 1) {
                        getPopupWindowFilterNameData(position);
                        if (position == 0) {
                            subjectCategory = "1";
                        } else {
                            subjectCategory = "2";
                        }
                        selectorTitle.setText2(subjectCategoryText);
                    } else {
                        getPopupWindowUserGroupData(position);
                        // Looks up the id with the same index used to build the list, so the popup
                        // rows and userGroupModels must stay in the same order.
                        userGroup = userGroupModels.get(position).getId();
                        selectorTitle.setText3(userGroupText);
                    }
                    // Any filter change discards the paging state and reloads from page one.
                    loadFirstPage();
                }
            });
        }
    }

    /**
     * Clears and refills the option list from a string array, marking only the row at
     * selectPosition. An index outside the array leaves no row selected and keeps the previous
     * label.
     */
    private ArrayList<DataModel> getPopupWindowDoublePublicityData(int selectPosition) {
        doublePublicityOptions.clear();
        String[] strings = getResources().getStringArray(R.array.double_publicity);
        ChoosePopupTextModel model;
        for (int i = 0; i < strings.length; i++) {
            model = new ChoosePopupTextModel();
            model.setText(strings[i]);
            if (selectPosition == i) {
                model.setSelected(true);
                doublePublicityText = strings[i];
            }
            doublePublicityOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return doublePublicityOptions;
    }

    /**
     * Uses the same scheme as the first list, over the filter_name array, and updates
     * subjectCategoryText.
     */
    private ArrayList<DataModel> getPopupWindowFilterNameData(int selectPosition) {
        subjectCategoryOptions.clear();
        String[] strings = getResources().getStringArray(R.array.filter_name);
        ChoosePopupTextModel model;
        for (int i = 0; i < strings.length; i++) {
            model = new ChoosePopupTextModel();
            model.setText(strings[i]);
            if (selectPosition == i) {
                model.setSelected(true);
                subjectCategoryText = strings[i];
            }
            subjectCategoryOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return subjectCategoryOptions;
    }

    /**
     * Reads the groups from DataPref on every call. A null result becomes an empty list, which
     * gives no options and leaves userGroupText unchanged.
     */
    private ArrayList<DataModel> getPopupWindowUserGroupData(int selectPosition) {
        userGroupOptions.clear();
        userGroupModels = DataPref.getUserGroup();
        if (userGroupModels == null) userGroupModels = new ArrayList<>();
        ChoosePopupTextModel model;
        for (int i = 0; i < userGroupModels.size(); i++) {
            model = new ChoosePopupTextModel();
            model.setText(userGroupModels.get(i).getName());
            if (selectPosition == i) {
                model.setSelected(true);
                userGroupText = userGroupModels.get(i).getName();
            }
            userGroupOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return userGroupOptions;
    }

    /**
     * Resetting isRefreshing lets this request start even while another is pending. The older
     * translator is then no longer request, so its reply is dropped.
     */
    private void loadFirstPage() {
        pageNum = 1;
        isHasMore = true;
        isRefreshing = false;
        loadData();
    }

    private void initListener() {
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearchKeywordChange(String text) {
                // Both keyword events do nothing except restart paging from page one.
                loadFirstPage();
            }

            @Override
            public void onSearch(String text) {
                loadFirstPage();
            }
        });
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadFirstPage();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // The filter fields are read when the parameters are built, so a reply reflects the
        // filters in force when it was sent.
        HomeApi.getDoublePublicity(RequestMap.getDoublePublicityRequestParams(pageNum, doublePublicity, subjectCategory
                , userGroup), request = new DoublePublicityHttpTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> doublePublicityDatas) {
                super.onRequestSuccess(doublePublicityDatas);
                if (this != request) return;
                // A first-page reply replaces the accumulated list instead of extending it.
                if (pageNum == 1) {
                    dataList.clear();
                }
                if (doublePublicityDatas != null && doublePublicityDatas.size() > 0) {
                    dataList.addAll(doublePublicityDatas);
                    adapter.setDataList(pageNum, doublePublicityDatas);
                    pageNum++;
                } else {
                    isHasMore = false;
                }

                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void hasMore(DoublePublicityDTO dto) {
                if (this != request) return;
                // This assumes 20 items per page. With a total of 45, pageNum 2 gives 40 < 45, so
                // more pages remain; with pageNum 3, 60 ≥ 45 ends paging.
                if (dto.getMeta().getCount() <= (pageNum * 20)) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
            }

            @Override
            public void onRequestFinish() {
                // Only the current request clears the lock, so a stale finish cannot unlock a
                // newer request that is still running.
                if (this == request) requestFinish();
                super.onRequestFinish();
            }

            @Override
            public void onRequestError(BaseDTO errorDto) {
                super.onRequestError(errorDto);
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failed first page shows the empty view. A failed later page keeps the rows but
                // turns off load-more until the next reset.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Clears the in-flight flag and calls both completion methods of the list view.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
