/*
 * The results screen pages through one list filtered by keyword. loadData picks an API and request
 * builder by searchType, and every answer comes back to requestFinish and then, on success, to
 * showPage. pageNum, isHasMore and isRefreshing are shared by those three methods: loadData
 * refuses while a request is pending, showPage stores rows and decides whether more pages exist,
 * and requestFinish reopens loading and ends the paging on failure. refresh() resets that state
 * for a pull-down or a new keyword.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.widget.OnLoadMoreListener;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.R;
import com.sylevia.xypx.base.BaseResponseDTO;
import com.sylevia.xypx.dto.CompanyCreditDTO;
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.dto.CreditServiceAgencyDTO;
import com.sylevia.xypx.dto.DoublePublicityDTO;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.dto.RedBlackRankDTO;
import com.sylevia.xypx.dto.SearchDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.CompanyCreditHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
import com.sylevia.xypx.http.httptranslator.CreditServiceAgencyTranslator;
import com.sylevia.xypx.http.httptranslator.DoublePublicityHttpTranslator;
import com.sylevia.xypx.http.httptranslator.RedBlackRankHttpTranslator;
import com.sylevia.xypx.http.httptranslator.SearchNewHttpTranslator;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.module.base.adapter.SearchAdapter;
import com.sylevia.xypx.sp.SearchPref;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.EmptyView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.SearchHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: the list of searchType filtered by keyword, through the search builder and translator
 * of that list (no type: the catalog search of the home header). Rows open their detail.
 */
@SwipeBackActivity.DisableSwipeBack
public class SearchResultActivity extends BaseActivity {

    /**
     * The page[size] RequestMap sends.
     */
    private static final int PAGE_SIZE = 30;

    private SearchHeader searchHeader;
    private PageLoadingView pageView;
    private PullToRefreshRecyclerView recyclerView;
    private SearchAdapter adapter;

    private String searchType;
    private String keyword;
    private String newsCategory;
    private String newsType;

    /**
     * The next page to ask for: starts at 1 and moves on only when showPage receives rows.
     */
    private int pageNum = 1;
    /**
     * Gates load-more; requestFinish clears it and showPage sets it again from the answer.
     */
    private boolean isHasMore = true;
    /**
     * Allows one request at a time; set in loadData, cleared in requestFinish and by refresh().
     */
    private boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        searchType = getIntent().getStringExtra("searchType");
        keyword = getIntent().getStringExtra("keyword");
        newsCategory = getIntent().getStringExtra("newsCategory");
        newsType = getIntent().getStringExtra("newsType");

        searchHeader = findViewById(R.id.search_header);
        pageView = findViewById(R.id.page_view);
        recyclerView = findViewById(R.id.recycler_view);

        // pageView switches between this list, the loading view and the EmptyView.
        pageView.setContentView(recyclerView);
        recyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        pageView.setEmptyView(new EmptyView(this));
        pageView.showLoading();

