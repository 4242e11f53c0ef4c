/*
 * Shows an HTML string in a WebView wrapped in a pull-to-refresh container, and reports page
 * events to one optional WebViewActionListener. process() applies the WebView settings and loads
 * the "url" argument as HTML text. After that, link taps pass through shouldOverrideUrlLoading,
 * which either loads the page in this WebView (loadSecondPageUrl) or hands it to NavigationUtils.
 * mUrl is shared state: it starts as the loaded HTML and is replaced by each URL loaded in place,
 * and it serves as the Referer for the next one. Every listener call is guarded, so the fragment
 * also works with no listener set.
 */
package com.sylevia.xypx.module.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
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
import com.sylevia.xypx.view.webview.WebViewHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 内联浏览器，封装Webview ,加入下拉刷新
 **/
public class HtmlFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<WebView>, PageLoadingView.OnErrorRefreshClickListener {
    /**
     * Built in getContentView; pull-to-refresh starts disabled and is only turned on through
     * setWebViewPtrEnable.
     */
    private PullToRefreshBase<WebView> mPtrWebView;
    private WebView mWebView;
    private WebViewActionListener mListener;
    /**
     * Holds the HTML passed in at first, then the last URL loaded through loadSecondPageUrl; it
     * becomes the Referer of the next in-place load and is passed to NavigationUtils when deciding
     * about other sites.
     */
    private String mUrl;
    private static final int FILE_CHOOSER_RESULT_CODE = 10010;
    // 文件选择的文件
    private File mChooseUploadFile;

    @Override
    public int getContentLayout() {
        // No layout resource; the view tree is built in code by getContentView.
        return 0;
    }

