package com.sylevia.xypx.module.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.widget.PageLoadingView;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.module.base.SearchActivity;
import com.sylevia.xypx.module.news.NewsActivity;
import com.sylevia.xypx.view.EmptyView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Detail screens (company record, news/award/banner article) and the news list, opened by their
 * URIs against a server on the settings' address.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @Rule
    public final AppServer server = new AppServer();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "key=value" of each CompanyInfoItemView row on screen, in order. */
    private static List<String> rows(Activity a) {
        // Only laid-out children count. Children without a title view are skipped.
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView key = row.findViewById(R.id.title);
            if (key != null) rows.add(key.getText() + "=" + ((TextView) row.findViewById(R.id.description)).getText());
        }
        return rows;
    }

    /**
     * Returns the first WebView depth-first, testing the view itself first. Returns null if there
     * is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call. It gives null until a WebView exists
     * and has content, so it can serve as a wait condition.
     */
    private static String loadedHtml(Activity a) {
        WebView web = webView(a.findViewById(R.id.container));
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null
                ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void catalogueRecordShowsTemplateFieldsInOrderWithIdNumberMasked() throws Exception {
        // The DoublePublicity type fetches from searchableResourceCatalogDatas. The record's
        // resourceCatalogType, 3, picks the template fetched next.
        final CompanyInfoActivity a = AppServer.open(CompanyInfoActivity.class, "common://company_credit_info?id=101&type=DoublePublicity");
        RecordedRequest detail = server.answer("{\"data\":{\"type\":\"searchableResourceCatalogDatas\",\"id\":\"101\",\"attributes\":{"
                + "\"name\":\"恒信食品\",\"resourceCatalogType\":\"3\",\"principalCardID\":\"360302197505061234\","
                + "\"cardID\":\"36030219\",\"principal\":\"\",\"dimension\":\"1\",\"licenseContent\":\"糕点生产\"}}}",
                () -> ((PageLoadingView) a.findViewById(R.id.page_view)).isContentShow());
        assertEquals("/searchableResourceCatalogDatas/101", detail.getRequestUrl().encodedPath());

        // The template sets the row order and the labels. It has six items but gives five rows
        // because the dimension item is not shown, and the empty principal shows as 无. The
        // 18-character ID keeps its first six and last four characters with eight stars between;
        // the 8-character card number keeps its first six followed by eight stars.
        RecordedRequest template = server.answer("{\"data\":{\"type\":\"templates\",\"id\":\"3\",\"attributes\":{\"items\":["
                + "{\"name\":\"许可内容\",\"englishName\":\"licenseContent\"},{\"name\":\"名称\",\"englishName\":\"name\"},"
                + "{\"name\":\"信息维度\",\"englishName\":\"dimension\"},{\"name\":\"法定代表人\",\"englishName\":\"principal\"},"
                + "{\"name\":\"身份证号\",\"englishName\":\"principalCardID\"},{\"name\":\"证件号码\",\"englishName\":\"cardID\"}]}}}",
                () -> rows(a).size() == 5);
        assertEquals("/templates/3", template.getRequestUrl().encodedPath());
        assertEquals("[许可内容=糕点生产, 名称=恒信食品, 法定代表人=无, 身份证号=360302********1234, 证件号码=360302********]", rows(a).toString());
        // No log message may contain the digits that the ID mask hides.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg, log.msg.contains("19750506"));
    }

    @Test
    public void enterpriseRecordShowsItsFiveFields() throws Exception {
        // The CreditCode type fetches from enterprises and shows five fixed fields in this order.
        final CompanyInfoActivity a = AppServer.open(CompanyInfoActivity.class, "common://company_credit_info?id=1&type=CreditCode");
        RecordedRequest request = server.answer("{\"data\":{\"type\":\"enterprises\",\"id\":\"1\",\"attributes\":{\"name\":\"恒信食品\","
                + "\"unifiedSocialCreditCode\":\"91360302MA35A1B2C3\",\"principal\":\"王建国\",\"establishedDate\":\"2015-03-12\","
                + "\"registrationAuthority\":\"安源区市场监督管理局\"}}}", () -> rows(a).size() == 5);
        assertEquals("/enterprises/1", request.getRequestUrl().encodedPath());
        assertEquals("[企业名称=恒信食品, 统一社会信用代码=91360302MA35A1B2C3, 法人信息=王建国, 成立日期=2015-03-12, "
                + "登记机关=安源区市场监督管理局]", rows(a).toString());
    }

    @Test
    public void newsDetailShowsHeadingLoadsDecodedHtmlAndOpensOtherSitesOutside() throws Exception {
        final NewsDetailActivity a = AppServer.open(NewsDetailActivity.class, "common://news_detail?id=7");
        // The content is escaped once more than the HTML that gets loaded: &lt;p&gt; becomes <p>
        // and &amp;amp; becomes &amp;, so exactly one level of entities is removed.
        RecordedRequest request = server.answer("{\"data\":{\"type\":\"news\",\"id\":\"7\",\"attributes\":{\"id\":\"7\",\"title\":\"宣传周启动\","
                + "\"source\":\"信用办\",\"newsType\":\"16\",\"content\":\"&lt;p&gt;诚信 &amp;amp; 守法&lt;/p&gt;\"}}}",
                () -> loadedHtml(a) != null);
        assertEquals("/news/7", request.getRequestUrl().encodedPath());
        assertEquals("宣传周启动", text(a, R.id.title));
        assertEquals("发布来源：信用办", text(a, R.id.source));
        assertEquals("<p>诚信 &amp; 守法</p>", loadedHtml(a));

        WebView web = webView(a.findViewById(R.id.container));
        // A link to another site is handed to an intent with the URL as its data and no component.
        // It is not loaded inside the WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.gov.cn/zhengce/index.htm");
        Intent external = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://www.gov.cn/zhengce/index.htm", external.getDataString());
        assertNull(external.getComponent());
        assertNotEquals("http://www.gov.cn/zhengce/index.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void awardAndCaseDetailsOpenWithTheirLabelAndBody() throws Exception {
        // Two kinds, each with its own path and label. Status and award type differ between the
        // runs, but the label follows the kind.
        String[][] kinds = {{"itemAwardPenalties", "激励条目"}, {"caseAwardPenalties", "惩戒案例"}};
        String[] status = {"0", ""};
        String[] award = {"2", "-2"};
        for (int i = 0; i < 2; i++) {
            final NewsDetailActivity a = AppServer.open(NewsDetailActivity.class, "common://news_detail?id=5&type=" + kinds[i][0]);
            RecordedRequest request = server.answer("{\"data\":{\"type\":\"" + kinds[i][0] + "\",\"id\":\"5\",\"attributes\":{\"name\":\"守信激励\","
                    + "\"description\":\"<p>予以表彰</p>\",\"publishDate\":\"2024-04-01\",\"awardPenaltyType\":\"" + award[i]
                    + "\",\"status\":\"" + status[i] + "\"}}}", () -> loadedHtml(a) != null);
            assertEquals("/" + kinds[i][0] + "/5", request.getRequestUrl().encodedPath());
            assertEquals("守信激励", text(a, R.id.title));
            assertEquals(kinds[i][1], text(a, R.id.newsType));
            assertEquals("发布时间：2024-04-01", text(a, R.id.time));
            assertEquals("<p>予以表彰</p>", loadedHtml(a));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // tall enough for all three blocks
    public void bannerDetailShowsItsArticle() throws Exception {
        final BannerDetailActivity a = AppServer.open(BannerDetailActivity.class, "common://banner_detail?id=2");
        // The escaped content holds a text paragraph, an image paragraph and another text
        // paragraph. The screen lays these out as list blocks in that order.
        RecordedRequest request = server.answer("{\"data\":{\"type\":\"banners\",\"id\":\"2\",\"attributes\":{\"id\":\"2\",\"title\":\"信用周\","
                + "\"source\":\"信用办\",\"content\":\"&lt;p&gt;甲&lt;/p&gt;&lt;p&gt;&lt;img src=\\\"http://127.0.0.1:8090/xypx/news/a.png\\\"&gt;&lt;/p&gt;"
                + "&lt;p&gt;乙&lt;/p&gt;\"}}}",
                () -> ((PageLoadingView) a.findViewById(R.id.page_view)).isContentShow());
        assertEquals("/banners/2", request.getRequestUrl().encodedPath());
        assertEquals("信用周", text(a, R.id.title));
        assertEquals("信用办", text(a, R.id.source));
        // The article's blocks in order: text, image, text (then the list's hidden load-more footer).
        RecyclerView blocks = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        assertEquals("甲", ((TextView) blocks.getChildAt(0).findViewById(R.id.text)).getText().toString());
        SimpleDraweeView image = blocks.getChildAt(1).findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Compares the view's controller with one built for the image URI, so the check passes
        // only if the view was given that URI.
        assertTrue(((PipelineDraweeController) image.getController()).isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri("http://127.0.0.1:8090/xypx/news/a.png").build()));
        assertEquals("乙", ((TextView) blocks.getChildAt(2).findViewById(R.id.text)).getText().toString());
    }

    /**
     * Builds a news list reply with n items, ids numbered from the given start, and meta.count set
     * to count. For example, newsPage(31, 5, 35) gives ids 31 to 35 of 35.
     */
    private static String newsPage(int from, int n, int count) {
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = from; i < from + n; i++) {
            b.append(i > from ? "," : "").append("{\"type\":\"news\",\"id\":\"").append(i).append("\",\"attributes\":{\"title\":\"新闻")
                    .append(i).append("\",\"newsType\":\"5\",\"updateTime\":\"1714525200\"},\"links\":{\"self\":\"x\"}}");
        }
        return b.append("],\"meta\":{\"count\":").append(count).append("}}").toString();
    }

    @Test
    public void newsListSendsItsFiltersAndLoadsPageTwoOnScroll() throws Exception {
        // The type and category in the URI become filter[newsType] and filter[category].
        final NewsActivity a = AppServer.open(NewsActivity.class, "common://news?type=5&category=2");
        final RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        // Thirty items plus one extra adapter item make 31. A count of 35 leaves more to load.
        RecordedRequest first = server.answer(newsPage(1, 30, 35), () -> list.getAdapter().getItemCount() == 31);
        assertEquals("/news", first.getRequestUrl().encodedPath());
        assertEquals("5", first.getRequestUrl().queryParameter("filter[newsType]"));
        assertEquals("2", first.getRequestUrl().queryParameter("filter[category]"));
        assertEquals("1", first.getRequestUrl().queryParameter("page[number]"));

        // Scrolling far past the end asks for page 2. Five more items bring the adapter to 36, and
        // the filters are sent again.
        list.scrollBy(0, 100000);
        RecordedRequest second = server.answer(newsPage(31, 5, 35), () -> list.getAdapter().getItemCount() == 36);
        assertEquals("2", second.getRequestUrl().queryParameter("page[number]"));
        assertEquals("5", second.getRequestUrl().queryParameter("filter[newsType]"));

        // The search input starts SearchActivity with the list's search type, category and news
        // type as extras.
        a.findViewById(R.id.search_header).findViewById(R.id.search_input).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("News", search.getStringExtra("searchType"));
        assertEquals("2", search.getStringExtra("newsCategory"));
        assertEquals("5", search.getStringExtra("newsType"));
    }

    @Test
    public void newsListShowsEmptyViewOnEmptyAnswer() throws Exception {
        final NewsActivity a = AppServer.open(NewsActivity.class, "common://news?type=8&category=");
        final PageLoadingView page = a.findViewById(R.id.page_view);
        // A reply with a zero count must show the EmptyView and hide the list.
        server.answer("{\"data\":[],\"meta\":{\"count\":0}}", () -> page.getEmptyView().getVisibility() == View.VISIBLE);
        assertTrue(page.getEmptyView() instanceof EmptyView);
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void rewardsSelectorReloadsPageOneFromTheCaseListAndRowsOpenTheirDetail() throws Exception {
        final UnionRewardsAndPunishmentsActivity a = AppServer.open(UnionRewardsAndPunishmentsActivity.class, "common://rewards_punishments");
        final RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        // With no selector choice yet, the screen asks /news with newsType 32. Two items plus the
        // extra adapter item make 3.
        RecordedRequest first = server.answer(newsPage(1, 2, 2), () -> list.getAdapter().getItemCount() == 3);
        assertEquals("/news", first.getRequestUrl().encodedPath());
        assertEquals("32", first.getRequestUrl().queryParameter("filter[newsType]"));

        // title2 opens a popup. Idling the main looper lets the popup's list lay out before a
        // choice is tapped.
        a.findViewById(R.id.title2).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(getMainLooper()).idle();
        RecyclerView choices = pop.getContentView().findViewById(R.id.recycler_view);
        // The third choice switches the source to caseAwardPenalties with awardPenaltyType 2 and
        // status 2, starting again at page 1. The wait checks both the adapter count and the
        // laid-out children, so the old rows must be gone.
        choices.getChildAt(2).performClick();
        RecordedRequest cases = server.answer("{\"data\":[{\"type\":\"caseAwardPenalties\",\"id\":\"9\",\"attributes\":{\"name\":\"守信案例\","
                + "\"awardPenaltyType\":\"2\",\"status\":\"2\"}}],\"meta\":{\"count\":1}}",
                () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("/caseAwardPenalties", cases.getRequestUrl().encodedPath());
        assertEquals("2", cases.getRequestUrl().queryParameter("filter[awardPenaltyType]"));
        assertEquals("2", cases.getRequestUrl().queryParameter("filter[status]"));
        assertEquals("1", cases.getRequestUrl().queryParameter("page[number]"));

        // A case row opens the detail URI with its id and the caseAwardPenalties type.
        list.getChildAt(0).performClick();
        assertEquals("common://news_detail?id=9&type=caseAwardPenalties",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A filter whose page 1 comes back empty shows the empty view, not the last filter's rows.
        a.findViewById(R.id.title2).performClick();
        shadowOf(getMainLooper()).idle();
        // The second choice gets an empty reply, and the list must then be hidden.
        choices.getChildAt(1).performClick();
        server.answer("{\"data\":[],\"meta\":{\"count\":0}}", () -> a.findViewById(R.id.recycler_view).getVisibility() == View.GONE);
    }
}
