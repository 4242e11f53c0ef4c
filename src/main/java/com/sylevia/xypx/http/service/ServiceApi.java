/*
 * Static entry points that start asynchronous credit-query requests. Each method takes
 * caller-built query parameters and a translator, gets the ServiceApiService proxy, makes the
 * matching call, and enqueues it with the translator wrapped in an HttpCallback. No method returns
 * a result or keeps state, so the response reaches the caller only through the translator it
 * passed in.
 */
package com.sylevia.xypx.http.service;

import com.melmemex.common.network.HttpCallback;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
import com.sylevia.xypx.http.httptranslator.CreditServiceAgencyTranslator;
import com.sylevia.xypx.http.httptranslator.KeyGroupCreditInformationQueryTranslator;
import com.sylevia.xypx.http.httptranslator.NewHttpTranslator;

import java.util.Map;

public class ServiceApi {

    /**
     * Asks the Retrofit instance from Http.retrofit() for the interface proxy on every request
     * instead of caching it in a field.
     */
    static ServiceApiService getRetrofit() {
        return Http.retrofit().create(ServiceApiService.class);
    }

    /**
     * 个人——相关信用信息
     */
    public static void getPersonalCreditInfo(Map<String, String> params, NewHttpTranslator newHttpTranslator) {
        // enqueue returns at once; the reply arrives later through the callback, not as a return
        // value of this method.
        getRetrofit().getPersonalCreditInfo(params).enqueue(new HttpCallback<>(newHttpTranslator));
    }

    /***
     *  个人——信用服务机构查询
     * */
    public static void getCreditServiceAgency(Map<String, String> params, CreditServiceAgencyTranslator creditServiceAgencyTranslator) {
        getRetrofit().getCreditServiceAgency(params).enqueue(new HttpCallback<>(creditServiceAgencyTranslator));
    }

    /***
     *  信用查询——机构法人信息查询
     * */
    public static void getInstitutionalLegalPersonInformationQuery(Map<String, String> params, CreditCodeTranslator creditCodeTranslator) {
        getRetrofit().getInstitutionalLegalPersonInformationQuery(params).enqueue(new HttpCallback<>(creditCodeTranslator));
    }

    /***
     *  信用查询——公务员机构信息查询
     * */
    public static void getCivilServantCreditQuery(Map<String, String> params, CreditServiceAgencyTranslator creditServiceAgencyTranslator) {
        // Sends to the same endpoint and DTO as getCreditServiceAgency; only the params the caller
        // puts in the map tell the two queries apart.
        getRetrofit().getCivilServantCreditQuery(params).enqueue(new HttpCallback<>(creditServiceAgencyTranslator));
    }

    /***
     *  信用查询——企业信用信息查询
     * */
    public static void getCorporateCreditInformationQuery(Map<String, String> params, CreditCodeTranslator creditCodeTranslator) {
        getRetrofit().getCorporateCreditInformationQuery(params).enqueue(new HttpCallback<>(creditCodeTranslator));
    }

    /***
     *  信用查询——重点人群信息查询
     * */
    public static void getKeyGroupCreditInformationQuery(Map<String, String> params, KeyGroupCreditInformationQueryTranslator keyGroupCreditInformationQueryTranslator) {
        getRetrofit().getKeyGroupCreditInformationQuery(params).enqueue(new HttpCallback<>(keyGroupCreditInformationQueryTranslator));
    }

}
