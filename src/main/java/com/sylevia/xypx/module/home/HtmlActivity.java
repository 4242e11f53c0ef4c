/*
 * Shows a web page in a WebViewFragment under a custom header, taking the URL from the launching
 * intent. The URL comes from the "url" query parameter when the intent carries a data Uri, and
 * otherwise from the "url" string extra. The fragment reports page events through
 * WebViewActionListener: page titles fill the header while mTitleText is empty, progress drives
 * the bar, and a close request finishes the activity. Back presses first walk back through the web
 * history and reveal a close button, so the screen can be left in one tap.
 */
package com.sylevia.xypx.module.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.CommonHeader;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.sylevia.xypx.view.webview.WebViewFragment;

@SwipeBackActivity.DisableSwipeBack
public class HtmlActivity extends BaseActivity implements
        View.OnClickListener, WebViewFragment.WebViewActionListener {
    private String mRightButtonUrl;
    private WebViewFragment mWebFragment;
    private CommonHeader mHeader;
    private String mTitleText;
    private TextView mRightButtonView;
    private ImageView mCloseView;
    private ImageView mTitleImageView;
    private TextView mTitleTextView;
    private ProgressBar mProgressBar;
    /**
     * When false, the back key does nothing at all.
     */
    private boolean isBackKeyCodeEnable = true;
    private boolean isPtrEnabled = true;
    private boolean isHideHeader = false;


    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_KEYCODE_BACK_ENABLE = "isBackKeyCodeEnable";
    public static final String EXTRA_PTR_ENABLE = "isPtrEnabled";
    public static final String EXTRA_HIDE_HEADER = "isHideHeader";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        mProgressBar = findViewById(R.id.progress);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        String url;
        if (uri != null) {
            // Intents with a data Uri carry the address as a query parameter rather than as an
            // extra.
            url = uri.getQueryParameter(EXTRA_URL);
        } else {
            url = intent.getStringExtra(EXTRA_URL);
        }

        if (TextUtils.isEmpty(url)) {
            finish();
        }

        mWebFragment = WebViewFragment.newInstance(url);
        mWebFragment.setActionListener(this);

        initCommonHeader();

        setTitleViewText(mTitleText);

        // Committing while allowing state loss avoids an exception if the activity state has
        // already been saved.
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.container, mWebFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 初始化标题栏
     */
    private void initCommonHeader() {
        mHeader = findViewById(R.id.commonHeader);
        mHeader.getLeftButton().setOnClickListener(this);
        // The close button is created in code without an id, so its clicks fall to the default
        // branch of onClick and finish the activity.
        mCloseView = new ImageView(this);
        mCloseView.setImageResource(R.drawable.webview_title_close);
        mCloseView.setOnClickListener(this);
        mCloseView.setVisibility(View.GONE);
        mHeader.getLeftContainer().addView(mCloseView);

        mRightButtonView = mHeader.getRightButton();
        mRightButtonView.setOnClickListener(this);
        mRightButtonView.setVisibility(View.GONE);

        mTitleTextView = mHeader.getTitleTextView();
        mTitleImageView = new ImageView(this);
        mHeader.getCenterContainer().addView(mTitleImageView);
    }

    /**
     * 设置标题栏的文字
     */
    private void setTitleViewText(String text) {
        mTitleTextView.setText(text);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleImageView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (isBackKeyCodeEnable) {
            if (mWebFragment.canGoBack()) {
                mWebFragment.goBack();
                // Once the user has gone back within the page history, the close button appears as
                // a direct way out.
                mCloseView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                onBackPressed();
                break;
            // The right button is hidden, and its clicks do nothing.
            case R.id.header_right_btn:
                break;
            default:
                finish();
        }
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        // A title supplied by the caller takes priority; otherwise the loaded page's title is
        // shown and made visible.
        if (TextUtils.isEmpty(mTitleText)) {
            setTitleViewText(mWebFragment.getTitle());
        }
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        // Changes only the text and leaves the visibility switch to setTitleViewText.
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The bar stays visible while loading and hides once progress reaches 100.
        mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCloseWindow() {
        finish();
    }

    @Override
    public void onJsResult(String result, String callback) {

    }

    @Override
    public void onPageChanged(String url) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean allowMultiTouch() {
        return true;
    }
}
