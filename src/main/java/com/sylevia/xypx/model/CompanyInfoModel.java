/*
 * Carries one company or credit-record entry as a flat set of text fields with plain getters and
 * setters. The fields cover registration and identity codes, capital and business term, licence
 * details, data-source and catalogue information, honour and evaluation records, plus a free-form
 * string map. Every value, including dates, amounts and scores, is held as a String, so nothing
 * here parses, compares or validates. An accessor pair only stores and returns a value, and unset
 * fields read as null.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

import java.util.Map;

/**
 * Nothing links the groups of fields: setting one field never sets or clears another, so an
 * instance may carry any mix of filled and null fields, and code reading it must check each field
 * it uses.
 */
public class CompanyInfoModel extends BaseModel {
    /**
     * type and category are plain strings; no enum or list of allowed values limits them, so any
     * text, including an empty string, is stored as given.
     */
    private String type;
    private String id;
    private String category;
    private String name;
    private String unifiedSocialCreditCode;
    private String address;
    /**
     * registrationCapital is text rather than a number, so no arithmetic or numeric ordering is
     * possible without parsing; compared as text, "1000" comes before "900" because '1' precedes
     * '9'.
     */
    private String registrationCapital;
    /**
     * businessTermStart and businessTermTo form a range held as two independent strings; no check
     * keeps the start before the end, and either may be null on its own.
     */
    private String businessTermStart;
    private String businessTermTo;
    private String businessScope;
    private String registrationAuthority;
    private String principal;
    private String registrationStatus;
    private String enterpriseTypeCode;
    private String enterpriseType;
    private String currency;
    /**
     * Dates such as establishedDate, approveDate and registrationTime keep whatever format the
     * source supplied; no format is enforced, so comparing two of them as strings orders them
     * correctly only if both use the same fixed-width layout.
     */
    private String establishedDate;
    private String approveDate;
    private String businessAdminDivision;
    private String industryCategory;
    private String industryCode;
    /**
     * cardId and principalCardID are separate fields with no link between them; filling one does
     * not fill the other.
     */
    private String cardId;
    private String registrationTime;
    private String fundsSource;
    /**
     * status, registrationStatus, currentState and applyStatus are four distinct fields; none is
     * derived from another, so a change to one leaves the rest unchanged.
     */
    private String status;
    /**
     * createTime, updateTime and statusTime are stored as given; nothing here sets them
     * automatically when the object is created or changed.
     */
    private String createTime;
    private String updateTime;
    private String statusTime;


    /**
     * The identity codes in this block are optional strings kept side by side with
     * unifiedSocialCreditCode; none is checked against it or against an expected length.
     */
    private String businessRegistrationCode;//工商注册号
    private String organizationCode;//组织机构代码证
    private String taxRegistrationNumber;//税务登记证号码
    private String institutionCertificateNumber;//事业单位登记证号
    private String socialOrganRegistrationNumber;//社会组织注册号
    private String principalCertificateType;//法定代表人证件类型
    private String principalCardID;//法定代表人证件号码
    private String certificateType;//证书种类
    private String licenseDocumentName;//证照名称
    private String licenseDocumentNumber;//证照编号
    private String licenseCategory;//许可类别
    private String licenseName;//许可证名称
    private String licenseNumebr;//许可证号
    private String licenseContent;//许可内容
    private String licenseDate;//许可证日期
    /**
     * validPeriod and validUntil hold the start and end of the validity as two separate strings;
     * nothing ensures both are present or in order.
     */
    private String validPeriod;//有效期自
    private String validUntil;//至

