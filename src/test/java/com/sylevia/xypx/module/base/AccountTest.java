/*
 * Drives the login, registration, forgotten-password and account-security screens through
 * Robolectric against a mock server. It checks the validation toasts, the JSON:API paths and
 * bodies the screens send, and what UserUtils and GenericPref hold afterwards. Each test reaches
 * its first screen through NavigationUtils, then follows the intents the screens fire with
 * started() and open(), building each next activity from the exact intent it was sent. Network
 * steps either queue a reply and wait for a visible effect, such as a toast, a hint or a finishing
 * activity, or use refuse() to queue an error and wait for its detail toast.
 */
package com.sylevia.xypx.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylevia.xypx.AppServer;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.sp.GenericPref;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.login.IconEditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Log in, register, password reset by security question and account security, opened as
 * NavigationUtils opens them, against a server on the settings' address.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared user resource for the login and register checks. Its security relationship points at
     * id 2, which the login test reads back through getSecurityId() and which matches the second
     * entry of QUESTIONS.
     */
    private static final String ZHANGSAN = user("1", "zhangsan");
    /**
     * Two security questions in the server's list shape. The forgotten-password test expects the
     * second one (id 2) to be shown, because the looked-up user's security relationship names id
     * 2.
     */
    private static final String QUESTIONS = "{\"data\":[{\"type\":\"securities\",\"id\":\"1\",\"attributes\":{\"question\":\"您的出生地是哪里？\"}},"
            + "{\"type\":\"securities\",\"id\":\"2\",\"attributes\":{\"question\":\"您母亲的姓名是什么？\"}}]}";

    /**
     * Owns the mock server for each test. Its server, take, enqueue and answer members are how
     * requests are seen and replied to in this class.
     */
    @Rule
    public final AppServer server = new AppServer();

    /**
     * Runs after every test so that a user saved by a login, a registration or saveUser does not
     * make the next test start logged in. A logged-in start would change what the account-security
     * screen shows.
     */
    @After
    public void tearDown() {
        UserUtils.clear();
    }

    /**
     * Builds one user resource with the given id and name, always linked to security question 2.
     * Callers wrap it in a data object or a data array to form a single or a list response.
     */
    private static String user(String id, String name) {
        return "{\"type\":\"users\",\"id\":\"" + id + "\",\"attributes\":{\"userName\":\"" + name + "\"},"
                + "\"relationships\":{\"security\":{\"data\":{\"type\":\"securities\",\"id\":\"2\"}}}}";
    }

    /**
     * Written by started() and read by open() and by the last test. It holds the intent of the
     * last started activity, or null once no started activity is left to take.
     */
    private Intent started;

    /** Whether an activity was started since last asked; keeps its intent for open(). */
    private boolean started() {
        // getNextStartedActivity consumes the intent, so a second call in a row returns false
        // unless another activity started in between. That makes this method usable as a wait
        // condition.
        return (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
    }

    /** The last started activity, which must be cls, created from the intent it was sent. */
    private <T extends Activity> T open(Class<T> cls) {
        // Fails with a class-name mismatch before building the wrong screen. It throws a
        // NullPointerException if started() has not just returned true.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's first requests go out here.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /**
     * Runs the navigation, requires that it started an activity, and builds that activity. A
     * navigation that only shows a toast fails here instead of later.
     */
    private <T extends Activity> T start(Class<T> cls, Runnable navigation) {
        navigation.run();
        assertTrue(started());
        return open(cls);
    }

    /**
     * The fields are IconEditText wrappers, so the text goes into their inner EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((IconEditText) a.findViewById(id)).getEditText().setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the next request with a JSON:API error and waits for its toast. */
    private RecordedRequest refuse(int code, String detail) throws Exception {
        // Resetting first keeps a toast left from an earlier step from satisfying the wait below
        // before the error has been handled.
        ShadowToast.reset();
        server.server.enqueue(new MockResponse().setResponseCode(code)
                .setBody("{\"errors\":[{\"status\":\"" + code + "\",\"detail\":\"" + detail + "\"}]}"));
        // The click has already sent the request; take() returns it. The wait then requires the
        // toast to equal the server's detail text.
        RecordedRequest request = server.take();
        AppServer.idleUntil(() -> detail.equals(toast()), request.getPath());
        return request;
    }

    /**
     * Parses the body the app sent and returns data.attributes. readUtf8 consumes the body buffer,
     * so each request's body can be read this way only once.
     */
    private static JsonObject attributes(RecordedRequest request) {
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("attributes");
    }

    @Test
    public void loginChecksFieldsShowsTheServersRefusalAndKeepsTheAccountOfASuccess() throws Exception {
        final LoginActivity a = start(LoginActivity.class, () -> NavigationUtils.startLoginActivity(RuntimeEnvironment.getApplication()));
        // The code row is expected to be hidden, so the login here needs only an account and a
        // password.
        assertEquals(View.GONE, a.findViewById(R.id.code_view).getVisibility());
        // Two local refusals happen before any request: an empty account, then the four-character
        // password, which fails the 6-16 length rule.
        a.findViewById(R.id.login).performClick();
        assertEquals("请输入账号", toast());
        type(a, R.id.account, "zhangsan");
        type(a, R.id.password, "zs12");
        a.findViewById(R.id.login).performClick();
        assertEquals("密码长度为6-16位", toast());

        type(a, R.id.password, "wrong123");
        a.findViewById(R.id.login).performClick();
        // A 401 must leave the user logged out and no account remembered, so the recent-account
        // preference stays empty.
        RecordedRequest wrong = refuse(401, "账号或密码错误");
        assertEquals("/users/signIn?apikey=xypx-api-key", wrong.getPath());
        JsonObject sent = attributes(wrong);
        assertEquals("zhangsan", sent.get("userName").getAsString());
        assertEquals("wrong123", sent.get("password").getAsString());
        assertFalse(UserUtils.isLogin());
        assertEquals("", GenericPref.getRecentLandAccount());

        type(a, R.id.password, "zs123456");
        a.findViewById(R.id.login).performClick();
        // The token arrives in meta. Waiting until the login screen finishes ensures the user, the
        // token and the security id have been stored before they are checked.
        server.answer("{\"data\":" + ZHANGSAN + ",\"meta\":{\"token\":\"t1\"}}", a::isFinishing);
        assertEquals("1", UserUtils.getUserId());
        assertEquals("t1", UserUtils.getToken());
        assertEquals("2", UserUtils.getUser().getSecurityId());
        // A freshly built login screen pre-fills the account field with the remembered name, which
        // proves the successful login stored it.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangsan", ((IconEditText) next.findViewById(R.id.account)).getText());
    }

    @Test
    public void registerRefusesATakenNameThenCompletesAndLogsInAFreeOne() throws Exception {
        final LoginActivity login = start(LoginActivity.class, () -> NavigationUtils.startLoginActivity(RuntimeEnvironment.getApplication()));
        final RegisterActivity r = start(RegisterActivity.class, () -> login.findViewById(R.id.register).performClick());
        type(r, R.id.user_name, "zhangsan");
        type(r, R.id.cellphone, "13900000009");
        type(r, R.id.id_card, "36030219950101123X");
        // Next first looks the name up. A reply with one matching user means the name is taken, so
        // a toast appears and no screen starts.
        r.findViewById(R.id.next).performClick();
        RecordedRequest taken = server.answer("{\"data\":[" + ZHANGSAN + "]}", () -> "该用户名已被注册".equals(toast()));
        // The name travels as filter[userName], URL-encoded in the raw path as
        // filter%5BuserName%5D.
        assertEquals("/users?apikey=xypx-api-key&filter%5BuserName%5D=zhangsan", taken.getPath());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(r, R.id.user_name, "wangwu");
        r.findViewById(R.id.next).performClick();
        // A free name leads to three lookups, each answered with an empty list. All three replies
        // are queued before waiting until an activity starts.
        for (int i = 0; i < 3; i++) server.enqueue("{\"data\":[]}");
        AppServer.idleUntil(this::started, "the free checks");
        // The lookups must come in this order: name, then phone, then ID card, each as a filter on
        // its own field.
        for (String filter : new String[]{"userName%5D=wangwu", "cellphone%5D=13900000009", "cardID%5D=36030219950101123X"}) {
            assertTrue(server.take().getPath().endsWith(filter));
        }
        final CompleteInformationActivity c = open(CompleteInformationActivity.class);
        final TextView question = c.findViewById(R.id.security_question);
        // The screen loads the question list when it opens. The wait ends once the question field
        // has a hint.
        server.answer(QUESTIONS, () -> question.getHint() != null);
        type(c, R.id.password, "ww123456");
        type(c, R.id.confirm_password, "ww123456");
        type(c, R.id.security_answer, "南阳");
        c.findViewById(R.id.security_question).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picks position 1 in the picker's list, which is the second question. The ListView is
        // found by walking the dialog's view tree.
        find((ViewGroup) picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("您母亲的姓名是什么？", question.getText().toString());

        c.findViewById(R.id.register).performClick();
        // Registering must POST the entered fields together with the chosen question, sent as a
        // security relationship whose data array's first id is 2. The new user must then be logged
        // in and the name remembered.
        RecordedRequest register = server.answer("{\"data\":" + user("3", "wangwu") + "}", c::isFinishing);
        JsonObject body = new JsonParser().parse(register.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
        assertEquals("POST /users?apikey=xypx-api-key", register.getMethod() + " " + register.getPath());
        assertEquals("2", body.getAsJsonObject("relationships").getAsJsonObject("security").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString());
        JsonObject sent = body.getAsJsonObject("attributes");
        assertEquals("wangwu 13900000009 36030219950101123X ww123456 南阳", sent.get("userName").getAsString() + " " + sent.get("cellphone").getAsString()
                + " " + sent.get("cardID").getAsString() + " " + sent.get("password").getAsString() + " " + sent.get("securityAnswer").getAsString());
        assertEquals("3", UserUtils.getUserId());
        assertEquals("wangwu", GenericPref.getRecentLandAccount());

        // The protocol link on the register screen opens UserProtocol, whose content must start
        // with the agreement title.
        UserProtocol protocol = start(UserProtocol.class, () -> r.findViewById(R.id.user_protocol).performClick());
        assertTrue(((TextView) protocol.findViewById(R.id.content)).getText().toString().startsWith("南阳市公共信用信息平台用户协议"));
    }

    @Test
    public void forgottenPasswordRefusesAWrongAnswerThenResets() throws Exception {
        LoginActivity a = start(LoginActivity.class, () -> NavigationUtils.startLoginActivity(RuntimeEnvironment.getApplication()));
        type(a, R.id.account, "lisi");
        // Forgot-password first looks up the typed account by name. A reply containing one user
        // makes the screen open ForgetPasswordActivity.
        a.findViewById(R.id.forget_password).performClick();
        RecordedRequest lookup = server.answer("{\"data\":[" + user("2", "lisi") + "]}", this::started);
        assertEquals("/users?apikey=xypx-api-key&filter%5BuserName%5D=lisi", lookup.getPath());
        final ForgetPasswordActivity f = open(ForgetPasswordActivity.class);
        final TextView question = f.findViewById(R.id.security_question);
        // The screen picks the question by the user's security id, 2, so the second question's
        // text appears.
        server.answer(QUESTIONS, () -> question.length() > 0);
        assertEquals("您母亲的姓名是什么？", question.getText().toString());

        type(f, R.id.security_answer, "王芳");
        f.findViewById(R.id.validate).performClick();
        // A 400 reply with this detail must send the answer with PATCH and keep the password
        // section hidden.
        RecordedRequest wrong = refuse(400, "安全问题答案不正确");
        assertEquals("PATCH /users/2/validateSecurity?apikey=xypx-api-key", wrong.getMethod() + " " + wrong.getPath());
        assertEquals("王芳", attributes(wrong).get("securityAnswer").getAsString());
        assertEquals(View.GONE, f.findViewById(R.id.password_view).getVisibility());

        type(f, R.id.security_answer, "李芳");
        f.findViewById(R.id.validate).performClick();
        // A correct answer returns the user, and the password section then becomes visible.
        server.answer("{\"data\":" + user("2", "lisi") + "}", () -> f.findViewById(R.id.password_view).isShown());
        type(f, R.id.password, "ls654321");
        // The mismatched confirmation is refused locally with a toast, before any reset request.
        type(f, R.id.confirm_password, "ls654320");
        f.findViewById(R.id.reset).performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(f, R.id.confirm_password, "ls654321");
        f.findViewById(R.id.reset).performClick();
        // The reset sends the id found by the lookup together with the new password, then finishes
        // the screen.
        RecordedRequest reset = server.answer("{\"data\":" + user("2", "lisi") + "}", f::isFinishing);
        assertEquals("PATCH /users/resetPassword?apikey=xypx-api-key", reset.getMethod() + " " + reset.getPath());
        JsonObject sent = attributes(reset);
        assertEquals("2 ls654321", sent.get("id").getAsString() + " " + sent.get("password").getAsString());
    }

    @Test
    public void accountSecurityAsksToLogInThenLeadsToTheUsersPasswordReset() {
        // A bare activity serves as the context that NavigationUtils starts from.
        final Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        final AccountSecurityActivity out = start(AccountSecurityActivity.class, () -> NavigationUtils.startAccountSecurityActivity(mine));
        assertEquals("当前账号：未登录", ((TextView) out.findViewById(R.id.account)).getText().toString());
        // With no stored user, change-password shows a toast and starts the login screen.
        start(LoginActivity.class, () -> out.findViewById(R.id.change_password).performClick());
        assertEquals("请先登录", toast());

        // saveUser makes UserUtils report this user, so the reopened screen shows the name;
        // tearDown removes it again.
        UserModel user = new UserModel();
        user.setId("1");
        user.setUserName("zhangsan");
        user.setSecurityId("1");
        UserUtils.saveUser(user);
        AccountSecurityActivity s = start(AccountSecurityActivity.class, () -> NavigationUtils.startAccountSecurityActivity(mine));
        assertEquals("当前账号：zhangsan", ((TextView) s.findViewById(R.id.account)).getText().toString());
        // When logged in, change-password starts ForgetPasswordActivity directly, with the user
        // name, user id and security id as extras.
        s.findViewById(R.id.change_password).performClick();
        assertTrue(started());
        assertEquals(ForgetPasswordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("zhangsan 1 1", started.getStringExtra("userName") + " " + started.getStringExtra("userId") + " " + started.getStringExtra("securityId"));
    }

    /**
     * Searches the view tree depth-first for the first view of type cls. Each child is tested
     * before its own children are searched. Returns null if no view matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> cls) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (cls.isInstance(child)) return cls.cast(child);
            T found = child instanceof ViewGroup ? find((ViewGroup) child, cls) : null;
            if (found != null) return found;
        }
        return null;
    }
}
