/*
 * Provides a search bar with back and cancel buttons, an optional left label area and a text
 * input, and forwards user actions to one OnSearchHeaderClickListener. Each constructor calls
 * initView, which inflates the layout and binds the views before initListener wires them. Typing
 * toggles the clear button and reports the trimmed text on every change. The keyboard action
 * submits the trimmed keyword through toSearch, which hides the soft keyboard before calling
 * onSearch. While no listener is set, back, cancel, keyword changes and searches reach no one, but
 * an empty submit still shows its toast.
 */
package com.melmemex.common.widget;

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

import com.melmemex.common.R;
import com.melmemex.common.utils.InputMethodUtils;
import com.melmemex.common.utils.ToastUtils;

public class SearchHeader extends LinearLayout implements View.OnClickListener {

    private LinearLayout back;
    private TextView cancel;
    private LinearLayout headerLeftTextView;
    private TextView headerLeftText;
    private ImageView headerLeftImage;
    /**
     * 输入框
     */
    private RelativeLayout searchViewEditContent;
    private EditText input;
    private ImageView searchEditDel;

    /**
     * Single receiver for every callback; it may be null, and each call site checks it before use.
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

    public SearchHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(getContext(), R.layout.search_view, this);
        back = findViewById(R.id.back);
        cancel = findViewById(R.id.cancel);
        headerLeftTextView = findViewById(R.id.header_left_text_view);
        headerLeftText = findViewById(R.id.header_left_text);
        headerLeftImage = findViewById(R.id.header_left_image);
        searchViewEditContent = findViewById(R.id.search_view_edit_content);
        input = findViewById(R.id.search_input);
        searchEditDel = findViewById(R.id.search_edit_del);
        // Listeners are attached only after every view field above is bound, since they
        // dereference those fields.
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
                // event is null when the editor action comes from the IME action button rather
                // than a key. Both that case and a key release are accepted, and a hardware Enter
                // key press is ignored, so one press submits once.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    String searchKeyword = "";
                    // Trimming turns whitespace-only input such as "  " into an empty string,
                    // which shows the toast instead of searching.
                    if (input.getText() != null) searchKeyword = input.getText().toString().trim();

                    if (TextUtils.isEmpty(searchKeyword)) {
                        ToastUtils.showToastMessage("输入点什么吧...");
                    } else {
                        toSearch(searchKeyword);
                    }
                }

                // Returning false leaves the action unconsumed, so the framework's default
                // handling for the action still runs after the search.
                return false;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while there is text. The listener gets trimmed text,
                // so "ab " and "ab" both report "ab".
                searchEditDel.setVisibility(TextUtils.isEmpty(editable) ? GONE : VISIBLE);
                if (onSearchHeaderClickListener != null) {
                    onSearchHeaderClickListener.onSearchKeywordChange(editable.toString().trim());
                }
            }
        });
    }

    public void showInput() {
        // Makes the input focusable before asking for focus, because requestFocus has no effect on
        // a view that cannot take focus.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodUtils.showSoftInputMethod(getContext(), input);
    }

    /**
     * 开始搜索操作，由软键盘上的搜索按钮触发
     * @param searchKeyword 搜索关键字
     */
    private void toSearch(String searchKeyword) {
        // 隐藏软键盘
        InputMethodUtils.hideSoftInputMethod(getContext(), input);

        if (onSearchHeaderClickListener != null) {
            onSearchHeaderClickListener.onSearch(searchKeyword);
        }
    }

    public void isShowInput(boolean isShowInput) {
        // Hides or shows the whole edit area, the clear button included.
        searchViewEditContent.setVisibility(isShowInput ? VISIBLE : GONE);
    }

    public void setInputHint(String hintStr) {
        input.setHint(hintStr);
    }

    public String getInputContent() {
        // Returns the raw text, untrimmed, unlike the keyword values passed to the listener.
        return input.getText().toString();
    }

    public void showHeaderLeftTextView(boolean isShow) {
        headerLeftTextView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setHeaderLeftDefaultText(String text) {
        headerLeftText.setText(text);
    }

    public LinearLayout getHeaderLeftTextView() {
        return headerLeftTextView;
    }

    public TextView getHeaderLeftText() {
        return headerLeftText;
    }

    public ImageView getHeaderLeftImage() {
        return headerLeftImage;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks on the input itself match no branch and do nothing here.
        if (v.getId() == R.id.back) {
            if (onSearchHeaderClickListener != null) {
                onSearchHeaderClickListener.onBack();
            }
        } else if (v.getId() == R.id.cancel) {
            if (onSearchHeaderClickListener != null) {
                onSearchHeaderClickListener.onCancel();
            }
        } else if (v.getId() == R.id.search_edit_del) {
            // Clearing the text fires afterTextChanged, which hides this button and reports an
            // empty keyword to the listener.
            input.setText("");
        }
    }

    public void setOnSearchHeaderClickListener(OnSearchHeaderClickListener onSearchHeaderClickListener) {
        this.onSearchHeaderClickListener = onSearchHeaderClickListener;
    }

    /**
     * Callbacks for submitted searches, per-keystroke keyword changes and the back and cancel
     * buttons.
     */
    public interface OnSearchHeaderClickListener {
        void onSearch(String searchText);

        void onSearchKeywordChange(String keyword);

        void onBack();

        void onCancel();
    }
}
