/*
 * Shows the user profile screen: a background drawable from CheckList, a round avatar with the
 * user's name, and a grid of icon views. Each icon view opens another screen through
 * NavigationUtils. findViews looks up the views and styles them, and initUserInfo fills the avatar
 * and name from UserUtils. onResume runs initUserInfo again, so a login or settings change made
 * elsewhere shows once the fragment resumes. A single click handler, the fragment itself, serves
 * every tappable view. It sends signed-out users to the login screen for the settings, profile and
 * own-casual-shot entries. process() loads nothing.
 */
package com.sylevia.xypx.module.home.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.common.base.BaseFragment;
import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.sylevia.xypx.utils.CheckList;
import com.sylevia.xypx.utils.NavigationUtils;
import com.sylevia.xypx.utils.UserUtils;
import com.sylevia.xypx.view.IconView;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout container;
    private SimpleDraweeView headerImage;
    private TextView name;
    private IconView creditComplaint;
    private IconView creditCommendation;
    private IconView objectionAppeal;
    private IconView questionAndAnswer;
    private IconView feedback;//意见征求
    private IconView creditRepairing;
    private IconView myCasualShot;
    private IconView accountSecurity;
    private ImageView setting, bgImage;

    @Override
    public int getContentLayout() {
        return R.layout.mine_fragment;
    }

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container);
        bgImage = view.findViewById(R.id.bg_image);
        setting = view.findViewById(R.id.setting);
        headerImage = view.findViewById(R.id.header_image);
        name = view.findViewById(R.id.name);
        creditComplaint = view.findViewById(R.id.credit_complaint);
        creditCommendation = view.findViewById(R.id.credit_commendation);
        objectionAppeal = view.findViewById(R.id.objection_appeal);
        questionAndAnswer = view.findViewById(R.id.question_and_answer);
        feedback = view.findViewById(R.id.feedback);
        creditRepairing = view.findViewById(R.id.credit_repairing);
        myCasualShot = view.findViewById(R.id.my_casual_shot);
        accountSecurity = view.findViewById(R.id.account_security);
        initHeaderImage();
    }

    private void initHeaderImage() {
        // The header background comes from CheckList rather than a fixed resource.
        bgImage.setImageDrawable(CheckList.getMineHeaderBg(getContext()));
        // Five of the eight icon views get a coloured circle behind their image; the complaint,
        // commendation and objection entries keep what the layout gives them.
        questionAndAnswer.getImage().setBackgroundResource(R.drawable.green_circle);
        feedback.getImage().setBackgroundResource(R.drawable.green_circle);
        creditRepairing.getImage().setBackgroundResource(R.drawable.yellow_circle);
        myCasualShot.getImage().setBackgroundResource(R.drawable.blue_circle);
        accountSecurity.getImage().setBackgroundResource(R.drawable.blue_circle);
        // User info is set here when the views are first built, and again on every onResume.
        initUserInfo();
    }

    private void initUserInfo(){
        // The image URI is set first. The hierarchy built next supplies the default avatar
        // placeholder and center-crop scaling for the placeholder, loaded and failure images.
        headerImage.setImageURI(UserUtils.getHeaderImage());
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.drawable.default_header_image)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        // Clips the avatar to a circle with a white border 1.5 dp wide, converted to pixels by
        // UIUtils.dp2px.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(Color.WHITE, UIUtils.dp2px(1.5f));
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
        headerImage.setHierarchy(hierarchy);
        // TextUtils.isEmpty treats both a null and an empty name as missing, so either case shows
        // the fixed not-logged-in label.
        name.setText(!TextUtils.isEmpty(UserUtils.getUserName()) ? UserUtils.getUserName() : "未登录");
    }

    @Override
    public void setListeners() {
        // The fragment is the single listener for all eleven views, and onClick tells them apart
        // by id.
        setting.setOnClickListener(this);
        creditComplaint.setOnClickListener(this);
        creditCommendation.setOnClickListener(this);
        objectionAppeal.setOnClickListener(this);
        questionAndAnswer.setOnClickListener(this);
        feedback.setOnClickListener(this);
        creditRepairing.setOnClickListener(this);
        myCasualShot.setOnClickListener(this);
        accountSecurity.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        name.setOnClickListener(this);
    }

    @Override
    public void process() {

    }

    @Override
    public void onClick(View v) {
        // Ids are matched against the layout ids looked up in findViews; any other id falls
        // through to default and does nothing.
        switch (v.getId()){
            // Settings requires a login, so signed-out users go to the login screen instead.
            case R.id.setting:
                if (UserUtils.isLogin()) {
                    NavigationUtils.startSettingActivity(getContext());
                } else {
                    NavigationUtils.startLoginActivity(getContext());
                }
                break;
            // Tapping the avatar or the name runs the same code as the settings button.
            case R.id.header_image:
            case R.id.name:
                if (UserUtils.isLogin()) {
                    NavigationUtils.startSettingActivity(getContext());
                } else {
                    NavigationUtils.startLoginActivity(getContext());
                }
                break;
            // From here on, each entry opens its screen directly with no login check, except my
            // casual shot below.
            case R.id.credit_complaint:
                NavigationUtils.startCreditComplaintActivity(getContext());
                break;
            case R.id.credit_commendation:
                NavigationUtils.startCreditCommendationActivity(getContext());
                break;
            case R.id.objection_appeal:
                NavigationUtils.startPersonalObjectionAppealActivity(getContext());
                break;
            case R.id.question_and_answer:
                NavigationUtils.startQAActivity(getContext());
                break;
            case R.id.feedback:
                NavigationUtils.startFeedbackActivity(getContext());
                break;
            case R.id.credit_repairing:
                NavigationUtils.startCreditRepairingActivity(getContext());
                break;
            case R.id.my_casual_shot:
                // The user's own casual-shot list is the only grid entry that requires a login.
                if (UserUtils.isLogin()) {
                    NavigationUtils.startMyCasualShotActivity(getContext());
                } else {
                    NavigationUtils.startLoginActivity(getContext());
                }
                break;
            case R.id.account_security:
                NavigationUtils.startAccountSecurityActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the avatar and name each time the fragment resumes, for example after the
        // login screen closes.
        initUserInfo();
    }
}
