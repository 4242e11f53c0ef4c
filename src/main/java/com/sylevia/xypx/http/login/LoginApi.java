/*
 * Sends login, registration, SMS-code, security-question and password-reset requests
 * asynchronously. Each public method builds a fresh LoginService proxy from the shared Http
 * Retrofit instance, calls the matching endpoint, and enqueues the Call with an HttpCallback
 * wrapping the caller's handler, so results arrive later through that handler and never as return
 * values. Calls that send a request body also pass RequestMap.getBaseParams() as query parameters,
 * while the GET calls send only the map the caller supplies.
 */
package com.sylevia.xypx.http.login;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.http.httptranslator.UserInfoTranslator;
import com.sylevia.xypx.http.httptranslator.UserListInfoTranslator;
import com.sylevia.xypx.model.PostRequestModel;
import com.sylevia.xypx.utils.RequestMap;

import java.util.Map;

public class LoginApi {
    /**
     * Creates a new proxy on every call, so each request uses whatever Http.retrofit() returns at
     * that moment.
     */
    static LoginService getRetrofit() {
        return Http.retrofit().create(LoginService.class);
    }

    public static void getUserInfo(Map<String, String> param, UserInfoTranslator callback) {
        getRetrofit().getUserInfo(param).enqueue(new HttpCallback<>(callback));
    }

    public static void sms(String phone, String type, HttpHandler handler) {
        // The phone fills the {mobile} path segment and the body is built from
        // RequestMap.getSms(type); the endpoint returns Call<Void>, so no response body reaches
        // the handler.
        getRetrofit().sms(phone, RequestMap.getSms(type), RequestMap.getBaseParams()).enqueue(new HttpCallback(handler));
    }

    /**
     * 手机号登录
     *
     * @param param
     * @param handler
     */
    public static void signIn(Map<String, PostRequestModel> param, UserInfoTranslator handler) {
        // The caller's map is the request body; on success the UserDTO reply is delivered to the
        // translator.
        getRetrofit().signIn(param, RequestMap.getBaseParams()).enqueue(new HttpCallback<>(handler));
    }


    /**
     * 注册用户
     *
     * @param param
     * @param handler
     */
    public static void register(Map<String, PostRequestModel> param, UserInfoTranslator handler) {
        getRetrofit().register(param, RequestMap
                .getBaseParams()).enqueue(new HttpCallback<>(handler));
    }

    /**
     * Unlike register, this is a GET on the users collection with only the caller's query map, and
     * the reply is a UserListDTO.
     */
    public static void validationRegister(Map<String, String> param, UserListInfoTranslator handler) {
        getRetrofit().validationRegister(param).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 获取所有安全问题
     *
     * @param handler
     */

    public static void securitiesQuestion(Map<String, String> param, HttpHandler handler) {
        getRetrofit().securitiesQuestion(param).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 验证安全问题和答案
     *
     * @param param
     * @param handler
     */
    public static void validateSecurity(String id, Map<String, PostRequestModel> param, HttpHandler handler) {
        // id fills the {id} path segment of the PATCH, for example "42" gives
        // users/42/validateSecurity.
        getRetrofit().validateSecurity(id, param, RequestMap
                .getBaseParams()).enqueue(new HttpCallback<>(handler));
    }

    /**
     * 重置密码
     *
     * @param param
     * @param handler
     */
    public static void resetPassword(Map<String, PostRequestModel> param, UserInfoTranslator handler) {
        getRetrofit().resetPassword(param, RequestMap
                .getBaseParams()).enqueue(new HttpCallback<>(handler));
    }
}
