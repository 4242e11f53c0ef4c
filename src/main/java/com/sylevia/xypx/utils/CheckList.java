/*
 * Maps the build's app scheme to a resource-name prefix and reads per-region branding from the
 * check-list model held by CheckListApi. Image getters append a fixed suffix to that prefix and
 * resolve it through ResourcesUtils.getDrawableId, so each region supplies its own drawables under
 * one shared naming pattern. Text getters pass straight through to the model. Callers rely on
 * CheckListApi.getCheckListModel() returning a ready model before any text getter or getSearchData
 * runs.
 */
package com.sylevia.xypx.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sylevia.xypx.R;
import com.sylevia.xypx.http.CheckListApi;

import java.util.ArrayList;
import java.util.List;

public class CheckList {

    /**
     * Returns the prefix for the current scheme. "common" shares the "nanyang" prefix, and an
     * unmatched scheme yields an empty string, so names become bare suffixes such as "_splash".
     * Example: "pingXiangJingKai" gives "jingkai", so getSplash looks up "jingkai_splash".
     */
    public static String getImagePrefix() {
        switch (AppUtils.getAppScheme()) {
            case "common":
            case "nanYang":
                return "nanyang";
            case "pingXiang":
                return "pingxiang";
            case "pingXiangJingKai":
                return "jingkai";
            case "pingxianglianhua":
                return "lianhua";
            case "tianjinhexi":
                return "hexi";
            case "tongliao":
                return "tongliao";
            case "lvliang":
                return "lvliang";
            case "xiangdong":
                return "xiangdong";
            case "anyuan":
                return "anyuan";
            case "shangli":
                return "shangli";
            case "wugongshan":
                return "wugongshan";
            case "luxi":
                return "luxi";
        }

        return "";
    }

    /**
     * Keywords from the model come first, then the entries of R.array.search_key; duplicates are
     * kept.
     */
    public static List<String> getSearchData(Context context) {
        List<String> data = new ArrayList<>();
        data.addAll(CheckListApi.getCheckListModel().getSearchKeyWord());
        data.addAll(getSearchData(context, R.array.search_key));
        return data;
    }

    public static List<String> getSearchData(Context context, int dataId) {
        String[] list = context.getResources().getStringArray(dataId);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            data.add(list[i]);
        }
        return data;
    }

    public static int getCreditXXImage(Context context) {
        return ResourcesUtils.getDrawableId(context, getImagePrefix() + "_credit");
    }

    public static String getAppTitle() {
        return CheckListApi.getCheckListModel().getAppTitle();
    }

    public static Drawable getDefaultImage(Context context) {
        return context.getResources().getDrawable(ResourcesUtils.getDrawableId(context, getImagePrefix() + "_preset_figure"));
    }

    public static Drawable getRegisterAndLoginHeader(Context context) {
        return context.getResources().getDrawable(ResourcesUtils.getDrawableId(context, getImagePrefix() + "_register_and_login_header"));
    }

    public static Drawable getSplash(Context context) {
        return context.getResources().getDrawable(ResourcesUtils.getDrawableId(context, getImagePrefix() + "_splash"));
    }

    /**
     * Returns only the resource name, e.g. "hexi_guide", and leaves resolving it to the caller.
     */
    public static String getGuide() {
        return getImagePrefix() + "_guide";
    }

    public static Drawable getMineHeaderBg(Context context) {
        return context.getResources().getDrawable(ResourcesUtils.getDrawableId(context, getImagePrefix() + "_mine_header_bg"));
    }

    public static String getUserProtocol() {
        return CheckListApi.getCheckListModel().getUserProtocol();
    }

    public static String getUserProtocolItem(Context context) {
        // Swaps the fixed place name inside the user_poctor string for the model's name, so one
        // string resource serves every region.
        return context.getResources().getString(R.string.user_poctor).replace("南阳", CheckListApi.getCheckListModel().getName());
    }

    public static String getCasualShotLocation() {
        return CheckListApi.getCheckListModel().getCasualShotLocation();
    }

    public static String getSearchTitleText() {
        return CheckListApi.getCheckListModel().getServiceDiff();
    }

    public static boolean isVerifyCode() {
        return CheckListApi.getCheckListModel().isVerifyCode();
    }
}
