/*
 * Static wrappers send asynchronous GET requests for home-screen content, credit codes,
 * enterprises, catalog searches and reward or penalty records. Each wrapper gets a HomeApiService
 * proxy, calls the matching endpoint with the caller's query map and, for detail calls, a path id.
 * It then enqueues the call with an HttpCallback around the given translator or handler. No method
 * returns a value, so results reach the caller only through that target.
 */
package com.sylevia.xypx.http.home;

import com.melmemex.common.network.HttpCallback;
import com.melmemex.common.network.HttpHandler;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.SearchDTO;
import com.sylevia.xypx.http.httptranslator.BannerHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CaseAwardPenaltiesDetailHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CaseAwardPenaltiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyCreditHttpTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyInfoDetailTitleTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyInfoDetailTranslator;
import com.sylevia.xypx.http.httptranslator.CompanyInfoTranslator;
import com.sylevia.xypx.http.httptranslator.CreditCodeTranslator;
import com.sylevia.xypx.http.httptranslator.DoublePublicityHttpTranslator;
import com.sylevia.xypx.http.httptranslator.ItemAwardPenaltiesDetailHttpTranslator;
import com.sylevia.xypx.http.httptranslator.ItemAwardPenaltiesHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewsDetailHttpTranslator;
import com.sylevia.xypx.http.httptranslator.NewsHttpTranslator;
import com.sylevia.xypx.http.httptranslator.ObjectionAppealTranslator;
import com.sylevia.xypx.http.httptranslator.RedBlackRankHttpTranslator;
import com.sylevia.xypx.http.httptranslator.SearchNewHttpTranslator;
import com.sylevia.xypx.http.httptranslator.UserGroupHttpTranslator;

import java.util.Map;

public class HomeApi {
    /**
     * Builds a fresh proxy from Http.retrofit() on every call instead of caching one, so each
     * wrapper below goes through it per request.
     */
    static HomeApiService getRetrofit() {
        return Http.retrofit().create(HomeApiService.class);
    }

