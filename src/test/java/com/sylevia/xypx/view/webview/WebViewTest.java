/*
 * Opens the in-app web page through NavigationUtils as a tapped link would, and builds
 * WebViewActivity from the intent that call started. The tests then drive the page through
 * Robolectric's WebView shadow: the last loaded URL, the WebViewClient's URL and error callbacks,
 * and the JavaScript interface registered as xyAction. The callbacks and bridge methods are called
 * directly, and the main looper is idled before results are checked.
 */
package com.sylevia.xypx.view.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylevia.xypx.R;
import com.sylevia.xypx.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An http link opens in the in-app web page, which loads that URL and closes on the page's
 * xyAction.back(); links to other sites open outside it; a page that fails to load shows the network
 * error, whose tap reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static WebView find(View view) {
        // Searches the view tree depth first and returns the first WebView, or null if there is
        // none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static final String PAGE = "http://127.0.0.1:8090/pages/agency.html?id=3";

    /** Opens PAGE as a tapped link does and returns its activity. */
    private static Activity open() {
        Application app = RuntimeEnvironment.getApplication();
        // An http URL handed to startActivityWithUri must start WebViewActivity; the intent is
        // taken from the queue here.
        NavigationUtils.startActivityWithUri(app, PAGE);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Idling lets work posted during setup run before any test reads the loaded URL.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void linkOpensTheGivenUrlAndBridgeBackClosesThePage() {
        String url = PAGE;
        Activity activity = open();
        WebView webView = find(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // JavaScript must be on for the page to reach xyAction.
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        WebViewHandler bridge = (WebViewHandler) shadowOf(webView).getJavascriptInterface("xyAction");
        assertFalse(activity.isFinishing());
        bridge.back();
        // Idles after back so any work it posted to the main looper runs before isFinishing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensOutsideThePage() {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = find(open().getWindow().getDecorView());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A URL on another host is not loaded: the last loaded URL stays PAGE, and an ACTION_VIEW
        // intent with no component is started instead.
        client.shouldOverrideUrlLoading(webView, "http://www.gov.cn/zhengce/index.htm");
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://www.gov.cn/zhengce/index.htm", external.getDataString());
        assertNull(external.getComponent());

        // A URL on PAGE's own host loads inside the web view.
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8090/pages/agency.html?id=4");
        assertEquals("http://127.0.0.1:8090/pages/agency.html?id=4", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void toNativeWithoutUrlLeavesThePageOpen() {
        Activity activity = open();
        WebView webView = find(activity.getWindow().getDecorView());
        WebViewHandler bridge = (WebViewHandler) shadowOf(webView).getJavascriptInterface("xyAction");
        // A toNative body with a title but no url must start nothing and leave the page open.
        bridge.toNative("{\"title\":\"办事指南\"}");
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheNetworkErrorWhichReloadsOnTap() {
        Activity activity = open();
        WebView webView = find(activity.getWindow().getDecorView());
        // Calls the error callback directly. The network error view must show, and tapping it must
        // make the web view visible again and reload it exactly once.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", PAGE);
        View error = activity.findViewById(R.id.page_view_network_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertTrue(webView.isShown());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }
}
