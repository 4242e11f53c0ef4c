/*
 * Declares the Retrofit endpoints used by MineApi: two GET lists of credit images that differ only
 * in path, the user profile GET, and a POST that shares the creditPhotographies path with the
 * first GET but uploads a body.
 */
package com.sylevia.xypx.http.mine;

import com.melmemex.common.base.BaseDTO;
import com.sylevia.xypx.dto.CreditPhotographyDTO;
import com.sylevia.xypx.dto.UserDTO;
import com.sylevia.xypx.model.PostModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MineApiService {
    @GET("creditPhotographies")
    Call<CreditPhotographyDTO> getCreditPhotographies(@QueryMap Map<String, String> params);

    @GET("unAuditCreditPhotographies")
    Call<CreditPhotographyDTO> getUnAuditCreditPhotographies(@QueryMap Map<String, String> params);

    @GET("user")
    Call<UserDTO> getUserInfo(@QueryMap Map<String, String> params);

    @POST("creditPhotographies")
    Call<BaseDTO> creditPhotographies(@Body Map<String, PostModel> params,
                                      @QueryMap Map<String, String> param);
}
