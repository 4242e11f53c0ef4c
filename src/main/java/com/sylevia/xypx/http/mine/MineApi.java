/*
 * Sends the user-profile and credit-image requests of the account area asynchronously. Each method
 * creates a MineApiService proxy from Http.retrofit(), calls one endpoint and enqueues it with an
 * HttpCallback wrapping the caller's handler, so results come back only through that handler. Only
 * the upload adds RequestMap.getBaseParams() to the query; the three GET calls send just the
 * caller's map.
 */
package com.sylevia.xypx.http.mine;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.http.httptranslator.CreditPhotographiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.UserInfoTranslator;
import com.sylevia.xypx.model.PostModel;
import com.sylevia.xypx.utils.RequestMap;

import java.util.Map;

public class MineApi {
    static MineApiService getRetrofit() {
        return Http.retrofit().create(MineApiService.class);
    }

    public static void getUserInfo(Map<String, String> param, UserInfoTranslator callback) {
        getRetrofit().getUserInfo(param).enqueue(new HttpCallback<>(callback));
    }

    /**
     * 信用审核提交
     *
     * @param param
     * @param mCallback
     */

    public static void creditPhotographies(Map<String, PostModel> param, HttpHandler mCallback) {
        // Posts the caller's map as the request body with the base params in the query; the
        // BaseDTO reply goes to mCallback.
        getRetrofit().creditPhotographies(param, RequestMap
                .getBaseParams()).enqueue(new HttpCallback<>(mCallback));
    }


    /**
     * 获取审核通过的信用影像
     *
     * @param param
     * @param mCallback
     */
    public static void getCreditPhotographies(Map<String, String> param, CreditPhotographiesHttpTranslator mCallback) {
        getRetrofit().getCreditPhotographies(param).enqueue(new HttpCallback<>(mCallback));
    }


    /**
     * 获取正在审核中的信用影像
     *
     * @param param
     * @param mCallback
     */
    public static void getUnAuditCreditPhotographies(Map<String, String> param, CreditPhotographiesHttpTranslator mCallback) {
        // Same call shape as getCreditPhotographies; only the endpoint path differs, and both
        // replies parse into CreditPhotographyDTO.
        getRetrofit().getUnAuditCreditPhotographies(param).enqueue(new HttpCallback<>(mCallback));
    }
}
