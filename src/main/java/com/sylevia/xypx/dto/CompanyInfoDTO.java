/*
 * Carries one company record as a tree of plain mutable beans: the outer object holds a single
 * Content in data and an untyped meta list, Content holds type, id, a links object and an
 * Attributes bean, and Attributes holds every record field as a String. No method computes, checks
 * or converts anything; each getter returns the field as stored and each setter replaces it, so
 * every field declared here is null until set. Readers reach a field through
 * getData().getAttributes(), and each step of that chain can yield null.
 */
package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;
import com.sylevia.xypx.base.BaseLinks;

import java.util.List;

/**
 * Extends BaseDTO, a different base from the BaseResponseDTO that CreditCodeDTO extends; anything
 * inherited comes from there, and this class itself adds only data and meta.
 */
public class CompanyInfoDTO  extends BaseDTO {
    /**
     * A single record, unlike CreditCodeDTO whose data is a list, so code moving records between
     * the two must wrap or unwrap it. Null until setData is called, so getData().getAttributes()
     * throws NullPointerException on an unset DTO.
     */
    private Content data;
    /**
     * Elements are plain Object, so nothing checks what they are; a reader must test with
     * instanceof or cast, and a wrong cast fails with ClassCastException at the read, not when the
     * list is set.
     */
    private List<Object> meta;
    /**
     * Returns the stored Content itself, so setters called on the result change this DTO's record
     * as well.
     */
    public Content getData() {
        return data;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public List<Object> getMeta() {
        return meta;
    }

    /**
     * Keeps the caller's list reference without copying, so later adds or removes on that list
     * show through getMeta; null is accepted and simply stored.
     */
    public void setMeta(List<Object> meta) {
        this.meta = meta;
    }

    /**
     * Static, like Content below, so a mapper creates it with its no-argument constructor and no
     * enclosing CompanyInfoDTO.
     */
    public static class Attributes {
        /**
         * Stored as free text; the class enforces no fixed set of values and nothing here switches
         * on it, so it does not decide which of the field groups below get filled.
         */
        private String category;
        private String name;
        /**
         * Kept as a String with no length or character check, so leading zeros and letters are
         * preserved because the value is never parsed as a number.
         */
        private String unifiedSocialCreditCode;
        private String address;
        /**
         * Held as text, so sums or comparisons need a parse first; comparing two values with
         * compareTo orders them by characters, e.g. "9" sorts after "10" because '9' is greater
         * than '1'.
         */
        private String registrationCapital;
        /**
         * The term bounds and every date or time field below are Strings; compareTo on two of them
         * follows date order only when both use the same fixed-width layout, and no format is
         * checked when they are set.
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
        private String establishedDate;
        private String approveDate;
        private String businessAdminDivision;
        private String industryCategory;
        private String industryCode;
        /**
         * cardId differs from cardID further down only in letter case; Java treats them as two
         * fields with separate accessors (getCardId, getCardID), and JavaBeans introspection
         * yields the distinct property names cardId and cardID, so a value set through one is not
         * seen through the other.
         */
        private String cardId;
        private String registrationTime;
        private String fundsSource;
        private String status;
        /**
         * Plain text set only by callers; nothing here fills them automatically or keeps
         * updateTime at or after createTime.
         */
        private String createTime;
        private String updateTime;
        private String statusTime;
        private String businessRegistrationCode;
        private String organizationCode;
        private String taxRegistrationNumber;
        private String institutionCertificateNumber;
        private String socialOrganRegistrationNumber;
        /**
         * principalCertificateType with principalCardID form one pair and certificateType with
         * cardID another; each field is set independently and nothing ties a type to its number.
         */
        private String principalCertificateType;
        private String principalCardID;
        private String certificateType;
        private String cardID;
        /**
         * License fields from here through licenseOrganUnifiedSocialCreditCode sit in the same
         * bean as the registration and honor fields; the class keeps no marker of which group a
         * record uses beyond what its string fields hold.
         */
        private String licenseDocumentName;
        private String licenseDocumentNumber;
        private String licenseCategory;
        private String licenseName;
        /**
         * The property is spelled licenseNumebr in the field and in both accessors; binding by
         * accessor name uses that exact spelling, and renaming the getter without the setter would
         * split it into two separate properties.
         */
        private String licenseNumebr;
        private String licenseContent;
        private String licenseDate;
        /**
         * validPeriod, validUntil and the later expirationDate are kept separately; nothing
         * derives one from another or checks that they agree.
         */
        private String validPeriod;
        private String validUntil;
        private String licenseOrgan;
        private String licenseOrganUnifiedSocialCreditCode;
        private String currentState;
        /**
         * dataSourceUnit and its credit code are separate strings; setting one leaves the other
         * unchanged.
         */
        private String dataSourceUnit;
        private String dataSourceUnitUnifiedSocialCreditCode;
        private String remarks;
        private String subjectCategory;
        private String infoCategory;
        private String dimension;
        private String expirationDate;
        private String exchangeFrequency;
        private String identify;
        /**
         * doublePublicity and redBlackList are Strings rather than booleans or enums, so any text,
         * including empty, is accepted, and tests on them must compare with equals rather than ==.
         */
        private String doublePublicity;
        private String redBlackList;
        /**
         * resourceCatalogType and resourceCatalogTypeName are stored independently; nothing looks
         * up the name from the type, so the two can disagree.
         */
        private String resourceCatalogType;
        private String resourceCatalogTypeName;
        private String honorName;
        private String documentNumber;
        private String honorContent;
        private String evaluationDate;
        private String evaluationUnit;
        /**
         * score is text, so numeric use needs Integer.parseInt or a similar parse, which throws on
         * null or non-numeric input.
         */
        private String score;
        private String applyStatus;

        /**
         * Every accessor in this class is a bare get or set with no trimming, validation or null
         * check, so passing null clears a field and an empty string is kept as it is.
         */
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

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        /**
         * Reads cardID, not the cardId returned by getCardId above.
         */
        public String getCardID() {
            return cardID;
        }

        public void setCardID(String cardID) {
            this.cardID = cardID;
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

        /**
         * Last field of the bean; all fields are private, so a new field is reachable only after
         * adding its own getter and setter pair here.
         */
        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }
    }

    /**
     * Its unqualified Attributes resolves to CompanyInfoDTO.Attributes, so this Content cannot be
     * assigned to or from CreditCodeDTO.Content although both declare the same four properties.
     * Neither Content nor Attributes overrides equals or hashCode, so two instances with identical
     * values compare unequal and act as different keys in a HashMap or HashSet.
     */
    public static class Content {
        private String type;
        /**
         * type and id are free text set by the caller; nothing checks them against
         * attributes.getCategory() or any other field.
         */
        private String id;
        private Attributes attributes;
        /**
         * Held as given; this class never reads or builds it.
         */
        private BaseLinks links;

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

        /**
         * Returns null until setAttributes runs, so a chained read needs a null check at this step
         * as well as at getData.
         */
        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public BaseLinks getLinks() {
            return links;
        }

        public void setLinks(BaseLinks links) {
            this.links = links;
        }
    }
}
