/*
 * Exercises the Api classes against the AppServer rule's MockWebServer one request at a time. Each
 * test starts a call with a translator or handler that stores its result in an AtomicReference.
 * answer then queues the response, takes the recorded request through the rule and idles the main
 * looper until the result is set. Assertions check the request's method, path, query or body, and
 * how translators build models from JSON: included users joined to items, relative paths made
 * absolute, and missing relationships or attributes turned into empty values. Callbacks arrive
 * through the main looper, so a result appears only once the test idles it.
 */
package com.sylevia.xypx.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.network.HttpHandler;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.dto.CreditPhotographyDTO;
import com.sylevia.xypx.http.home.HomeApi;
import com.sylevia.xypx.http.httptranslator.BannerHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CreditPhotographiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.KeyGroupCreditInformationQueryTranslator;
import com.sylevia.xypx.http.httptranslator.SearchNewHttpTranslator;
import com.sylevia.xypx.http.login.LoginApi;
import com.sylevia.xypx.http.mine.MineApi;
import com.sylevia.xypx.http.oss.OssApi;
import com.sylevia.xypx.http.service.ServiceApi;
import com.sylevia.xypx.model.BannerModel;
import com.sylevia.xypx.model.CreditPhotographyModel;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.model.UploadImageModel;
import com.sylevia.xypx.utils.RequestMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The data layer against a server on the settings' address (127.0.0.1:8090): requests as the Api
 * classes send them, answers parsed, translated and delivered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerNetworkTest {
    /**
     * JUnit requires a rule field to be public; the rule supplies the server the data layer
     * reaches at its configured address.
     */
    @Rule
    public final AppServer server = new AppServer();

    /**
     * Shorthand for a 200 answer carrying the given body.
     */
    private RecordedRequest answer(String json, AtomicReference<?> result) throws Exception {
        return answer(new MockResponse().setBody(json), result);
    }

    private RecordedRequest answer(MockResponse response, AtomicReference<?> result) throws Exception {
        // Queued after the call has started; the default queue dispatcher holds the waiting
        // request until a response is enqueued.
        server.server.enqueue(response);
        RecordedRequest request = server.take();
        // The result is posted to the main looper, which the test has to idle itself; after 5 s
        // the loop gives up and the null result fails the caller's assertions.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return request;
    }

    @Test
    public void casualShotsJoinIncludedUsersInDecoratorOrderOnMainThread() throws Exception {
        // Records callback order to prove hasMore comes before dealData and success comes last, on
        // the main looper.
        final List<String> calls = new ArrayList<>();
        final AtomicReference<List<CreditPhotographyModel>> result = new AtomicReference<>();
        MineApi.getCreditPhotographies(RequestMap.getCreditPhotographies(1, "", "member"), new CreditPhotographiesHttpTranslator() {
            @Override
            public void hasMore(CreditPhotographyDTO dto) {
                calls.add("hasMore " + dto.getMeta().getCount());
            }

            @Override
            public List<CreditPhotographyModel> dealData(CreditPhotographyDTO data) {
                calls.add("dealData");
                // Calls through so the translator's own parsing still produces the list.
                return super.dealData(data);
            }

            @Override
            public void onRequestSuccess(List<CreditPhotographyModel> list) {
                calls.add("success " + (Looper.myLooper() == Looper.getMainLooper()));
                result.set(list);
            }
        });
        // Item 4 has two images and member 17, who is listed in included; item 5 has no images, no
        // status and member 99, who is not; meta.count is 31.
        RecordedRequest request = answer("{\"meta\":{\"count\":31},\"data\":["
                + "{\"type\":\"creditPhotographies\",\"id\":\"4\",\"attributes\":{\"images\":[{\"name\":\"a.jpg\",\"identify\":\"casualshot/a.jpg\"},"
                + "{\"name\":\"b.jpg\",\"identify\":\"casualshot/b.jpg\"}],\"content\":\"占道经营\",\"status\":\"2\",\"createTime\":\"1559000000\"},"
                + "\"relationships\":{\"member\":{\"data\":{\"type\":\"users\",\"id\":\"17\"}}}},"
                + "{\"type\":\"creditPhotographies\",\"id\":\"5\",\"attributes\":{\"images\":[],\"content\":\"乱停车\",\"createTime\":\"1559000000\"},"
                + "\"relationships\":{\"member\":{\"data\":{\"type\":\"users\",\"id\":\"99\"}}}}],"
                + "\"included\":[{\"type\":\"users\",\"id\":\"17\",\"attributes\":{\"realName\":\"张三\",\"avatar\":\"avatar/17.png\"}}]}", result);

        assertEquals("GET", request.getMethod());
        assertEquals("/creditPhotographies", request.getRequestUrl().encodedPath());
        assertEquals("member", request.getRequestUrl().queryParameter("include"));
        // The api key is sent as a query parameter.
        assertEquals("xypx-api-key", request.getRequestUrl().queryParameter("apikey"));
        // hasMore receives meta.count (31) before dealData parses the items, and success reports
        // true for running on the main looper.
        assertEquals("[hasMore 31, dealData, success true]", calls.toString());

        List<CreditPhotographyModel> list = result.get();
        assertEquals(2, list.size());
        CreditPhotographyModel first = list.get(0);
        assertEquals("张三", first.getUser().getRealName());
        assertEquals("http://127.0.0.1:8090/xypx/avatar/17.png", first.getUser().getAvatar());
        // The first image becomes the header image, while getImageList keeps every image in order.
        assertEquals("http://127.0.0.1:8090/xypx/casualshot/a.jpg", first.getHeaderImage());
        assertEquals("http://127.0.0.1:8090/xypx/casualshot/b.jpg", first.getImageList().get(1));
        // createTime is scaled by 1000, so 1559000000 becomes 1559000000000.
        assertEquals("1559000000000", first.getTime());
        CreditPhotographyModel second = list.get(1);
        // A member missing from included keeps its id but gets no user; no images give an empty
        // header and an empty list.
        assertEquals("99", second.getUserId());
        assertNull(second.getUser());
        assertEquals("", second.getHeaderImage());
        assertTrue(second.getImageList().isEmpty());
    }

    @Test
    public void keyGroupAnswerIsReadAsEnterpriseRows() throws Exception {
        final AtomicReference<List<DataModel>> result = new AtomicReference<>();
        final AtomicReference<Integer> count = new AtomicReference<>();
        // Asks for page 2, which appears in the query as page[number]=2.
        ServiceApi.getKeyGroupCreditInformationQuery(RequestMap.getKeyGroupCreditInformationQueryRequestParams(2),
                new KeyGroupCreditInformationQueryTranslator() {
                    @Override
                    public void hasMore(CreditCodeDTO dto) {
                        count.set(dto.getMeta().getCount());
                    }

                    @Override
                    public void onRequestSuccess(List<DataModel> list) {
                        result.set(list);
                    }
                });
        // One keyPopulations item with a name and a credit code; meta.count is 41.
        RecordedRequest request = answer("{\"meta\":{\"count\":41},\"data\":[{\"type\":\"keyPopulations\",\"id\":\"8\","
                + "\"attributes\":{\"name\":\"李四\",\"unifiedSocialCreditCode\":\"91411300MA40ABCD1X\"}}]}", result);

        assertEquals("/keyPopulations", request.getRequestUrl().encodedPath());
        assertEquals("2", request.getRequestUrl().queryParameter("page[number]"));
        assertEquals(Integer.valueOf(41), count.get());
        // Each row wraps a TopBottomTextModel: the name on top, the credit code behind a fixed
        // label below, and a scheme link carrying the id and the query type.
        TopBottomTextModel row = (TopBottomTextModel) result.get().get(0).getData();
        assertEquals("李四", row.getTopText());
        assertEquals("统一社会信用代码：91411300MA40ABCD1X", row.getBottomText());
        assertEquals("common://company_credit_info?id=8&type=KeyGroupCreditInformationQuery", row.getUrl());
    }

    @Test
    public void smsCodeRequestPostsTypeAndKeyAndReportsSuccess() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // The phone number goes into the path and code 1 into the body; an empty answer still
        // counts as success.
        LoginApi.sms("13800000000", "1", new HttpHandler() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
                result.set("ok");
            }
        });
        RecordedRequest request = answer("", result);

        assertEquals("POST", request.getMethod());
        assertEquals("/sms/auth/13800000000", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        // The JSON body must carry type sms, the code and the api key; the body is shown if the
        // check fails.
        assertTrue(body, body.contains("\"type\":\"sms\"") && body.contains("\"code\":\"1\"") && body.contains("\"apikey\":\"xypx-api-key\""));
        assertEquals("ok", result.get());
    }

    @Test
    public void aBannerWithoutArticleAndANewsHitWithoutDescriptionKeepTheirLists() throws Exception {
        final AtomicReference<DataModel> banners = new AtomicReference<>();
        HomeApi.getBanner(RequestMap.getBannerParams(), new BannerHttpTranslator() {
            @Override
            public void onRequestSuccess(DataModel model) {
                banners.set(model);
            }
        });
        // The banner's news relationship has null data, so there is no article id.
        answer("{\"data\":[{\"type\":\"banners\",\"id\":\"3\",\"attributes\":{\"image\":\"banner/3.png\"},"
                + "\"relationships\":{\"news\":{\"data\":null}}}]}", banners);
        // The link keeps its form with an empty id instead of dropping the banner from the list.
        assertEquals("common://news_detail?id=", ((BannerModel) banners.get().getList().get(0)).getUrl());

        final AtomicReference<List<DataModel>> hits = new AtomicReference<>();
        // Page 1 with a search keyword; the answer that follows has no description attribute.
        HomeApi.getSearchNews(RequestMap.getSearchNewsRequestParams(1, "", "", "公示"), new SearchNewHttpTranslator() {
            @Override
            public void onRequestSuccess(List<DataModel> list) {
                hits.set(list);
            }
        });
        answer("{\"data\":[{\"type\":\"news\",\"id\":\"7\",\"attributes\":{\"title\":\"行政处罚公示\",\"createTime\":\"1714521600\"},"
                + "\"links\":{\"self\":\"news/7\"}}]}", hits);
        NewsModel hit = (NewsModel) hits.get().get(0).getData();
        assertEquals("行政处罚公示", hit.getTitle());
        // A missing description becomes an empty string rather than null.
        assertEquals("", hit.getDescription());
    }

    @Test
    public void aRefusedUploadIsReportedToTheListener() throws Exception {
        // A real three-byte file so the upload has content to send.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        UploadImageModel model = new UploadImageModel();
        model.setImagePath(file.getPath());
        // imageUrl becomes the object key and appears in the PUT path under /xypx/.
        model.setImageUrl("casualshot/a.png");
        final AtomicReference<UploadImageModel> failed = new AtomicReference<>();
        // Only onUploadFailure records anything, and the test waits on that result.
        OssApi.getInstance().setResultCallBack(new OssApi.OnUploadCallback() {
            @Override
            public void onUploadCallBack(UploadImageModel uploadImageModel) {
            }

            @Override
            public void onProgress(UploadImageModel uploadImageModel, int progress) {
            }

            @Override
            public void onUploadFailure(UploadImageModel uploadImageModel) {
                failed.set(uploadImageModel);
            }
        }).asyncPutImage(model, "image");
        // A 403 answer to the PUT is reported through onUploadFailure with the same model object
        // that was uploaded.
        RecordedRequest put = answer(new MockResponse().setResponseCode(403), failed);

        assertEquals("PUT /xypx/casualshot/a.png", put.getMethod() + " " + put.getPath());
        assertEquals(model, failed.get());
    }
}