        initHeader();
        initListener();
        loadData();
    }

    private void initHeader() {
        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.getInput().setText(keyword);
        searchHeader.setOnSearchHeaderClickListener(new SearchHeader.OnSearchHeaderClickListener() {
            @Override
            public void onSearch(String word) {
                // The new word goes into the history of the same searchType and replaces keyword
                // for every later page.
                SearchPref.setSearchTag(word, searchType);
                keyword = word;
                pageView.showLoading();
                // refresh() clears isRefreshing, so this search is sent even while an earlier
                // request is still waiting.
                refresh();
            }

            @Override
            public void onSearchKeywordChange(String word) {
            }
        });
    }

    private void initListener() {
        recyclerView.setPtrEnabled(true);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase pullToRefreshBase) {
                refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing once the last page is known.
                if (isHasMore) {
                    loadData();
                }
            }
        });
    }

    private void refresh() {
        pageNum = 1;
        isHasMore = true;
        isRefreshing = false;
        loadData();
    }

    /**
     * Each translator is answered in two steps: onRequestFinish on every answer, then success.
     */
    private void loadData() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // A null searchType becomes "" because a switch on a null String throws
        // NullPointerException; "" falls to the default catalog search.
        String type = searchType == null ? "" : searchType;
        switch (type) {
            case "News":
                HomeApi.getSearchNews(RequestMap.getSearchNewsRequestParams(pageNum, newsCategory, newsType, keyword), new SearchNewHttpTranslator() {
                    @Override
                    public void onRequestSuccess(NewsDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
            case "Administrative_License":
            case "Administrative_Sanction":
                // Administrative_License sends "1" and Administrative_Sanction "2"; no other type
                // reaches this case.
                String publicity = "Administrative_License".equals(type) ? "1" : "2";
                HomeApi.getDoublePublicity(RequestMap.getDoublePublicitySearchRequestParams(pageNum, publicity, keyword), new DoublePublicityHttpTranslator() {
                    @Override
                    public void onRequestSuccess(DoublePublicityDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
            case "Red_Rank":
            case "Black_Rank":
                // Subject category "1" (法人), as the red and black lists open.
                String color = "Red_Rank".equals(type) ? "1" : "2";
                // Red_Rank sends "1" and Black_Rank "2" as the colour, with the subject category
                // fixed and an empty fourth value.
                HomeApi.getRedBlackRank(RequestMap.getRedBlackListSearchRequestParams(pageNum, color, "1", "", keyword), new RedBlackRankHttpTranslator() {
                    @Override
                    public void onRequestSuccess(RedBlackRankDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
            case "Credit_Code":
                // Credit codes and the legal person query share creditCodeRows(), so both build
                // the same row type.
                HomeApi.getCreditCode(RequestMap.getSearchCreditCodeRequestParams(pageNum, keyword), creditCodeRows());
                break;
            case "Institutional_Legal_PersonIn_formation":
                // Enterprises by name: the legal person list has no search builder of its own.
                ServiceApi.getInstitutionalLegalPersonInformationQuery(RequestMap.getSearchCreditCodeRequestParams(pageNum, keyword), creditCodeRows());
                break;
            case "Company_Credit":
                HomeApi.getCompanyCredit(RequestMap.getCreditCompanySearchRequestParams(pageNum, keyword), new CompanyCreditHttpTranslator() {
                    @Override
                    public void onRequestSuccess(CompanyCreditDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
            case "Credit_Service_Agency":
                // The agency list pages with the company builder, so it searches with its sibling.
                ServiceApi.getCreditServiceAgency(RequestMap.getCreditCompanySearchRequestParams(pageNum, keyword), new CreditServiceAgencyTranslator() {
                    @Override
                    public void onRequestSuccess(CreditServiceAgencyDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
            default:
                // The home header's search: every catalog record whose name holds the keyword.
                HomeApi.search(RequestMap.getDoublePublicitySearchRequestParams(pageNum, "", keyword), new HttpHandlerDecorator<SearchDTO, List<DataModel>>() {
                    @Override
                    public List<DataModel> dealData(SearchDTO dto) {
                        return new DoublePublicityHttpTranslator().dealData(dto);
                    }

                    @Override
                    public void onRequestSuccess(SearchDTO dto) {
                        showPage(dto, dealData(dto));
                    }

                    @Override
                    public void onRequestFinish() {
                        requestFinish();
                    }
                });
                break;
        }
    }

    /**
     * A new translator per request, calling back into showPage and requestFinish like the inline
     * cases.
     */
    private CreditCodeTranslator creditCodeRows() {
        return new CreditCodeTranslator() {
            @Override
            public void onRequestSuccess(CreditCodeDTO dto) {
                showPage(dto, dealData(dto));
            }

            @Override
            public void onRequestFinish() {
                requestFinish();
            }
        };
    }

    /**
     * A page of rows (null for none): page 1 replaces the list; more pages while meta.count says so.
     */
    private void showPage(BaseResponseDTO dto, List<DataModel> list) {
        // A null row list counts as an empty page.
        List<DataModel> rows = list != null ? list : new ArrayList<DataModel>();
        adapter.setDataList(pageNum, rows);
        // More pages exist only if rows came and the total still exceeds what has been fetched:
        // count 75 at pageNum 2 gives 75 > 60, true; at pageNum 3, 75 > 90 is false. A missing
        // meta or an empty page ends the paging.
        isHasMore = !rows.isEmpty() && dto != null && dto.getMeta() != null && dto.getMeta().getCount() > pageNum * PAGE_SIZE;
        if (!rows.isEmpty()) {
            // An empty page leaves pageNum where it is, so a refresh or retry asks for the same
            // page.
            pageNum++;
        }
        pageView.showContent(adapter.getItemCount() > 0);
        pageView.showEmpty(adapter.getItemCount() == 0);
    }

    /**
     * Runs before success and alone on a failed answer, which ends the paging (and shows the empty
     * page when nothing was found yet).
     */
    private void requestFinish() {
        // Clearing isHasMore here ends the paging on a failed answer; on success showPage runs
        // afterwards and sets it again.
        isRefreshing = false;
        isHasMore = false;
        recyclerView.onRefreshComplete();
        recyclerView.refreshComplete();
        // Only the first page can change between content and empty; later pages keep the rows
        // already on screen.
        if (pageNum == 1) {
            pageView.showContent(adapter.getItemCount() > 0);
            pageView.showEmpty(adapter.getItemCount() == 0);
        }
    }
}
