/*
 * Keeps the signed-in user in one static field. The field is loaded from UserPref when the class
 * is first initialized, and saveUser and clear write every change through to UserPref, so memory
 * and storage stay in step. Login state depends only on whether that field is null. The getters
 * return null or an empty string when no user is held.
 */
package com.sylevia.xypx.utils;

import android.text.TextUtils;

import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.model.UserModel;
import com.sylevia.xypx.sp.UserPref;

/**
 * 用户相关帮助类
 */
public class UserUtils {
    private static UserModel userModel;

    static {
        userModel = UserPref.read();
    }

    /**
     * 保存用户信息
     */
    public static void saveUser(UserModel userModel){
        UserUtils.userModel = userModel;
        UserPref.save(userModel);
    }

    /**
     * 清除用户信息
     */
    public static void clear(){
        userModel = null;
        UserPref.clear();
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin(){
        // A stored model with a null token still counts as logged in; only a null model means
        // logged out.
        return userModel != null;
    }

    public static UserModel getUser(){
        return userModel;
    }

    public static String getUserId(){
        if(userModel != null){
            return userModel.getId();
        }
        return null;
    }

    /**
     * The token of the sign-in or registration reply; an empty string when logged out.
     */
    public static String getToken(){
        if(userModel != null && userModel.getToken() != null){
            return userModel.getToken();
        }
        return "";
    }

    public static String getHeaderImage(){
        if(userModel != null && !TextUtils.isEmpty(userModel.getAvatar())){
            // Prefixes the stored avatar path with Http.getOSSUrl(); a null or empty avatar gives
            // "" instead.
            return Http.getOSSUrl() + userModel.getAvatar();
        }
        return "";
    }

    public static String getUserName(){
        if(userModel != null){
            return userModel.getRealName();
        }
        return "";
    }

}
