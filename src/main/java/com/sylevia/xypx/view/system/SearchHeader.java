/*
 * A search bar view that inflates search_view and registers itself as the click listener for the
 * back, cancel, clear and input children. A TextWatcher shows the clear icon only while there is
 * text and reports every trimmed change to the optional OnSearchHeaderClickListener. An editor
 * action with non-empty trimmed text hides the keyboard and hands the keyword to onSearch. Back
 * and cancel both finish the host when it is an Activity.
 */
package com.sylevia.xypx.view.system;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.common.utils.InputMethodUtils;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;

public class SearchHeader extends LinearLayout implements View.OnClickListener {

    private EditText input;
    private LinearLayout back;
    private TextView cancel;
    private ImageView searchEditDel;
    private RelativeLayout searchViewEditContent;

    /**
     * Optional: when it is null, typing and searching still update the view but report nothing.
     */
    private OnSearchHeaderClickListener onSearchHeaderClickListener;


    public SearchHeader(Context context) {
        super(context);
        initView();
    }

    public SearchHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }
    private void initView(){
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.search_view, this);
        back = findViewById(R.id.back);
        cancel = findViewById(R.id.cancel);
        searchViewEditContent = findViewById(R.id.search_view_edit_content);
        input = findViewById(R.id.search_input);
        searchEditDel = findViewById(R.id.search_edit_del);

        initListener();

    }

    private void initListener() {
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        input.setOnClickListener(this);
        searchEditDel.setOnClickListener(this);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means the action did not come from a key press; with a key event
                // only key-up is handled, so one Enter press searches once rather than on both
                // down and up.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP){
                    // Whitespace-only input trims to empty and shows the toast instead of
                    // searching; for example, "  cat " searches for "cat".
                    String keyword = input.getText() != null ? input.getText().toString().trim() : "";
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtils.showToastMessage("输入点什么吧...");
                    }else {
                        toSearch(keyword);
                    }
                }
                return false;
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw text while the listener gets it trimmed, so a single
                // space shows the clear icon yet reports an empty keyword.
                searchEditDel.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (onSearchHeaderClickListener != null){
                    onSearchHeaderClickListener.onSearchKeywordChange(s.toString().trim());
                }
            }
        });
    }

    /**
     * Focus is re-enabled first, since setSearchDisEnable turns it off, before the input requests
     * focus and the keyboard opens.
     */
    public void showInput(){
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodUtils.showSoftInputMethod(getContext(),input);
    }

    private void toSearch(String keyword) {
        InputMethodUtils.hideSoftInputMethod(getContext(),input);
        if (onSearchHeaderClickListener != null)
            onSearchHeaderClickListener.onSearch(keyword);
    }

    /**
     * 设置输入框是否展示 true展示 false不展示
     * @param isShowInput
     */
    public void isShowInput(boolean isShowInput) {
        searchViewEditContent.setVisibility(isShowInput ? VISIBLE : GONE);
    }

    public void setInputHint(String content) {
        input.setHint(content);
    }

    @Override
    public void onClick(View v) {
        // The input is registered as well but has no case here. Clearing the text fires
        // afterTextChanged, which hides the clear icon and reports an empty keyword.
        switch (v.getId()){
            case R.id.back:
            case R.id.cancel:
                finish();
                break;
            case R.id.search_edit_del:
                input.setText("");
                break;
        }
    }

    public interface OnSearchHeaderClickListener{
        void onSearch(String keyword);
        void onSearchKeywordChange(String keyword);
    }

    public void setSearchDisEnable(){
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);
    }

    /**
     * Does nothing when the view's context is not itself an Activity, such as a wrapped context.
     */
    private void finish() {
        if (getContext() instanceof Activity)
            ((Activity)getContext()).finish();
    }

    public String getInputContent(){
        return input.getText().toString();
    }

    public void setOnSearchHeaderClickListener(OnSearchHeaderClickListener onSearchHeaderClickListener) {
        this.onSearchHeaderClickListener = onSearchHeaderClickListener;
    }

    public EditText getInput() {
        return input;
    }
}
