/*
 * Runs HttpCallback against a local MockWebServer through Retrofit and the project's Gson
 * converter factory. Each test queues one answer, sends the single GET, and pumps the main looper
 * until the RecordingHandler has seen two callbacks. The assertions then check that
 * onRequestFinish comes first and which outcome follows. The callback executor posts to the main
 * looper, so nothing reaches the handler until the test idles it.
 */
package com.melmemex.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.melmemex.common.Commons;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.converter.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * HttpCallback and the converter factory on answers from a real HTTP server, delivered on the main
 * looper as Http.retrofit() does.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /**
     * Extends BaseDTO, which supplies the msg field the tests read; data is the object the
     * converter fills from the body's data key.
     */
    public static class ItemDTO extends BaseDTO {
        public Item data;

        public static class Item {
            public String name;
        }
    }

    interface Api {
        @GET("items/1")
        Call<ItemDTO> item();
    }

    /** Records the callbacks in the order they come. */
    static class RecordingHandler extends HttpHandler<ItemDTO> {
        final List<String> calls = new ArrayList<>();
        ItemDTO dto;
        Error error;

        @Override
        public void onRequestSuccess(ItemDTO dto) {
            calls.add("success");
            this.dto = dto;
        }

        @Override
        public void onRequestFailure(Error error) {
            calls.add("failure");
            this.error = error;
        }

        @Override
        public void onNetworkFailure(Exception throwable) {
            calls.add("network");
            // Calling super keeps the base handling, which the 500 test shows puts the
            // network-error toast on screen.
            super.onNetworkFailure(throwable);
        }

        @Override
        public void onRequestFinish() {
            calls.add("finish");
        }
    }

    private MockWebServer server;
    private Api api;

    @Before
    public void setUp() throws Exception {
        Commons.init(RuntimeEnvironment.getApplication());
        // A new server starts for each test and is shut down in tearDown, so no queued answer
        // carries into the next test.
        server = new MockWebServer();
        server.start();
        final Handler main = new Handler(Looper.getMainLooper());
        // main::post makes Retrofit deliver every callback as a main-looper message, matching the
        // app's delivery; this is why request() has to idle the looper.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordingHandler request(MockResponse answer) throws Exception {
        server.enqueue(answer);
        RecordingHandler handler = new RecordingHandler();
        api.item().enqueue(new HttpCallback<ItemDTO>(handler));
        // Waits up to five seconds for the request to reach the server. The result is not checked,
        // so a request that never arrives shows up only as a failed assertion on calls.
        server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        // Two calls means finish plus one outcome. The sleep gives OkHttp's thread time to post,
        // and after five seconds the handler is returned with whatever it has recorded.
        while (handler.calls.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return handler;
    }

    @Test
    public void successfulAnswerReachesTheHandlerAfterFinish() throws Exception {
        RecordingHandler h = request(new MockResponse().setBody("{\"msg\":\"ok\",\"data\":{\"name\":\"信用\"}}"));
        assertEquals(List.of("finish", "success"), h.calls);
        assertEquals("ok", h.dto.msg);
        assertEquals("信用", h.dto.data.name);
    }

    @Test
    public void errorAnswerWithErrorsPassesTheFirstError() throws Exception {
        RecordingHandler h = request(new MockResponse().setResponseCode(422).setBody(
                "{\"errors\":[{\"status\":\"422\",\"detail\":\"手机号已注册\"},{\"detail\":\"second\"}]}"));
        // Only the first entry of errors reaches onRequestFailure; the second is ignored.
        assertEquals(List.of("finish", "failure"), h.calls);
        assertEquals("手机号已注册", h.error.getDetail());
    }

    @Test
    public void errorAnswerWithoutErrorsIsANetworkFailure() throws Exception {
        RecordingHandler h = request(new MockResponse().setResponseCode(500).setBody("{\"errors\":[]}"));
        // An error status with an empty errors array goes to onNetworkFailure rather than
        // onRequestFailure.
        assertEquals(List.of("finish", "network"), h.calls);
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDataIsReadAsNullAndOtherBadDataStillFails() throws Exception {
        // Three requests run in turn on the same server. An empty string or an empty array in
        // place of the data object comes back as null, and the call still counts as a success.
        RecordingHandler empty = request(new MockResponse().setBody("{\"msg\":\"none\",\"data\":\"\"}"));
        assertEquals(List.of("finish", "success"), empty.calls);
        assertEquals("none", empty.dto.msg);
        assertNull(empty.dto.data);

        RecordingHandler emptyList = request(new MockResponse().setBody("{\"msg\":\"none\",\"data\":[]}"));
        assertEquals(List.of("finish", "success"), emptyList.calls);
        assertNull(emptyList.dto.data);

        // A string where an object is expected fails conversion, so neither onRequestSuccess nor
        // onRequestFailure sets a field.
        RecordingHandler bad = request(new MockResponse().setBody("{\"msg\":\"x\",\"data\":\"abc\"}"));
        assertEquals(List.of("finish", "network"), bad.calls);
        assertTrue(bad.dto == null && bad.error == null);
    }
}
