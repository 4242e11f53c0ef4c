/*
 * Holds shared integer constants: module codes 1 to 6 with DEFAULT as an unset marker, two further
 * item codes, and one request code for activity results.
 */
package com.sylevia.xypx.utils;

public class ConstantUtils {
    public static final int DEFAULT = -1;
    //信用代码
    public final static int CREDIT_CODE = 1;
    //行政处罚
    public final static int LICENSING_PENALTIES = 2;
    //红黑榜
    public final static int RED_HEI_BANG = 3;
    //企业信用
    public final static int COMPANY_CREDIT = 4;
    //异议申述
    public final static int OBJECTION_APPEAL = 5;
    //新闻公告
    public final static int NEWS = 6;
    public final static int COMPANY_INFO_ITEM = 1010;
    public final static int CREDIT_SERVICE_AGENCY = 3002;

    public final static int REQUEST_CODE = 10001;
}
