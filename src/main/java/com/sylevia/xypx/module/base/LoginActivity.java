/*
 * The login screen sends account and password through LoginApi.signIn, adding an SMS code only
 * when CheckList.isVerifyCode() is on; SignInHandler then saves the user, keeps the account for
 * next time and closes the screen. The send-code button asks for an SMS only for an all-digit
 * account. Forgot-password looks the account up with a UserLookupHandler and opens the reset
 * screen with the first match. accountKey() is shared by login and the look-up, so both send the
 * account under the same attribute name.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.HttpHandler;
import com.melmemex.common.utils.TextUtil;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.login.LoginApi;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.sp.GenericPref;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.login.IconEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面: account (user name, or cellphone when all digits) and password, plus an SMS code when
 * the settings ask for one. The last account that logged in is filled in.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private ImageView headerImage;
    private IconEditText account;
    private IconEditText password;
    private LinearLayout codeView;
    private IconEditText code;
    private TextView sendCode;
    private TextView login;
    private TextView register;
    private TextView forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        headerImage = (ImageView) findViewById(R.id.header_image);
        account = (IconEditText) findViewById(R.id.account);
        password = (IconEditText) findViewById(R.id.password);
        codeView = (LinearLayout) findViewById(R.id.code_view);
        code = (IconEditText) findViewById(R.id.code);
        sendCode = (TextView) findViewById(R.id.send_code);
        login = (TextView) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        forgetPassword = (TextView) findViewById(R.id.forget_password);

        commonHeader.setTitle(getString(R.string.login));
        headerImage.setImageDrawable(CheckList.getRegisterAndLoginHeader(this));
        // Written by SignInHandler after a successful login, so the box shows whatever account
        // last logged in from here.
        account.getEditText().setText(GenericPref.getRecentLandAccount());
        // The same CheckList.isVerifyCode() test is made again in login(), so a hidden code field
        // is neither required nor sent.
        codeView.setVisibility(CheckList.isVerifyCode() ? View.VISIBLE : View.GONE);

        sendCode.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
    }

    /**
     * Back from registering: the new user is logged in, so this screen is done.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (UserUtils.isLogin()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                sendCode();
                break;
            case R.id.login:
                login();
                break;
            case R.id.register:
                NavigationUtils.startRegisterActivity(this);
                break;
            case R.id.forget_password:
                findAccount();
                break;
        }
    }

    /**
     * The filter/attribute name the account is sent under.
     */
    private String accountKey() {
        // Read from the current text at call time: "12345" goes as cellphone, "alice" as userName.
        return TextUtil.isNumber(account.getText()) ? "cellphone" : "userName";
    }

    private void sendCode() {
        // A user name cannot receive an SMS, so only a tip is shown and no request is made.
        if (!TextUtil.isNumber(account.getText())) {
            ToastUtils.showToastMessage(R.string.phone_for_code);
            return;
        }
        // No progress loading is shown for this request, so neither callback dismisses one; a
        // refusal shows the server's reason.
        LoginApi.sms(account.getText(), "login", new HttpHandler<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
                ToastUtils.showToastMessage(R.string.code_sent);
            }

            @Override
            public void onRequestFailure(Error error) {
                SignInHandler.showError(error);
            }
        });
    }

    private void login() {
        // The || short-circuits, so the password is only verified once the account passes.
        if (!account.verification() || !password.verification()) {
            return;
        }
        // The code is required only while its field is shown.
        if (CheckList.isVerifyCode() && !code.isNotEmpty()) {
            return;
        }
        // Captured once, so SignInHandler stores the account that was actually sent even if the
        // box changes while waiting.
        final String name = account.getText();
        Map<String, String> map = new HashMap<>();
        map.put(accountKey(), name);
        map.put("password", password.getText());
        if (CheckList.isVerifyCode()) {
            map.put("smsCode", code.getText());
        }
        // Dismissed by SignInHandler.onRequestFinish whichever way the answer goes.
        showProgressLoading();
        LoginApi.signIn(RequestMap.getSignUpRequestParams(map), new SignInHandler(this, name, R.string.login_success));
    }

    /**
     * 忘记密码: looks the account up by name (or cellphone) for its id and security question.
     */
    private void findAccount() {
        // Nothing is sent for an empty account.
        if (!account.isNotEmpty()) {
            return;
        }
        showProgressLoading();
        LoginApi.validationRegister(RequestMap.getValidationRegisterRequestParams(accountKey(), account.getText()),
                new UserLookupHandler(this) {
                    @Override
                    public void onRequestSuccess(List<UserModel> list) {
                        if (list == null || list.isEmpty()) {
                            ToastUtils.showToastMessage(R.string.account_not_exist);
                            return;
                        }
                        // Only the first match is used; its name, id and security question id are
                        // passed on to the reset screen.
                        UserModel user = list.get(0);
                        NavigationUtils.startForgetPasswordActivity(LoginActivity.this, user.getUserName(), user.getId(), user.getSecurityId());
                    }
                });
    }
}
