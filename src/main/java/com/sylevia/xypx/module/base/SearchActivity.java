/*
 * The search screen takes searchType, newsCategory and newsType from the intent and forwards them
 * unchanged to SearchResultActivity. Typed words, history tags and hot words all end in onSearch,
 * which saves the word under searchType in SearchPref before opening the results. The history is
 * read back in onResume, so a word searched on the results screen shows up on return.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.sp.SearchPref;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.view.HistorySearchRecordView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.system.SearchHeader;

/**
 * 搜索页: the keyword box, the history of this searchType and the hot words. A search, a history
 * tag or a hot word saves the word under searchType and opens the results.
 */
@SwipeBackActivity.DisableSwipeBack
public class SearchActivity extends BaseActivity implements SearchHeader.OnSearchHeaderClickListener,
        HistorySearchRecordView.OnHistorySearchRecordViewClickListener {

    private SearchHeader searchHeader;
    private HistorySearchRecordView historyView;
    private HistorySearchRecordView hotView;

    /**
     * Keys the history, and is passed through to the results with the news filters.
     */
    private String searchType;
    private String newsCategory;
    private String newsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchType = getIntent().getStringExtra("searchType");
        newsCategory = getIntent().getStringExtra("newsCategory");
        newsType = getIntent().getStringExtra("newsType");

        searchHeader = findViewById(R.id.search_header);
        historyView = findViewById(R.id.history_view);
        hotView = findViewById(R.id.hot_view);

        searchHeader.setInputHint(getResources().getString(R.string.please_input_search_content));
        searchHeader.setOnSearchHeaderClickListener(this);
        searchHeader.showInput();

        historyView.setTagBackground(R.color.white);
        historyView.setOnHistorySearchRecordViewClickListener(this);

        hotView.setTagBackground(R.color.white);
        // The hot words are not history, so they cannot be cleared.
        hotView.hideClearHistoryIcon();
        hotView.getTitle().setText(R.string.hot_search);
        hotView.setOnHistorySearchRecordViewClickListener(this);
        hotView.setSearchDataList(CheckList.getSearchData(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the results the history has a new word; an empty history hides the view.
        historyView.setVisibility(View.VISIBLE);
        historyView.setData(searchType);
    }

    @Override
    public void onSearch(String keyword) {
        // Saved before navigating so the history holds the word when onResume reloads it.
        SearchPref.setSearchTag(keyword, searchType);
        NavigationUtils.startSearchResultActivity(this, searchType, keyword, newsCategory, newsType);
    }

    /**
     * Typing does nothing; only a submitted search acts.
     */
    @Override
    public void onSearchKeywordChange(String keyword) {
    }

    @Override
    public void onHistorySearchRecordViewClick(String type, String searchText) {
        // The tag's type is ignored; the tag text is searched as if typed, and saved again.
        onSearch(searchText);
    }
}
