/*
 * Resolves formatted string resources through the Commons context and checks whether text is made
 * only of digits.
 */
package com.melmemex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melmemex.common.Commons;

/**
 * 用于获取字符串等工具
 */
public class TextUtil {


    public static String getString(int strResId, Object... args) {
        Context context = Commons.getContext();
        if (context == null) {
            return null;
        }

        return context.getString(strResId, args);
    }

    public static boolean isNumber(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Needs one or more digits and nothing else, so "007" passes while "-1", "1.5" and " 12"
        // fail.
        String reg = "^[0-9]\\d*$";
        return str.matches(reg);
    }

}
