/*
 * Central place for starting screens: each method builds an explicit or view Intent, fills named
 * extras, and calls startActivity. The extra key strings are the contract with the target
 * activities. startActivityWithUri routes http and file links into WebViewActivity and hands every
 * other scheme to the system, while startOtherSiteInBrowser lets a page send off-site links to the
 * browser. Only some methods add FLAG_ACTIVITY_NEW_TASK. The others need an Activity context,
 * since Android rejects an activity start from a non-Activity context without that flag.
 */
package com.sylevia.xypx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sylevia.xypx.module.MainActivity;
import com.sylevia.xypx.module.base.AccountSecurityActivity;
import com.sylevia.xypx.module.base.CompleteInformationActivity;
import com.sylevia.xypx.module.base.ForgetPasswordActivity;
import com.sylevia.xypx.module.base.GuideActivity;
import com.sylevia.xypx.module.base.LoginActivity;
import com.sylevia.xypx.module.base.RegisterActivity;
import com.sylevia.xypx.module.base.SearchActivity;
import com.sylevia.xypx.module.base.SearchResultActivity;
import com.sylevia.xypx.module.base.UserProtocol;
import com.sylevia.xypx.module.home.PersonalObjectionAppealActivity;
import com.sylevia.xypx.module.home.UnionRewardsAndPunishmentsActivity;
import com.sylevia.xypx.module.mine.CasualShotActivity;
import com.sylevia.xypx.module.mine.CreditCommendationActivity;
import com.sylevia.xypx.module.mine.CreditComplaintActivity;
import com.sylevia.xypx.module.mine.CreditHandPhotosActivity;
import com.sylevia.xypx.module.mine.FeedbackActivity;
import com.sylevia.xypx.module.mine.MYCasualShotActivity;
import com.sylevia.xypx.module.mine.QAActivity;
import com.sylevia.xypx.module.mine.SettingActivity;
import com.sylevia.xypx.module.mine.UploadApkActivity;
import com.sylevia.xypx.module.service.CreditRepairingActivity;
import com.sylevia.xypx.view.webview.WebViewActivity;

