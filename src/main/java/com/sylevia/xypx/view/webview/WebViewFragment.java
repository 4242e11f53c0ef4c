/*
 * Hosts a WebView inside a pull-to-refresh container wrapped by a PageLoadingView, loads the "url"
 * argument, and passes page events to an optional WebViewActionListener. process relies on
 * getContentView having created the views, and loadSecondPageUrl relies on process having created
 * headerMap. MYWebViewClient intercepts every link and either loads it in place with a Referer
 * header or hands it to NavigationUtils. A file input opens a chooser offering the camera or a
 * content picker, and onActivityResult delivers the pick to whichever WebView callback
 * showFileChooser stored.
 */
package com.sylevia.xypx.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.SystemUtils;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshBase;
import com.sylevia.xypx.utils.ChannelUtil;
import com.sylevia.xypx.utils.FileUtils;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.PermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener<WebView>, PageLoadingView.OnErrorRefreshClickListener {

    /**
     * URL of the page now shown; process seeds it from the arguments, loadSecondPageUrl replaces
     * it, and it is sent as Referer and passed to NavigationUtils when links are checked.
     */
    private String mUrl;

    private Boolean mLoginStatus;


    private PullToRefreshBase<WebView> mPtrWebView;

    /**
     * Read only in getContentView, so it must be set before the view is created; later changes go
     * through setWebViewPtrEnable.
     */
    public boolean isPtrEnabled = true;

    private WebView mWebView;

    private PageLoadingView mPageLoadingView;

    private WebViewActionListener mListener;

    /**
     * Pending file-chooser callbacks: showFileChooser sets both, one of them null, and
     * onActivityResult invokes whichever is set and then clears it so it is answered once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Photo target for the camera option, replaced on each chooser launch; a result is read from
     * it only if the file exists.
     */
    private File mChooseUploadFile;
    private static final int FILE_CHOOSER_RESULT_CODE = 10010;

    /**
     * Page and bridge events forwarded by the WebView clients; every call site skips the call when
     * no listener is set.
     */
    public static interface WebViewActionListener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onReceivedTitle(String url, String title);

        void onPageChanged(String url);

        void onProgressChanged(int progress);

        void onCloseWindow();

        void onJsResult(String action, String data);


    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    /**
     * No-op adapter so callers can override only the events they need.
     */
    public static class SimpleWebViewActionListener implements WebViewActionListener {

        @Override
        public void onPageStarted(String url) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onReceivedTitle(String url, String title) {

        }

        @Override
        public void onPageChanged(String url) {
        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onCloseWindow() {
        }

        @Override
        public void onJsResult(String action, String data) {

        }


    }

    /**
     * Stores url under the "url" key that process reads back.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void disableHardwareAcc() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Builds the hierarchy PageLoadingView > PullToRefreshBase > WebView in code; process and
     * every other method using mWebView need this to have run first.
     */
    @Override
    protected View getContentView() {
        //setup ptr

        mPtrWebView = new PullToRefreshBase<>(getActivity());
        mPtrWebView.setPtrEnabled(isPtrEnabled);
        //setup webview
        mWebView = new WebView(getActivity());

        mWebView.getSettings().setSavePassword(false);

        mPtrWebView.addViewForPtrFrameLayout(mWebView);

        mPageLoadingView = new PageLoadingView(getActivity());
        mPageLoadingView.addView(mPtrWebView);
        mPageLoadingView.setContentView(mPtrWebView);

        // disable 硬件加速
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            disableHardwareAcc();
        }

        //返回这个view
        return mPageLoadingView;
    }





    @Override
    public void findViews(View view) {
        // The loading state stays visible until process calls showContent.
        mPageLoadingView.showLoading();
    }

    @Override
    public void setListeners() {
        mPtrWebView.setOnRefreshListener(this);
        mPageLoadingView.setOnErrorRefreshClickListener(this);
    }

    /**
     * 控制WebView是否具有下拉刷新的功能
     *
     * @param enable
     */
    public void setWebViewPtrEnable(boolean enable) {
        // WebViewHandler.disableWebViewRefresh reaches this through runOnUiThread, so the change
        // is made on the UI thread.
        mPtrWebView.setPtrEnabled(enable);
    }

    @Override
    public void process() {

        // Order matters: initWebView attaches the clients and the bridge before loadUrl, the URL
        // passes through both argument helpers, and headerMap must exist for this load and for
        // later loadSecondPageUrl calls. A null "url" argument leaves the WebView empty.
        initWebView();
        mPageLoadingView.showContent();
        mUrl = getStringArgument("url");
        mUrl = addCommonArgs(mUrl);
        mUrl = addUserArgs(mUrl);
        initHeaderMap();
        setCookie(mUrl);

        if (mUrl != null) {
            mWebView.loadUrl(mUrl, headerMap);
        }
    }

    private Map<String, String> headerMap;

    public void initHeaderMap() {
        headerMap = new HashMap<>();
    }

    private CookieManager cookieManager;


    public void setCookie(String url) {
    }

    /**
     * Stores a cookie string for the URL key and persists it, below Lollipop through
     * CookieSyncManager, which needs createInstance to have been called earlier, and otherwise
     * through flush.
     */
    public void setCookieManager(String key, String token) {
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
        }
        cookieManager.setAcceptCookie(true);//需要保存cookie
        cookieManager.setCookie(key, token);//把cookie发送给浏览器
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            CookieSyncManager.getInstance().sync();
        else
            cookieManager.flush();
    }


    public void setActionListener(WebViewActionListener listener) {
        mListener = listener;
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }


    public String getTitle() {
        return mWebView.getTitle();
    }

    public void goBack() {
        // showContent comes first so an error view left by the failed page does not cover the
        // previous one.
        mPageLoadingView.showContent();
        mWebView.goBack();
    }

    /**
     * Returns null for null, and returns non-http URLs and URLs whose host does not end in "xxx"
     * as given; any other URL is re-serialized through Uri.Builder, and a parse failure leaves it
     * as given.
     */
    private static String addCommonArgs(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http")) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);

            String urlHost = uri.getHost();
            if (urlHost != null && !urlHost.endsWith("xxx")) {
                return url;
            }
            Uri.Builder builder = uri.buildUpon();
            url = builder.build().toString();
        } catch (Exception e) {

        }
        return url;
    }

    private static String addUserArgs(String url) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);

            String urlHost = uri.getHost();
            if (urlHost != null && !urlHost.endsWith("xxx")) {
                return url;
            }
            Uri.Builder builder = uri.buildUpon();
            url = builder.build().toString();
        } catch (Exception e) {

        }
        return url;
    }

    /**
     * Strips every "userid=" and "sessionid=" pair with its value, so "a?userid=7&b=1" becomes
     * "a?&b=1"; the separators stay behind.
     */
    private static String removeUserArgs(String url) {
        try {
            url = url.replaceAll("([^?&#:/]*)userid=([^&=?#]*)", "").replaceAll("([^?&#:/]*)sessionid=([^&=?#]*)", "");
        } catch (Exception e) {

        }
        return url;
    }

    public class MYWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs setCookie on each navigation so cookies are set for the URL about to load.
            setCookie(url);
            if (mListener != null) {
                mListener.onPageStarted(url);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) {
                mListener.onPageFinished(url);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // WebViewClient error codes are negative constants, so every reported error switches
            // to the network error view; onErrorRefreshClick then reloads.
            if (errorCode < 0) {
                mPageLoadingView.showNetworkError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            url = addCommonArgs(url);
            url = addUserArgs(url);
            if (url != null && !"about:blank".equals(url)) {
                // A true result means NavigationUtils has already handled the URL.
                if (NavigationUtils.startOtherSiteInBrowser(getActivity(), url, mUrl)) return true;
                if (url.startsWith("http")) {
                    if (getParentFragment() == null) {
                        loadSecondPageUrl(url);
                    } else {
                        // 有父fragment
                        boolean isNormal = false;
                        try {
                            isNormal = "normal".equals(Uri.parse(url).getQueryParameter("target"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isNormal) {
                            loadSecondPageUrl(url);
                        } else {
                            NavigationUtils.startActivityWithUri(getActivity(), url);
                        }
                    }
                } else {
                    NavigationUtils.startActivityWithUri(getActivity(), url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses any page whose certificate fails validation, so that page does
            // not load.
            handler.cancel();

        }
    }

    public class MYWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String s) {
            if (mListener != null) {
                mListener.onReceivedTitle(view.getUrl(), s);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mListener != null) {
                mListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (mListener != null) {
                mListener.onCloseWindow();
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String
                message, String defaultValue, JsPromptResult result) {
            // 获取 action name
            boolean handled = false;
            // Bridge messages arrive as prompt("name@id", json). A call counts as a bridge call
            // only when the text splits on "@" into exactly two parts, and then the id part and
            // the default value reach the listener as its action and data. "x@y@z", or text with
            // no "@", returns false, so the WebView shows a normal prompt.
            if (message != null && defaultValue != null) {
                String[] content = message.split("@");
                if (content != null && content.length == 2) {
                    String action = content[0];
                    String messageId = content[1];
                    handled = true;
                    // 获取 json 数据
                    if (mListener != null) {
                        mListener.onJsResult(messageId, defaultValue);
                    }

                    // Closes the prompt without a dialog, and the page's prompt() call gets null.
                    result.cancel();
                }
            }
            return handled;
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Without camera or storage permission it requests the permission and returns false,
            // so filePathCallback is not kept and the page must open the picker again after the
            // grant.
            if (!PermissionUtils.hasCameraPermission()) {
                PermissionUtils.requestCameraPermission(getActivity());
                return false;
            }
            if (!PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestWriteExternalStoragePermission(getActivity());
                return false;
            }
            showFileChooser(null, filePathCallback);
            return true;
        }

        /**
         * The single-Uri variants route to the same chooser with the array callback left null.
         */
        public void openFileChooser(ValueCallback uploadMessage, String acceptType) {
            showFileChooser(uploadMessage, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
            showFileChooser(uploadMessage, null);
        }


        void showFileChooser(ValueCallback<Uri> uploadMessage, ValueCallback<Uri[]> filePathCallback) {
            // Overwrites any pending callbacks; the request code ties the result back to
            // onActivityResult.
            mUploadMessage = uploadMessage;
            mFilePathCallback = filePathCallback;
            startActivityForResult(createChooserIntent(), FILE_CHOOSER_RESULT_CODE);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 添加UA
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Appends "/xy_android", the app version name and the channel to the default user agent
        // string.
        mWebView.getSettings().setUserAgentString(userAgent + "/xy_android " +
                SystemUtils.getAppVersionName() + " " + ChannelUtil.getChannel());
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes WebViewHandler's @JavascriptInterface methods to page scripts as the global
        // object xyAction.
        mWebView.addJavascriptInterface(new WebViewHandler(getActivity(), this, mWebView), "xyAction");
        mWebView.setWebViewClient(new MYWebViewClient());
        mWebView.setWebChromeClient(new MYWebChromeClient());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are handed to another app through ACTION_VIEW; if nothing can open
                    // the URL, the exception is ignored and nothing happens.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is invoked by reflection; a failure is ignored here, while onResume
            // prints its failure.
            mWebView.getClass().getMethod("onPause").invoke(mWebView);
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            mWebView.getClass().getMethod("onResume").invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the WebView before the base class tears down.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }


    private void removeCookie() {
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
    }


    @Override
    public void onErrorRefreshClick() {
        // Clears the error view and reloads the last URL.
        mPageLoadingView.showContent();
        mWebView.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            // The single-Uri path prefers the camera file when it exists and otherwise uses the
            // picked item's data Uri; it delivers null when there is neither, for example on
            // cancel.
            if (mUploadMessage != null) {
                // 此处被调用时, intent 可能为 null
                Uri result = null;
                if (hasUploadFile()) {
                    result = Uri.fromFile(mChooseUploadFile);
                } else if (intent != null) {
                    // 当从图库选择时, 直接在结果中返回
                    result = intent.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

            if (mFilePathCallback != null) {
                handleChooseResult(intent);
            }
        }
    }

    private boolean hasUploadFile() {
        return mChooseUploadFile != null && mChooseUploadFile.exists();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooseResult(Intent intent) {
        // intent 有可能为 null
        Uri[] results = null;
        // A result intent takes precedence over the camera file, and within the intent a data
        // string replaces any ClipData list. For example, three images in ClipData with no data
        // string give three Uris; no intent with an existing photo file gives that file's Uri;
        // otherwise null reaches the page as nothing chosen.
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        } else if (hasUploadFile()) {
            // 直接启用相机
            results = new Uri[]{Uri.fromFile(mChooseUploadFile)};
        }
        mFilePathCallback.onReceiveValue(results);
        // Cleared after delivery so a later result cannot reach a callback that was already used.
        mFilePathCallback = null;
    }

    private Intent createChooserIntent() {
        // Builds a system chooser whose main intent picks any openable content and whose extra
        // entry takes a photo into mChooseUploadFile.
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickFileIntent.setType("*/*");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mChooseUploadFile = FileUtils.createPhotoSavedFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.xxx.xypx.fileprovider",
                            mChooseUploadFile));
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mChooseUploadFile));
        }

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择操作");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        chooser.putExtra(Intent.EXTRA_INTENT, pickFileIntent);
        return chooser;
    }

    private void loadSecondPageUrl(String url) {
        // The Referer is the page being left, because mUrl is updated only after loadUrl;
        // headerMap entries are added last and win on a clash, and headerMap must already exist
        // from initHeaderMap.
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("Referer", mUrl);
        requestHeaders.putAll(headerMap);
        mWebView.loadUrl(url, requestHeaders);
        mUrl = url;
        if (mListener != null) {
            mListener.onPageChanged(url);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        mWebView.reload();
        // Ends the refresh indicator after 100 ms whether or not the reload has finished.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrWebView.onRefreshComplete();
            }
        }, 100);
    }
}
