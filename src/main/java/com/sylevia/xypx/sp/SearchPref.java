/*
 * Keeps search history per type in the search preference file, one JSON list of strings under a
 * key made of search_tag plus the type. A new term goes to the front, a repeat is moved to the
 * front, and the list holds at most ten entries.
 */
package com.sylevia.xypx.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylevia.xypx.utils.BasePref;

import java.util.ArrayList;
import java.util.List;

@PrefName(PrefNames.Search)
public class SearchPref extends BasePref {

    private static final String SEARCH_TAG = "search_tag";

    public static void setSearchTag(List<String> searchTag, String type) {
        edit().putString(SEARCH_TAG + type, new Gson().toJson(searchTag)).commit();
    }

    public static void setSearchTag(String searchTag, String type) {
        if (TextUtils.isEmpty(searchTag)) {
            return;
        }
        List<String> searchTags = getSearchTag(type);
        if (searchTags != null && searchTags.size() > 0) {//去重
            for (int i = 0; i < searchTags.size(); i++) {
                if (searchTag.equals(searchTags.get(i))) {
                    searchTags.remove(i);
                    break;
                }
            }
            // Trimming after the duplicate removal keeps the count at ten: ten distinct entries
            // plus a new term drop the last to reach nine, then the insert makes ten again.
            if (searchTags.size() >= 10) {//最多存储10条历史记录，超出时删除最早的一条
                searchTags.remove(searchTags.size() - 1);
            }
        } else if (searchTags == null) {
            // Reached only when Gson gives null for the stored text, since an empty or missing
            // value already yields an empty list.
            searchTags = new ArrayList<>();
        }

        searchTags.add(0, searchTag);
        setSearchTag(searchTags, type);
    }

    public static List<String> getSearchTag(String type) {
        List<String> searchTag = new ArrayList<String>();
        String listStr = getPref().getString(SEARCH_TAG + type, "");
        if (!TextUtils.isEmpty(listStr)) {
            searchTag = new Gson().fromJson(listStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return searchTag;
    }

    public static void clear(String type) {
        edit().putString(SEARCH_TAG + type, "").commit();
    }

    public static void clear() {
        edit().clear().apply();
    }
}