    private String licenseOrgan;//发证机关
    /**
     * The two unified-social-credit-code fields here belong to the issuing organ and the
     * data-source unit, and are independent of the subject's own unifiedSocialCreditCode above.
     */
    private String licenseOrganUnifiedSocialCreditCode;//发证机关统一社会信用代码
    private String currentState;//目录核心状态
    private String dataSourceUnit;//核心数据来源单位
    private String dataSourceUnitUnifiedSocialCreditCode;//核心数据来源单位统一社会信用代码
    private String remarks;
    private String subjectCategory;//主体分类
    private String infoCategory;//信息类别
    private String dimension;//维度
    private String expirationDate;//超过有效期限依据
    private String exchangeFrequency;//交换频率
    private String identify;//本市内部共享标识
    /**
     * doublePublicity and redBlackList are strings, not booleans or enums, so any text the source
     * sends is stored unchanged.
     */
    private String doublePublicity;//行政处罚-行政许可（双公示）
    private String redBlackList;//红黑名单
    /**
     * resourceCatalogType and resourceCatalogTypeName are set separately; nothing keeps the name
     * in step with the code.
     */
    private String resourceCatalogType;//资源目录分类
    private String resourceCatalogTypeName;//资源目录分类名称
    private String honorName;//荣誉对象名称
    private String documentNumber;//文号
    private String honorContent;//内容
    private String evaluationDate;//评价日期
    private String evaluationUnit;//评价单位
    /**
     * score is text; parsing it to a number, and handling null or non-numeric text, is left to
     * whoever reads it.
     */
    private String score;//评价分数
    private String applyStatus;//应用状态
    /**
     * map holds extra key-value pairs beyond the named fields; it starts null, not empty, so
     * callers must check it before iterating.
     */
    private Map<String, String> map;

    /**
     * getMap returns the stored map itself and setMap keeps the caller's map, so entries added or
     * removed through either reference change what this object holds.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Like every accessor pair in this class, these store and return the value unchanged, with no
     * trimming, defaulting or null check.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * unifiedSocialCreditCode is kept exactly as received; no length, character or checksum rule
     * is applied before storing.
     */
    public String getUnifiedSocialCreditCode() {
        return unifiedSocialCreditCode;
    }

