package com.sylevia.xypx.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.common.base.BaseActivity;
import com.melmemex.common.utils.ToastUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.login.LoginApi;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.login.IconEditText;

import java.util.List;

/**
 * 注册第一步: user name, cellphone and ID number, each checked to be free on the server before
 * CompleteInformationActivity takes the password and security question.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The users filter each field is looked up under, in field order.
     */
    private static final String[] KEYS = {"userName", "cellphone", "cardID"};
    /**
     * Index i of TAKEN_TIPS, KEYS and fields refers to the same field, so the three arrays must
     * keep the same order and length.
     */
    private static final int[] TAKEN_TIPS = {R.string.user_name_taken, R.string.cellphone_taken, R.string.id_card_taken};

    private CommonHeaderView commonHeader;
    private ImageView headerImage;
    private IconEditText[] fields;
    private TextView next;
    private TextView userProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        headerImage = (ImageView) findViewById(R.id.header_image);
        fields = new IconEditText[]{(IconEditText) findViewById(R.id.user_name),
                (IconEditText) findViewById(R.id.cellphone), (IconEditText) findViewById(R.id.id_card)};
        next = (TextView) findViewById(R.id.next);
        userProtocol = (TextView) findViewById(R.id.user_protocol);

        commonHeader.setTitle(getString(R.string.register));
        headerImage.setImageDrawable(CheckList.getRegisterAndLoginHeader(this));
        next.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
    }

    /**
     * Back from the second step: once the new user is logged in this step is done.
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
            case R.id.next:
                // Every field is checked locally before any server look-up, and the first failure
                // stops the whole step.
                for (IconEditText field : fields) {
                    if (!field.verification()) {
                        return;
                    }
                }
                // Starts the chain of look-ups at the user name.
                checkFree(0);
                break;
            case R.id.user_protocol:
                NavigationUtils.startUserProtocolActivity(this);
                break;
        }
    }

    /**
     * Looks field i up (users?filter[key]=value); an empty answer means free, then the next field
     * is checked, and once all are free the second step opens.
     */
    private void checkFree(final int i) {
        // Reaching fields.length means all three were free. fields[0], [1] and [2] are the user
        // name, cellphone and ID number.
        if (i == fields.length) {
            NavigationUtils.startCompleteInformationActivity(this, fields[0].getText(), fields[1].getText(), fields[2].getText());
            return;
        }
        // Shown for each look-up and dismissed by UserLookupHandler when the answer arrives.
        showProgressLoading();
        LoginApi.validationRegister(RequestMap.getValidationRegisterRequestParams(KEYS[i], fields[i].getText()),
                new UserLookupHandler(this) {
                    @Override
                    public void onRequestSuccess(List<UserModel> list) {
                        if (list == null || list.isEmpty()) {
                            // The next look-up starts only after this answer, so the checks run
                            // one after another. The first taken field stops the chain with its
                            // own tip.
                            checkFree(i + 1);
                        } else {
                            ToastUtils.showToastMessage(TAKEN_TIPS[i]);
                        }
                    }
                });
    }
}
