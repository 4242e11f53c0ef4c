package com.sylevia.xypx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylevia.xypx.model.UserGroupModel;
import com.sylevia.xypx.module.MainActivity;
import com.sylevia.xypx.module.base.GuideActivity;
import com.sylevia.xypx.module.base.SplashActivity;
import com.sylevia.xypx.module.home.CreditCodeActivity;
import com.sylevia.xypx.module.home.fragment.CreditFragment;
import com.sylevia.xypx.module.home.fragment.HomeFragment;
import com.sylevia.xypx.module.home.fragment.MineFragment;
import com.sylevia.xypx.module.home.fragment.NewFragment;
import com.sylevia.xypx.module.home.fragment.ServiceFragment;
import com.sylevia.xypx.module.home.view.BannerView;
import com.sylevia.xypx.sp.DataPref;
import com.sylevia.xypx.sp.SettingPref;
import com.sylevia.xypx.utils.AppUtils;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.ResourcesUtils;
import com.sylevia.xypx.utils.SchemeUtils;
import com.sylevia.xypx.view.splash.ImageViewItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The start: application set-up, splash, guide, the main tabs and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTest {

    // Two banners linked to news 7 and 8, so the banner pager should hold two pages; meta.count
    // agrees with the two items.
    private static final String BANNERS = "{\"data\":["
            + "{\"type\":\"banners\",\"id\":\"1\",\"attributes\":{\"image\":\"banner/1.png\"},\"relationships\":{\"news\":{\"data\":{\"type\":\"news\",\"id\":\"7\"}}}},"
            + "{\"type\":\"banners\",\"id\":\"2\",\"attributes\":{\"image\":\"banner/2.png\"},\"relationships\":{\"news\":{\"data\":{\"type\":\"news\",\"id\":\"8\"}}}}],"
            + "\"meta\":{\"count\":2}}";
    // Ids 7 and 8 match the banners' relationships; the home tests look for both titles on screen.
    private static final String NEWS = "{\"data\":["
            + "{\"type\":\"news\",\"id\":\"7\",\"attributes\":{\"title\":\"信用周启动\",\"description\":\"宣传\",\"newsType\":\"16\",\"source\":\"信用办\",\"updateTime\":\"1714525200\"},\"links\":{\"self\":\"news/7\"}},"
            + "{\"type\":\"news\",\"id\":\"8\",\"attributes\":{\"title\":\"诚信进社区\",\"description\":\"讲解\",\"newsType\":\"16\",\"source\":\"信用办\",\"updateTime\":\"1714611600\"},\"links\":{\"self\":\"news/8\"}}],"
            + "\"meta\":{\"count\":2}}";
    // Two groups; the application-start test expects one default group placed ahead of them, for
    // three in all.
    private static final String USER_GROUPS = "{\"data\":["
            + "{\"type\":\"userGroups\",\"id\":\"1\",\"attributes\":{\"name\":\"市场监督管理局\",\"shortName\":\"市场监管局\"}},"
            + "{\"type\":\"userGroups\",\"id\":\"2\",\"attributes\":{\"name\":\"税务局\",\"shortName\":\"税务局\"}}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    // Read by the dispatcher on each request, so it has to be set before the page asks for
    // banners.
    private boolean bannersFail;

    @After
    public void tearDown() throws Exception {
        // Only tests that called startServer have a server; shutting it down frees port 8090 for
        // the next test.
        if (server != null) server.shutdown();
    }

    /** Answers banners (or drops them when bannersFail), news and userGroups by path, anything else with no data. */
    private void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The recorded path includes any query string, so prefix matching accepts a
                // request path followed by its query.
                String path = request.getPath();
                String body = path.startsWith("/banners") ? BANNERS : path.startsWith("/news") ? NEWS
                        : path.startsWith("/userGroups") ? USER_GROUPS : "{\"data\":[]}";
                // DISCONNECT_AT_START closes the connection before any response, so the client
                // sees a network failure rather than an HTTP error status.
                if (bannersFail && path.startsWith("/banners")) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                return new MockResponse().setBody(body);
            }
        });
        // Fixed port matching the address the data layer calls, as DataLayerNetworkTest also
        // relies on; it throws if the port is still bound.
        server.start(InetAddress.getByName("127.0.0.1"), 8090);
    }

    /** Waits for a request to each path, then idles the main looper until the answers are shown. */
    private void awaitRequests(String... paths) throws Exception {
        // Queries are stripped before recording, e.g. /news?page=1 is kept as /news. Requests seen
        // while waiting for an earlier path stay in the list, so the arguments need not be in
        // request order.
        List<String> seen = new ArrayList<>();
        for (String path : paths) {
            long end = System.currentTimeMillis() + 10000;
            while (!seen.contains(path)) {
                // Each path gets its own 10 s window, measured from when the search for it begins.
                assertTrue("no request to " + path, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle(); // each section asks for the next once its answer is shown
                // The short timeout keeps the loop idling the looper between polls.
                RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
                if (request != null) seen.add(request.getPath().replaceAll("\\?.*", ""));
            }
        }
        // After the last request, 20 rounds of 50 ms looper time and 20 ms real sleep let answers
        // from network threads be posted and drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    // The first assertion proves the splash starts nothing before its delay; with a paused main
    // looper, idleFor then runs the delayed task and its started intent is returned.
    private Intent splashThen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesFromSplashThroughTheGuideToMain() {
        Intent guide = splashThen();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // Built from the intent the splash started, so the guide sees what it would on a device.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Three pages, and the first page keeps its enter button GONE.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, ((ImageViewItem) pager.getChildAt(0)).getEnterApp().getVisibility());
        // Jumps to the last page (index 2) without animation; idle lets the pager lay it out.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        // Keeps the last VISIBLE enter button found among the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = ((ImageViewItem) pager.getChildAt(i)).getEnterApp();
            if (button.getVisibility() == View.VISIBLE) enter = button;
        }
        enter.performClick();

        // Entering records the guide as seen, the flag laterLaunch sets up directly.
        assertTrue(SettingPref.getIsScanGuide());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // Writing the flag the guide sets on entry makes the splash skip the guide.
        SettingPref.saveIsScanGuide(true);
        assertEquals(MainActivity.class.getName(), splashThen().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeTabShowsTheServersBannersAndHeadlines() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the home fragment requests banners and news; awaitRequests returns once both
        // answers have been idled into the views.
        awaitRequests("/banners", "/news");

        // real_tab_content holds the current tab's fragment, which is the home tab right after
        // setup.
        View home = activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView();
        BannerView banner = find(home, BannerView.class);
        // The two banners in BANNERS give two pager pages.
        assertEquals(2, find(banner, ViewPager.class).getAdapter().getCount());
        assertTrue(shows(home, "信用周启动"));
        assertTrue(shows(home, "诚信进社区"));
        // This text is in no server answer, so it checks a section the app fills by itself.
        assertTrue(shows(home, "行政许可信息"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeTabStillShowsTheHeadlinesWhenTheBannersFail() throws Exception {
        // Set before the server starts and before the activity exists, so the first banner request
        // is already dropped.
        bannersFail = true;
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRequests("/banners", "/news");

        View home = activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView();
        // The failed banner request still leaves the headlines and the fixed section on screen.
        assertTrue(shows(home, "信用周启动"));
        assertTrue(shows(home, "行政许可信息"));
    }

    @Test
    public void eachTabOpensItsFragmentUnderItsLabel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Parallel arrays by tab index: fragment class, tab label and a text that fragment is
        // expected to show.
        Class<?>[] fragments = {HomeFragment.class, CreditFragment.class, NewFragment.class, ServiceFragment.class, MineFragment.class};
        String[] labels = {"首页", "信用", "资讯", "服务", "我的"};
        String[] shown = {"信用南阳", "信用双公示", "组织架构", "信用服务机构", "未登录"};
        assertEquals(5, tabHost.getTabWidget().getTabCount());
        for (int i = 0; i < fragments.length; i++) {
            assertTrue(shows(tabHost.getTabWidget().getChildTabViewAt(i), labels[i]));
            // Switching runs TabHost's real code via RealTabHost; idle lets the fragment
            // transaction commit before the lookup.
            tabHost.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            // The container holds whichever fragment is current, so this finds the newly selected
            // tab's fragment.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
            assertEquals(fragments[i], fragment.getClass());
            assertTrue(fragment.isVisible());
            assertTrue(shown[i], shows(fragment.getView(), shown[i]));
        }
    }

    @Test
    public void applicationStartCachesTheUserGroupsBehindTheDefaultGroup() throws Exception {
        startServer();
        // Robolectric already ran onCreate before the server existed; calling it again sends the
        // start-up user-group request to the now listening server.
        app.onCreate();
        awaitRequests("/userGroups");
        List<UserGroupModel> groups = DataPref.getUserGroup();
        // The server's two groups plus one default group placed first with an empty id, so the
        // server's second group lands at index 2.
        assertEquals(3, groups.size());
        assertEquals("", groups.get(0).getId());
        assertEquals("行政机构", groups.get(0).getName());
        assertEquals("税务局", groups.get(2).getName());
    }

    @Test
    public void schemeImagesAndLauncherComeFromThePackageName() {
        // These values follow from the application's package name, as the test name states.
        assertEquals("common", AppUtils.getAppScheme());
        assertEquals("nanyang", CheckList.getImagePrefix());
        assertEquals("common://credit_code", SchemeUtils.CREDIT_CODE);
        assertNotNull(CheckList.getSplash(app));
        // A non-zero id shows that a drawable named with the guide prefix and 1 resolves.
        assertNotEquals(0, ResourcesUtils.getDrawableId(app, CheckList.getGuide() + "1"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent limited to this package resolves to the splash, the same route
        // StartApp follows.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        // The credit-code URI must resolve through a manifest intent filter to its activity.
        Intent uri = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SchemeUtils.CREDIT_CODE));
        assertEquals(CreditCodeActivity.class.getName(), app.getPackageManager().resolveActivity(uri, 0).activityInfo.name);
    }

    // Depth-first search for a TextView whose text equals the string and that isShown, i.e. it and
    // all its ancestors are visible and attached; a matching but hidden view does not count.
    // contentEquals also accepts styled text.
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // Depth-first, pre-order: returns the view itself if it has the type, else the first match
    // among descendants, or null when there is none.
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
