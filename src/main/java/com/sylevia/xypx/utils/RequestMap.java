/*
 * Builds the query maps and POST bodies for the backend's list, search, sign-up and upload calls.
 * Every query map starts from getBaseParams, which carries the API key from Http. Paged lists add
 * paging and newest-first sorting from getListBaseParams, then per-screen filter[...] keys. Search
 * variants call their list builder and add one name or title filter, so they send everything the
 * list sends plus that key. POST builders place a typed model under a single "data" key, with
 * attributes, and relationships where needed, set on the model.
 */
package com.sylevia.xypx.utils;

import android.text.TextUtils;

import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.model.PostModel;
import com.sylevia.xypx.model.PostRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestMap {
    /**
     * Page size for paged lists, kept as a string because the parameter maps hold only strings.
     */
    private final static String PAGE_SIZE = "30";
    public static Map<String, String> getBaseParams() {
        // A new HashMap on each call, so callers can add keys without affecting other requests.
        Map<String, String> rMap = new HashMap<>();
        rMap.put("apikey", Http.getApiKey());
        return rMap;
    }

    /**
     * p is sent as given; e.g. p=2 gives page[size]=30, page[number]=2, sort=-id. A later put of
     * the same key, such as sort in the news builders, replaces the value set here.
     */
    public static Map<String, String> getListBaseParams(int p) {
        Map<String, String> rMap = getBaseParams();
        rMap.put("sort", "-id");
        rMap.put("page[size]", PAGE_SIZE);
        rMap.put("page[number]", String.valueOf(p));
        rMap.put("sort", "-id");
        return rMap;
    }

    /**
     * name becomes filter[userGroup] and subjectCategory becomes filter[subjectCategory], each
     * only when non-empty; publicity is put unconditionally, so a null is stored as a null value.
     */
    public static Map<String, String> getDoublePublicityRequestParams(int p, String publicity, String subjectCategory, String name) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[dimension]", "0");
        if(!TextUtils.isEmpty(name)) {
            map.put("filter[userGroup]", name);
        }
        if(!TextUtils.isEmpty(subjectCategory)) {
            map.put("filter[subjectCategory]", subjectCategory);
        }
        map.put("filter[doublePublicity]", publicity);
        map.put("filter[status]", "0");
        return map;
    }

    public static Map<String, String> getDoublePublicitySearchRequestParams(int p, String publicity,  String name) {
        // Passes empty category and group, so neither filter is set; the result differs from the
        // list query only by filter[name].
        Map<String, String> map = getDoublePublicityRequestParams(p, publicity,"", "");
        map.put("filter[name]", name);
        return map;
    }

    public static Map<String, String> getUserGroupRequestParams() {
        // Not paged: no page[number], and a page size of 100 instead of 30.
        Map<String, String> map = getBaseParams();
        map.put("sort", "-id");
        map.put("page[size]", "100");
        return map;
    }

    //红黑名单
    public static Map<String, String> getRedBlackListRequestParams(int p, String color, String subjectCategory,String name) {
        // Unlike the double-publicity builder, subjectCategory is put even when empty; only the
        // group filter is optional.
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[dimension]", "0");
        if(!TextUtils.isEmpty(name)) {
            rMap.put("filter[userGroup]", name);
        }
        rMap.put("filter[redBlackList]", color);
        rMap.put("filter[subjectCategory]", subjectCategory);
        rMap.put("filter[status]", "0");
        return rMap;
    }

    public static Map<String, String> getRedBlackListSearchRequestParams(int p, String color, String subjectCategory,String name,  String title) {
        Map<String, String> map = getRedBlackListRequestParams(p, color, subjectCategory,name);
        map.put("filter[name]", title);
        return map;
    }

    /**
     * Banner query: page number 0, six items, sorted by stick and then updateTime, both
     * descending, with fixed status and isHomePage filters.
     */
    public static Map<String, String> getBannerParams() {
        Map<String, String> rMap = getBaseParams();
        rMap.put("page[number]", "0");
        rMap.put("page[size]", "6");
        rMap.put("filter[status]", "0");
        rMap.put("filter[isHomePage]", "2");
        rMap.put("sort", "-stick,-updateTime");
        return rMap;
    }

    /**
     * Fixed five-item query on page number 1 with a constant newsType filter, independent of list
     * paging.
     */
    public static Map<String, String> getNewsRequestParams() {
        Map<String, String> rMap = getBaseParams();
        rMap.put("page[number]", "1");
        rMap.put("page[size]", "5");
        rMap.put("filter[status]", "0");
        rMap.put("filter[dimension]", "0");
        rMap.put("filter[newsType]", "16");
        rMap.put("sort", "-stick,-updateTime");
        return rMap;
    }

    /**
     * Paged overload: its sort replaces the base -id with -stick,-updateTime; type and id become
     * filter[category] and filter[newsType] only when non-empty.
     */
    public static Map<String, String> getNewsRequestParams(int p, String type, String id) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[status]", "0");
        rMap.put("filter[dimension]", "0");
        if(!TextUtils.isEmpty(type)) {
            rMap.put("filter[category]", type);
        }
        if(!TextUtils.isEmpty(id)) {
            rMap.put("filter[newsType]", id);
        }
        rMap.put("sort", "-stick,-updateTime");
        return rMap;
    }

    public static Map<String, String> getSearchNewsRequestParams(int p, String type, String id, String title) {
        Map<String, String> map = getNewsRequestParams(p, type, id);
        map.put("filter[title]", title);
        return map;
    }

    public static Map<String, String> getUserInfoRequestParams(String token) {
        Map<String, String> rMap = getBaseParams();
        rMap.put("token", token);
        return rMap;
    }

    public static Map<String, String> getUpdateInformationRequestParams(String oldpassword, String newpassword, String repass, String token) {
        Map<String, String> rMap = new HashMap<>();
        //TODO PARAMS
        rMap.put("token", oldpassword);
        rMap.put("token", newpassword);
        rMap.put("token", repass);
        rMap.put("token", token);
        return rMap;
    }

    public static Map<String, String> getUpdateInformationRequestParams(String phone, String user_charge, String token) {
        Map<String, String> rMap = new HashMap<>();
        //TODO PARAMS
        rMap.put("token", phone);
        rMap.put("token", user_charge);
        rMap.put("token", token);
        return rMap;
    }

    /**
     * Paged list plus the user token.
     */
    public static Map<String, String> getObjectionAppealRequestParams(int p, String token) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("token", token);
        return rMap;
    }

    public static Map<String, String> getInstitutionalLegalPersonInformationQueryRequestParams(int p) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[dimension]", "0");
        // filter[principal] is always sent with an empty value.
        rMap.put("filter[principal]", "");
        return rMap;
    }
    public static Map<String, String> getCorporateCreditInformationQueryRequestParams(int p) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[dimension]", "0");
        rMap.put("filter[principal]", "");
        return rMap;
    }

    public static Map<String, String> getCreditCodeRequestParams(int p) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[dimension]", "0");
        return rMap;
    }
    public static Map<String, String> getSearchCreditCodeRequestParams(int p, String title) {
        Map<String, String> map = getCreditCodeRequestParams(p);
        map.put("filter[name]", title);
        return map;
    }
    public static Map<String, String> getCreditCompanyRequestParams(int p) {
        Map<String, String> rMap = getListBaseParams(p);
        rMap.put("filter[dimension]", "0");
        return rMap;
    }
    /**
     * Builds exactly the same map as getSearchCreditCompanyRequestParams below.
     */
    public static Map<String, String> getCreditCompanySearchRequestParams(int p, String title) {
        Map<String, String> map = getCreditCompanyRequestParams(p);
        map.put("filter[name]", title);
        return map;
    }
    public static Map<String, String> getSearchCreditCompanyRequestParams(int p, String title) {
        Map<String, String> map = getCreditCompanyRequestParams(p);
        map.put("filter[name]", title);
        return map;
    }

    /**
     * Replaces the base sort with -updateTime; terminal fills filter[awardPenaltyType] and status
     * is fixed at 0.
     */
    public static Map<String, String> getItemAwardPenaltiesRequestParams(int p, String terminal) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[status]", "0");
        map.put("filter[awardPenaltyType]", terminal);
        map.put("sort", "-updateTime");
        return map;
    }

    /**
     * Here terminal fills filter[status] and caseType fills filter[awardPenaltyType].
     */
    public static Map<String, String> getCaseAwardPenaltiesRequestParams(int p, String terminal, String caseType) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[status]", terminal);
        map.put("filter[awardPenaltyType]", caseType);
        map.put("sort", "-updateTime");
        return map;
    }

    public static Map<String, String> getKeyGroupCreditInformationQueryRequestParams(int p) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[dimension]", "0");
        return map;
    }

    public static Map<String, String> getKeySupervise(int p) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[dimension]", "0");
        return map;
    }
    public static Map<String, String> getCivilServantCreditQueryRequestParams(int p) {
        Map<String, String> map = getListBaseParams(p);
        map.put("filter[dimension]", "0");
        return map;
    }

    /**
     * Caller fields are merged over the base map, so a caller key named apikey replaces the API
     * key; the merged map becomes the attributes of a users model.
     */
    public static Map<String, PostRequestModel> getSignUpRequestParams(Map<String, String> map) {
        Map<String, String> params = getBaseParams();
        params.putAll(map);
        PostRequestModel model = new PostRequestModel();
        model.setType("users");
        model.setAttributes(params);
        Map<String, PostRequestModel> data = new HashMap<>();
        data.put("data", model);
        return data;
    }

    public static Map<String, PostRequestModel> getRegisterRequestParams(Map<String, String> map) {
        Map<String, String> params = getBaseParams();
        params.putAll(map);
        PostRequestModel model = new PostRequestModel();
        model.setType("users");
        model.setAttributes(params);
        Map<String, PostRequestModel> data = new HashMap<>();
        // A non-empty securityAsk adds a security relationship holding one securities entry whose
        // id is that value; it also stays among the attributes, since the whole map was merged.
        if(!TextUtils.isEmpty(map.get("securityAsk"))) {
            PostRequestModel.Relationships relationships = model.getRelationships();
            PostRequestModel.Security security = relationships.getSecurity();

            List<Map<String, String>> securityDataList = new ArrayList<>();
            Map<String, String> securityMap = new HashMap<>();
            securityMap.put("type", "securities");
            securityMap.put("id", map.get("securityAsk"));
            securityDataList.add(securityMap);
            security.setData(securityDataList);
            relationships.setSecurity(security);
            model.setRelationships(relationships);
        }
        data.put("data", model);
        return data;
    }

    public static Map<String, String> getValidationRegisterRequestParams( String k, String value) {
        Map<String, String> map = getBaseParams();
        // Both key and value must be non-empty; e.g. k="userName", value="abc" adds
        // filter[userName]=abc, otherwise only apikey is sent.
        if(!TextUtils.isEmpty(k) && !TextUtils.isEmpty(value)) {
            map.put("filter[" + k + "]", value);
        }
        return map;
    }

    /**
     * This body carries no apikey; images and content are copied as they are, and id is cast to
     * String, so an id of another type throws ClassCastException.
     */
    public static Map<String, PostModel> getSaveCreditPhotographiesRequestParams(Map<String, Object> map) {
        PostModel postModel = new PostModel();
        postModel.setType("creditPhotographies");
        Map<String, Object> att = new HashMap<>();
        att.put("images", map.get("images"));
        att.put("content", map.get("content"));
        postModel.setAttributes(att);
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> usermap = new HashMap<>();
        usermap.put("type","users");
        usermap.put("id", (String) map.get("id"));
        list.add(usermap);
        Map<String, List<Map<String, String>>> data = new HashMap<>();
        data.put("data", list);
        // Relationships nest as member → data → a list holding one {type: users, id} entry.
        Map<String, Map<String, List<Map<String, String>>>> r = new HashMap<>();
        r.put("member", data);
        postModel.setRelationships(r);
        Map<String, PostModel> rdata = new HashMap<>();
        rdata.put("data", postModel);
        return rdata;
    }

    //获取我的拍照
    public static Map<String, String> getCreditPhotographies(int p, String terminal, String id) {
        // Paged like the list queries but sorted by -updateTime; terminal filters member and id is
        // sent as include, each only when non-empty.
        Map<String, String> rMap = getBaseParams();
        rMap.put("sort", "-updateTime");
        if (!TextUtils.isEmpty(terminal)){
            rMap.put("filter[member]", terminal);
        }
        if (!TextUtils.isEmpty(id)){
            rMap.put("include", id);
        }
        rMap.put("page[size]", PAGE_SIZE);
        rMap.put("page[number]", String.valueOf(p));
        return rMap;
    }
    /**
     * Same map as getCreditPhotographies plus an optional filter[status].
     */
    public static Map<String, String> getUnAuditCreditPhotographies(int p, String terminal, String id, String status) {
        Map<String, String> rMap = getBaseParams();
        rMap.put("sort", "-updateTime");
        if (!TextUtils.isEmpty(terminal)){
            rMap.put("filter[member]", terminal);
        }
        if (!TextUtils.isEmpty(id)){
            rMap.put("include", id);
        }
        if(!TextUtils.isEmpty(status)) {
            rMap.put("filter[status]", status);
        }
        rMap.put("page[size]", PAGE_SIZE);
        rMap.put("page[number]", String.valueOf(p));
        return rMap;
    }

    //获取验证码
    public static Map<String, PostModel> getSms(String value) {
        // The API key and code travel as attributes of an sms model, wrapped under data.
        PostModel postModel = new PostModel();
        postModel.setType("sms");
        Map<String, String> params = getBaseParams();
        params.put("code", value);
        postModel.setAttributes(params);
        Map<String, PostModel> data = new HashMap<>();
        data.put("data", postModel);
        return data;
    }

}
