/*
 * Shows a paged ranking list filtered by three selectors: red or black list, subject category and
 * user group. Tapping a selector tab fills the shared popup with that tab's options. Choosing an
 * option sets the matching filter value, updates the tab label and reloads page 1. loadData sends
 * the current filter values with each request, keeps one request in flight and, through the
 * request field, ignores callbacks from superseded requests. Tapping the search input instead
 * opens a separate search screen whose key depends on the current list.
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
import com.sylevia.xypx.dto.RedBlackRankDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.RedBlackRankHttpTranslator;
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

@SwipeBackActivity.DisableSwipeBack
public class RedBlackRankActivity extends BaseActivity {

    /**
     * View type passed with every popup option row built below.
     */
    public static final int TEXT_TYPE = 0;

    private SearchHeader searchHeader;
    private SelectorTitleView selectorTitle;
    /**
     * Single popup reused by all three tabs. setData swaps in the option list of whichever tab was
     * tapped.
     */
    private ChoosePopupWindow choosePopupWindow;

    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    /**
     * Option rows for each tab. The matching getPopupWindow method clears and rebuilds them in
     * place whenever a selection changes.
     */
    private ArrayList<DataModel> redBlackListOptions = new ArrayList<>();
    private ArrayList<DataModel> subjectCategoryOptions = new ArrayList<>();
    private ArrayList<DataModel> userGroupOptions = new ArrayList<>();

    /**
     * Groups read from DataPref on the last rebuild. onChoose indexes into this list to get the
     * chosen group's id.
     */
    private List<UserGroupModel> userGroupModels;
    /**
     * Label of the option last marked selected in each list. It is written to the tab after a
     * choice.
     */
    private String redBlackListText, subjectCategoryText, userGroupText;

    /**
     * Filter values sent with every request. The first two are only ever "1" or "2", and userGroup
     * starts empty and later holds a group id.
     */
    private String redBlackList = "1";//1 红榜 2 黑榜
    private String subjectCategory = "1";
    private String userGroup = "";

    /**
     * Tab opened last. onChoose uses it to decide which filter the chosen index belongs to.
     */
    private int currentPosition = 0;

    /**
     * Next page to request, advanced only by a non-empty page.
     */
    private int pageNum = 1;
    private RedBlackRankHttpTranslator request;
    /**
     * isRefreshing drops a load while another is pending. isHasMore gates load-more and is updated
     * by hasMore from the reported count.
     */
    private boolean isHasMore = true, isRefreshing = false;
    /**
     * Rows collected since the last page-1 load. Only whether it is empty is read, to pick the
     * content or empty view.
     */
    private List<DataModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_black);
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
        searchHeader.getInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen gets "Red_Rank" while redBlackList is "1", and "Black_Rank"
                // for any other value.
                String key = "";
                if ("1".equals(redBlackList)) {
                    key = "Red_Rank";
                } else {
                    key = "Black_Rank";
                }
                NavigationUtils.startSearchActivity(RedBlackRankActivity.this, key);
            }
        });
        // The first tab labels are fixed strings. A tab shows the text from its option list only
        // after a choice is made there.
        selectorTitle.setData("诚信红榜", "法人", "行政机构");
        selectorTitle.setOnSelectorTitleListener(new SelectorTitleView.OnSelectorTitleListener() {

            @Override
            public void onSelectorTitle(int position) {
                // Position 0 is the red/black tab, 1 the category tab, and any other position the
                // user-group tab.
                if (position == 0) {
                    choosePopupWindow.setData(redBlackListOptions);
                } else if (position == 1) {
                    choosePopupWindow.setData(subjectCategoryOptions);
                } else {
                    choosePopupWindow.setData(userGroupOptions);
                }
                choosePopupWindow.showPopupWindow(selectorTitle);
                currentPosition = position;
            }
        });
        initPopupWindow();
    }

    private void initPopupWindow() {
        // Builds all three lists with the first entry selected, so each text field holds that
        // entry's label before any choice is made, as long as the list has entries.
        getPopupWindowRedBlackListData(0);
        getPopupWindowFilterNameData(0);
        getPopupWindowUserGroupData(0);
        // The popup and its listener are created only once.
        if (choosePopupWindow == null) {
            choosePopupWindow = new ChoosePopupWindow(this);
            choosePopupWindow.setChooseCompleteListener(new ChoosePopupWindow.OnChooseListener() {

                @Override
                public void onChoose(int position) {
                    Log.e("onChoose","onChoose = " + position);
                    if (currentPosition == 0) {
                        // Index 0 maps to "1" and any other index to "2". Example: picking the
                        // second entry rebuilds the list with it selected and sends "2".
                        getPopupWindowRedBlackListData(position);
                        if (position == 0){
                            redBlackList = "1";
                        } else {
                            redBlackList = "2";
                        }
                        selectorTitle.setText1(redBlackListText);
                    } else if (currentPosition == 1) {
                        getPopupWindowFilterNameData(position);
                        if (position == 0){
                            subjectCategory = "1";
                        } else {
                            subjectCategory = "2";
                        }
                        selectorTitle.setText2(subjectCategoryText);
                    } else {
                        // The group list is read again here, and the chosen index must fall inside
                        // it, or get throws IndexOutOfBoundsException.
                        getPopupWindowUserGroupData(position);
                        userGroup = userGroupModels.get(position).getId();
                        selectorTitle.setText3(userGroupText);
                    }
                    // Every choice reloads from page 1, even one that repeats the current filter.
                    loadFirstPage();
                }
            });
        }
    }

    /**
     * 红黑榜
     */
    private ArrayList<DataModel> getPopupWindowRedBlackListData(int position) {
        // Rebuilds the options and marks the entry at position as selected, storing its text in
        // redBlackListText. A position outside the array marks nothing and leaves redBlackListText
        // as it was.
        redBlackListOptions.clear();
        String[] data = getResources().getStringArray(R.array.red_black_rank);
        for (int i = 0; i < data.length; i ++) {
            ChoosePopupTextModel model = new ChoosePopupTextModel();
            model.setText(data[i]);
            if (position == i) {
                model.setSelected(true);
                redBlackListText = data[i];
            }
            redBlackListOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return redBlackListOptions;
    }

    /**
     * 行业(对象分类)
     */
    private ArrayList<DataModel> getPopupWindowFilterNameData(int position) {
        // Same rebuild as the red/black list, but it sets subjectCategoryText from the filter_name
        // array.
        subjectCategoryOptions.clear();
        String[] data = getResources().getStringArray(R.array.filter_name);
        for (int i = 0; i < data.length; i ++) {
            ChoosePopupTextModel model = new ChoosePopupTextModel();
            model.setText(data[i]);
            if (position == i) {
                model.setSelected(true);
                subjectCategoryText = data[i];
            }
            subjectCategoryOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return subjectCategoryOptions;
    }

    /**
     * 对象分类
     */
    private ArrayList<DataModel> getPopupWindowUserGroupData(int position) {
        userGroupOptions.clear();
        // User groups are read again from DataPref on every call. The option count equals that
        // list's size, none while no groups are cached.
        userGroupModels = DataPref.getUserGroup();
        // A null cache counts as no groups. The popup for this tab is then empty and userGroupText
        // keeps its previous value.
        if (userGroupModels == null) userGroupModels = new ArrayList<>();
        for (int i = 0; i < userGroupModels.size(); i ++) {
            ChoosePopupTextModel model = new ChoosePopupTextModel();
            model.setText(userGroupModels.get(i).getName());
            if (position == i) {
                model.setSelected(true);
                userGroupText = userGroupModels.get(i).getName();
            }
            userGroupOptions.add(new DataModel(TEXT_TYPE, model));
        }
        return userGroupOptions;
    }

    /**
     * Resets paging and clears the in-flight flag so this request is sent even while another is
     * pending; the pending one's answer is then ignored.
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
            public void onSearchKeywordChange(String s) {
                // Both a keyword change and a search reload page 1 with the current filter values.
                loadFirstPage();
            }

            @Override
            public void onSearch(String s) {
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
                // Ignored once hasMore, an empty page or a failure has cleared isHasMore.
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
        // The request carries the page and all three filter values as they are at the moment it is
        // sent.
        HomeApi.getRedBlackRank(RequestMap.getRedBlackListRequestParams(pageNum, redBlackList, subjectCategory, userGroup),
                request = new RedBlackRankHttpTranslator() {
                    @Override
                    public void onRequestSuccess(List<DataModel> result) {
                        super.onRequestSuccess(result);
                        if (this != request) return;
                        // A page-1 answer drops all held rows before adding the new ones.
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        // The adapter gets only the new page, with its page number, before pageNum
                        // advances. Example: 20 rows on page 1 call setDataList(1, rows) and leave
                        // pageNum at 2.
                        if (result != null && result.size() > 0) {
                            dataList.addAll(result);
                            adapter.setDataList(pageNum, result);
                            pageNum++;
                        } else {
                            isHasMore = false;
                        }
                        pageView.showContent(!dataList.isEmpty());
                        pageView.showEmpty(dataList.isEmpty());
                        recyclerView.onRefreshComplete();
                    }

                    @Override
                    public void hasMore(RedBlackRankDTO dto) {
                        if (this != request) return;
                        // Paging ends once the reported count fits in pageNum pages of 20.
                        // Example: count 45 means more at pageNum 2 (45 > 40) and none at pageNum
                        // 3 (45 <= 60).
                        if (dto.getMeta().getCount() <= pageNum * 20) {
                            isHasMore = false;
                        } else {
                            isHasMore = true;
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        // The latest request clears the in-flight flag and stops both refresh
                        // indicators whatever the outcome.
                        if (this == request) requestFinish();
                        super.onRequestFinish();
                    }

                    @Override
                    public void onRequestError(BaseDTO result) {
                        // Only the base handling runs here, for superseded requests as well. Rows,
                        // paging and views stay as they are.
                        super.onRequestError(result);
                    }

                    @Override
                    public void onRequestFailure(com.melmemex.common.base.Error error) {
                        super.onRequestFailure(error);
                        if (this != request) return;
                        // A failure on page 1 empties the list and shows the empty view. Any
                        // failure turns load-more off until page 1 is loaded again.
                        if (pageNum == 1) {
                            dataList.clear();
                            pageView.showEmpty(dataList.isEmpty());
                        }
                        isHasMore = false;
                    }
                }
        );
    }

    /**
     * Only the latest request's onRequestFinish calls this, so an older request never clears the
     * flag set for a newer one.
     */
    private void requestFinish() {
        isRefreshing = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
    }
}
