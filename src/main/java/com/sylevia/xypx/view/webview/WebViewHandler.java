/*
 * Bridge object exposed to page scripts. Its @JavascriptInterface methods run off the UI thread,
 * so each one moves its work onto the UI thread before touching the activity or the fragment. back
 * and pop both finish the activity, toNative opens an http or https URL from a JSON payload in a
 * new web screen, and disableWebViewRefresh turns off pull-to-refresh.
 */
package com.sylevia.xypx.view.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.melmemex.common.utils.JSonUtil;
import com.sylevia.xypx.model.WebViewHandlerModel;
import com.sylevia.xypx.utils.NavigationUtils;

/**
 * webview 交互的协议文件
 */
public class WebViewHandler {

    private WebView webView;


    private Activity activity;//用于闭环 App

    private Fragment fragment;

    public WebViewHandler(Activity activity, Fragment fragment, WebView webView) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
    }

    @JavascriptInterface
    public void back() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void pop() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void toNative(final String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Unparseable JSON or a missing url does nothing, and URLs with any scheme other
                // than http or https are ignored.
                WebViewHandlerModel model = JSonUtil.fromJson(data, WebViewHandlerModel.class);
                if (model != null && model.url != null) {
                    Uri.parse(model.url);
                    if (model.url.startsWith("http://") || model.url.startsWith("https://")) {
                        NavigationUtils.startWebViewActivity(activity, model.url);
                    }
                }
            }
        });

    }

    /**
     * 禁止 webview 下拉刷新
     */
    @JavascriptInterface
    public void disableWebViewRefresh() {
        // Only a WebViewFragment owner is changed; any other fragment, or a null activity, makes
        // this call do nothing.
        if (fragment != null && fragment instanceof WebViewFragment) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((WebViewFragment) fragment).setWebViewPtrEnable(false);
                    }
                });
            }
        }
    }



}
