/*
 * Shows one saved search term as a tappable tag. The parent list creates it, calls setData with
 * the text and setSearchType with the type, and registers itself as listener. A tap on the inner
 * text view then sends the stored type and text back through HistorySearchRecordTagListener.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylevia.xypx.R;

public class HistorySearchRecordTagView extends LinearLayout implements View.OnClickListener{

    private View wholeView;
    private TextView searchTag;
    private String tagText;
    private String searchType;
    private int fromPage;

    public HistorySearchRecordTagView(Context context) {
        this(context,null);
    }

    public HistorySearchRecordTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All constructors end here, so the layout is inflated and the click is hooked up before any
     * setter is called.
     */
    public HistorySearchRecordTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // Inflating with this as root attaches the layout's views to this LinearLayout, so
        // findViewById can find search_tag.
        wholeView = View.inflate(getContext(), R.layout.history_search_record_tag_view,this);
        searchTag = findViewById(R.id.search_tag);
    }

    public void setSearchType(String searchType){
        this.searchType = searchType;
    }

    public void setData(String tagText){
        // A null or empty text is ignored and leaves tagText unchanged, so a later tap reports the
        // earlier value, or null if none was set.
        if (TextUtils.isEmpty(tagText)){
            return;
        }
        this.tagText = tagText;
        searchTag.setText(tagText);
    }

    private void initListener() {
        searchTag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.search_tag){
            // With no listener registered, the tap is dropped.
            if (searchHistoryItemListener!=null){
                searchHistoryItemListener.onHistorySearchRecordTagClick(searchType,tagText);
            }

        }
    }

    public interface HistorySearchRecordTagListener{
        void onHistorySearchRecordTagClick(String searchType, String searchText);
    }

    private HistorySearchRecordTagListener searchHistoryItemListener;

    public void setOnHistorySearchRecordTagListener(HistorySearchRecordTagListener listener) {
        this.searchHistoryItemListener = listener;
    }
}
