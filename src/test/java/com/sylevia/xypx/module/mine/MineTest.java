/*
 * Drives the Mine screens under Robolectric against the mock server held by the AppServer rule.
 * Each test either saves a fixed user through UserUtils or leaves none, then builds a screen. It
 * answers the screen's request with a JSON:API body or an error status, and idles the main looper
 * until the views show the result. It then checks the request's path and token, the shown text,
 * and the intent that each tap starts. The saved user is state shared through UserUtils, so
 * tearDown clears it after every test.
 */
package com.sylevia.xypx.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import com.melmemex.common.widget.ptr.PullToRefreshRecyclerView;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.RealTabHost;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.module.MainActivity;
import com.sylevia.xypx.module.base.LoginActivity;
import com.sylevia.xypx.module.home.PersonalObjectionAppealActivity;
import com.sylevia.xypx.module.service.CreditRepairingActivity;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Mine tab, settings and log out, and the objection appeal list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MineTest {
    // JUnit makes a new test instance for each test method, so every test gets its own AppServer.
    // Answers are queued through it and requests are read back from it.
    @Rule
    public final AppServer server = new AppServer();

    @After
    public void tearDown() {
        // Clears the user that logIn saved, so the next test starts logged out; the Mine tab test
        // depends on this when it first expects the logged-out name.
        UserUtils.clear();
    }

    private static void logIn() {
        // The token "t1" is what the request checks expect as the token query parameter. The name
        // and phone are what the settings screen falls back to when its profile request fails. The
        // avatar path is joined to the server base in the Mine tab test.
        UserModel user = new UserModel();
        user.setId("1");
        user.setRealName("张三");
        user.setContactPhone("13800000001");
        user.setAvatar("avatar/1.png");
        user.setToken("t1");
        UserUtils.saveUser(user);
    }

    private static String text(Activity a, int id) {
        // Casts the view found by id to TextView, so a wrong or missing id fails here rather than
        // in an assert.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // Removes and returns the oldest started intent not yet read, or null when there is none,
        // so each call must match exactly one tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheServersProfileOrElseTheSavedUser() throws Exception {
        logIn();
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The profile's name differs from the saved one, so the wait on R.id.name only passes once
        // the screen shows the server's data and not the saved user.
        RecordedRequest request = server.answer("{\"data\":{\"type\":\"users\",\"id\":\"1\",\"attributes\":{\"realName\":\"张三丰\","
                + "\"contactPhone\":\"13900000009\",\"cardID\":\"360302199001011234\",\"email\":\"z@x.cn\","
                + "\"contactAddress\":\"安源区\"}}}", () -> text(a, R.id.name).equals("张三丰"));
        assertEquals("/user", request.getRequestUrl().encodedPath());
        assertEquals("t1", request.getRequestUrl().queryParameter("token"));
        assertEquals("13900000009", text(a, R.id.telephone));
        assertEquals("360302199001011234", text(a, R.id.id_card));
        assertEquals("安源区", text(a, R.id.contact_address));
        // The answered profile is written back to the saved user, while the token stays the saved
        // "t1" because the body carries none.
        assertEquals("张三丰", UserUtils.getUserName());
        assertEquals("t1", UserUtils.getToken());

        // The second half saves the user again, opens a fresh screen and answers its /user request
        // with 401. The screen must then keep the saved name and phone.
        logIn();
        final SettingActivity b = Robolectric.buildActivity(SettingActivity.class).setup().get();
        server.server.enqueue(new MockResponse().setResponseCode(401)
                .setBody("{\"errors\":[{\"status\":\"401\",\"title\":\"未登录\"}]}"));
        server.take();
        AppServer.idleUntil(() -> text(b, R.id.name).equals("张三"), "/user (401)");
        assertEquals("13800000001", text(b, R.id.telephone));
    }

    @Test
    public void logOutClearsTheUserAndOpensLogIn() {
        logIn();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // No looper idle follows the click, so clearing the user, finishing the screen and
        // starting the login screen must all happen inside the click itself.
        a.findViewById(R.id.login_out).performClick();
        assertFalse(UserUtils.isLogin());
        assertEquals(null, UserUtils.getUser());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void appealListShowsTheUsersAppeals() throws Exception {
        logIn();
        final PersonalObjectionAppealActivity a = AppServer.open(PersonalObjectionAppealActivity.class, "common://objection_appeal");
        final RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRefreshableView();
        // Status "0" must show 审核中, "2" must show 通过 and "-2" must show 驳回, as the rows table
        // below expects. The third appeal has no updateTime, so its date text must be empty.
        RecordedRequest request = server.answer("{\"data\":["
                + "{\"type\":\"objectionAppeal\",\"id\":\"1\",\"attributes\":{\"content\":\"已履行完毕\",\"status\":\"0\",\"updateTime\":\"1715472000\"}},"
                + "{\"type\":\"objectionAppeal\",\"id\":\"2\",\"attributes\":{\"content\":\"已补缴\",\"status\":\"2\",\"updateTime\":\"1715644800\"}},"
                + "{\"type\":\"objectionAppeal\",\"id\":\"3\",\"attributes\":{\"content\":\"不实\",\"status\":\"-2\"}}],"
                + "\"meta\":{\"count\":3}}", () -> list.getChildCount() == 4); // and the load-more footer
        assertEquals("/objectionAppeal", request.getRequestUrl().encodedPath());
        assertEquals("t1", request.getRequestUrl().queryParameter("token"));
        // The first load must ask for page 1.
        assertEquals("1", request.getRequestUrl().queryParameter("page[number]"));
        // Per row: the content goes to top_text, the update time formatted as a date goes to
        // bottom_text, and the status label goes to right_text.
        String[][] rows = {{"已履行完毕", "2024.05.12", "审核中"}, {"已补缴", "2024.05.14", "通过"}, {"不实", "", "驳回"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.top_text)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.bottom_text)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.right_text)).getText().toString());
        }
    }

    @Test
    public void appealListShowsTheNetworkErrorWhenTheServerAnswersAnErrorPage() throws Exception {
        logIn();
        final PersonalObjectionAppealActivity a = AppServer.open(PersonalObjectionAppealActivity.class, "common://objection_appeal");
        // The 502 carries an HTML body instead of JSON. The screen must treat it as a network
        // failure and show its network error page.
        server.server.enqueue(new MockResponse().setResponseCode(502).setBody("<html><body>502 Bad Gateway</body></html>"));
        server.take();
        AppServer.idleUntil(() -> a.findViewById(R.id.page_view_network_error).getVisibility() == View.VISIBLE, "/objectionAppeal (502)");
    }

    @Test
    public void mineTabShowsTheUserAndItsTilesOpenTheirScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idling after the tab switch lets the tab's fragment be attached, so real_tab_content
        // holds the Mine fragment's view.
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.get().getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView();
        TextView name = mine.findViewById(R.id.name);
        // While logged out, the name reads 未登录, and both my_casual_shot and setting lead to
        // LoginActivity instead of their own screens.
        assertEquals("未登录", name.getText().toString());
        mine.findViewById(R.id.my_casual_shot).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        mine.findViewById(R.id.setting).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        logIn();
        // Pausing and resuming makes the fragment read the saved user again. Because the same
        // TextView reference is checked afterwards, the fragment must update its existing views.
        main.pause().resume();
        assertEquals("张三", name.getText().toString());
        PipelineDraweeController avatar = (PipelineDraweeController) ((SimpleDraweeView) mine.findViewById(R.id.header_image)).getController();
        // The avatar URI is the saved relative path joined to the server's base. The requests are
        // compared with isSameImageRequest because the two controllers are different objects.
        assertTrue(avatar.isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri("http://127.0.0.1:8090/xypx/avatar/1.png").build()));
        mine.findViewById(R.id.my_casual_shot).performClick();
        assertEquals(MYCasualShotActivity.class.getName(), next().getComponent().getClassName());
        mine.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());

        // These are parallel arrays: the tile at index i must start screens[i], and that screen's
        // header must read titles[i].
        int[] tiles = {R.id.credit_complaint, R.id.credit_commendation, R.id.question_and_answer, R.id.feedback, R.id.credit_repairing};
        Class<?>[] screens = {CreditComplaintActivity.class, CreditCommendationActivity.class, QAActivity.class,
                FeedbackActivity.class, CreditRepairingActivity.class};
        String[] titles = {"信用投诉", "信用表扬", "常见问题", "意见征求", "信用修复"};
        for (int i = 0; i < tiles.length; i++) {
            mine.findViewById(tiles[i]).performClick();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is built from the exact intent its tile started, so the title check also
            // covers whatever the tile put in that intent.
            Activity page = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(titles[i], ((CommonHeaderView) page.findViewById(R.id.common_header)).getTitleTextView().getText().toString());
        }

        // Clearing the user and resuming again must return the name to 未登录 in the same view.
        UserUtils.clear();
        main.pause().resume();
        assertEquals("未登录", name.getText().toString());
    }
}
