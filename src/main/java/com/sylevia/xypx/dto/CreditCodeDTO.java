/*
 * Carries a list of records, each a Content holding type, id, a links object and an Attributes
 * bean whose fields are all Strings. The outer data list and each bean are plain mutable holders
 * with no logic: getters return what was stored and setters replace it, so every field declared
 * here is null until set. Reading one record goes getData().get(i).getAttributes(), where the
 * list, the element and the attributes can each be null, and an index outside the list's size
 * throws IndexOutOfBoundsException.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseLinks;
import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Extends BaseResponseDTO rather than the BaseDTO of CompanyInfoDTO, and unlike that class
 * declares no meta field of its own.
 */
public class CreditCodeDTO  extends BaseResponseDTO {
    /**
     * A list, so several records come back together; null (never set) and an empty list are
     * different states, and code looping over it must check for null first.
     */
    private List<Content> data;

    /**
     * Returns the stored list itself, so adding or removing through it changes this DTO; setData
     * likewise keeps the caller's list without copying.
     */
    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    /**
     * Static, like Content below, so a mapper creates it with its no-argument constructor and no
     * enclosing CreditCodeDTO.
     */
    public static class Attributes {
        /**
         * The first twenty fields, category through cardId, plus registrationTime and fundsSource,
         * share their names with CompanyInfoDTO.Attributes, but the two classes are unrelated
         * types, so moving values between them has to go field by field.
         */
        private String category;
        private String name;
        private String unifiedSocialCreditCode;
        private String address;
        private String registrationCapital;
        private String businessTermStart;
        private String businessTermTo;
        private String businessScope;
        private String registrationAuthority;
        private String principal;//法定代表人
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
         * Only the cardId spelling exists here; CompanyInfoDTO.Attributes also has a separate
         * cardID, which has no counterpart in this class.
         */
        private String cardId;
        /**
         * gender through operationalAutho, apart from registrationTime and fundsSource, have no
         * counterpart in CompanyInfoDTO.Attributes; all are free text with no value set enforced.
         */
        private String gender;
        /**
         * certificationTime and registrationTime are text; compareTo orders them by characters,
         * which matches time order only when both share one fixed-width layout.
         */
        private String certificationTime;
        private String registrationTime;
        private String fundsSource;
        private String privateNonEnterpriseCategory;
        private String certificateCategory;
        private String position;
        private String businessChargeUnit;
        /**
         * employee and practitioner are Strings even when they hold digits, so any arithmetic
         * needs a parse, which throws on null or non-numeric text.
         */
        private String employee;
        private String practitioner;
        private String clubPosition;
        private String unitPosition;
        /**
         * The property is spelled operationalAutho in the field and both accessors; binding by
         * accessor name uses exactly that spelling.
         */
        private String operationalAutho;

        /**
         * Every accessor here is a bare get or set with no validation, so passing null clears a
         * field and empty text is kept as given.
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCertificationTime() {
            return certificationTime;
        }

        public void setCertificationTime(String certificationTime) {
            this.certificationTime = certificationTime;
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

        public String getPrivateNonEnterpriseCategory() {
            return privateNonEnterpriseCategory;
        }

        public void setPrivateNonEnterpriseCategory(String privateNonEnterpriseCategory) {
            this.privateNonEnterpriseCategory = privateNonEnterpriseCategory;
        }

        public String getCertificateCategory() {
            return certificateCategory;
        }

        public void setCertificateCategory(String certificateCategory) {
            this.certificateCategory = certificateCategory;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBusinessChargeUnit() {
            return businessChargeUnit;
        }

        public void setBusinessChargeUnit(String businessChargeUnit) {
            this.businessChargeUnit = businessChargeUnit;
        }

        public String getEmployee() {
            return employee;
        }

        public void setEmployee(String employee) {
            this.employee = employee;
        }

        public String getPractitioner() {
            return practitioner;
        }

        public void setPractitioner(String practitioner) {
            this.practitioner = practitioner;
        }

        public String getClubPosition() {
            return clubPosition;
        }

        public void setClubPosition(String clubPosition) {
            this.clubPosition = clubPosition;
        }

        public String getUnitPosition() {
            return unitPosition;
        }

        public void setUnitPosition(String unitPosition) {
            this.unitPosition = unitPosition;
        }

        public String getOperationalAutho() {
            return operationalAutho;
        }

        public void setOperationalAutho(String operationalAutho) {
            this.operationalAutho = operationalAutho;
        }
    }

    /**
     * Same four properties as CompanyInfoDTO.Content, but its Attributes is this class's own, so
     * the two Content types cannot be assigned to each other; neither overrides equals, so
     * comparison is by identity.
     */
    public static class Content {
        private String type;
        private String id;
        /**
         * Holds CreditCodeDTO.Attributes.
         */
        private Attributes attributes;
        /**
         * Held as given and never read by this class.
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
         * Null until setAttributes runs, so check it before reading any field of a record.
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
