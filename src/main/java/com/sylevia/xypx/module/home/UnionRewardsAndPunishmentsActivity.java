/*
 * Shows a paged list of joint incentive and punishment entries, filtered through three selector
 * tabs that each open a choice popup. Choosing an option clears and then resets the filter fields
 * newsType, awardPenaltyType and status, and load() picks one of three endpoints from which of
 * them are set: the news list, the item list or the case list. Each loader creates an anonymous
 * translator that records itself in request, so only the latest request touches the shared lists,
 * adapter and page state. isRefreshing blocks overlapping loads until that request finishes, and
 * pageNum advances on each non-empty page until a new filter or pull-to-refresh resets it to 1.
 */
package com.sylevia.xypx.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CaseAwardPenaltiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.ItemAwardPenaltiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewHttpTranslator;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.adapter.NewsAdapter;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.SelectorTitleView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.popupwindow.ChoosePopupTextModel;
import com.sylevia.xypx.view.popupwindow.ChoosePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 联合激励与惩戒动态
 */
@SwipeBackActivity.DisableSwipeBack
public class UnionRewardsAndPunishmentsActivity extends BaseActivity {

    // 文本类型
    public static final int TEXT_TYPE = 0;
    /* VIEW */
    private CommonHeaderView commonHeader;
    private PageLoadingView pageView;
    private SelectorTitleView selectorTitle;
    private PullToRefreshRecyclerView recyclerView;
    private NewsAdapter adapter;
    private ChoosePopupWindow choosePopupWindow;

    /* DATA */
    private String[] governmentIntegrityTitles, incentiveItemTitles, punishmentItemTitles;
    /**
     * Each id array is read by index alongside its title array in getPopupWindowData, so it must
     * be at least as long as that title array or building the options throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] governmentIntegrityIds, incentiveItemIds, punishmentItemIds;
    /**
     * These lists are cleared and refilled in place by getPopupWindowData, so the same list
     * objects are passed to choosePopupWindow.setData each time a tab is tapped.
     */
    private ArrayList<DataModel> governmentIntegrityOptions = new ArrayList<>();
    private ArrayList<DataModel> incentiveItemOptions = new ArrayList<>();
    private ArrayList<DataModel> punishmentItemOptions = new ArrayList<>();
    /**
     * Tab last tapped, from 0 to 2; onChoose reads it to decide which tab the chosen option
     * belongs to, since the popup reports only the option's index.
     */
    private int currentPosition = 0;
    /**
     * Next page to request, starting at 1. It grows only after a non-empty page arrives, and a
     * value of 1 tells every success handler to clear the lists first.
     */
    private int pageNum = 1;
    private Object request; // the latest request's translator, of whichever list; it sets itself here
    /**
     * True while a request is in flight; each loader returns at once while it is set, and only the
     * latest request's onRequestFinish clears it.
     */
    private boolean isRefreshing = false;
    /**
     * Gates onLoadMore. Any onRequestFailure sets it false, and pull-to-refresh sets it true
     * again.
     */
    private boolean isHasMore = true;
    /**
     * The three lists hold pages from loadData, loadItemAwardPenaltiesData and
     * loadCaseAwardPenaltiesData. A page-1 success in any loader clears all three, but each loader
     * checks only its own list to choose between content, empty and error views.
     */
    private List<NewsModel> dataList = new ArrayList<>();
    private List<NewsModel> caseAwardPenaltiesDataList = new ArrayList<>();
    private List<NewsModel> itemAwardPenaltiesDataList = new ArrayList<>();
    /**
     * Filter state read by load(): a non-empty newsType selects the news list; otherwise
     * awardPenaltyType with an empty status selects the item list, and with a status the case
     * list. For example, incentive option 1 gives "2" and "0", so the case list is requested.
     */
    private String newsType, awardPenaltyType, status;
    private String text1 = "", text2 = "", text3 = "";

