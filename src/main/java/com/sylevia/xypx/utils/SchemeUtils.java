package com.sylevia.xypx.utils;

/**
 * Scheme 协议地址
 */
public class SchemeUtils {
    /**
     * 常用
     */
    public static final String CREDIT_CODE = AppUtils.getAppScheme() + "://credit_code";                                     // 信用代码申领
    /**
     * Uses the host double_publicity for licences and penalties together, while
     * ADMINISTRATIVE_LICENSE and ADMINISTRATIVE_SANCTION below each have a host of their own.
     */
    public static final String LICENSING_PENALTIES = AppUtils.getAppScheme() + "://double_publicity";                         // 行政许可/行政处罚
    /**
     * Points at the combined red_black_rank host, while RED_BANG and BLACK_BANG below use the
     * separate red_rank and black_rank hosts.
     */
    public static final String RED_HEI_BANG = AppUtils.getAppScheme() + "://red_black_rank";                                 // 正负面榜单

    /**
     * 机关法人
     */
    public static final String COMPANY_CREDIT = AppUtils.getAppScheme() + "://company_credit";                               // 单位信用信息查询
    /**
     * All hosts in this group differ from one another and from the ones above, so no two of these
     * strings are equal.
     */
    public static final String OBJECTION_APPEAL = AppUtils.getAppScheme() + "://objection_appeal";                           // 异议申诉
    public static final String ADMINISTRATIVE_LICENSE = AppUtils.getAppScheme() + "://administrative_license";               // 行政许可
    public static final String ADMINISTRATIVE_SANCTION = AppUtils.getAppScheme() + "://administrative_sanction";             // 行政处罚
    /**
     * The red and black lists get separate hosts here, unlike the combined address in the common
     * group.
     */
    public static final String RED_BANG = AppUtils.getAppScheme() + "://red_rank";                                           // 红榜
    public static final String BLACK_BANG = AppUtils.getAppScheme() + "://black_rank";                                       // 黑榜
    /**
     * Built the same way as the rest, from the scheme plus a fixed host.
     */
    public static final String REWARDS_PUNISHMENTS = AppUtils.getAppScheme() + "://rewards_punishments";                     // 奖惩措施
    /**
     * 机构法人
     */
    public static final String COMPANY_INFO = AppUtils.getAppScheme() + "://company_credit_info";                           // 企业信用信息查询
    /**
     * 个人身份
     */
    public static final String PERSONAL_CREDIT_INFO = AppUtils.getAppScheme() + "://personal_credit_info";                            // 个人信用信息查询

    // 机构法人信用信息查询
    public static final String INSTITUTIONAL_LEGAL_PERSON_INFORMATION_QUERY = AppUtils.getAppScheme() + "://institutional_legal_person_information_query";

    // 公务员信用信息查询
    public static final String CIVIL_SERVANT_CREDIT_QUERY = AppUtils.getAppScheme() + "://civil_servant_credit_query";

    // 国有企业信用信息查询
    public static final String CORPORATE_CREDIT_INFORMATION_QUERY = AppUtils.getAppScheme() + "://corporate_credit_information_query";

    // 重点人群信用信息查询
    public static final String KEY_GROUP_CREDIT_INFORMATION_QUERY = AppUtils.getAppScheme() + "://key_group_credit_information_query";

    /**
     * 信用服务机构
     */
    public static final String CREDIT_SERVICE_AGENCY = AppUtils.getAppScheme() + "://credit_service_agency";

    /**
     * 诚信企业
     */
    public static final String HONEST_ENTERPRISES = AppUtils.getAppScheme() + "://honest_enterprises";

    /**
     * 首页Banner详情
     */
    public static final String BANNER_DETAIL = AppUtils.getAppScheme() + "://banner_detail";

    /**
     * 新闻页面跳转地址，通过 type 参数区分类型
     * <p>
     * type:
     * 行业监管	31
     * 媒体监管	30
     * 行政监管	29
     * 信用承诺	39
     */
    public static final String NEWS_ACTIVITY = AppUtils.getAppScheme() + "://news";

    /**
     * 新闻详情类型
     */
    public static final String NEWS_DETAIL = AppUtils.getAppScheme() + "://news_detail";

    /**
     * 信用承诺
     */
    public static final String CREDIT_PROMISE = NEWS_ACTIVITY + "?type=39";

    /**
     * 行政监管
     */
    public static final String SECTORAL_SUPERVISE = NEWS_ACTIVITY + "?type=29";

    /**
     * 媒体监管
     */
    public static final String MEDIA_SUPERVISE = NEWS_ACTIVITY + "?type=30";

    /**
     * 行业监管
     */
    public static final String INDUSTRY_SUPERVISE = NEWS_ACTIVITY + "?type=31";

    /**
     * 重点监管
     */
    public static final String KEY_SUPERVISE = AppUtils.getAppScheme() + "://key_supervise";

    /**
     * 随手拍
     */
    public static final String CASUAL_SHOT = AppUtils.getAppScheme() + "://casual_shot";
}
