/*
 * Lists saved search terms as tags in a FlowLayout, with a title row and a clear button. setData
 * stores a search type, and refresh loads that type's terms from SearchPref; setSearchDataList
 * shows a given list instead. initData reuses the FlowLayout's existing tag children by index,
 * adds new ones when the list is longer and hides the extra ones, so repeated refreshes do not
 * rebuild every view. Tag taps come back through onHistorySearchRecordTagClick and are passed on,
 * with type and text, to the outer listener. The clear button wipes SearchPref for the current
 * type.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylevia.xypx.R;
import com.sylevia.xypx.sp.SearchPref;

import java.util.List;

/**
 * description:历史搜索展示页面
 */
public class HistorySearchRecordView extends LinearLayout implements View.OnClickListener, HistorySearchRecordTagView.HistorySearchRecordTagListener {


    private LinearLayout tagTitle;
    private TextView clearHistory;
    private TextView title;
    private FlowLayout tagView;
    /**
     * This is applied to every tag on each initData, so a change made with setTagBackground shows
     * only after the next refresh or setSearchDataList.
     */
    private int tagBackgroundRes;
    private List<String> searchDataList;

    private View wholeView;
    private String searchType;

    public HistorySearchRecordView(Context context) {
        this(context,null);
    }

    public HistorySearchRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistorySearchRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        wholeView = View.inflate(getContext(), R.layout.history_search_record_view,this);
        tagTitle = findViewById(R.id.tag_title);
        clearHistory = findViewById(R.id.clear_history);
        title = findViewById(R.id.title);

        tagView = findViewById(R.id.tag_view);

        initEvent();
    }

    private void initEvent() {
        clearHistory.setOnClickListener(this);
    }

    /**
     * Stores the type that keys SearchPref and reloads the list for it; every shown tag then
     * reports this type.
     */
    public void setData(String searchType){
        this.searchType = searchType;
        refresh();
    }

    /**
     * Shows the given list without reading SearchPref, but each tag still gets the current
     * searchType.
     */
    public void setSearchDataList(List<String> dataList){
        this.searchDataList = dataList;
        initData();
    }

    public void refresh() {
        // SearchPref is queried with whatever searchType holds, so setData should run first to set
        // it.
        searchDataList = SearchPref.getSearchTag(searchType);
        initData();
    }

    private void initData() {
        if (searchDataList!=null && searchDataList.size()>0){

            tagView.setMaxLines(10);

            showSearchHistory();

            for (int i = 0; i < searchDataList.size(); i++) {
                // Only this loop adds children, so each child is a HistorySearchRecordTagView.
                // Child i is reused for entry i, and a missing child is created and appended.
                // Example: with 3 children and 5 entries, children 0 to 2 are reused and children
                // 3 and 4 are added.
                HistorySearchRecordTagView tagItemView = (HistorySearchRecordTagView) tagView.getChildAt(i);
                if (tagItemView == null) {
                    tagItemView = new HistorySearchRecordTagView(getContext());
                    tagItemView.setOnHistorySearchRecordTagListener(this);
                    tagItemView.setSearchType(searchType);
                    tagView.addView(tagItemView);
                }
                tagItemView.setData(searchDataList.get(i));
                tagItemView.setBackgroundResource(tagBackgroundRes);
                tagItemView.setVisibility(VISIBLE);
                // Set again so that reused tags, built on an earlier call, also report here and
                // with the current search type.
                tagItemView.setOnHistorySearchRecordTagListener(this);
                tagItemView.setSearchType(searchType);
            }

            // Children beyond the list are hidden, not removed, so a later, longer list can show
            // them again. Example: with 5 children and 2 entries, children 2 to 4 are hidden.
            for (int i = searchDataList.size(); i < tagView.getChildCount(); i++) {
                tagView.getChildAt(i).setVisibility(GONE);
            }
            tagView.setVisibility(VISIBLE);
            tagTitle.setVisibility(VISIBLE);
            this.setVisibility(VISIBLE);

        }else {
            // A null or empty list hides this whole view; the other branch shows it again.
            this.setVisibility(GONE);
        }

    }

    public void setTagBackground(int tagBackgroundRes) {
        this.tagBackgroundRes = tagBackgroundRes;
    }

    @Override
    public void onHistorySearchRecordTagClick(String searchType, String searchText) {
        if (onHistorySearchRecordViewClickListener!=null){
            onHistorySearchRecordViewClickListener.onHistorySearchRecordViewClick(searchType,searchText);
        }
    }

    public void hideClearHistoryIcon(){
        clearHistory.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_history) {
            // Deletes the stored terms for this type and drops every tag view, so the next
            // initData builds the tags anew.
            SearchPref.clear(searchType);
            tagView.removeAllViews();
        }

    }

    private void showSearchHistory() {
        tagTitle.setVisibility(GONE);
        tagView.setVisibility(VISIBLE);
    }

    public TextView getTitle() {
        return title;
    }

    public interface OnHistorySearchRecordViewClickListener {
        void onHistorySearchRecordViewClick(String searchType, String searchText);
    }

    public void setOnHistorySearchRecordViewClickListener(OnHistorySearchRecordViewClickListener listener) {
        this.onHistorySearchRecordViewClickListener = listener;
    }

    private OnHistorySearchRecordViewClickListener onHistorySearchRecordViewClickListener;

}
