/*
 * Checks the Service tab, the five credit query lists in LISTS and the corporate query under
 * Robolectric, against the AppServer rule's mock server. For each LISTS entry a test opens the
 * screen by its URI and answers the first page built by page(). It then checks the request path
 * and filters, paging on scroll, refreshing on pull, and what a tapped row opens. pull() starts a
 * refresh by calling the pull-to-refresh frame's private handler through reflection. Waits are
 * written as adapter counts: a page of n rows shows as n + 1 items, as 30 rows giving 31 shows.
 */
package com.sylevia.xypx.module.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.module.home.fragment.ServiceFragment;
import com.sylevia.xypx.module.mine.SettingActivity;
import com.sylevia.xypx.view.webview.WebViewActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Service tab and the credit query lists it and their URIs open, against a server on the
 * settings' address.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    /**
     * A new AppServer per test instance. The tests queue answers on it and take the recorded
     * requests from it.
     */
    @Rule
    public final AppServer server = new AppServer();

    /** Screen, URI, path, filters the builder sets ("key=value;..."), what a row opens (web: its url). */
    private static final Object[][] LISTS = {
            {InstitutionalLegalPersonInformationQueryActivity.class, "institutional_legal_person_information_query", "enterprises",
                    "filter[dimension]=0;filter[principal]=", "common://company_credit_info?id=1&type=CreditCode"},
            {CreditServiceAgencyActivity.class, "credit_service_agency", "creditServiceAgencies", "filter[dimension]=0", "web"},
            {CivilServantCreditQueryActivity.class, "civil_servant_credit_query", "creditServiceAgencies", "filter[dimension]=0", "web"},
            {KeyGroupCreditInformationQueryActivity.class, "key_group_credit_information_query", "keyPopulations",
                    "filter[dimension]=0", "common://company_credit_info?id=1&type=KeyGroupCreditInformationQuery"},
            {PersonalCreditInfoActivity.class, "personal_credit_info", "news",
                    "filter[newsType]=2;filter[status]=0;filter[dimension]=0;filter[category]", "common://news_detail?id=1"},
    };

    /** n rows of the kind from id `from`, with meta.count. */
    private static String page(String kind, int from, int n, int count) {
        // Builds a JSON:API page with ids from `from` to from + n - 1, so from 31 and n 5 gives
        // rows 31 to 35, named 行31 to 行35. count is set apart from n so a page can claim more rows
        // than it sends, as with 30 of 35 before the scroll that asks for page 2.
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = from; i < from + n; i++) {
            // Every row carries name, title and url, so one body fits every list whichever field
            // it shows. The i > from check puts a comma only between objects.
            b.append(i > from ? "," : "").append("{\"type\":\"").append(kind).append("\",\"id\":\"").append(i)
                    .append("\",\"attributes\":{\"name\":\"行").append(i).append("\",\"title\":\"行").append(i)
                    .append("\",\"url\":\"http://127.0.0.1:8090/agency/").append(i)
                    .append("\",\"newsType\":\"2\",\"updateTime\":\"1714525200\"},\"links\":{\"self\":\"x\"}}");
        }
        // Closes the data array and adds meta.count as the total the screen is told exists.
        return b.append("],\"meta\":{\"count\":").append(count).append("}}").toString();
    }

    /**
     * A page with no rows and a count of 0, used by the empty-view test.
     */
    private static final String EMPTY = "{\"data\":[],\"meta\":{\"count\":0}}";

    private static PullToRefreshRecyclerView ptr(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static boolean emptyShown(Activity a) {
        // True once the PageLoadingView shows its empty view.
        return ((PageLoadingView) a.findViewById(R.id.page_view)).getEmptyView().getVisibility() == View.VISIBLE;
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth first for a TextView whose text equals the given string.
        // contentEquals compares the CharSequence directly, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void assertFilters(String filters, HttpUrl url) {
        // Every "key=value" must equal the URL's query parameter, and a bare key must be absent.
        // split with -1 keeps a trailing empty value, so "filter[principal]=" expects an empty
        // string to be present, while "filter[category]" gives one part and expects null.
        for (String f : filters.split(";")) {
            String[] kv = f.split("=", -1);
            assertEquals(url + " " + kv[0], kv.length > 1 ? kv[1] : null, url.queryParameter(kv[0]));
        }
    }

    /** What the tapped row started: its URI, or "web" and the url for the web view. */
    private static String opened(String expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any expected value other than "web", including the "" the corporate test passes, returns
        // the intent's data URI.
        if (!"web".equals(expected)) return next.getDataString();
        // Web rows must start WebViewActivity and carry the target in the "url" extra.
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /**
     * Pulls the list as the pull's end does (the frame's PtrHandler begins the refresh; the pull's
     * scroll itself can't run on a paused looper) and, given an answer, returns the request it answered.
     */
    private RecordedRequest pull(Activity a, String json, BooleanSupplier done) throws Exception {
        // A null json pulls without queuing an answer, and then no request is taken.
        if (json != null) server.enqueue(json);
        // Reads the frame's private mPtrHandler field by name, so renaming that field in the
        // library makes this throw NoSuchFieldException.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr(a))).onRefreshBegin(ptr(a));
        AppServer.idleUntil(done, "the pull");
        // Returns the request that the queued answer was given to.
        return json == null ? null : server.take();
    }

    @Test
    public void serviceTabTilesOpenTheirQueriesAndAPullKeepsTwoTiles() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper
        // idles.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServiceFragment()).commitNow();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out, as when the user pulls
        // A pull with no answer and a condition that holds at once; the tile count below must
        // still be 2 afterwards.
        pull(host, null, () -> true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView tiles = host.findViewById(R.id.rv);
        // Exactly two tiles, so a refresh that added the tiles a second time would fail here.
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertTrue(shows(tiles.getChildAt(0), "机构法人信息查询"));
        String[] uris = {"common://institutional_legal_person_information_query", "common://credit_service_agency"};
        Class<?>[] screens = {InstitutionalLegalPersonInformationQueryActivity.class, CreditServiceAgencyActivity.class};
        for (int i = 0; i < 2; i++) {
            tiles.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(uris[i], next.getDataString());
            // Resolving through the package manager checks that the tile's URI maps to the
            // expected screen through the manifest.
            assertEquals(screens[i].getName(), host.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        }
        ImageView settings = host.findViewById(R.id.header_right_btn2);
        assertNotNull(settings.getDrawable()); // the settings button can be seen
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachListShowsItsRowsSendsItsFiltersPagesRefreshesAndOpensARow() throws Exception {
        for (Object[] s : LISTS) {
            Activity a = AppServer.open(((Class<?>) s[0]).asSubclass(Activity.class), "common://" + s[1]);
            RecyclerView list = ptr(a).getRefreshableView();
            // 30 rows of a total of 35 show as 31 items. The first request must carry the list's
            // filters plus page 1 and size 30.
            RecordedRequest first = server.answer(page((String) s[2], 1, 30, 35), () -> list.getAdapter().getItemCount() == 31);
            assertEquals("/" + s[2], first.getRequestUrl().encodedPath());
            assertFilters((String) s[3] + ";page[number]=1;page[size]=30", first.getRequestUrl());
            assertTrue(shows(list.getChildAt(0), "行1"));

            // Scrolling far past the end asks for the next page. Its 5 rows (31 to 35) bring the
            // count to 36.
            list.scrollBy(0, 100000);
            RecordedRequest second = server.answer(page((String) s[2], 31, 5, 35), () -> list.getAdapter().getItemCount() == 36);
            // Page 2 must repeat the same filters with page[number]=2.
            assertFilters((String) s[3] + ";page[number]=2", second.getRequestUrl());

            // A pull answered with 2 rows gives 3 items, so the refresh must replace the 35 rows
            // instead of appending to them.
            RecordedRequest pulled = pull(a, page((String) s[2], 1, 2, 2), () -> list.getAdapter().getItemCount() == 3);
            assertFilters("page[number]=1", pulled.getRequestUrl());

            list.getChildAt(0).performClick();
            // After the pull the first row is id 1. A web row must open the url that page() gave
            // id 1, and any other row opens the URI in the table. The URI name is the failure
            // message.
            assertEquals((String) s[1], "web".equals(s[4]) ? "http://127.0.0.1:8090/agency/1" : s[4], opened((String) s[4]));
        }
    }

    @Test
    public void aPullWhileALaterPageIsOnItsWayShowsOnlyThePullsPage() throws Exception {
        for (Object[] s : LISTS) {
            Activity a = AppServer.open(((Class<?>) s[0]).asSubclass(Activity.class), "common://" + s[1]);
            RecyclerView list = ptr(a).getRefreshableView();
            // A total of 65 keeps further pages wanted after the first 30 rows.
            server.answer(page((String) s[2], 1, 30, 65), () -> list.getAdapter().getItemCount() == 31);
            pullWhileALaterPageIsOnItsWay(a, (String) s[2]);
        }
        // The corporate query sends nothing on open, so its first page comes from a pull.
        Activity a = AppServer.open(CorporateCreditInformationQueryActivity.class, "common://corporate_credit_information_query");
        RecyclerView list = ptr(a).getRefreshableView();
        pull(a, page("searchableResourceCatalogDatas", 1, 30, 65), () -> list.getAdapter().getItemCount() == 31);
        pullWhileALaterPageIsOnItsWay(a, "searchableResourceCatalogDatas");
    }

    /** Scrolls for page 2 and pulls once its answer is posted, so that answer runs before the pull's. */
    private void pullWhileALaterPageIsOnItsWay(Activity a, String kind) throws Exception {
        RecyclerView list = ptr(a).getRefreshableView();
        // Scrolls to the end and idles so the page 2 request is sent before its answer is queued.
        list.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
        server.enqueue(page(kind, 31, 5, 65));
        // Taking the request confirms it is for page 2 before the pull starts.
        assertFilters("page[number]=2", server.take().getRequestUrl());
        // Waits until page 2's answer has been posted, so it runs ahead of the pull's answer.
        AppServer.awaitPosted();
        pull(a, page(kind, 101, 2, 2), () -> list.getAdapter().getItemCount() != 31);
        // The pull answers rows 101 and 102, so exactly 3 items must remain. If page 2's late 5
        // rows had been appended, the count would be 8.
        assertEquals(a.getClass().getSimpleName(), 3, list.getAdapter().getItemCount());
        assertTrue(shows(list.getChildAt(0), "行101"));
    }

    @Test
    public void anEmptyFirstAnswerShowsTheEmptyView() throws Exception {
        for (Object[] s : LISTS) {
            Activity a = AppServer.open(((Class<?>) s[0]).asSubclass(Activity.class), "common://" + s[1]);
            // An empty first answer must show the empty view and hide the list.
            server.answer(EMPTY, () -> emptyShown(a));
            assertEquals(View.GONE, ptr(a).getVisibility());
        }
    }

    @Test
    public void corporateQuerySendsNothingUntilPulled() throws Exception {
        Activity a = AppServer.open(CorporateCreditInformationQueryActivity.class, "common://corporate_credit_information_query");
        shadowOf(getMainLooper()).idle();
        // The corporate screen opens onto the empty view.
        assertTrue(emptyShown(a));
        RecordedRequest early = server.server.takeRequest(300, TimeUnit.MILLISECONDS);
        // The only request allowed in the first 300 ms is one to /userGroups, and none may follow
        // within a further 300 ms.
        assertTrue(early == null || early.getPath().startsWith("/userGroups"));
        assertNull(server.server.takeRequest(300, TimeUnit.MILLISECONDS));

        RecyclerView list = ptr(a).getRefreshableView();
        // One row, id 101, with a total of 1 gives 2 items.
        RecordedRequest pulled = pull(a, page("searchableResourceCatalogDatas", 101, 1, 1), () -> list.getAdapter().getItemCount() == 2);
        assertEquals("/searchableResourceCatalogDatas", pulled.getRequestUrl().encodedPath());
        // The pull's request must carry the dimension filter, an empty principal, and page 1.
        assertFilters("filter[dimension]=0;filter[principal]=;page[number]=1", pulled.getRequestUrl());
        list.getChildAt(0).performClick();
        // A tapped corporate row opens company credit info with the row's id and type CreditCode.
        assertEquals("common://company_credit_info?id=101&type=CreditCode", opened(""));
    }
}
