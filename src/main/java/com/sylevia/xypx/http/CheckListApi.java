/*
 * Loads the bundled checklist.json asset once, parses it with Gson into a map of CheckListModel
 * entries keyed by string, and picks the entry whose key equals the current app scheme. The map
 * and the chosen entry are cached in static fields that both getters share.
 */
package com.sylevia.xypx.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylevia.xypx.model.CheckListModel;
import com.sylevia.xypx.utils.AppUtils;
import com.sylevia.xypx.utils.FileUtils;

import java.util.Map;

public class CheckListApi {

    private static Map<String, CheckListModel> checkLists;
    private static CheckListModel checkList;

    public static Map<String, CheckListModel> getCheckLists() {
        if (checkLists == null) {
            // Removing every space also strips spaces inside JSON string values, not only layout
            // whitespace.
            String json = FileUtils.readStringFromAsset("checklist.json").replace(" ", "");
            checkLists = new Gson().fromJson(json, new TypeToken<Map<String, CheckListModel>>() {
            }.getType());
            if (checkLists != null && checkLists.size() > 0) {
                checkList = checkLists.get(AppUtils.getAppScheme());
            }
        }
        return checkLists;
    }

    /**
     * If no entry matches the scheme, the map stays cached and each call repeats only the lookup,
     * returning null again.
     */
    public static CheckListModel getCheckListModel() {
        if (checkList == null) {
            checkLists = getCheckLists();
            if (checkLists != null && checkLists.size() > 0) {
                checkList = checkLists.get(AppUtils.getAppScheme());
            }
        }
        return checkList;
    }
}