public class NavigationUtils {
    /**
     * 通过uri启动相应的Activity
     */
    public static void startActivityWithUri(Context context, String uri) {
        // Null or blank input is ignored after trimming. Any failure, such as no app able to
        // handle a scheme, is printed and swallowed.
        try {
            uri = uri == null ? null : uri.trim();
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            if (uri.startsWith("http") || uri.startsWith
                    ("file")) {
                //http、https 或 file
                startWebViewActivity(context, uri);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                        (uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 其他站点的http链接交给系统浏览器打开, 不进带 xyAction 的 WebView; 返回是否交给了浏览器
     */
    public static boolean startOtherSiteInBrowser(Context context, String url, String pageUrl) {
        if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
            return false;
        }
        try {
            // No new-task flag is added here, so the context should be an Activity. A failed start
            // still returns true.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 启动WebViewActivity
     */
    public static void startWebViewActivity(Context context, String url) {
        // Passes a null title and leaves the back-key extra unset.
        startWebViewActivity(context, url, null);
    }

    /**
     * 启动WebViewActivity
     *
     * @param isBackKeyCodeEnable 启用回退键
     */
    public static void startWebViewActivity(Context context, String url, boolean isBackKeyCodeEnable) {
        // Same as the title overload below, but with a null title.
        startWebViewActivity(context, url, null, isBackKeyCodeEnable);

    }

    /**
     * 启动WebViewActivity
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        // Stores "url" and "title" and adds the new-task flag; a null title is still stored as an
        // extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动WebViewActivity
     *
     * @param isBackKeyCodeEnable 启用回退键
     */
    public static void startWebViewActivity(Context context, String url, String title, boolean isBackKeyCodeEnable) {
        // Target of the three-argument boolean overload, which passes a null title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param isBackKeyCodeEnable 启用回退键
     * @param isPtrEnabled        下拉刷新
     */
    public static void startWebViewActivity(Context context, String url, boolean
            isBackKeyCodeEnable, boolean isPtrEnabled) {
        // Sets no title extra, unlike the overloads above.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.putExtra("isPtrEnabled", isPtrEnabled);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * @param isBackKeyCodeEnable 启用回退键
     * @param isPtrEnabled        下拉刷新
     * @param isHideHeader        隐藏头部
     */
    public static void startWebViewActivity(Context context, String url,
                                            boolean isBackKeyCodeEnable,
                                            boolean isPtrEnabled, boolean isHideHeader) {
        // Adds isHideHeader to the extras of the previous overload. Every WebView starter in this
        // class adds the new-task flag.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isBackKeyCodeEnable", isBackKeyCodeEnable);
        intent.putExtra("isPtrEnabled", isPtrEnabled);
        intent.putExtra("isHideHeader", isHideHeader);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 启动引导页GuideActivity
     */
    public static void startGuideActivity(Context context) {
        // No new-task flag, so the context must be an Activity.
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    /**
     * 启动MainActivity
     */
    public static void startMainActivity(Context context) {
        // Adds the new-task flag so the main screen can also be started from a non-Activity
        // context such as the application.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动SearchActivity
     */
    public static void startSearchActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * 启动SearchResultActivity
     */
    public static void startSearchResultActivity(Context context, String searchType, String keyword) {
        // Unlike the five-argument overload, no news extras are set here, so they stay absent
        // rather than null.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * 启动SearchResultActivity
     */
    public static void startSearchResultActivity(Context context, String searchType, String keyword, String newsCategory, String newsType) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("keyword", keyword);
        intent.putExtra("newsCategory", newsCategory);
        intent.putExtra("newsType", newsType);
        context.startActivity(intent);
    }

    /**
     * 启动SearchActivity
     */
    public static void startSearchActivity(Context context, String searchType) {
        // Uses the same "searchType" key as the search-result starters, so a search can pass its
        // type on unchanged.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * 启动SearchActivity
     */
    public static void startSearchActivity(Context context, String searchType, String newsCategory, String newsType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("newsCategory", newsCategory);
        intent.putExtra("newsType", newsType);
        context.startActivity(intent);
    }

    /**
     * This and the single-target starters below add no extras and no flags, so each needs an
     * Activity context.
     */
    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void startPersonalObjectionAppealActivity(Context context) {
        context.startActivity(new Intent(context, PersonalObjectionAppealActivity.class));
    }

    public static void startCreditComplaintActivity(Context context) {
        context.startActivity(new Intent(context, CreditComplaintActivity.class));
    }

    public static void startCreditCommendationActivity(Context context) {
        context.startActivity(new Intent(context, CreditCommendationActivity.class));
    }

    public static void startQAActivity(Context context) {
        context.startActivity(new Intent(context, QAActivity.class));
    }

    public static void startFeedbackActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public static void startCreditRepairingActivity(Context context) {
        context.startActivity(new Intent(context, CreditRepairingActivity.class));
    }

    public static void startMyCasualShotActivity(Context context) {
        context.startActivity(new Intent(context, MYCasualShotActivity.class));
    }

    public static void startAccountSecurityActivity(Context context) {
        context.startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    public static void startUploadApkActivity(Context context) {
        context.startActivity(new Intent(context, UploadApkActivity.class));
    }

    public static void startCompleteInformationActivity(Context context, String userName, String cellphone, String idCard) {
        // Null arguments are stored as extras with null values, not omitted.
        Intent intent = new Intent(context, CompleteInformationActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("cellphone", cellphone);
        intent.putExtra("idCard", idCard);
        context.startActivity(intent);
    }

    public static void startRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    public static void startLoginActivity(Context context) {
        // One of the few non-web starters with the new-task flag, so login can be shown from a
        // non-Activity context as well.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForgetPasswordActivity(Context context, String userName, String userId, String
            securityID) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        // The key is "securityId" with a lower-case d, unlike the parameter name; readers must use
        // the key as written.
        intent.putExtra("securityId", securityID);
        context.startActivity(intent);
    }

    public static void startUserProtocolActivity(Context context) {
        context.startActivity(new Intent(context, UserProtocol.class));
    }

    public static void startUnionRewardsAndPunishmentsActivity(Context context) {
        context.startActivity(new Intent(context, UnionRewardsAndPunishmentsActivity.class));
    }

    public static void startCreditHandPhotosActivity(Context context) {
        context.startActivity(new Intent(context, CreditHandPhotosActivity.class));
    }

    public static void startCasualShotActivity(Context context) {
        context.startActivity(new Intent(context, CasualShotActivity.class));
    }


}
