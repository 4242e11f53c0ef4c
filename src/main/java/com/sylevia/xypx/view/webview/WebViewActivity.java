/*
 * Hosts a WebViewFragment for a URL taken from the launching intent's data URI query parameter or,
 * failing that, from a string extra, and closes at once when the URL is empty. Intent extras
 * control whether back navigation is allowed, whether pull-to-refresh is on and whether the header
 * is hidden. The fragment's callbacks fill the header title from the page when no title extra was
 * given and drive a progress bar. Back presses step back through the web history and only finish
 * the activity once there is nothing left to go back to.
 */
package com.sylevia.xypx.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.widget.CommonHeader;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.SwipeBackActivity;

@SwipeBackActivity.DisableSwipeBack
public class WebViewActivity extends BaseActivity implements View.OnClickListener,
        WebViewFragment.WebViewActionListener {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_KEYCODE_BACK_ENABLE = "isBackKeyCodeEnable";
    public static final String EXTRA_PTR_ENABLE = "isPtrEnabled";
    public static final String EXTRA_HIDE_HEADER = "isHideHeader";


    private ProgressBar mProgressBar;
    private WebViewFragment mWebFragment;

    private CommonHeader mHeader;
    private TextView mTitleTextView;
    private ImageView mTitleImageView;
    private ImageView mCloseView;
    private TextView mRightButtonView;

    private String mTitleText;
    private String mRightButtonUrl;
    private boolean isBackKeyCodeEnable = true;  //能否回退 默认为true
    private boolean isPtrEnabled = true; //是否起用下拉刷新 默认是true
    private boolean isHideHeader = false; //是否隐藏标题栏 默认是false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        mProgressBar = findViewById(R.id.progress);
        Intent intent = getIntent();
        Uri data = intent.getData();
        String url;
        // When the intent has a data URI, the URL comes only from its "url" query parameter and
        // any string extra is ignored.
        if (data != null) {
            url = data.getQueryParameter(EXTRA_URL);
        } else {
            url = intent.getStringExtra(EXTRA_URL);
        }

        // Returning here leaves mWebFragment and the header fields unset, so none of the setup
        // below runs.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebFragment = WebViewFragment.newInstance(url);
        mWebFragment.setActionListener(this);

        // These extras are read before initCommonHeader, which uses isBackKeyCodeEnable and
        // isHideHeader to hide the left container or the whole header.
        isBackKeyCodeEnable = getIntent().getBooleanExtra(EXTRA_KEYCODE_BACK_ENABLE, true);
        isHideHeader = getIntent().getBooleanExtra(EXTRA_HIDE_HEADER, false);
        isPtrEnabled = getIntent().getBooleanExtra(EXTRA_PTR_ENABLE, true);
        mWebFragment.isPtrEnabled = isPtrEnabled;
        initCommonHeader();
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
        setTitleViewText(mTitleText);
        // commitAllowingStateLoss lets the transaction proceed even after the activity state has
        // been saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mWebFragment).commitAllowingStateLoss();
    }

    private void initCommonHeader() {
        mHeader = findViewById(R.id.commonHeader);
        mHeader.getLeftButton().setOnClickListener(this);
        // The close icon starts hidden and is shown by onBackPressed once the user has gone back
        // in the web history. Its click has no case of its own, so it falls to the default branch
        // of onClick and finishes the activity.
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
        if(!isBackKeyCodeEnable){
            mHeader.getLeftContainer().setVisibility(View.GONE);
        }
        if (isHideHeader){
            mHeader.setVisibility(View.GONE);
            // With the header hidden, these flags let the window's content extend to the screen
            // edges.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void setWebViewActivityBackEnable(boolean isBackKeyCodeEnable) {
        this.isBackKeyCodeEnable = isBackKeyCodeEnable;
        if (!this.isBackKeyCodeEnable)
            mHeader.getLeftContainer().setVisibility(View.GONE);
    }

    private void setRightButtonText(String title) {
        mRightButtonView.setText(title);
        mRightButtonView.setBackgroundResource(0);
        mRightButtonView.setVisibility(View.VISIBLE);
    }

    private void setRightButtonIcon(int drawableId) {
        mRightButtonView.setText(null);
        mRightButtonView.setBackgroundResource(drawableId);
        mRightButtonView.setVisibility(drawableId != 0 ? View.VISIBLE : View.GONE);
    }

    private void setTitleViewText(String title) {
        mTitleTextView.setText(title);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleImageView.setVisibility(View.GONE);
    }


    @Override
    public void onPageChanged(String url) {
    }

    @Override
    public void onBackPressed() {
        // When back is disabled the press is ignored entirely, including the system back key and
        // the header's left button, so only code such as onCloseWindow can close the activity.
        if (isBackKeyCodeEnable) {
            if (mWebFragment.canGoBack()) {
                mWebFragment.goBack();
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
            case R.id.header_right_btn:
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
        // A title extra takes priority. Only when it is empty does the page's title replace it,
        // once on each title change and again when loading finishes.
        if (TextUtils.isEmpty(mTitleText)) {
            setTitleViewText(mWebFragment.getTitle());
        }
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void onJsResult(String method, String args) {
    }

    @Override
    public void onProgressChanged(int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The bar hides at 100 and reappears for any lower value, for example 30 at the start of a
        // new load.
        mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCloseWindow() {
        finish();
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