    public void setUnifiedSocialCreditCode(String unifiedSocialCreditCode) {
        this.unifiedSocialCreditCode = unifiedSocialCreditCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegistrationCapital() {
        return registrationCapital;
    }

    public void setRegistrationCapital(String registrationCapital) {
        this.registrationCapital = registrationCapital;
    }

    public String getBusinessTermStart() {
        return businessTermStart;
    }

    public void setBusinessTermStart(String businessTermStart) {
        this.businessTermStart = businessTermStart;
    }

    public String getBusinessTermTo() {
        return businessTermTo;
    }

    public void setBusinessTermTo(String businessTermTo) {
        this.businessTermTo = businessTermTo;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    /**
     * principal is a single string; principalCertificateType and principalCardID further down hold
     * its certificate details separately.
     */
    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public String getEnterpriseTypeCode() {
        return enterpriseTypeCode;
    }

    public void setEnterpriseTypeCode(String enterpriseTypeCode) {
        this.enterpriseTypeCode = enterpriseTypeCode;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEstablishedDate() {
        return establishedDate;
    }

    public void setEstablishedDate(String establishedDate) {
        this.establishedDate = establishedDate;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getBusinessAdminDivision() {
        return businessAdminDivision;
    }

    public void setBusinessAdminDivision(String businessAdminDivision) {
        this.businessAdminDivision = businessAdminDivision;
    }

    /**
     * industryCategory and industryCode are independent; setting the code does not look up or fill
     * the category.
     */
    public String getIndustryCategory() {
        return industryCategory;
    }

    public void setIndustryCategory(String industryCategory) {
        this.industryCategory = industryCategory;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getFundsSource() {
        return fundsSource;
    }

    public void setFundsSource(String fundsSource) {
        this.fundsSource = fundsSource;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    public String getBusinessRegistrationCode() {
        return businessRegistrationCode;
    }

    public void setBusinessRegistrationCode(String businessRegistrationCode) {
        this.businessRegistrationCode = businessRegistrationCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getTaxRegistrationNumber() {
        return taxRegistrationNumber;
    }

    public void setTaxRegistrationNumber(String taxRegistrationNumber) {
        this.taxRegistrationNumber = taxRegistrationNumber;
    }

    public String getInstitutionCertificateNumber() {
        return institutionCertificateNumber;
    }

    public void setInstitutionCertificateNumber(String institutionCertificateNumber) {
        this.institutionCertificateNumber = institutionCertificateNumber;
    }

    public String getSocialOrganRegistrationNumber() {
        return socialOrganRegistrationNumber;
    }

    public void setSocialOrganRegistrationNumber(String socialOrganRegistrationNumber) {
        this.socialOrganRegistrationNumber = socialOrganRegistrationNumber;
    }

    public String getPrincipalCertificateType() {
        return principalCertificateType;
    }

    public void setPrincipalCertificateType(String principalCertificateType) {
        this.principalCertificateType = principalCertificateType;
    }

    public String getPrincipalCardID() {
        return principalCardID;
    }

    public void setPrincipalCardID(String principalCardID) {
        this.principalCardID = principalCardID;
    }

    public String getCertificateType() {
        return certificateType;
    }

    /**
     * certificateType, licenseDocumentName and licenseDocumentNumber describe one certificate but
     * are set one by one, so a partly filled certificate is possible.
     */
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getLicenseDocumentName() {
        return licenseDocumentName;
    }

    public void setLicenseDocumentName(String licenseDocumentName) {
        this.licenseDocumentName = licenseDocumentName;
    }

    public String getLicenseDocumentNumber() {
        return licenseDocumentNumber;
    }

    public void setLicenseDocumentNumber(String licenseDocumentNumber) {
        this.licenseDocumentNumber = licenseDocumentNumber;
    }

    public String getLicenseCategory() {
        return licenseCategory;
    }

    public void setLicenseCategory(String licenseCategory) {
        this.licenseCategory = licenseCategory;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getLicenseNumebr() {
        return licenseNumebr;
    }

    public void setLicenseNumebr(String licenseNumebr) {
        this.licenseNumebr = licenseNumebr;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public void setLicenseContent(String licenseContent) {
        this.licenseContent = licenseContent;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * licenseOrgan stores the issuing organ's name only; its credit code lives in the next field
     * and is set independently.
     */
    public String getLicenseOrgan() {
        return licenseOrgan;
    }

    public void setLicenseOrgan(String licenseOrgan) {
        this.licenseOrgan = licenseOrgan;
    }

    public String getLicenseOrganUnifiedSocialCreditCode() {
        return licenseOrganUnifiedSocialCreditCode;
    }

    public void setLicenseOrganUnifiedSocialCreditCode(String licenseOrganUnifiedSocialCreditCode) {
        this.licenseOrganUnifiedSocialCreditCode = licenseOrganUnifiedSocialCreditCode;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getDataSourceUnit() {
        return dataSourceUnit;
    }

    public void setDataSourceUnit(String dataSourceUnit) {
        this.dataSourceUnit = dataSourceUnit;
    }

    public String getDataSourceUnitUnifiedSocialCreditCode() {
        return dataSourceUnitUnifiedSocialCreditCode;
    }

    public void setDataSourceUnitUnifiedSocialCreditCode(String dataSourceUnitUnifiedSocialCreditCode) {
        this.dataSourceUnitUnifiedSocialCreditCode = dataSourceUnitUnifiedSocialCreditCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSubjectCategory() {
        return subjectCategory;
    }

    public void setSubjectCategory(String subjectCategory) {
        this.subjectCategory = subjectCategory;
    }

    public String getInfoCategory() {
        return infoCategory;
    }

    public void setInfoCategory(String infoCategory) {
        this.infoCategory = infoCategory;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExchangeFrequency() {
        return exchangeFrequency;
    }

    public void setExchangeFrequency(String exchangeFrequency) {
        this.exchangeFrequency = exchangeFrequency;
    }

    /**
     * identify is free text; no boolean meaning is enforced, so "true", "1" or any other text is
     * stored as given.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getDoublePublicity() {
        return doublePublicity;
    }

    public void setDoublePublicity(String doublePublicity) {
        this.doublePublicity = doublePublicity;
    }

    public String getRedBlackList() {
        return redBlackList;
    }

    public void setRedBlackList(String redBlackList) {
        this.redBlackList = redBlackList;
    }

    public String getResourceCatalogType() {
        return resourceCatalogType;
    }

    public void setResourceCatalogType(String resourceCatalogType) {
        this.resourceCatalogType = resourceCatalogType;
    }

    public String getResourceCatalogTypeName() {
        return resourceCatalogTypeName;
    }

    public void setResourceCatalogTypeName(String resourceCatalogTypeName) {
        this.resourceCatalogTypeName = resourceCatalogTypeName;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getHonorContent() {
        return honorContent;
    }

    public void setHonorContent(String honorContent) {
        this.honorContent = honorContent;
    }

    /**
     * evaluationDate and evaluationUnit, like the honour fields before them, are independent
     * strings; a record may carry a date without a unit or the reverse.
     */
    public String getEvaluationDate() {
        return evaluationDate;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public String getEvaluationUnit() {
        return evaluationUnit;
    }

    public void setEvaluationUnit(String evaluationUnit) {
        this.evaluationUnit = evaluationUnit;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    /**
     * The last setter, like the rest, overwrites the previous value outright; passing null clears
     * the field.
     */
    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
