/*
 * Resets a password through the user's security question, in two stages on one screen. The
 * question matching the securityId extra is looked up from the fetched list and shown. Validate
 * sends the answer, and on success the answer panel is swapped for the password panel. Reset then
 * checks both password fields and sends the new password for userId. userId and securityId are
 * read from the intent once in onCreate and reused by both requests.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.base.BaseDTO;
import com.melmemex.common.base.Error;
import com.melmemex.common.network.HttpHandler;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.httptranslator.SecuritiesQuestionTranslator;
import com.sylevia.xypx.http.login.LoginApi;
import com.sylevia.xypx.model.SecuritiesQuestionModel;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.login.IconEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重置密码 by security question (extras userName, userId, securityId): the user answers the
 * question with that id, then sets a new password twice.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private TextView userName;
    private LinearLayout answerView;
    private TextView securityQuestion;
    private IconEditText securityAnswer;
    private TextView validate;
    private LinearLayout passwordView;
    private IconEditText password;
    private IconEditText confirmPassword;
    private TextView reset;

    /**
     * Both values come from the intent. They identify the account and its question for the
     * validate and reset requests.
     */
    private String userId;
    private String securityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        userName = (TextView) findViewById(R.id.user_name);
        answerView = (LinearLayout) findViewById(R.id.answer_view);
        securityQuestion = (TextView) findViewById(R.id.security_question);
        securityAnswer = (IconEditText) findViewById(R.id.security_answer);
        validate = (TextView) findViewById(R.id.validate);
        passwordView = (LinearLayout) findViewById(R.id.password_view);
        password = (IconEditText) findViewById(R.id.password);
        confirmPassword = (IconEditText) findViewById(R.id.confirm_password);
        reset = (TextView) findViewById(R.id.reset);

        userId = getIntent().getStringExtra("userId");
        securityId = getIntent().getStringExtra("securityId");
        commonHeader.setTitle(getString(R.string.reset_password));
        // The user name is only shown here; neither request sends it.
        userName.setText(getString(R.string.current_account, getIntent().getStringExtra("userName")));
        validate.setOnClickListener(this);
        reset.setOnClickListener(this);
        loadQuestion();
    }

    /**
     * Shows the question whose id is the user's securityId.
     */
    private void loadQuestion() {
        // Fetches the whole question list and filters it on the client, since only the id of the
        // user's question is known.
        LoginApi.securitiesQuestion(RequestMap.getBaseParams(), new SecuritiesQuestionTranslator() {
            @Override
            public void onRequestSuccess(List<SecuritiesQuestionModel> list) {
                if (list == null) return;
                // The loop does not stop at a match, so if several entries share the id, the last
                // one's text is shown. With no match, the question text is left unchanged.
                for (SecuritiesQuestionModel model : list) {
                    // Calling equals on the model's id means a null securityId simply never
                    // matches.
                    if (model.getId().equals(securityId)) {
                        securityQuestion.setText(model.getQuestion());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validate:
                validateAnswer();
                break;
            case R.id.reset:
                resetPassword();
                break;
        }
    }

    private void validateAnswer() {
        // An empty answer stops here, before any loading indicator is shown.
        if (!securityAnswer.isNotEmpty()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Sends the stored securityId, not a user choice. The user can only answer the question
        // tied to the account.
        map.put("securityAsk", securityId);
        map.put("securityAnswer", securityAnswer.getText());
        showProgressLoading();
        // The user id is passed separately from the map of body fields.
        LoginApi.validateSecurity(userId, RequestMap.getSignUpRequestParams(map), new HttpHandler<BaseDTO>() {
            @Override
            public void onRequestSuccess(BaseDTO dto) {
                // Only a successful check reveals the new-password fields. A failure leaves the
                // answer panel in place, so the user can try again.
                answerView.setVisibility(View.GONE);
                passwordView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestFinish() {
                // Dismisses the loading indicator whether the request succeeded or failed.
                dismissProgressLoading();
            }

            @Override
            public void onRequestFailure(Error error) {
                // Reuses SignInHandler's error display, so failures look the same as those of the
                // sign-in requests.
                SignInHandler.showError(error);
            }
        });
    }

    private void resetPassword() {
        // As at registration, the confirm field must equal the first password's text, or
        // password_not_same is shown.
        if (!password.verification()
                || !confirmPassword.verifyText(password.getText(), getString(R.string.password_not_same))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Identifies the account only by userId from the intent; the security answer is not sent
        // again with the reset request.
        map.put("id", userId);
        map.put("password", password.getText());
        showProgressLoading();
        // SignInHandler gets null in place of a user name, along with the reset success message.
        LoginApi.resetPassword(RequestMap.getSignUpRequestParams(map), new SignInHandler(this, null, R.string.reset_success));
    }
}
