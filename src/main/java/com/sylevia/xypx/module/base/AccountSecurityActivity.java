/*
 * Shows the account security screen: which account is logged in, and a way to change the password
 * through the user's security question. The account line is refreshed every time the screen
 * resumes. A click on change password first checks the login state. A logged-out user is sent to
 * log in; otherwise the current user's name, id and security question id are passed to the reset
 * screen.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;

/**
 * 账户安全: the logged-in account and a password change through its security question; when
 * logged out it asks to log in first.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView account;
    private TextView changePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        account = (TextView) findViewById(R.id.account);
        changePassword = (TextView) findViewById(R.id.change_password);

        commonHeader.setTitle(getString(R.string.account_security));
        changePassword.setOnClickListener(this);
    }

    /**
     * Refreshed on each return, so logging in from here shows the account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, getUser() is not called, and the placeholder text fills the
        // current-account format instead.
        account.setText(getString(R.string.current_account,
                UserUtils.isLogin() ? UserUtils.getUser().getUserName() : getString(R.string.not_login)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_password) {
            // Stops here after starting login, so getUser() is never reached without a logged-in
            // user.
            if (!UserUtils.isLogin()) {
                ToastUtils.showToastMessage(R.string.please_login);
                NavigationUtils.startLoginActivity(this);
                return;
            }
            UserModel user = UserUtils.getUser();
            // Passes the user's name, id and security question id, which the reset screen needs to
            // show the question and reset by id.
            NavigationUtils.startForgetPasswordActivity(this, user.getUserName(), user.getId(), user.getSecurityId());
        }
    }
}