    /**
     * Startup order matters: the views and adapter are set up first, then initPopupWindow creates
     * the popup and the default newsType that the tab listener and the first load() both need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_rewards_and_punishments);
        commonHeader = findViewById(R.id.common_header);
        pageView = findViewById(R.id.page_view);
        selectorTitle = findViewById(R.id.selector_title);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrEnabled(true);
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The loading state stays up until the first answer calls showContent, showEmpty or
        // showNetworkError.
        pageView.setContentView(recyclerView);
        pageView.showLoading();

        initPopupWindow();
        initView();
        setListener();
        // First request: page 1 of the news list for the first government-integrity id.
        load();
    }

    /**
     * Sets the header and the three default tab labels. Tapping a tab fills the shared popup with
     * that tab's options and shows it anchored to the selector.
     */
    private void initView() {
        commonHeader.setTitle(getString(R.string.union_rewards_and_punishments) + "动态");
        selectorTitle.setData("政策诚信", "激励条目", "惩戒条目");
        selectorTitle.setOnSelectorTitleListener(new SelectorTitleView.OnSelectorTitleListener() {
            @Override
            public void onSelectorTitle(int position) {
                if (position == 0) {
                    choosePopupWindow.setData(governmentIntegrityOptions);
                } else if (position == 1) {
                    choosePopupWindow.setData(incentiveItemOptions);
                } else {
                    choosePopupWindow.setData(punishmentItemOptions);
                }
                choosePopupWindow.showPopupWindow(selectorTitle);
                // Kept for onChoose, which runs later when the user picks an option in the popup
                // just shown.
                currentPosition = position;
            }
        });
    }

    /**
     * Builds the three option lists from string resources and creates the popup once, guarded by
     * the null check, so only one choose listener is ever attached.
     */
    private void initPopupWindow() {
        governmentIntegrityTitles = getResources().getStringArray(R.array.government_integrity);
        incentiveItemTitles = getResources().getStringArray(R.array.incentive_items);
        punishmentItemTitles = getResources().getStringArray(R.array.punishment_items);
        governmentIntegrityIds = getResources().getStringArray(R.array.government_integrity_id);
        incentiveItemIds = getResources().getStringArray(R.array.government_integrity_id);
        punishmentItemIds = getResources().getStringArray(R.array.government_integrity_id);
        // Only the first government-integrity option starts selected; -1 matches no index, so the
        // other two tabs start with nothing selected.
        getPopupWindowData(0, governmentIntegrityTitles, governmentIntegrityIds, governmentIntegrityOptions);
        getPopupWindowData(-1, incentiveItemTitles, incentiveItemIds, incentiveItemOptions);
        getPopupWindowData(-1, punishmentItemTitles, punishmentItemIds, punishmentItemOptions);
        // Assumes the id array is non-empty; this default is what makes the first load() call
        // loadData.
        newsType = governmentIntegrityIds[0];

        if (choosePopupWindow == null) {
            //创建popupwindow
            choosePopupWindow = new ChoosePopupWindow(this);
            choosePopupWindow.setChooseCompleteListener(new ChoosePopupWindow.OnChooseListener() {
                @Override
                public void onChoose(int position) {
                    Log.e("onChoose", "onChoose = " + position);
                    // Clearing all three first keeps an earlier tab's filter from leaking: after a
                    // tab-0 choice, newsType would otherwise stay set and a tab-1 choice would
                    // still go to loadData.
                    awardPenaltyType = "";
                    newsType = "";
                    status = "";
                    if (currentPosition == 0) {
                        // Rebuilding all three lists leaves only the chosen option marked; calls
                        // with -1 only rebuild and leave awardPenaltyType and status empty.
                        getPopupWindowGovernmentIntegrityData(position);
                        getPopupWindowIncentiveItemData(-1);
                        getPopupWindowPunishmentItemData(-1);
                        // The active tab shows the chosen title while the other two return to
                        // their default labels.
                        selectorTitle.setData(governmentIntegrityTitles[position], "激励条目", "惩戒条目");
                        newsType = governmentIntegrityIds[position];
                    } else if (currentPosition == 1) {
                        getPopupWindowGovernmentIntegrityData(-1);
                        getPopupWindowIncentiveItemData(position);
                        getPopupWindowPunishmentItemData(-1);
                        // Only tab 0 sets newsType. Tabs 1 and 2 rely on
                        // getPopupWindowIncentiveItemData or getPopupWindowPunishmentItemData having
                        // set awardPenaltyType and status just above.
                        // The position must be 0 to 2 for a filter to be set; any other value
                        // leaves all three empty, and load() then requests nothing.
                        selectorTitle.setData("政策诚信", incentiveItemTitles[position], "惩戒条目");
                    } else {
                        // Punishment tab: same steps as the incentive branch, with
                        // getPopupWindowPunishmentItemData setting the filter.
                        getPopupWindowGovernmentIntegrityData(-1);
                        getPopupWindowIncentiveItemData(-1);
                        getPopupWindowPunishmentItemData(position);
                        selectorTitle.setData("政策诚信", "激励条目", punishmentItemTitles[position]);
                    }

                    // A new filter restarts paging from the first page. It also clears the
                    // in-flight guard so load() is not skipped while a request for the old filter
                    // is still running; that request's answer is then ignored.
                    pageNum = 1;
                    isRefreshing = false;
                    load();
                }
            });
        }
    }

