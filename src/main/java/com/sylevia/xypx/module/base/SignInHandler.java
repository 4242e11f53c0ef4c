package com.sylevia.xypx.module.base;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.http.httptranslator.UserInfoTranslator;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.sp.GenericPref;
import com.sylevia.xypx.utils.UserUtils;

/**
 * Ends a log in, a registration or a password reset: with an account the answered user is saved
 * as the logged-in one and the account kept for the login screen; then the tip shows and the
 * screen closes. A refusal shows the server's reason.
 */
class SignInHandler extends UserInfoTranslator {

    private final BaseActivity activity;
    private final String account;
    private final int tip;

    /**
     * account null: the user is not logged in (a password reset).
     */
    SignInHandler(BaseActivity activity, String account, int tip) {
        this.activity = activity;
        this.account = account;
        this.tip = tip;
    }

    @Override
    public void onRequestSuccess(UserModel userModel) {
        // With no user, nothing is saved, no tip shows and the screen stays open. onRequestFinish
        // still dismisses the progress.
        if (userModel == null) return;
        if (account != null) {
            // The user is saved before the screen closes, so a screen below that checks
            // UserUtils.isLogin() in onRestart finishes too.
            UserUtils.saveUser(userModel);
            GenericPref.saveRecentLandAccount(account);
        }
        ToastUtils.showToastMessage(tip);
        activity.finish();
    }

    @Override
    public void onRequestFinish() {
        // Runs for every answer, success or failure.
        activity.dismissProgressLoading();
    }

    @Override
    public void onRequestFailure(Error error) {
        showError(error);
    }

    /**
     * Shows the server's reason for a refused request.
     */
    static void showError(Error error) {
        // A null error shows nothing.
        if (error != null) {
            ToastUtils.showToastMessage(error.getDetail());
        }
    }
}
