package com.sylevia.xypx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A MockWebServer on the settings' address (127.0.0.1:8090) as a test rule. XyApplication asks for
 * /userGroups as each test's app starts; that call is answered with an empty list and kept out of
 * the queue and of {@link #take()}, so it can't take a test's answer whenever it lands.
 */
public class AppServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        // /userGroups is answered here without touching the queue, and every other request takes
        // the next enqueued answer.
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return request.getPath().startsWith("/userGroups")
                        ? new MockResponse().setBody("{\"data\":[]}") : super.dispatch(request);
            }
        });
        // This is a fixed port, so two runs at once on the same machine can't both bind it.
        server.start(InetAddress.getByName("127.0.0.1"), 8090);
    }

    @Override
    protected void after() {
        // Shutdown errors are dropped so teardown never replaces the test's own result.
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    public void enqueue(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** The next request other than the application's /userGroups, waiting up to 5 seconds. */
    public RecordedRequest take() throws InterruptedException {
        while (true) {
            // Each wait lasts up to 5 seconds, and skipping /userGroups can start another wait.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request reached the server", request);
            if (!request.getPath().startsWith("/userGroups")) return request;
        }
    }

    /** Answers the next request with json and idles the main looper until done holds. */
    public RecordedRequest answer(String json, BooleanSupplier done) throws Exception {
        enqueue(json);
        RecordedRequest request = take();
        idleUntil(done, request.getPath());
        return request;
    }

    /** Waits up to 5 seconds until an answer's callback is posted to the main looper, without running it. */
    public static void awaitPosted() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // isIdle means nothing is queued yet. The callback is left unrun so the test can look
        // before it is delivered.
        while (shadowOf(getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer was posted");
            Thread.sleep(10);
        }
    }

    public static void idleUntil(BooleanSupplier done, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // As a do-while, the looper is idled and done is checked at least once, even past the
        // deadline.
        do {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("screen never showed the answer to " + what);
    }

    public static <T extends Activity> T open(Class<T> cls, String uri) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }
}
