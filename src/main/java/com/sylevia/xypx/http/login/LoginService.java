/*
 * Declares the Retrofit endpoints that LoginApi calls; each method maps to one HTTP verb and a
 * path relative to the base URL of the Retrofit instance that creates it. @QueryMap maps become
 * query-string pairs, @Body maps are serialized by that instance's converter, and @Path values
 * replace the braced segment. The methods only return Call objects, and nothing is sent until a
 * Call is enqueued or executed.
 */
package com.sylevia.xypx.http.login;

import com.melmemex.common.base.BaseDTO;
import com.sylevia.xypx.dto.SecuritiesQuestionDTO;
import com.sylevia.xypx.dto.UserDTO;
import com.sylevia.xypx.dto.UserListDTO;
import com.sylevia.xypx.model.PostModel;
import com.sylevia.xypx.model.PostRequestModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LoginService {

    /**
     * Uses the singular "user" path, distinct from the "users" collection used for sign-in,
     * registration and validationRegister.
     */
    @GET("user")
    Call<UserDTO> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param params
     * @return
     */
    @POST("sms/auth/{mobile}")
    Call<Void> sms(@Path("mobile") String phone,
                   @Body Map<String, PostModel> params,
                   @QueryMap Map<String, String> param);

    /**
     * 手机号登陆
     */
    @POST("users/signIn")
    Call<UserDTO> signIn(@Body Map<String, PostRequestModel> params,
                         @QueryMap Map<String, String> param);

    /**
     * 用户注册
     *
     * @param body
     * @return
     */
    @POST("users")
    Call<UserDTO> register(@Body Map<String, PostRequestModel> body,
                           @QueryMap Map<String, String> params);

    /**
     * Same "users" path as register but with GET, so the query map filters a user list returned as
     * UserListDTO instead of creating a user.
     */
    @GET("users")
    Call<UserListDTO> validationRegister(@QueryMap Map<String, String> param);

    /**
     * 获取所有安全问题
     *
     * @param params
     * @return
     */
    @GET("securities")
    Call<SecuritiesQuestionDTO> securitiesQuestion(@QueryMap Map<String, String> params);

    /**
     * 验证安全信息是否匹配
     *
     * @param body
     * @return
     */
    @PATCH("users/{id}/validateSecurity")
    Call<BaseDTO> validateSecurity(@Path("id") String id, @Body Map<String, PostRequestModel> body,
                                   @QueryMap Map<String, String> params);

    /**
     * 重置密码
     *
     * @param body
     * @return
     */
    @PATCH("users/resetPassword")
    Call<UserDTO> resetPassword(@Body Map<String, PostRequestModel> body,
                                @QueryMap Map<String, String> params);
}