    /**
     * Picks the endpoint from the filter fields; precedence goes to newsType, then status decides
     * between the item and case lists.
     */
    private void load() {
        if (!TextUtils.isEmpty(newsType)) {
            loadData();
        } else if (TextUtils.isEmpty(newsType) && TextUtils.isEmpty(status) && !TextUtils.isEmpty(awardPenaltyType)) {
            loadItemAwardPenaltiesData();
        } else if (TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(status) && !TextUtils.isEmpty(awardPenaltyType)) {
            loadCaseAwardPenaltiesData();
        }
    }

    /**
     * Only rebuilds the option list; this tab sets its filter through newsType in onChoose
     * instead.
     */
    private void getPopupWindowGovernmentIntegrityData(int position) {
        getPopupWindowData(position, governmentIntegrityTitles, governmentIntegrityIds, governmentIntegrityOptions);
    }

    /**
     * Maps an option index to a filter: 0 gives "2" with an empty status, leading to the item
     * list; 1 and 2 give "2" with status "0" or "2", leading to the case list. Any other index,
     * such as -1, leaves both fields unchanged and only rebuilds the list.
     */
    private void getPopupWindowIncentiveItemData(int position) {
        if (position == 0) {
            awardPenaltyType = "2";
            status = "";
        } else if (position == 1) {
            awardPenaltyType = "2";
            status = "0";
        } else if (position == 2) {
            awardPenaltyType = "2";
            status = "2";
        }
        getPopupWindowData(position, incentiveItemTitles, incentiveItemIds, incentiveItemOptions);
    }

    /**
     * Same mapping as getPopupWindowIncentiveItemData, but with awardPenaltyType "-2".
     */
    private void getPopupWindowPunishmentItemData(int position) {
        // With -1, as passed from the other tabs' branches, no assignment runs and both fields
        // stay as onChoose cleared them.
        if (position == 0) {
            awardPenaltyType = "-2";
            status = "";
        } else if (position == 1) {
            awardPenaltyType = "-2";
            status = "0";
        } else if (position == 2) {
            awardPenaltyType = "-2";
            status = "2";
        }
        getPopupWindowData(position, punishmentItemTitles, punishmentItemIds, punishmentItemOptions);
    }

    /**
     * Makes one DataModel per title with the id of the same index, marking it selected only when
     * the index equals selectedPosition, so -1 or an index past the end marks none. It returns the
     * list it was given.
     */
    private ArrayList<DataModel> getPopupWindowData(int selectedPosition, String[] array, String[] ids, ArrayList<DataModel> list) {
        list.clear();
        for (int i = 0; i < array.length; i++) {
            ChoosePopupTextModel choosePopupTextModel = new ChoosePopupTextModel();
            choosePopupTextModel.setId(ids[i]);
            choosePopupTextModel.setText(array[i]);
            if (selectedPosition == i) {
                choosePopupTextModel.setSelected(true);
            }
            list.add(new DataModel(TEXT_TYPE, choosePopupTextModel));
        }
        return list;
    }

