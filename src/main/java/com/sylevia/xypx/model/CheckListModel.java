/*
 * Holds app-level settings in plain fields with getters and setters: debug and product API
 * addresses and keys, debug and product OSS locations and their directories, a bucket name, a
 * login verification-code switch, news category values, search keywords and display text. Nothing
 * is computed or checked. Each getter returns exactly what the matching setter last stored, and a
 * field that was never set reads as null, or false for the verification-code switch.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;

public class CheckListModel extends BaseModel {
    /**
     * Debug and product values come in pairs (debugApi/productApi, debugApiKey/productApiKey and
     * the OSS pairs); the model keeps both and never picks one, so choosing between them is up to
     * the caller.
     */
    private String debugApi;
    private String productApi;
    /**
     * Each key is stored apart from its address; setting debugApi does not touch debugApiKey, so a
     * caller switching environments must set both.
     */
    private String debugApiKey;
    private String productApiKey;
    //调试 OSS 环境
    private String ossDebug;
    //调试 OSS 环境的目录
    private String ossDebugDirectory;
    //线上 OSS 环境
    private String ossProduct;
    //线上 OSS 环境的目录
    private String ossProductDirectory;
    //bucket名称
    private String ossBucket;
    //登录时是否需要验证码
    private boolean isVerifyCode;
    /**
     * 用于区分用的是哪个服务器
     */
    private String serviceDiff;
    /**
     * 用户协议
     */
    private String userProtocol;

    private String casualShotLocation;

    //通知分类
    private String newsType5;
    /**
     * newsType5 through newsType16 are separate fields with no shared container, and the numbering
     * skips 11 to 13, so adding a category means adding a field and its getter and setter by hand.
     */
    private String newsType6;
    private String newsType7;
    private String newsType8;
    private String newsType9;
    private String newsType10;
    private String newsType14;
    private String newsType15;
    private String newsType16;

    private String newTypeListDataType;//新闻资讯列表接口里面的参数类型

    private List<String> searchKeyWord;//关键字

    private String appTitle;//APP名称

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDebugApi() {
        return debugApi;
    }

    public void setDebugApi(String debugApi) {
        this.debugApi = debugApi;
    }

    public String getProductApi() {
        return productApi;
    }

    public void setProductApi(String productApi) {
        this.productApi = productApi;
    }

    public String getDebugApiKey() {
        return debugApiKey;
    }

    public void setDebugApiKey(String debugApiKey) {
        this.debugApiKey = debugApiKey;
    }

    public String getProductApiKey() {
        return productApiKey;
    }

    public void setProductApiKey(String productApiKey) {
        this.productApiKey = productApiKey;
    }

    public String getOssDebug() {
        return ossDebug;
    }

    public void setOssDebug(String ossDebug) {
        this.ossDebug = ossDebug;
    }

    public String getOssProduct() {
        return ossProduct;
    }

    public void setOssProduct(String ossProduct) {
        this.ossProduct = ossProduct;
    }

    public String getOssBucket() {
        return ossBucket;
    }

    public void setOssBucket(String ossBucket) {
        this.ossBucket = ossBucket;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getCasualShotLocation() {
        return casualShotLocation;
    }

    public void setCasualShotLocation(String casualShotLocation) {
        this.casualShotLocation = casualShotLocation;
    }

    public String getServiceDiff() {
        return serviceDiff;
    }

    public void setServiceDiff(String serviceDiff) {
        this.serviceDiff = serviceDiff;
    }

    public String getNewsType5() {
        return newsType5;
    }

    public void setNewsType5(String newsType5) {
        this.newsType5 = newsType5;
    }

    public String getNewsType6() {
        return newsType6;
    }

    public void setNewsType6(String newsType6) {
        this.newsType6 = newsType6;
    }

    public String getNewsType7() {
        return newsType7;
    }

    public String getNewsType8() {
        return newsType8;
    }

    public void setNewsType8(String newsType8) {
        this.newsType8 = newsType8;
    }

    public String getNewsType9() {
        return newsType9;
    }

    public void setNewsType9(String newsType9) {
        this.newsType9 = newsType9;
    }

    public String getNewsType10() {
        return newsType10;
    }

    public void setNewsType10(String newsType10) {
        this.newsType10 = newsType10;
    }

    /**
     * This setter sits after the newsType10 accessors but works like the others.
     */
    public void setNewsType7(String newsType7) {
        this.newsType7 = newsType7;
    }

    public String getNewsType14() {
        return newsType14;
    }

    public void setNewsType14(String newsType14) {
        this.newsType14 = newsType14;
    }

    public String getNewsType15() {
        return newsType15;
    }

    public void setNewsType15(String newsType15) {
        this.newsType15 = newsType15;
    }

    public String getNewsType16() {
        return newsType16;
    }

    public void setNewsType16(String newsType16) {
        this.newsType16 = newsType16;
    }

    public String getNewTypeListDataType() {
        return newTypeListDataType;
    }

    public void setNewTypeListDataType(String newTypeListDataType) {
        this.newTypeListDataType = newTypeListDataType;
    }

    public List<String> getSearchKeyWord() {
        return searchKeyWord;
    }

    /**
     * The list is stored by reference: the setter keeps the caller's list and the getter hands
     * back that same object, so changes made through either side show up in the other; it is null
     * until set.
     */
    public void setSearchKeyWord(List<String> searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    /**
     * The accessors follow the bean convention for a boolean property called verifyCode, while the
     * field itself is named isVerifyCode; code that reads fields by name and code that reads
     * accessors see different names.
     */
    public boolean isVerifyCode() {
        return isVerifyCode;
    }

    public void setVerifyCode(boolean verifyCode) {
        isVerifyCode = verifyCode;
    }

    /**
     * The directory fields are independent of their OSS address fields; setting ossDebug leaves
     * ossDebugDirectory as it was.
     */
    public String getOssDebugDirectory() {
        return ossDebugDirectory;
    }

    public void setOssDebugDirectory(String ossDebugDirectory) {
        this.ossDebugDirectory = ossDebugDirectory;
    }

    public String getOssProductDirectory() {
        return ossProductDirectory;
    }

    public void setOssProductDirectory(String ossProductDirectory) {
        this.ossProductDirectory = ossProductDirectory;
    }
}
