package com.sylevia.xypx.module.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The casual-shot screens against a server on the settings' address (127.0.0.1:8090), which also
 * plays the OSS bucket (path style, /xypx/&lt;key&gt;).
 */
@RunWith(RobolectricTestRunner.class)
public class CasualShotTest {
    /**
     * A two-post feed by user 7: post 1 has images s/1.png and s/2.png, post 2 has s/3.png, and
     * the included user gives the name 张三.
     */
    private static final String FEED = "{\"meta\":{\"count\":2},\"data\":["
            + "{\"type\":\"creditPhotographies\",\"id\":\"1\",\"attributes\":{\"content\":\"占道经营\",\"status\":\"2\","
            + "\"images\":[{\"name\":\"s/1.png\",\"identify\":\"s/1.png\"},{\"name\":\"s/2.png\",\"identify\":\"s/2.png\"}],"
            + "\"createTime\":\"1559000000\"},\"relationships\":{\"member\":{\"data\":{\"type\":\"users\",\"id\":\"7\"}}}},"
            + "{\"type\":\"creditPhotographies\",\"id\":\"2\",\"attributes\":{\"content\":\"诚信宣传栏\",\"status\":\"2\","
            + "\"images\":[{\"name\":\"s/3.png\",\"identify\":\"s/3.png\"}],"
            + "\"createTime\":\"1559000000\"},\"relationships\":{\"member\":{\"data\":{\"type\":\"users\",\"id\":\"7\"}}}}],"
            + "\"included\":[{\"type\":\"users\",\"id\":\"7\",\"attributes\":{\"realName\":\"张三\"}}]}";

    private MockWebServer server;
    /**
     * The server thread fills this queue and the test thread drains it, so it has to be a
     * blocking, thread-safe queue.
     */
    private final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Every request is queued before it is routed, so take() sees uploads, posts and start-up
        // calls alike.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                requests.add(request);
                if (path.startsWith("/xypx/")) {
                    // The bucket only accepts PUT; any other method under /xypx/ gets 404.
                    if (!"PUT".equals(request.getMethod())) return new MockResponse().setResponseCode(404);
                    return new MockResponse().addHeader("ETag", "\"e\"").addHeader("x-oss-request-id", "1");
                }
                // The substring matches both /creditPhotographies and /unAuditCreditPhotographies,
                // so both the feed and the user's own tabs get FEED.
                if (path.contains("reditPhotographies") && "GET".equals(request.getMethod())) {
                    return new MockResponse().setBody(FEED);
                }
                // Any other request, such as the post itself, gets a 201 with a new record whose
                // id is 9.
                return new MockResponse().setResponseCode(201).setBody("{\"data\":{\"type\":\"creditPhotographies\",\"id\":\"9\"}}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8090);
        UserModel user = new UserModel();
        user.setId("7");
        user.setRealName("张三");
        // User 7 is saved so that the posts and the filters sent carry id 7.
        UserUtils.saveUser(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        UserUtils.clear();
        // Shutting down frees port 8090 for the next test's setUp.
        server.shutdown();
    }

    /** The next request whose path starts with prefix, skipping others (such as start-up calls). */
    private RecordedRequest take(String prefix) throws Exception {
        // take() gives up after 10 seconds; requests that don't match are dropped, not put back.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each poll runs the work the app has posted, which may be what sends
            // the awaited request.
            shadowOf(getMainLooper()).idle();
            RecordedRequest request = requests.poll(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getRequestUrl().encodedPath().startsWith(prefix)) return request;
        }
        throw new AssertionError("no request to " + prefix);
    }

