/*
 * Implements the second step of registration. The list of security questions is fetched when the
 * screen is created and handed to a picker. A pick stores the chosen question and shows its text.
 * Register checks the two passwords, the chosen question and the answer, in that order, stopping
 * at the first failure. It then merges the first step's intent extras with these inputs and sends
 * the registration request. SignInHandler receives the user name and a success message.
 */
package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;
import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.httptranslator.SecuritiesQuestionTranslator;
import com.sylevia.xypx.http.login.LoginApi;
import com.sylevia.xypx.model.SecuritiesQuestionModel;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.PickView;
import com.sylevia.xypx.view.login.IconEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册第二步: password twice, a security question and its answer for the user name, cellphone
 * and ID number of the first step (extras userName, cellphone, idCard); the new user is logged in.
 */
public class CompleteInformationActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private IconEditText password;
    private IconEditText confirmPassword;
    private TextView securityQuestion;
    private IconEditText securityAnswer;
    private TextView register;
    private PickView pickView;

    /**
     * Starts as an empty list rather than null, so the isEmpty check works before any response
     * arrives.
     */
    private List<SecuritiesQuestionModel> questions = new ArrayList<>();
    /**
     * Stays null until the user picks an entry, and register refuses to proceed while it is null.
     */
    private SecuritiesQuestionModel question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_information);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        password = (IconEditText) findViewById(R.id.password);
        confirmPassword = (IconEditText) findViewById(R.id.confirm_password);
        securityQuestion = (TextView) findViewById(R.id.security_question);
        securityAnswer = (IconEditText) findViewById(R.id.security_answer);
        register = (TextView) findViewById(R.id.register);

        commonHeader.setTitle(getString(R.string.complete_information));
        pickView = new PickView(this);
        pickView.setTitle(getString(R.string.choose_security_question));
        pickView.setOnPickViewSelectedListener(new PickView.OnPickViewSelectedListener() {
            @Override
            public void onSelected(String selectedItem, int index) {
                // The index is taken from the picker's data. That data is set from this same list
                // in one callback, so index i here is question i.
                question = questions.get(index);
                securityQuestion.setText(selectedItem);
            }
        });
        securityQuestion.setOnClickListener(this);
        register.setOnClickListener(this);
        // Loads the questions right away, so the picker is usually ready by the time the row is
        // tapped.
        loadQuestions();
    }

    private void loadQuestions() {
        LoginApi.securitiesQuestion(RequestMap.getBaseParams(), new SecuritiesQuestionTranslator() {
            @Override
            public void onRequestSuccess(List<SecuritiesQuestionModel> list) {
                // A null response leaves the previous questions and picker data as they were.
                if (list == null) return;
                // Replaces the list before the picker data, so both hold the same entries in the
                // same order; the picker starts at index 0.
                questions = list;
                pickView.setData(new ArrayList<IPickerViewData>(list), 0);
                // The row asks for a choice once there is one to make.
                securityQuestion.setHint(R.string.choose_security_question);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.security_question:
                // With nothing loaded yet, for example after a failed or null response, a tap
                // retries the fetch instead of opening an empty picker. An empty list from the
                // server keeps taking this branch.
                if (questions.isEmpty()) {
                    loadQuestions();
                } else {
                    pickView.show();
                }
                break;
            case R.id.register:
                register();
                break;
        }
    }

    private void register() {
        // The confirm field is checked against the first password's text, so a mismatch shows
        // password_not_same.
        if (!password.verification()
                || !confirmPassword.verifyText(password.getText(), getString(R.string.password_not_same))) {
            return;
        }
        // This check is needed because opening the picker does not select anything; the question
        // is set only in onSelected.
        if (question == null) {
            ToastUtils.showToastMessage(R.string.choose_security_question);
            return;
        }
        // This check runs last, so the earlier messages take priority. For example, with no
        // question picked and an empty answer, only the choose-question message appears.
        if (!securityAnswer.isNotEmpty()) {
            return;
        }
        // Declared final and passed to SignInHandler along with the request.
        final String userName = getIntent().getStringExtra("userName");
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("cellphone", getIntent().getStringExtra("cellphone"));
        // The first step supplies this value under the extra key "idCard", but the request sends
        // it as "cardID".
        map.put("cardID", getIntent().getStringExtra("idCard"));
        map.put("password", password.getText());
        // Sends the question's id, not its displayed text.
        map.put("securityAsk", question.getId());
        map.put("securityAnswer", securityAnswer.getText());
        // The loading indicator is shown only after every check has passed, so an early return
        // never leaves it showing.
        showProgressLoading();
        LoginApi.register(RequestMap.getRegisterRequestParams(map), new SignInHandler(this, userName, R.string.register_success));
    }
}
