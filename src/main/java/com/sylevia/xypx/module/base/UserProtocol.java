/*
 * Shows the agreement from CheckList.getUserProtocol(): an http or https address is loaded in the
 * WebView with the text area hidden, and anything else leaves the WebView as the layout has it and
 * fills the text view from CheckList.getUserProtocolItem.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.view.CommonHeaderView;

/**
 * 用户协议: the settings' userProtocol page when it is a URL, else the bundled agreement text.
 */
public class UserProtocol extends BaseActivity {

    private CommonHeaderView commonHeader;
    private WebView webView;
    private View scrollView;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        webView = (WebView) findViewById(R.id.web_view);
        scrollView = findViewById(R.id.scroll_view);
        content = (TextView) findViewById(R.id.content);

        commonHeader.setTitle(getString(R.string.user_protocol));
        String protocol = CheckList.getUserProtocol();
        // URLUtil.isNetworkUrl accepts only http and https addresses, so any other value falls
        // back to the bundled text.
        if (URLUtil.isNetworkUrl(protocol)) {
            scrollView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(protocol);
        } else {
            content.setText(CheckList.getUserProtocolItem(this));
        }
    }
}
