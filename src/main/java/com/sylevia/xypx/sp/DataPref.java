/*
 * Keeps cached lists in the data preference file as Gson JSON strings, user groups under one key
 * and double-publicity entries under another. Each save serialises the whole list and commits
 * synchronously; each read returns null when nothing is stored, otherwise a freshly deserialised
 * list.
 */
package com.sylevia.xypx.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylevia.xypx.model.CompanyInfoDetailTitleModel;
import com.sylevia.xypx.model.UserGroupModel;
import com.sylevia.xypx.utils.BasePref;

import java.util.List;

@PrefName(PrefNames.data)
public class DataPref extends BasePref {

    /**
     * 缓存的用户分组
     */
    private static final String USER_GROUP = "userGroup";

    private static final String DOUBLE_PUBLICITY = "doublePublicity";

    public static void clear() {
        // Wipes every key in the data file, so both cached lists go at once.
        edit().clear().commit();
    }

    /**
     * 保存用户分组，并在首位插入默认分组
     */
    public static void saveUserGroup(List<UserGroupModel> list) {
        // The default group with an empty id is inserted into the caller's own list at index 0, so
        // the caller sees the extra entry afterwards and saving the same list twice stores it
        // twice.
        UserGroupModel model = new UserGroupModel();
        model.setId("");
        model.setName("行政机构");
        list.add(0, model);
        String listStr = new Gson().toJson(list);
        edit().putString(USER_GROUP, listStr).commit();
    }

    /**
     * 读取用户分组
     */
    public static List<UserGroupModel> getUserGroup() {
        String listStr = getPref().getString(USER_GROUP, null);
        if (TextUtils.isEmpty(listStr)) {
            return null;
        }
        return new Gson().fromJson(listStr, new TypeToken<List<UserGroupModel>>() {
        }.getType());
    }

    /**
     * 保存双公示信息
     */
    public static void saveDoublePublicity(List<CompanyInfoDetailTitleModel> list) {
        String listStr = new Gson().toJson(list);
        edit().putString(DOUBLE_PUBLICITY, listStr).commit();
    }

    /**
     * 读取双公示信息
     */
    public static List<CompanyInfoDetailTitleModel> getDoublePublicity() {
        String listStr = getPref().getString(DOUBLE_PUBLICITY, null);
        if (TextUtils.isEmpty(listStr)) {
            return null;
        }
        return new Gson().fromJson(listStr, new TypeToken<List<CompanyInfoDetailTitleModel>>() {
        }.getType());
    }
}