    @Override
    protected View getContentView() {
        // getActivity() must be non-null here, so this only works once the fragment is attached.
        mPtrWebView = new PullToRefreshBase<WebView>(getActivity());
        mPtrWebView.setPtrEnabled(false);
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setSavePassword(false);
        mPtrWebView.addViewForPtrFrameLayout(mWebView);
        // Only API levels 19 and 20 get software rendering for the WebView; other levels keep the
        // default layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            disableHardwareAcc();
        }
        return mPtrWebView;
    }

    private void disableHardwareAcc() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void findViews(View rootView) {
    }

    @Override
    public void setListeners() {

        mPtrWebView.setOnRefreshListener(this);
    }

    public void setWebViewPtrEnable(boolean enable) {
        mPtrWebView.setPtrEnabled(enable);
    }

    @Override
    public void process() {
        initWebView();
        // Despite the key name, the value is page markup: it is passed below as the data of
        // loadDataWithBaseURL with no base URL, not loaded as an address.
        mUrl = getStringArgument("url");
        if (mUrl != null) {
            mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    public void setActionListener(WebViewActionListener listener) {
        this.mListener = listener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        String newUa = mWebView.getSettings().getUserAgentString();
        // Appends a "/xy_android " tag, the app version name and the channel to the default user
        // agent, so pages can tell they run inside this app.
        newUa += "/xy_android " + SystemUtils.getAppVersionName() + " " + ChannelUtil.getChannel();
        mWebView.getSettings().setUserAgentString(newUa);
        // Cached copies are used even when stale, and the network is only used when nothing is
        // cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setSupportZoom(true);
        // Text is drawn at 250% of its normal size.
        mWebView.getSettings().setTextZoom(250);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // These three names are removed from the JavaScript bridge before xyAction is
            // registered below.
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages reach native code through the JavaScript object xyAction, backed by
        // WebViewHandler.
        mWebView.addJavascriptInterface(new WebViewHandler(getActivity(), this, mWebView), "xyAction");

        mWebView.setWebViewClient(new MYWebViewClient());
        mWebView.setWebChromeClient(new MYWebChromeClient());
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    // Downloads are handed to any app that can view the URL; if none can, the
                    // exception is swallowed and nothing happens.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Class webView = mWebView.getClass();
        try {
            // Calls the WebView's own onPause by name at runtime; any failure is swallowed so the
            // fragment's pause still completes.
            webView.getMethod("onPause").invoke(mWebView);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Class webView = mWebView.getClass();
        try {
            webView.getMethod("onResume").invoke(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and the WebView destroyed before the base class tears the
            // fragment down.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onErrorRefreshClick() {
        mWebView.reload();
    }

    public class MYWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (mListener != null) {
                mListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (mListener != null) {
                mListener.onPageFinished(s);
            }
            // Runs after each page finishes and after the listener is told, so images on every
            // page are resized.
            imgReset();
        }

        /**
         * Always returns true, so the WebView never follows a link by itself. Null and about:blank
         * are dropped, and other sites may go to the browser. An http(s) URL is loaded in place
         * when this fragment has no parent fragment. Inside a parent it loads in place only when
         * its target query parameter equals "normal" and otherwise opens through
         * startActivityWithUri, as every non-http scheme does.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null || "about:blank".equals(url)) return true;
            if (NavigationUtils.startOtherSiteInBrowser(getActivity(), url, mUrl)) return true;
            if (url.startsWith("http")) {
                if (getParentFragment() == null) {
                    loadSecondPageUrl(url);
                } else {
                    boolean loadInWebView = false;
                    try {
                        // Parsing errors are caught so a malformed URL falls through to opening it
                        // with startActivityWithUri.
                        Uri uri = Uri.parse(url);
                        String target = uri.getQueryParameter("target");
                        loadInWebView = "normal".equals(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loadInWebView) {
                        loadSecondPageUrl(url);
                    } else {
                        NavigationUtils.startActivityWithUri(getActivity(), url);
                    }
                }
            } else {
                NavigationUtils.startActivityWithUri(getActivity(), url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load, so a page with a failed certificate check is never shown.
            handler.cancel();// 拒绝证书校验失败的页面
        }
    }

    public class MYWebChromeClient extends WebChromeClient {
        public void onReceivedTitle(WebView view, String title) {
            if (mListener != null) {
                mListener.onReceivedTitle(view.getUrl(), title);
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

        /**
         * Treats a prompt whose message is exactly two parts split by "@" as a native call. For
         * "x@share" with default value "abc", the listener gets onJsResult("share", "abc"). Any
         * other message, or a null message or default value, returns false and leaves the prompt
         * to the WebView.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            if (message == null || defaultValue == null) {
                return false;
            }
            String[] data = message.split("@");
            if (data == null || data.length != 2) {
                return false;
            }
            String methodKey = data[0];
            String methodName = data[1];
            if (mListener != null) {
                mListener.onJsResult(methodName, defaultValue);
            }
            // Dismisses the prompt on the page side; returning true marks it as handled so no
            // dialog appears.
            result.cancel();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Both camera and storage permission are needed; the first one missing is requested
            // and the chooser is not shown this time, so the page has to ask again after it is
            // granted.
            if (!PermissionUtils.hasCameraPermission()) {
                PermissionUtils.requestCameraPermission(getActivity());
                return false;
            } else if (!PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestWriteExternalStoragePermission(getActivity());
                return false;
            }
            showFileChooser(null, filePathCallback);
            return true;
        }

        void showFileChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles) {
            // Starts the chooser with request code FILE_CHOOSER_RESULT_CODE; the callback
            // arguments are not used here.
            startActivityForResult(createChooserIntent(), FILE_CHOOSER_RESULT_CODE);
        }

        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            showFileChooser(uploadFile, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            showFileChooser(filePathCallback, null);
        }
    }

    public interface WebViewActionListener {

        void onReceivedTitle(String url, String title);

        /**
         * 页面加载进度回调
         **/
        void onProgressChanged(int progress);

        /**
         * 页面加载完成回调
         **/
        void onPageFinished(String url);

        /**
         * 页面加载开始回调
         **/
        void onPageStarted(String url);

        /**
         * 页面关闭回调
         **/
        void onCloseWindow();

        /**
         * 页面跳转回调
         **/
        void onPageChanged(String url);

        /**
         * 页面JS调用原生
         **/
        void onJsResult(String method, String param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private boolean hasUploadFile() {
        // True only when a photo target file has been created and exists on disk.
        return mChooseUploadFile != null && mChooseUploadFile.exists();
    }

    /**
     * Builds a system chooser whose main choice is any openable file of any type, with a camera
     * capture offered as an extra first option. The camera writes into mChooseUploadFile. From API
     * 24 on, the file is shared as a FileProvider content URI, because handing file URIs to other
     * apps fails there; the authority must match a provider the app declares.
     */
    private Intent createChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mChooseUploadFile = FileUtils.createPhotoSavedFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                    "com.xxx.xypx.fileprovider", mChooseUploadFile));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mChooseUploadFile));
        }
        Intent result = new Intent(Intent.ACTION_CHOOSER);
        result.putExtra(Intent.EXTRA_TITLE, "选择操作");
        result.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {cameraIntent});
        result.putExtra(Intent.EXTRA_INTENT, intent);

        return result;
    }

    private String imgReset() {
        // Caps each image at 100% of its container width and sets height auto, so images keep
        // their aspect ratio instead of overflowing the column.
        final String INJECT_IMG_FROM_JS = "javascript:(function(){var objs = document.getElementsByTagName('img');"
            + " for(var i=0;i<objs.length;i++)  {var img = objs[i]; "
            + "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}})()";
        mWebView.loadUrl(INJECT_IMG_FROM_JS);
        return INJECT_IMG_FROM_JS;
    }

    private void loadSecondPageUrl(String url) {
        Map<String, String> header = new HashMap<>();
        // The previous value of mUrl is sent as Referer before mUrl moves to the new URL, so the
        // order of these steps matters.
        header.put("Referer", mUrl);
        mWebView.loadUrl(url, header);
        mUrl = url;
        if (mListener != null) {
            mListener.onPageChanged(url);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> ptrBase) {
        // The refresh indicator is closed after a fixed 100 ms, whether or not the reload has
        // finished.
        mWebView.reload();
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrWebView.onRefreshComplete();
            }
        }, 100);
    }
}