    /**
     * 首页Banner
     */
    public static void getBanner(Map<String, String> params, BannerHttpTranslator target) {
        // The params map becomes the query string; enqueue returns at once and the response
        // arrives later through HttpCallback to target.
        getRetrofit().getBanner(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * 首页Banner详情
     */
    public static void getBannerDetail(String id, Map<String, String> params, NewsDetailHttpTranslator target) {
        getRetrofit().getBannerDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    //首页新闻列表
    public static void getNews(Map<String, String> params, NewsHttpTranslator target) {
        getRetrofit().getNews(params).enqueue(new HttpCallback<>(target));
    }

    //首页新闻列表
    public static void getSearchNews(Map<String, String> params, SearchNewHttpTranslator target) {
        // Sends the same news request as getNews; only the translator that receives the NewsDTO
        // differs.
        getRetrofit().getNews(params).enqueue(new HttpCallback<>(target));
    }

    //首页新闻详情
    public static void getNewsDetail(String id, Map<String, String> params, NewsDetailHttpTranslator target) {
        getRetrofit().getNewsDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    //全国统一社会信用代码编码查询
    public static void getCreditCode(Map<String, String> params, CreditCodeTranslator target) {
        getRetrofit().getCreditCodeList(params).enqueue(new HttpCallback<>(target));
    }

    //异议申诉
    public static void getObjectionAppeal(Map<String, String> params, ObjectionAppealTranslator target) {
        getRetrofit().getObjectionAppeal(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * 联合奖惩信息
     */
    public static void getUnionRewardAndPunishments(Map<String, String> params, NewHttpTranslator target) {
        // Also requests the news path; which records come back depends only on the keys in params.
        getRetrofit().getUnionRewardAndPunishments(params).enqueue(new HttpCallback<>(target));
    }


    /**
     * Takes a plain HttpHandler typed on SearchDTO instead of a dedicated translator, so any
     * handler of that DTO can receive catalog search results.
     */
    public static void search(Map<String, String> params, HttpHandler<SearchDTO> target) {
        getRetrofit().search(params).enqueue(new HttpCallback<>(target));
    }

    public static void getUserGroups(Map<String, String> params, UserGroupHttpTranslator target) {
        getRetrofit().getUserGroups(params).enqueue(new HttpCallback<>(target));
    }

    //双公示信息
    public static void getDoublePublicity(Map<String, String> params, DoublePublicityHttpTranslator target) {
        getRetrofit().getDoublePublicity(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * id is substituted into the searchableResourceCatalogDatas/{id} path.
     */
    public static void getSearchableResourceCatalogDatasDetail(String id, Map<String, String> params, CompanyInfoDetailTranslator target) {
        getRetrofit().getSearchableResourceCatalogDatasDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    /**
     * Requests templates/{id}, not an enterprise or catalog record, and hands the result to the
     * title translator.
     */
    public static void getCompanyInfoDetailTitle(String id, Map<String, String> params, CompanyInfoDetailTitleTranslator target) {
        getRetrofit().getCompanyInfoDetailTitle(id, params).enqueue(new HttpCallback<>(target));
    }

    /**
     * Shares the searchableResourceCatalogDatas path with search and getDoublePublicity; params
     * alone select what is returned.
     */
    public static void getRedBlackRank(Map<String, String> params, RedBlackRankHttpTranslator target) {
        getRetrofit().getRedBlackRank(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * Shares the enterprises path with getCreditCode and getKeySupervise, decoded as
     * CompanyCreditDTO.
     */
    public static void getCompanyCredit(Map<String, String> params, CompanyCreditHttpTranslator target) {
        getRetrofit().getCompanyCredit(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * id fills the enterprises/{id} path for a single enterprise.
     */
    public static void getCompanyCodeDetail(String id, Map<String, String> params, CompanyInfoTranslator target) {
        getRetrofit().getCompanyCodeDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    /**
     * A further wrapper over the news path, the same request as getUnionRewardAndPunishments with
     * the same translator type.
     */
    public static void getNew(Map<String, String> params, NewHttpTranslator target) {
        getRetrofit().getNews(params).enqueue(new HttpCallback<>(target));
    }

    //行政奖惩
    public static void getItemAwardPenalties(Map<String, String> params, ItemAwardPenaltiesHttpTranslator target) {
        getRetrofit().getItemAwardPenalties(params).enqueue(new HttpCallback<>(target));
    }

    //行政执法
    public static void getCaseAwardPenalties(Map<String, String> params, CaseAwardPenaltiesHttpTranslator target) {
        getRetrofit().getCaseAwardPenalties(params).enqueue(new HttpCallback<>(target));
    }

    //行政奖惩详情
    public static void getItemAwardPenaltiesDetail(String id, Map<String, String> params, ItemAwardPenaltiesDetailHttpTranslator target) {
        getRetrofit().getItemAwardPenaltiesDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    //行政执法详情
    public static void getCaseAwardPenaltiesDetail(String id, Map<String, String> params, CaseAwardPenaltiesDetailHttpTranslator target) {
        getRetrofit().getCaseAwardPenaltiesDetail(id, params).enqueue(new HttpCallback<>(target));
    }

    /**
     * 首页 - 信用承诺
     */
    public static void getCreditPromise(Map<String, String> params, NewHttpTranslator target) {
        // Uses the news path again, so credit promise content is chosen solely by params.
        getRetrofit().getNews(params).enqueue(new HttpCallback<>(target));
    }

    /**
     * Calls the enterprises path and reuses CreditCodeTranslator, so these results are handled the
     * same way as getCreditCode results.
     */
    public static void getKeySupervise(Map<String, String> params, CreditCodeTranslator target) {
        getRetrofit().getKeySupervise(params).enqueue(new HttpCallback<>(target));
    }
}
