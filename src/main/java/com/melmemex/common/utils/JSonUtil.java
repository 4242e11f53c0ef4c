/*
 * Builds Gson instances that skip transient, static and private fields, so only non-private
 * instance fields are written or read; an optional ExclusionStrategy narrows that further. toJson
 * and fromJson each build a fresh instance per call, and fromJson returns null for an empty input
 * or any parse failure instead of throwing.
 */
package com.melmemex.common.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class JSonUtil {

    public static Gson getGsonExcludeFields(ExclusionStrategy excludeStrategy) {
        GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(
                Modifier.TRANSIENT,
                Modifier.STATIC,
                Modifier.PRIVATE
        );
        return excludeStrategy == null ? builder.create() : builder.setExclusionStrategies(excludeStrategy).create();
    }

    public static String toJson(Object object) {
        return getGsonExcludeFields(null).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return getGsonExcludeFields(null).fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
