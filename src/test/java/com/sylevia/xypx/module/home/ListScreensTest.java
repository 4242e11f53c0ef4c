/*
 * Opens each home list screen by its URI and checks the request it sends, the rows it shows, the
 * record and search screens its rows and search box open, paging up to the count, its selectors'
 * filters, and what the empty view does. Every test runs against the AppServer rule. server.answer
 * is given a response body and a condition on the screen, and it returns the request that was
 * answered. The helpers read rows as "|"-joined texts from the pull-to-refresh list, build
 * JSON:API pages, and start a refresh through the frame's handler. latePageTwoIsDropped runs a
 * late page 2 answer against a fresh page 1 for both pull lists and selector lists.
 */
package com.sylevia.xypx.module.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.UserGroupModel;
import com.sylevia.xypx.module.base.SearchActivity;
import com.sylevia.xypx.sp.DataPref;
import com.sylevia.xypx.utils.SchemeUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home list screens (credit codes, key supervision, double publicity, red/black lists, company
 * credit, objection appeals, rewards and punishments), opened by their URIs as the home and credit
 * tabs send them, against a server on the settings' address.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    @Rule
    public final AppServer server = new AppServer();

    /** Opens the activity the manifest maps the URI to. */
    private static Activity open(String uri) throws Exception {
        // The URI is resolved through the manifest, so each entry in the table below also checks
        // that the manifest maps the scheme to an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return AppServer.open(Class.forName(name).asSubclass(Activity.class), uri);
    }

    private static RecyclerView list(Activity a) {
        // The view with id recycler_view is the pull-to-refresh wrapper; the rows sit in its inner
        // RecyclerView.
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    /** The texts of each row on screen (the load-more footer left out), "|"-joined per row. */
    private static List<String> rows(Activity a) {
        RecyclerView list = list(a);
        List<String> rows = new ArrayList<>();
        // The last adapter item is the load-more footer, so the loop stops one short of the item
        // count and never runs past the views actually laid out; with one row, itemCount is 2 and
        // the limit is 1.
        for (int i = 0; i < Math.min(list.getChildCount(), list.getAdapter().getItemCount() - 1); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        return rows;
    }

    private static StringBuilder texts(View v, StringBuilder b) {
        // Empty TextViews are skipped, so "|" only separates texts that are shown; a row reads
        // like "单位7|…" with the name first.
        if (v instanceof TextView && ((TextView) v).length() > 0) b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        return b;
    }

    /**
     * Builds a JSON:API page of n records with ids from to from+n-1, each named "单位<id>", and
     * meta.count total; extra is pasted into attributes, so it must start with a comma. For
     * example, page("enterprises", 7, 1, 1, "") gives one record with id 7, name 单位7 and count 1.
     */
    private static String page(String type, int from, int n, int count, String extra) {
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = from; i < from + n; i++) {
            b.append(i > from ? "," : "").append("{\"type\":\"").append(type).append("\",\"id\":\"").append(i)
                    .append("\",\"attributes\":{\"name\":\"单位").append(i).append("\"").append(extra).append("},\"links\":{\"self\":\"x\"}}");
        }
        return b.append("],\"meta\":{\"count\":").append(count).append("}}").toString();
    }

    private static String searchTypeOpenedBy(Activity a) {
        // Clicking the search box starts SearchActivity; the searchType extra it carries tells
        // which search the list opens.
        a.findViewById(R.id.search_header).findViewById(R.id.search_input).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        return search.getStringExtra("searchType");
    }

    @Test
    public void eachListOpensByItsUriShowsItsRowsAndOpensTheirRecordAndItsSearch() throws Exception {
        // uri, endpoint, a filter it sends, row link type, search type
        String[][] lists = {
                {"common://credit_code", "enterprises", "filter[dimension]=0", "CreditCode", "Credit_Code"},
                {SchemeUtils.KEY_SUPERVISE, "enterprises", "filter[dimension]=0", "CreditCode", "Credit_Code"},
                {"common://company_credit", "enterprises", "filter[dimension]=0", "CompanyCredit", "Company_Credit"},
                {"common://administrative_license", "searchableResourceCatalogDatas", "filter[doublePublicity]=1", "DoublePublicity", "Administrative_License"},
                {"common://administrative_sanction", "searchableResourceCatalogDatas", "filter[doublePublicity]=2", "DoublePublicity", "Administrative_Sanction"},
                {"common://red_rank", "searchableResourceCatalogDatas", "filter[redBlackList]=1", "RedBlackRank", "Red_Rank"},
                {"common://black_rank", "searchableResourceCatalogDatas", "filter[redBlackList]=2", "RedBlackRank", "Black_Rank"}};
        for (String[] l : lists) {
            final Activity a = open(l[0]);
            // The row carries a credit code and a catalog type name as well as the name, so every
            // row layout in the table has a text to show; the wait ends once one row is on screen.
            HttpUrl url = server.answer(page(l[1], 7, 1, 1, ",\"unifiedSocialCreditCode\":\"91360302MA35A1B2C3\","
                    + "\"resourceCatalogTypeName\":\"行政许可\""), () -> rows(a).size() == 1).getRequestUrl();
            assertEquals(l[0], "/" + l[1], url.encodedPath());
            // "filter[dimension]=0" splits into the query name and its expected value "0".
            String[] filter = l[2].split("=");
            assertEquals(l[0], filter[1], url.queryParameter(filter[0]));
            assertEquals("1", url.queryParameter("page[number]"));
            assertEquals(l[0], "单位7", rows(a).get(0).split("\\|")[0]);

            // A row click starts the record screen with the row's id (7) and the link type for
            // this list.
            list(a).getChildAt(0).performClick();
            assertEquals("common://company_credit_info?id=7&type=" + l[3],
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
            assertEquals(l[4], searchTypeOpenedBy(a));
        }
        // open() resolves the activity without naming it, so the key-supervision URI's target is
        // checked here by class.
        assertEquals(KeySuperviseActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeUtils.KEY_SUPERVISE)), 0).activityInfo.name);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheCountIsReached() throws Exception {
        final Activity a = open(SchemeUtils.KEY_SUPERVISE);
        // 30 of 35 records plus the footer make 31 items; scrolling far past the end then asks for
        // page 2.
        server.answer(page("enterprises", 1, 30, 35, ""), () -> list(a).getAdapter().getItemCount() == 31);
        list(a).scrollBy(0, 100000);
        // The 5 remaining records bring the list to 35 rows plus the footer, which is 36, so
        // meta.count is reached.
        RecordedRequest second = server.answer(page("enterprises", 31, 5, 35, ""), () -> list(a).getAdapter().getItemCount() == 36);
        assertEquals("2", second.getRequestUrl().queryParameter("page[number]"));
        assertEquals("0", second.getRequestUrl().queryParameter("filter[dimension]"));

        // Scrolling back up and down to the end again would start a page 3 if the list ignored the
        // count.
        list(a).scrollBy(0, -100000);
        list(a).scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
        // Waits up to 300 ms; only a /userGroups call may arrive, since no list page may be asked
        // past the count.
        RecordedRequest more = server.server.takeRequest(300, TimeUnit.MILLISECONDS);
        assertTrue("asked past the count", more == null || more.getPath().startsWith("/userGroups"));
    }

    /** Opens the selector's choices. */
    private static RecyclerView choices(Activity a, int title) {
        a.findViewById(title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling lets the popup's list lay out its children before a caller picks one by position.
        shadowOf(getMainLooper()).idle();
        return pop.getContentView().findViewById(R.id.recycler_view);
    }

    private static void pick(Activity a, int title, int option) {
        choices(a, title).getChildAt(option).performClick();
    }

    @Test
    public void selectorsReloadPageOneWithTheirFiltersAndAnEmptyAnswerShowsTheEmptyView() throws Exception {
        List<UserGroupModel> groups = new ArrayList<>();
        for (String id : Arrays.asList("3", "4")) {
            UserGroupModel g = new UserGroupModel();
            g.setId(id);
            g.setName("机构" + id);
            groups.add(g);
        }
        // With the "" entry first, the third selector's options are 行政机构, 机构3, 机构4, so option 2 is
        // group "4".
        DataPref.saveUserGroup(groups); // what XyApplication caches at start: 行政机构 (id "") first, then these
        // uri, list filter, its second option's label, search type for each list value
        String[][] screens = {
                {"common://double_publicity", "filter[doublePublicity]", "行政处罚", "Administrative_License", "Administrative_Sanction"},
                {"common://red_black_rank", "filter[redBlackList]", "失信黑榜", "Red_Rank", "Black_Rank"}};
        for (String[] s : screens) {
            final Activity a = open(s[0]);
            HttpUrl url = server.answer(page("searchableResourceCatalogDatas", 1, 2, 2, ""), () -> rows(a).size() == 2).getRequestUrl();
            assertEquals("/searchableResourceCatalogDatas", url.encodedPath());
            // The first load sends list value 1 and subject category 1, and no user group filter.
            assertEquals(Arrays.asList("1", "1", null), Arrays.asList(url.queryParameter(s[1]),
                    url.queryParameter("filter[subjectCategory]"), url.queryParameter("filter[userGroup]")));
            assertEquals(s[3], searchTypeOpenedBy(a));

            // Option 1 of the first selector switches the list value to 2, reloads from page 1,
            // relabels text1 and changes the search type.
            pick(a, R.id.title1, 1);
            url = server.answer(page("searchableResourceCatalogDatas", 5, 1, 1, ""), () -> rows(a).size() == 1).getRequestUrl();
            assertEquals(Arrays.asList("2", "1", "1"), Arrays.asList(url.queryParameter(s[1]),
                    url.queryParameter("filter[subjectCategory]"), url.queryParameter("page[number]")));
            assertEquals(s[2], ((TextView) a.findViewById(R.id.text1)).getText().toString());
            assertEquals(s[4], searchTypeOpenedBy(a));

            // Option 1 of the second selector sets subject category 2 and keeps the list value 2;
            // the wait is on 单位6, because the row count stays 1.
            pick(a, R.id.title2, 1);
            url = server.answer(page("searchableResourceCatalogDatas", 6, 1, 1, ""), () -> rows(a).get(0).startsWith("单位6")).getRequestUrl();
            assertEquals(Arrays.asList("2", "2", "1"), Arrays.asList(url.queryParameter(s[1]),
                    url.queryParameter("filter[subjectCategory]"), url.queryParameter("page[number]")));

            // Option 2 of the third selector adds filter[userGroup]=4 to the other two filters; a
            // zero-count answer swaps the list for the empty view.
            pick(a, R.id.title3, 2);
            final PageLoadingView pageView = a.findViewById(R.id.page_view);
            url = server.answer("{\"data\":[],\"meta\":{\"count\":0}}",
                    () -> pageView.getEmptyView().getVisibility() == View.VISIBLE).getRequestUrl();
            assertEquals(Arrays.asList("2", "2", "4"), Arrays.asList(url.queryParameter(s[1]),
                    url.queryParameter("filter[subjectCategory]"), url.queryParameter("filter[userGroup]")));
            assertEquals("机构4", ((TextView) a.findViewById(R.id.text3)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
        }
    }

    /** Lists a pull reloads (uri, record type). */
    private static final String[][] PULLED = {{"common://administrative_license", "searchableResourceCatalogDatas"},
            {"common://administrative_sanction", "searchableResourceCatalogDatas"}, {"common://red_rank", "searchableResourceCatalogDatas"},
            {"common://credit_code", "enterprises"}, {"common://objection_appeal", "objectionAppeal"}};

    /** Begins a refresh as the pull's end does (the pull's scroll itself can't run on a paused looper). */
    private static Runnable pull(Activity a) {
        // The handler is read only when the runnable runs, so a caller can build the pull early
        // and fire it at a chosen moment.
        return () -> {
            try {
                // mPtrHandler is private in PtrFrameLayout, so it is read by reflection from the
                // recycler_view wrapper; a lookup failure turns into a test failure.
                Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
                handler.setAccessible(true);
                ((PtrHandler) handler.get(a.findViewById(R.id.recycler_view))).onRefreshBegin(a.findViewById(R.id.recycler_view));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        };
    }

    /**
     * Page 2 is asked for and its answer is on its way when the step that prepare readies (a pull
     * or a new filter) asks for page 1 again: the late page 2 is left out and page 1 alone shows.
     */
    private void latePageTwoIsDropped(String uri, String type, String extra, Function<Activity, Runnable> prepare) throws Exception {
        final Activity a = open(uri);
        // 30 rows of a 100 count plus the footer make 31, which leaves more pages to load.
        server.answer(page(type, 1, 30, 100, extra), () -> list(a).getAdapter().getItemCount() == 31);
        // prepare runs before the scroll; for a new filter this already opens the popup, so only
        // the click is left for later.
        Runnable pageOneAgain = prepare.apply(a);
        list(a).scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
        // Page 2's answer is queued only after the scroll, and the check below confirms that this
        // request asked for page 2.
        server.enqueue(page(type, 31, 30, 100, extra));
        assertEquals(uri, "2", server.take().getRequestUrl().queryParameter("page[number]"));
        AppServer.awaitPosted();
        // The pull or filter fires after page 2's answer is posted, so that answer comes back
        // while page 1 is being asked again.
        pageOneAgain.run();
        server.answer(page(type, 101, 2, 2, extra), () -> list(a).getAdapter().getItemCount() != 31);
        // 3 is the 2 fresh rows plus the footer; if the late page 2's 30 rows had been kept, the
        // count would be higher.
        assertEquals(uri, 3, list(a).getAdapter().getItemCount());
    }

    @Test
    public void aPullOrNewFilterWhilePageTwoLoadsShowsTheNewPageOneAlone() throws Exception {
        // No user groups are cached: the selector screens open all the same.
        for (String[] l : PULLED) latePageTwoIsDropped(l[0], l[1], "", ListScreensTest::pull);
        // The method reference binds getChildAt(1) when apply runs, so the popup opens during
        // prepare and the click waits for the runnable.
        Function<Activity, Runnable> newFilter = a -> choices(a, R.id.title1).getChildAt(1)::performClick;
        latePageTwoIsDropped("common://double_publicity", "searchableResourceCatalogDatas", "", newFilter);
        latePageTwoIsDropped("common://red_black_rank", "searchableResourceCatalogDatas", "", newFilter);
        // Reward and punishment rows are news records, so they carry the newsType and updateTime
        // attributes.
        latePageTwoIsDropped("common://rewards_punishments", "news", ",\"newsType\":\"5\",\"updateTime\":\"1714525200\"", newFilter);
    }

    @Test
    public void aPullThatFindsNoRowsShowsTheEmptyView() throws Exception {
        for (String[] l : PULLED) {
            final Activity a = open(l[0]);
            // Two rows plus the footer make 3; the pull's zero-count answer must hide the list and
            // show the empty view.
            server.answer(page(l[1], 1, 2, 2, ""), () -> list(a).getAdapter().getItemCount() == 3);
            pull(a).run();
            final PageLoadingView pageView = a.findViewById(R.id.page_view);
            server.answer("{\"data\":[],\"meta\":{\"count\":0}}", () -> pageView.getEmptyView().getVisibility() == View.VISIBLE);
            assertEquals(l[0], View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
        }
    }
}
