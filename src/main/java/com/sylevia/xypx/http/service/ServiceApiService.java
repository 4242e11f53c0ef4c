/*
 * Retrofit interface that maps each query to a relative GET path. Every entry of the parameter map
 * is sent as one query parameter, and each method returns an unstarted Call whose body is parsed
 * into the named DTO.
 */
package com.sylevia.xypx.http.service;

import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.dto.CreditServiceAgencyDTO;
import com.sylevia.xypx.dto.NewsDTO;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The civil-servant query and the service-agency query share one path and one DTO; they differ
 * only by the parameters supplied.
 */
public interface ServiceApiService {

    /**个人信用信息*/
    @GET("news")
    Call<NewsDTO> getPersonalCreditInfo(@QueryMap Map<String,String> params);

    /**个人信用机构信息*/
    @GET("creditServiceAgencies")
    Call<CreditServiceAgencyDTO> getCreditServiceAgency(@QueryMap Map<String,String> params);

    /**机构法人信用信息*/
    @GET("enterprises")
    Call<CreditCodeDTO> getInstitutionalLegalPersonInformationQuery(@QueryMap Map<String,String> params);

    /**公务员信用查询*/
    @GET("creditServiceAgencies")
    Call<CreditServiceAgencyDTO>getCivilServantCreditQuery(@QueryMap Map<String,String> params);

    /**企业信用信息列表*/
    @GET("searchableResourceCatalogDatas")
    Call<CreditCodeDTO> getCorporateCreditInformationQuery(@QueryMap Map<String,String> params);

    /**重点人群查询*/
    @GET("keyPopulations")
    Call<CreditCodeDTO> getKeyGroupCreditInformationQuery(@QueryMap Map<String,String> params);
}
