/*
 * Shows the signed-in user's profile fields and offers an avatar picker and a log-out action.
 * onCreate binds the views, registers click handlers, sets the title, reads the saved token and
 * then calls loadData. A successful user-info answer fills the fields and is saved together with
 * that token; a request or network failure fills the fields from the user already saved by
 * UserUtils. A progress indicator is shown before the request and dismissed in onRequestFinish.
 * Tapping the avatar row starts ImageSelector, and onActivityResult shows the first picked image
 * in the avatar view.
 */
package com.sylevia.xypx.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseActivity;
import com.sylevia.xypx.R;
import com.sylevia.xypx.http.httptranslator.UserInfoTranslator;
import com.sylevia.xypx.http.mine.MineApi;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.utils.ImageSelector;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.RequestMap;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.CommonHeaderView;
import com.sylevia.xypx.view.SwipeBackActivity;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 设置页面
 */
@SwipeBackActivity.DisableSwipeBack
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private CommonHeaderView commonHeader;
    private RelativeLayout headerImageView;//头像照片
    private SimpleDraweeView headerImage;
    private LinearLayout telephoneView;//手机view
    private TextView telephone;//手机
    private LinearLayout nameView;//姓名view
    private TextView name;//姓名
    private LinearLayout idCardView;//身份证view
    private TextView idCard;//身份证
    private LinearLayout sexView;//性别view
    private TextView sex;//性别
    private LinearLayout emailView;//邮箱view
    private TextView email;//邮箱
    private LinearLayout jobsView;//职业
    private TextView jobs;//职业
    private LinearLayout contactAddressView;//联系地址
    private TextView contactAddress;
    private EditText fullAddress;//现居地址
    private TextView loginOut;//退出登录
    /**
     * This is read once in onCreate; it is sent with the user-info request and copied onto the
     * fetched user before that user is saved.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        commonHeader = (CommonHeaderView) findViewById(R.id.common_header);
        headerImageView = (RelativeLayout) findViewById(R.id.header_image_view);
        headerImage = (SimpleDraweeView) findViewById(R.id.header_image);
        telephoneView = (LinearLayout) findViewById(R.id.telephone_view);
        telephone = (TextView) findViewById(R.id.telephone);
        nameView = (LinearLayout) findViewById(R.id.name_view);
        name = (TextView) findViewById(R.id.name);
        idCardView = (LinearLayout) findViewById(R.id.id_card_view);
        idCard = (TextView) findViewById(R.id.id_card);
        sexView = (LinearLayout) findViewById(R.id.sex_view);
        sex = (TextView) findViewById(R.id.sex);
        emailView = (LinearLayout) findViewById(R.id.email_view);
        email = (TextView) findViewById(R.id.email);
        jobsView = (LinearLayout) findViewById(R.id.jobs_view);
        jobs = (TextView) findViewById(R.id.jobs);
        contactAddressView = (LinearLayout) findViewById(R.id.contact_address_view);
        contactAddress = (TextView) findViewById(R.id.contact_address);
        fullAddress = (EditText) findViewById(R.id.full_address);
        loginOut = (TextView) findViewById(R.id.login_out);
        initListener();
        initHeader();
        // The token must be read before loadData, because the request parameters are built from
        // it.
        token = UserUtils.getToken();
        loadData();
    }

    private void initHeader(){
        commonHeader.setTitle(getString(R.string.setting));
    }


    private void initListener(){
        headerImageView.setOnClickListener(this);
        telephoneView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        idCardView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        jobsView.setOnClickListener(this);
        contactAddressView.setOnClickListener(this);
        loginOut.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_image_view:
                // When requestPermission returns false, this tap opens nothing and the user has to
                // tap again.
                if (!ImageSelector.requestPermission(this)) {
                    return;
                }
                ImageSelector.takePhoto(this);
                break;
            case R.id.login_out:
                // The stored user is cleared first; then this screen closes and the login screen
                // opens.
                UserUtils.clear();
                finish();
                NavigationUtils.startLoginActivity(this);
                break;
        }
    }

    /**
     * 网络获取
     */
    private void loadData(){
        showProgressLoading();
        MineApi.getUserInfo(RequestMap.getUserInfoRequestParams(token), new UserInfoTranslator(){
            @Override
            public void onRequestSuccess(UserModel data) {
                super.onRequestSuccess(data);
                // The fields are filled from the server answer first; then the token is set on
                // that same object and it is saved, so the saved user carries the token used for
                // the request.
                initView(data);
                data.setToken(token);
                UserUtils.saveUser(data);
            }

            @Override
            public void onRequestFinish() {
                // Dismissing here gives the progress indicator one place to close, instead of one
                // in each outcome callback.
                dismissProgressLoading();
                super.onRequestFinish();
            }

            @Override
            public void onRequestFailure(com.melmemex.common.base.Error error) {
                super.onRequestFailure(error);
                // After a server error the fields fall back to the saved user rather than staying
                // blank.
                initView(getCacheUserInfo());
            }

            @Override
            public void onNetworkFailure(Exception e) {
                super.onNetworkFailure(e);
                initView(getCacheUserInfo());
            }
        });
    }

    /**
     * Returns the user saved by UserUtils and saves that same object again before returning it.
     */
    private UserModel getCacheUserInfo(){
        UserModel user = UserUtils.getUser();
        UserUtils.saveUser(user);
        return user;
    }
    private void initView(UserModel user){
        telephone.setText(user.getContactPhone());
        name.setText(user.getRealName());
        idCard.setText(user.getCardID());
        sex.setText(user.getGender());
        email.setText(user.getEmail());
        // The job field is always set to empty text; none of the user's values are shown in it.
        jobs.setText("");
        contactAddress.setText(user.getContactAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with an OK result is handled; a cancelled pick changes
        // nothing.
        if (requestCode == ImageSelector.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
            List<Uri> selected = Matisse.obtainResult(data);
            // Only the first picked URI is used, and it is only shown in the avatar view here.
            if (selected != null && selected.size() > 0) {
                Uri uri = selected.get(0);
                headerImage.setImageURI(uri);
            }
        }
    }
}