    private void setListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Pull-to-refresh starts again from page 1 and allows loading more pages. It also
                // clears the in-flight guard so this refresh is not dropped; the earlier request's
                // answer is then ignored.
                pageNum = 1;
                isRefreshing = false;
                isHasMore = true;
                // The progress indicator is dismissed by the latest request's onRequestFinish.
                showProgressLoading();
                load();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum already points at the next page; if a request is still in flight, the
                // loader's isRefreshing check drops this call.
                if (isHasMore) {
                    load();
                }
            }
        });

        pageView.setOnErrorRefreshClickListener(new PageLoadingView.OnErrorRefreshClickListener() {
            @Override
            public void onErrorRefreshClick() {
                // Retries with the current filter and pageNum, so after a failed first page it
                // asks for page 1 again.
                load();
            }
        });
    }

    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // The instance initializer runs before the request is sent, making this translator the
        // latest; any older translator then fails the identity checks and ignores its answers.
        HomeApi.getUnionRewardAndPunishments(RequestMap.getNewsRequestParams(pageNum, "", newsType), new NewHttpTranslator() {
            { request = this; }

            @Override
            public void onRequestSuccess(List<NewsModel> newsModelList) {
                super.onRequestSuccess(newsModelList);
                if (this != request) return;
                // Page 1 replaces everything, so entries from a previous filter or endpoint do not
                // remain in any list.
                if (pageNum == 1) {
                    dataList.clear();
                    itemAwardPenaltiesDataList.clear();
                    caseAwardPenaltiesDataList.clear();
                }
                if (newsModelList != null && newsModelList.size() > 0) {
                    dataList.addAll(newsModelList);
                    // pageNum is passed before it grows, so the adapter gets the page this data
                    // belongs to; the first answer goes in as page 1 and pageNum becomes 2.
                    adapter.setData(pageNum, newsModelList);
                    pageNum++;
                } else {
                    isHasMore = true;
                }

                // Content versus empty depends only on dataList, the list this loader fills.
                pageView.showContent(!dataList.isEmpty());
                pageView.showEmpty(dataList.isEmpty());
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestFinish() {
                // An older request finishing late must not clear the guard or hide progress while
                // the newer request is still running.
                if (this == request) {
                    dismissProgressLoading();
                    isRefreshing = false;
                    recyclerView.onRefreshComplete();
                }
                // The latest request clears the guard here on every answer, so a failed request
                // does not block every later load.
                super.onRequestFinish();
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
                if (this != request) return;
                // The error view replaces the list only when nothing is loaded; with pages already
                // shown, they stay visible.
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                super.onRequestError(dto);
                if (this != request) return;
                if (dataList.isEmpty()) {
                    pageView.showNetworkError();
                }
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                if (this != request) return;
                // A failure on page 1 shows the empty view. Any failure stops load-more until
                // pull-to-refresh sets isHasMore again.
                if (pageNum == 1) {
                    dataList.clear();
                    pageView.showEmpty(dataList.isEmpty());
                }
                isHasMore = false;
            }
        });
    }

    /**
     * Same flow as loadData, but the request is filtered by awardPenaltyType alone and pages
     * accumulate in itemAwardPenaltiesDataList, which alone drives the content, empty and error
     * views.
     */
    private void loadItemAwardPenaltiesData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        HomeApi.getItemAwardPenalties(RequestMap.getItemAwardPenaltiesRequestParams(pageNum, awardPenaltyType),
                new ItemAwardPenaltiesHttpTranslator() {
                    { request = this; }

                    @Override
                    public void onRequestSuccess(List<NewsModel> newsModelList) {
                        super.onRequestSuccess(newsModelList);
                        if (this != request) return;
                        // Page 1 also clears the other loaders' lists, so switching endpoints
                        // starts from empty lists.
                        if (pageNum == 1) {
                            dataList.clear();
                            itemAwardPenaltiesDataList.clear();
                            caseAwardPenaltiesDataList.clear();
                        }
                        if (newsModelList != null && newsModelList.size() > 0) {
                            itemAwardPenaltiesDataList.addAll(newsModelList);
                            // As in loadData, the page number given to the adapter is the one just
                            // fetched, before the increment.
                            adapter.setData(pageNum, newsModelList);
                            pageNum++;
                        } else {
                            isHasMore = true;
                        }

                        pageView.showContent(!itemAwardPenaltiesDataList.isEmpty());
                        pageView.showEmpty(itemAwardPenaltiesDataList.isEmpty());
                        recyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onRequestFinish() {
                        // Only the latest request clears the guard, matching the check in the
                        // other loaders.
                        if (this == request) {
                            dismissProgressLoading();
                            isRefreshing = false;
                            recyclerView.onRefreshComplete();
                        }
                        super.onRequestFinish();
                    }

                    @Override
                    public void onNetworkFailure(Exception e) {
                        super.onNetworkFailure(e);
                        if (this != request) return;
                        // Error view only when this loader has shown nothing yet.
                        if (itemAwardPenaltiesDataList.isEmpty()) {
                            pageView.showNetworkError();
                        }
                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        super.onRequestError(dto);
                        if (this != request) return;
                        if (itemAwardPenaltiesDataList.isEmpty()) {
                            pageView.showNetworkError();
                        }
                    }

                    @Override
                    public void onRequestFailure(com.melmemex.common.base.Error error) {
                        super.onRequestFailure(error);
                        if (this != request) return;
                        // On page 1 this list is cleared and the empty view shown; on later pages
                        // the loaded entries stay.
                        if (pageNum == 1) {
                            itemAwardPenaltiesDataList.clear();
                            pageView.showEmpty(itemAwardPenaltiesDataList.isEmpty());
                        }
                        isHasMore = false;
                    }
                });
    }

    /**
     * Same flow again for the case list, filtered by both status and awardPenaltyType, with
     * caseAwardPenaltiesDataList deciding the views.
     */
    private void loadCaseAwardPenaltiesData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        HomeApi.getCaseAwardPenalties(RequestMap.getCaseAwardPenaltiesRequestParams(pageNum, status, awardPenaltyType),
                new CaseAwardPenaltiesHttpTranslator() {
                    { request = this; }

                    @Override
                    public void onRequestSuccess(List<NewsModel> newsModelList) {
                        super.onRequestSuccess(newsModelList);
                        if (this != request) return;
                        // Clearing all three lists on page 1 keeps stale entries from another
                        // endpoint out of every list.
                        if (pageNum == 1) {
                            dataList.clear();
                            itemAwardPenaltiesDataList.clear();
                            caseAwardPenaltiesDataList.clear();
                        }
                        if (newsModelList != null && newsModelList.size() > 0) {
                            caseAwardPenaltiesDataList.addAll(newsModelList);
                            adapter.setData(pageNum, newsModelList);
                            pageNum++;
                        } else {
                            isHasMore = true;
                        }

                        // Content versus empty depends only on the case list.
                        pageView.showContent(!caseAwardPenaltiesDataList.isEmpty());
                        pageView.showEmpty(caseAwardPenaltiesDataList.isEmpty());
                        recyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onRequestFinish() {
                        // The identity check keeps a stale finish from clearing isRefreshing
                        // during a newer load.
                        if (this == request) {
                            dismissProgressLoading();
                            isRefreshing = false;
                            recyclerView.onRefreshComplete();
                        }
                        super.onRequestFinish();
                    }

                    @Override
                    public void onNetworkFailure(Exception e) {
                        super.onNetworkFailure(e);
                        if (this != request) return;
                        // With pages already loaded, a network failure leaves them on screen.
                        if (caseAwardPenaltiesDataList.isEmpty()) {
                            pageView.showNetworkError();
                        }
                    }

                    @Override
                    public void onRequestError(BaseDTO dto) {
                        super.onRequestError(dto);
                        if (this != request) return;
                        if (caseAwardPenaltiesDataList.isEmpty()) {
                            pageView.showNetworkError();
                        }
                    }

                    @Override
                    public void onRequestFailure(com.melmemex.common.base.Error error) {
                        super.onRequestFailure(error);
                        if (this != request) return;
                        // Any failure ends load-more; only page 1 also resets the view to empty.
                        if (pageNum == 1) {
                            caseAwardPenaltiesDataList.clear();
                            pageView.showEmpty(caseAwardPenaltiesDataList.isEmpty());
                        }
                        isHasMore = false;
                    }
                });
    }

}
