package com.sylevia.xypx.view.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylevia.xypx.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An http link opens in the in-app web page, which loads that URL and closes on the page's
 * xyAction.back().
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void linkOpensTheGivenUrlAndBridgeBackClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8090/pages/agency.html?id=3";
        NavigationUtils.startActivityWithUri(app, url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        WebView webView = find(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewHandler bridge = (WebViewHandler) shadowOf(webView).getJavascriptInterface("xyAction");
        assertFalse(activity.isFinishing());
        bridge.back();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
