/*
 * Checks the search screen and its result screen against a mock server. It covers how a keyword is
 * trimmed and sent as a filter for each search type, how hot words and history appear as tags, and
 * how SearchPref keeps history per type. Screens are built from the intents that NavigationUtils
 * or list screens start; next() takes each intent and asserts its target class. tags() and rows()
 * read back what the user sees: the visible tags of a block and the top text of each result row.
 */
package com.sylevia.xypx.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.module.home.CreditCodeActivity;
import com.sylevia.xypx.sp.SearchPref;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.view.system.SearchHeader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The search screen (keyword, history, hot words) and the results it opens, started as the list
 * screens start them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final AppServer server = new AppServer();

    /**
     * The application whose shadow records every started activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next started intent and fails if there is none or it targets another class.
     * Started intents therefore have to be taken in the order the activities were started.
     */
    private Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The search screen as NavigationUtils starts it from a screen of the app. */
    private ActivityController<SearchActivity> openSearch(String type, String category, String newsType) {
        // A fresh activity is the caller. The SearchActivity is then built from the very intent
        // NavigationUtils started.
        NavigationUtils.startSearchActivity(Robolectric.buildActivity(Activity.class).setup().get(), type, category, newsType);
        return Robolectric.buildActivity(SearchActivity.class, next(SearchActivity.class)).setup();
    }

    /**
     * Sets the text, then fires the IME search action on the header input, the same path the
     * keyboard's search key takes.
     */
    private static void search(Activity a, String word) {
        SearchHeader header = a.findViewById(R.id.search_header);
        header.getInput().setText(word);
        header.getInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The shown tags of a HistorySearchRecordView. */
    private static List<String> tags(Activity a, int id) {
        List<String> tags = new ArrayList<>();
        View view = a.findViewById(id);
        ViewGroup flow = view.findViewById(R.id.tag_view);
        // A hidden block gives an empty list, and hidden tags inside a visible block are skipped.
        // The result therefore matches what is on screen.
        for (int i = 0; view.getVisibility() == View.VISIBLE && i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            if (tag.getVisibility() == View.VISIBLE) tags.add(((TextView) tag.findViewById(R.id.search_tag)).getText().toString());
        }
        return tags;
    }

    private static List<String> rows(Activity a) {
        // Only children the RecyclerView has laid out are counted. Children without top_text are
        // skipped.
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView top = list.getChildAt(i).findViewById(R.id.top_text);
            if (top != null) rows.add(top.getText().toString());
        }
        return rows;
    }

    @Test
    public void creditCodeSearchFromItsListSendsTheNameAndShowsTheMatchingRows() throws Exception {
        final CreditCodeActivity list = AppServer.open(CreditCodeActivity.class, "common://credit_code");
        // Answering the list's own first load keeps that request from being taken as the search
        // request below.
        server.answer("{\"data\":[{\"type\":\"enterprises\",\"id\":\"2\",\"attributes\":{\"name\":\"华瓷电瓷\"}}],\"meta\":{\"count\":1}}",
                () -> ((PageLoadingView) list.findViewById(R.id.page_view)).isContentShow());
        ((SearchHeader) list.findViewById(R.id.search_header)).getInput().performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next(SearchActivity.class)).setup().get();

        // The surrounding spaces must be trimmed: both the filter and the result header carry the
        // bare word.
        search(s, " 恒信 ");
        final SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, next(SearchResultActivity.class)).setup().get();
        HttpUrl url = server.answer("{\"data\":["
                + "{\"type\":\"enterprises\",\"id\":\"1\",\"attributes\":{\"name\":\"恒信食品\",\"unifiedSocialCreditCode\":\"91360302MA35A1B2C3\"}},"
                + "{\"type\":\"enterprises\",\"id\":\"3\",\"attributes\":{\"name\":\"恒信建材\"}}],\"meta\":{\"count\":2}}",
                () -> rows(r).size() == 2).getRequestUrl();
        assertEquals("/enterprises", url.encodedPath());
        assertEquals("恒信", url.queryParameter("filter[name]"));
        // A search started from the credit code list also sends filter[dimension]=0.
        assertEquals("0", url.queryParameter("filter[dimension]"));
        assertEquals("[恒信食品, 恒信建材]", rows(r).toString());
        assertEquals("恒信", ((SearchHeader) r.findViewById(R.id.search_header)).getInputContent());

        ((RecyclerView) ((PullToRefreshRecyclerView) r.findViewById(R.id.recycler_view)).getRefreshableView()).getChildAt(0).performClick();
        assertEquals("common://company_credit_info?id=1&type=CreditCode", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsSearchFromAHotWordCarriesTheCategoryAndType() throws Exception {
        // Opened as a news search with category 2 and news type 5.
        SearchActivity s = openSearch("News", "2", "5").get();
        List<String> hot = tags(s, R.id.hot_view);
        assertEquals("[营业执照, 行政许可, 行政处罚, 红名单, 黑名单, 信用承诺, 红黑榜]", hot.toString());

        ((ViewGroup) s.findViewById(R.id.hot_view).findViewById(R.id.tag_view)).getChildAt(2).findViewById(R.id.search_tag).performClick();
        Intent result = next(SearchResultActivity.class);
        assertEquals("行政处罚", result.getStringExtra("keyword"));
        final SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        HttpUrl url = server.answer("{\"data\":[{\"type\":\"news\",\"id\":\"7\",\"attributes\":{\"title\":\"行政处罚公示\",\"description\":\"\",\"newsType\":\"5\","
                + "\"createTime\":\"1714525200\"},\"links\":{\"self\":\"news/7\"}}],\"meta\":{\"count\":1}}",
                () -> ((PageLoadingView) r.findViewById(R.id.page_view)).isContentShow()).getRequestUrl();
        assertEquals("/news", url.encodedPath());
        assertEquals("行政处罚", url.queryParameter("filter[title]"));
        // The category and news type given when the screen opened must carry over into the results
        // request.
        assertEquals("2", url.queryParameter("filter[category]"));
        assertEquals("5", url.queryParameter("filter[newsType]"));
        // The searched word is stored under the News history key.
        assertEquals("[行政处罚]", SearchPref.getSearchTag("News").toString());
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutRepeatsAtMostTenAndCanBeCleared() {
        // A Company_Credit search with no category or news type. History starts empty, so its
        // block is hidden.
        ActivityController<SearchActivity> c = openSearch("Company_Credit", null, null);
        SearchActivity s = c.get();
        assertEquals(View.GONE, s.findViewById(R.id.history_view).getVisibility());
        // Eleven distinct words, then w5 again. The repeat moves w5 to the front instead of adding
        // it twice, and only ten entries are kept, so w1 falls out.
        for (String word : new String[]{"w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11", "w5"}) {
            search(s, word);
            assertEquals(word, next(SearchResultActivity.class).getStringExtra("keyword"));
        }
        // Pausing and resuming makes the screen show the stored history again.
        c.pause().resume();
        assertEquals("[w5, w11, w10, w9, w8, w7, w6, w4, w3, w2]", tags(s, R.id.history_view).toString());
        // History is kept per type, so another type's key stays empty.
        assertEquals("[]", SearchPref.getSearchTag("Credit_Code").toString());

        s.findViewById(R.id.clear_history).performClick();
        assertEquals("[]", SearchPref.getSearchTag("Company_Credit").toString());
        c.pause().resume();
        assertEquals("[]", tags(s, R.id.history_view).toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndSendsNoRequest() throws Exception {
        // Opened with no type at all; the history key used is null.
        SearchActivity s = openSearch(null, null, null).get();
        // A keyword that is blank after trimming is refused: a toast appears, nothing starts and
        // nothing is stored.
        search(s, "   ");
        assertEquals("输入点什么吧...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[]", SearchPref.getSearchTag(null).toString());
        // Drains every request the screen sent, waiting up to 300 ms for each. Only /userGroups is
        // allowed, so any search request fails the test.
        for (RecordedRequest r; (r = server.server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertEquals("/userGroups", r.getRequestUrl().encodedPath());
        }
    }
}