    /**
     * Answers arrive on other threads, so the looper is idled repeatedly over wall-clock time, not
     * once.
     */
    private void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void texts(View view, List<String> out) {
        // Unlike the empty-skipping helper in the list tests, empty texts are kept here.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The image uris the drawee views were given (Fresco under Robolectric does not fetch them). */
    private static void imageUris(View view, List<String> out) {
        if (view instanceof SimpleDraweeView) {
            // The controller's string form holds "uri=<value>,", and the URI is taken from there;
            // an empty value means no image was set.
            Matcher m = Pattern.compile("uri=([^,]*),").matcher(String.valueOf(((SimpleDraweeView) view).getController()));
            if (m.find() && !m.group(1).isEmpty()) out.add(m.group(1));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) imageUris(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    @Test
    public void feedShowsPostsWithTheirImagesFromOss() throws Exception {
        Activity activity = Robolectric.buildActivity(CasualShotActivity.class).setup().get();
        // The first feed request must include the member and ask for page 1; its answer is then
        // given 300 ms to bind.
        RecordedRequest request = take("/creditPhotographies");
        assertEquals("member", request.getRequestUrl().queryParameter("include"));
        assertEquals("1", request.getRequestUrl().queryParameter("page[number]"));
        idleFor(300);

        List<String> shown = texts(activity.findViewById(R.id.recycler_view));
        assertTrue(shown.toString(), shown.contains("占道经营") && shown.contains("诚信宣传栏") && shown.contains("张三"));
        List<String> images = new ArrayList<>();
        imageUris(activity.findViewById(R.id.recycler_view), images);
        // Each image name is resolved under the bucket's path-style prefix, in row order: s/1,
        // s/2, then s/3.
        assertEquals("[http://127.0.0.1:8090/xypx/s/1.png, http://127.0.0.1:8090/xypx/s/2.png, "
                + "http://127.0.0.1:8090/xypx/s/3.png]", images.toString());
    }

    @Test
    public void postNeedsTextAndPictureThenUploadsPicksAndSendsThePost() throws Exception {
        Activity activity = Robolectric.buildActivity(CreditHandPhotosActivity.class).setup().get();
        View publish = ((CommonHeaderView) activity.findViewById(R.id.common_header)).getRightButton();
        EditText content = activity.findViewById(R.id.content);
        // With no text, publishing only toasts; with text but no picture it toasts again, and no
        // request is sent either time.
        publish.performClick();
        assertEquals("请输入内容。", ShadowToast.getTextOfLatestToast());
        content.setText("跃进北路占道经营");
        // The counter shows the length of the text typed in: 跃进北路占道经营 is 8 characters.
        assertEquals("8", ((TextView) activity.findViewById(R.id.content_size)).getText().toString());
        publish.performClick();
        assertEquals("请上传图片。", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        // poll() without a timeout returns null at once when the queue is empty.
        assertNull("nothing is sent without text and picture", requests.poll());

        // The "+" tile opens the picker; its result brings two files.
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The first grid cell is the "+" tile.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        byte[][] bytes = {{1, 2, 3}, {4, 5, 6, 7}};
        File[] files = {new File(activity.getCacheDir(), "a.png"), new File(activity.getCacheDir(), "b.jpg")};
        Intent result = new Intent();
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(bytes[i]);
            }
            // The first file creates the ClipData and later files are added as items, which
            // mirrors a multi-select result.
            if (i == 0) result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[i])));
            else result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // Returning the result starts the uploads; each one is a PUT under casualshot/ whose key
        // is the path minus "/xypx/".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);

        Map<String, byte[]> uploads = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest put = take("/xypx/casualshot/");
            assertEquals("PUT", put.getMethod());
            uploads.put(put.getPath().substring("/xypx/".length()), put.getBody().readByteArray());
        }
        idleFor(300);
        assertEquals("two pictures and the + tile", 3, grid.getAdapter().getItemCount());
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String key = null;
            // The uploads may finish in any order, so each file's key is found by its extension.
            for (String k : uploads.keySet()) if (k.endsWith(i == 0 ? ".png" : ".jpg")) key = k;
            assertNotNull(uploads.keySet().toString(), key);
            assertArrayEquals(bytes[i], uploads.get(key));
            Map<String, Object> image = new HashMap<>();
            image.put("name", key);
            image.put("identify", key);
            images.add(image);
        }

        publish.performClick();
        RecordedRequest post = take("/creditPhotographies");
        assertEquals("POST", post.getMethod());
        Map<String, Object> params = new HashMap<>();
        params.put("images", images);
        params.put("content", "跃进北路占道经营");
        params.put("id", "7");
        // Both bodies are parsed as JSON trees, so the order of the keys doesn't matter; the
        // expected body is built from RequestMap with the uploaded keys and user id 7.
        assertEquals(new JsonParser().parse(new Gson().toJson(RequestMap.getSaveCreditPhotographiesRequestParams(params))),
                new JsonParser().parse(post.getBody().readUtf8()));
        idleFor(300);
        // The server's 201 reply leads to the success toast and closes the screen.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picturesPickedTogetherGetEachTheirOwnKey() throws Exception {
        File[] files = new File[9];
        // Each file holds a single distinct byte, its index.
        for (int i = 0; i < 9; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                out.write(i);
            }
        }
        // A clash was a matter of chance (about one pick of nine in three), so nine are picked 20 times.
        for (int round = 0; round < 20; round++) {
            Activity activity = Robolectric.buildActivity(CreditHandPhotosActivity.class).setup().get();
            ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.image).performClick();
            Intent result = new Intent();
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < 9; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
            Set<String> keys = new HashSet<>();
            // Nine PUT paths are collected; any two pictures sharing a key would leave fewer than
            // nine in the set.
            for (int i = 0; i < 9; i++) keys.add(take("/xypx/casualshot/").getPath());
            assertEquals(keys.toString(), 9, keys.size());
        }
    }

    /** n posts of user 7 from id `from`, with meta.count. */
    private static String shots(int from, int n, int count) {
        // Builds n text-only posts by user 7 with ids from to from+n-1, content "帖<id>", and the
        // given meta.count.
        StringBuilder b = new StringBuilder("{\"meta\":{\"count\":" + count + "},\"data\":[");
        for (int i = from; i < from + n; i++) {
            b.append(i > from ? "," : "").append("{\"type\":\"creditPhotographies\",\"id\":\"").append(i)
                    .append("\",\"attributes\":{\"content\":\"帖").append(i).append("\",\"status\":\"2\",\"createTime\":\"1559000000\"},")
                    .append("\"relationships\":{\"member\":{\"data\":{\"type\":\"users\",\"id\":\"7\"}}}}");
        }
        return b.append("],\"included\":[{\"type\":\"users\",\"id\":\"7\",\"attributes\":{\"realName\":\"张三\"}}]}").toString();
    }

    @Test
    public void aPullWhileALaterPageIsOnItsWayShowsOnlyThePullsPage() throws Exception {
        // Feed requests and status-2 requests take the queued answers in order; every other
        // request gets FEED, so it can't take one of them.
        QueueDispatcher pages = new QueueDispatcher(); // the feed's and the approved tab's answers
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return request.getPath().startsWith("/creditPhotographies") || "2".equals(request.getRequestUrl().queryParameter("filter[status]"))
                        ? pages.dispatch(request) : new MockResponse().setBody(FEED);
            }
        });
        // The same check runs on the feed screen and then on the first fragment of the user's own
        // screen.
        pullWhileALaterPageIsOnItsWay(pages, Robolectric.buildActivity(CasualShotActivity.class).setup().get().findViewById(R.id.recycler_view));
        MYCasualShotActivity mine = Robolectric.buildActivity(MYCasualShotActivity.class).setup().get();
        pullWhileALaterPageIsOnItsWay(pages, mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view));
    }

    /** Scrolls for page 2 and pulls once its answer is posted, so that answer runs before the pull's. */
    private static void pullWhileALaterPageIsOnItsWay(QueueDispatcher pages, PullToRefreshRecyclerView ptr) throws Exception {
        RecyclerView list = ptr.getRefreshableView();
        // 30 of 65 posts plus the footer make 31 items.
        pages.enqueueResponse(new MockResponse().setBody(shots(1, 30, 65)));
        AppServer.idleUntil(() -> list.getAdapter().getItemCount() == 31, "the first page");
        list.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idle();
        // Page 2's answer (5 posts) is queued only after the scroll has asked for it.
        pages.enqueueResponse(new MockResponse().setBody(shots(31, 5, 65)));
        AppServer.awaitPosted();
        // The pull's answer is queued third: posts 101 and 102, with count 2.
        pages.enqueueResponse(new MockResponse().setBody(shots(101, 2, 2)));
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        AppServer.idleUntil(() -> list.getAdapter().getItemCount() != 31, "the pull");
        // 3 is the pull's two posts plus the footer, and the first row showing 帖101 proves that
        // page 2's posts were not kept.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("帖101"));
    }

    @Test
    public void myCasualShotsAskForTheUsersApprovedAndRejectedPosts() throws Exception {
        Activity activity = Robolectric.buildActivity(MYCasualShotActivity.class).setup().get();
        List<String> statuses = new ArrayList<>();
        // The two tabs each send one request; the loop takes two and checks user 7 and
        // include=member on both.
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = take("/unAuditCreditPhotographies");
            assertEquals("7", request.getRequestUrl().queryParameter("filter[member]"));
            assertEquals("member", request.getRequestUrl().queryParameter("include"));
            statuses.add(request.getRequestUrl().queryParameter("filter[status]"));
        }
        // The statuses may arrive in either order, so only their presence is checked.
        assertTrue(statuses.toString(), statuses.contains("2") && statuses.contains("-2"));
        idleFor(300);
        List<String> shown = texts(activity.getWindow().getDecorView());
        // Both tabs get FEED, so the whole window must show both status labels and the feed's
        // content and name.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("通过", "驳回", "占道经营", "张三")));
    }
}
