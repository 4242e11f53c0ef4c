/*
 * Declares the Retrofit GET endpoints behind HomeApi, each with a path relative to the base URL of
 * the Retrofit instance that creates the proxy. Every method adds a caller-supplied map as query
 * parameters, and the detail methods also put an id into the path. Several paths are shared by
 * methods that differ only in the response type they are decoded into. Each method returns an
 * unexecuted Call, which HomeApi enqueues.
 */
package com.sylevia.xypx.http.home;

import com.sylevia.xypx.dto.BannerDTO;
import com.sylevia.xypx.dto.CaseAwardPenaltiesDTO;
import com.sylevia.xypx.dto.CaseAwardPenaltiesDetailDTO;
import com.sylevia.xypx.dto.CompanyCreditDTO;
import com.sylevia.xypx.dto.CompanyInfoDTO;
import com.sylevia.xypx.dto.CompanyInfoDetailTitleDTO;
import com.sylevia.xypx.dto.CompanyInfoDetailDTO;
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.dto.DoublePublicityDTO;
import com.sylevia.xypx.dto.ItemAwardPenaltiesDTO;
import com.sylevia.xypx.dto.ItemAwardPenaltiesDetailDTO;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.dto.NewsDetailDTO;
import com.sylevia.xypx.dto.ObjectionAppealDTO;
import com.sylevia.xypx.dto.RedBlackRankDTO;
import com.sylevia.xypx.dto.SearchDTO;
import com.sylevia.xypx.dto.UserGroupDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit throws IllegalArgumentException when building a request whose QueryMap holds a null key
 * or value, so callers must pass non-null entries.
 */
public interface HomeApiService {

    //首页banner
    @GET("banners")
    Call<BannerDTO> getBanner(@QueryMap Map<String, String> query);

    //首页banner详情
    @GET("banners/{id}")
    Call<NewsDetailDTO> getBannerDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    //首页新闻
    @GET("news")
    Call<NewsDTO> getNews(@QueryMap Map<String, String> query);

    //首页新闻详情
    @GET("news/{id}")
    Call<NewsDetailDTO> getNewsDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    //全国统一社会信用代码编码查询
    @GET("enterprises")
    Call<CreditCodeDTO> getCreditCodeList(@QueryMap Map<String, String> query);

    //异议申诉
    @GET("objectionAppeal")
    Call<ObjectionAppealDTO> getObjectionAppeal(@QueryMap Map<String, String> query);

    /**
     * Same path and response type as getNews; only the supplied query distinguishes the two.
     */
    @GET("news")
    Call<NewsDTO> getUnionRewardAndPunishments(@QueryMap Map<String, String> query);


    /**
     * This path also serves getDoublePublicity and getRedBlackRank, each decoded into a different
     * DTO.
     */
    @GET("searchableResourceCatalogDatas")
    Call<SearchDTO> search(@QueryMap Map<String, String> query);


    @GET("userGroups")
    Call<UserGroupDTO> getUserGroups(@QueryMap Map<String, String> query);

    //双公示信息
    @GET("searchableResourceCatalogDatas")
    Call<DoublePublicityDTO> getDoublePublicity(@QueryMap Map<String, String> query);

    /**
     * Retrofit URL-encodes the id into the path segment by default.
     */
    @GET("searchableResourceCatalogDatas/{id}")
    Call<CompanyInfoDetailDTO> getSearchableResourceCatalogDatasDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    /**
     * Fetches a template by id, yielding the detail title DTO.
     */
    @GET("templates/{id}")
    Call<CompanyInfoDetailTitleDTO> getCompanyInfoDetailTitle(@Path("id") String id, @QueryMap Map<String, String> query);

    @GET("searchableResourceCatalogDatas")
    Call<RedBlackRankDTO> getRedBlackRank(@QueryMap Map<String, String> query);

    /**
     * enterprises is also used by getCreditCodeList and getKeySupervise.
     */
    @GET("enterprises")
    Call<CompanyCreditDTO> getCompanyCredit(@QueryMap Map<String, String> query);

    /**
     * Single enterprise by id, decoded as CompanyInfoDTO.
     */
    @GET("enterprises/{id}")
    Call<CompanyInfoDTO> getCompanyCodeDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    @GET("itemAwardPenalties")
    Call<ItemAwardPenaltiesDTO> getItemAwardPenalties(@QueryMap Map<String, String> query);

    @GET("caseAwardPenalties")
    Call<CaseAwardPenaltiesDTO> getCaseAwardPenalties(@QueryMap Map<String, String> query);

    @GET("itemAwardPenalties/{id}")
    Call<ItemAwardPenaltiesDetailDTO> getItemAwardPenaltiesDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    @GET("caseAwardPenalties/{id}")
    Call<CaseAwardPenaltiesDetailDTO> getCaseAwardPenaltiesDetail(@Path("id") String id, @QueryMap Map<String, String> query);

    /**
     * Identical request and response type to getCreditCodeList.
     */
    @GET("enterprises")
    Call<CreditCodeDTO> getKeySupervise(@QueryMap Map<String, String> query);
}
