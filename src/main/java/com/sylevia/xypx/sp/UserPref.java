/*
 * Persists the current UserModel as a single Gson JSON string in the user preference file; read
 * returns null when none is saved.
 */
package com.sylevia.xypx.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.utils.BasePref;

@PrefName(PrefNames.user)
public class UserPref extends BasePref {

    private static final String KEY_USER_JSON = "user_json";

    public static void save(UserModel userModel) {

        String json = new Gson().toJson(userModel);
        edit().putString(KEY_USER_JSON, json).commit();
    }

    public static UserModel read() {
        String userJson = getPref().getString(KEY_USER_JSON, null);
        if (TextUtils.isEmpty(userJson)) {
            return null;
        }

        return new Gson().fromJson(userJson, UserModel.class);
    }

    public static void clear() {
        // apply changes the in-memory values at once and writes to disk in the background, unlike
        // the commit used by save.
        edit().clear().apply();
    }
}
