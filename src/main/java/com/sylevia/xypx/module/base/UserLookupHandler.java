package com.sylevia.xypx.module.base;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.Error;
import com.sylevia.xypx.http.httptranslator.UserListInfoTranslator;

/**
 * A users?filter[...] look-up of the account screens: the caller reads the list (null or empty
 * when no user matches); a refusal shows the server's reason.
 */
abstract class UserLookupHandler extends UserListInfoTranslator {

    private final BaseActivity activity;

    UserLookupHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish() {
        // Dismisses the progress its caller showed, after success and failure alike.
        activity.dismissProgressLoading();
    }

    @Override
    public void onRequestFailure(Error error) {
        // The same toast as for a refused log in.
        SignInHandler.showError(error);
    }
}
