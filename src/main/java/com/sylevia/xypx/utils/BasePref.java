/*
 * Gives each preference class its SharedPreferences file without passing a name: getPref and edit
 * read the @PrefName annotation on whichever class called into BasePref, found by walking the
 * current thread's stack. They must therefore be called directly from an annotated subclass's own
 * code; the overloads taking a name skip that lookup.
 */
package com.sylevia.xypx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.sp.PrefName;

/**
 * SharedPreferences基础类，SP名称取自调用类上的{@link PrefName}注解
 */
public class BasePref {

    protected static SharedPreferences getPref(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("Shared preferences name is null or empty");
        }

        return UIUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences getPref() {
        return getPref(getPrefName());
    }

    protected static SharedPreferences.Editor edit() {
        return getPref().edit();
    }

    protected static SharedPreferences.Editor edit(String name) {
        return getPref(name).edit();
    }

    protected static void clear() {
        edit().clear().commit();
    }

    public static void clear(String name) {
        edit(name).clear().commit();
    }

    private static String getPrefName() {
        String className = getCallerClassName();
        if (className == null) {
            throw new NullPointerException("caller class name is null");
        }

        try {
            Class<?> klass = Class.forName(className);
            PrefName annotation = klass.getAnnotation(PrefName.class);
            if (null == annotation) {
                // This exception, like a failed Class.forName, is caught below and rethrown
                // wrapped in another RuntimeException.
                throw new RuntimeException("Not found annotation @PrefName on class:" + className);
            }
            return annotation.value();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String getCallerClassName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // 获取自己的名称
        int callerIndex = 0;
        String name = BasePref.class.getName();
        // Finds the first frame that belongs to BasePref; the next frame outside BasePref is the
        // caller, so DataPref.getUserGroup calling getPref resolves to DataPref.
        for (int i = 0; i < stackTrace.length; ++i) {
            if (name.equals(stackTrace[i].getClassName())) {
                callerIndex = i;
                break;
            }
        }

        // 获取Caller的名称
        for (int i = callerIndex + 1; i < stackTrace.length; ++i) {
            name = stackTrace[i].getClassName();
            if (!BasePref.class.getName().equals(name)) {
                return name;
            }
        }

        // Null only when no frame outside BasePref follows, which getPrefName turns into an
        // exception.
        return null;
    }
}
