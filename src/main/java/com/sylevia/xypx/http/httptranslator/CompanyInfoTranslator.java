/*
 * Converts a company-information response into a CompanyInfoModel by walking data, then its
 * content, then its attributes, and returning null as soon as any of them is missing. The
 * attributes are copied twice: once as a whole through a Gson round trip into a string map, and
 * once field by field through setters, where each null or empty value becomes "". Two model fields
 * draw on more than one source: organization code falls back to the business registration code,
 * and card id prefers getCardID over getCardId. A new model and a new Gson are created on every
 * call, so calls share no state.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CompanyInfoDTO;
import com.sylevia.xypx.model.CompanyInfoModel;

import java.util.Map;

/**
 * The class declares no fields of its own, so one instance can be reused for any number of
 * responses.
 */
public class CompanyInfoTranslator extends HttpHandlerDecorator<CompanyInfoDTO, CompanyInfoModel> {

    /**
     * Returns a filled model only when data, data.getData() and its attributes are all non-null;
     * any missing level reaches the final return null, so callers must handle a null result.
     */
    @Override
    public CompanyInfoModel dealData(CompanyInfoDTO data) {

        // Both levels are checked before any access, so a response without a data object ends at
        // return null instead of throwing.
        if (data != null && data.getData() != null) {
            CompanyInfoDTO.Content content = data.getData();
            if (content != null) {
                CompanyInfoDTO.Attributes attributes = content.getAttributes();
                if (attributes != null) {
                    // A fresh Gson serializes the attributes to JSON and reads that JSON back,
                    // giving a key/value view of the same object keyed by the JSON member names
                    // Gson writes.
                    Gson gson = new Gson();
                    // With Gson's default settings null fields are left out of this JSON, so the
                    // map holds only attributes that had a value; an empty string is still written
                    // and appears in the map as "".
                    String jsonMap = gson.toJson(attributes);
                    // The anonymous TypeToken subclass keeps the generic type Map<String, String>
                    // at runtime, which a plain Map.class cannot express, so Gson reads every
                    // value as a string.
                    Map<String,String> map = gson.fromJson(jsonMap,new TypeToken<Map<String, String>>(){}.getType());

                    CompanyInfoModel companyInfoModel=new CompanyInfoModel();
                    // The map is stored before the per-field normalisation below, so it keeps the
                    // raw values and may lack keys whose typed fields end up as "".
                    companyInfoModel.setMap(map);

                    // Every block from here follows one rule: TextUtils.isEmpty is true for null
                    // and for a zero-length string, so a non-empty value is copied unchanged and
                    // anything else becomes "". For example a null category gives "", while " " (a
                    // single space) is not empty and is copied as it is.
                    if (!TextUtils.isEmpty(attributes.getCategory())) {
                        companyInfoModel.setCategory(attributes.getCategory());
                    }else {
                        companyInfoModel.setCategory("");
                    }
                    // The id is read from the content object, not from the attributes; every other
                    // field in this method comes from the attributes.
                    if (!TextUtils.isEmpty(data.getData().getId())) {
                        companyInfoModel.setId(data.getData().getId());
                    }else {
                        companyInfoModel.setId("");
                    }
                    // The blocks do not depend on each other, so their order matters only where
                    // two blocks write the same model field, which happens for organization code
                    // and card id.
                    if (!TextUtils.isEmpty(attributes.getName())) {
                        companyInfoModel.setName(attributes.getName());
                    }else {
                        companyInfoModel.setName("");
                    }
                    if (!TextUtils.isEmpty(attributes.getUnifiedSocialCreditCode())) {
                        companyInfoModel.setUnifiedSocialCreditCode(attributes.getUnifiedSocialCreditCode());
                    }else {
                        companyInfoModel.setUnifiedSocialCreditCode("");
                    }
                    if (!TextUtils.isEmpty(attributes.getAddress())) {
                        companyInfoModel.setAddress(attributes.getAddress());
                    }else {
                        companyInfoModel.setAddress("");
                    }
                    // Capital is passed through as text, with no parsing or unit conversion, so
                    // "500" stays "500".
                    if (!TextUtils.isEmpty(attributes.getRegistrationCapital())) {
                        companyInfoModel.setRegistrationCapital(attributes.getRegistrationCapital());
                    }else {
                        companyInfoModel.setRegistrationCapital("");
                    }
                    if (!TextUtils.isEmpty(attributes.getBusinessTermStart())) {
                        companyInfoModel.setBusinessTermStart(attributes.getBusinessTermStart());
                    }else {
                        companyInfoModel.setBusinessTermStart("");
                    }
                    if (!TextUtils.isEmpty(attributes.getBusinessTermTo())) {
                        companyInfoModel.setBusinessTermTo(attributes.getBusinessTermTo());
                    }else {
                        companyInfoModel.setBusinessTermTo("");
                    }
                    if (!TextUtils.isEmpty(attributes.getBusinessScope())) {
                        companyInfoModel.setBusinessScope(attributes.getBusinessScope());
                    }else {
                        companyInfoModel.setBusinessScope("");
                    }
                    if (!TextUtils.isEmpty(attributes.getRegistrationAuthority())) {
                        companyInfoModel.setRegistrationAuthority(attributes.getRegistrationAuthority());
                    }else {
                        companyInfoModel.setRegistrationAuthority("");
                    }
                    if (!TextUtils.isEmpty(attributes.getPrincipal())) {
                        companyInfoModel.setPrincipal(attributes.getPrincipal());
                    }else {
                        companyInfoModel.setPrincipal("");
                    }
                    if (!TextUtils.isEmpty(attributes.getRegistrationStatus())) {
                        companyInfoModel.setRegistrationStatus(attributes.getRegistrationStatus());
                    }else {
                        companyInfoModel.setRegistrationStatus("");
                    }
                    if (!TextUtils.isEmpty(attributes.getEnterpriseTypeCode())) {
                        companyInfoModel.setEnterpriseTypeCode(attributes.getEnterpriseTypeCode());
                    }else {
                        companyInfoModel.setEnterpriseTypeCode("");
                    }
                    if (!TextUtils.isEmpty(attributes.getEnterpriseType())) {
                        companyInfoModel.setEnterpriseType(attributes.getEnterpriseType());
                    }else {
                        companyInfoModel.setEnterpriseType("");
                    }
                    if (!TextUtils.isEmpty(attributes.getCurrency())) {
                        companyInfoModel.setCurrency(attributes.getCurrency());
                    }else {
                        companyInfoModel.setCurrency("");
                    }
                    // Dates and times are copied as text, with no parsing or reformatting, so the
                    // model keeps whatever format the response used.
                    if (!TextUtils.isEmpty(attributes.getEstablishedDate())) {
                        companyInfoModel.setEstablishedDate(attributes.getEstablishedDate());
                    }else {
                        companyInfoModel.setEstablishedDate("");
                    }
                    if (!TextUtils.isEmpty(attributes.getApproveDate())) {
                        companyInfoModel.setApproveDate(attributes.getApproveDate());
                    }else {
                        companyInfoModel.setApproveDate("");
                    }
                    if (!TextUtils.isEmpty(attributes.getBusinessAdminDivision())) {
                        companyInfoModel.setBusinessAdminDivision(attributes.getBusinessAdminDivision());
                    }else {
                        companyInfoModel.setBusinessAdminDivision("");
                    }
                    if (!TextUtils.isEmpty(attributes.getIndustryCategory())) {
                        companyInfoModel.setIndustryCategory(attributes.getIndustryCategory());
                    }else {
                        companyInfoModel.setIndustryCategory("");
                    }
                    if (!TextUtils.isEmpty(attributes.getIndustryCode())) {
                        companyInfoModel.setIndustryCode(attributes.getIndustryCode());
                    }else {
                        companyInfoModel.setIndustryCode("");
                    }
                    // Card id is first set here, but the block after the certificate type always
                    // sets it again from getCardId or "", so the value written here never survives
                    // and only the later blocks decide the final card id.
                    if (!TextUtils.isEmpty(attributes.getCardId())) {
                        companyInfoModel.setCardId(attributes.getCardId());
                    }else {
                        companyInfoModel.setCardId("");
                    }
                    if (!TextUtils.isEmpty(attributes.getRegistrationTime())) {
                        companyInfoModel.setRegistrationTime(attributes.getRegistrationTime());
                    }else {
                        companyInfoModel.setRegistrationTime("");
                    }
                    if (!TextUtils.isEmpty(attributes.getFundsSource())) {
                        companyInfoModel.setFundsSource(attributes.getFundsSource());
                    }else {
                        companyInfoModel.setFundsSource("");
                    }
                    // Status, registration status, current state and apply status each go to their
                    // own model field; none of them is derived from another here.
                    if (!TextUtils.isEmpty(attributes.getStatus())) {
                        companyInfoModel.setStatus(attributes.getStatus());
                    }else {
                        companyInfoModel.setStatus("");
                    }
                    if (!TextUtils.isEmpty(attributes.getCreateTime())) {
                        companyInfoModel.setCreateTime(attributes.getCreateTime());
                    }else {
                        companyInfoModel.setCreateTime("");
                    }
                    if (!TextUtils.isEmpty(attributes.getUpdateTime())) {
                        companyInfoModel.setUpdateTime(attributes.getUpdateTime());
                    }else {
                        companyInfoModel.setUpdateTime("");
                    }
                    if (!TextUtils.isEmpty(attributes.getStatusTime())) {
                        companyInfoModel.setStatusTime(attributes.getStatusTime());
                    }else {
                        companyInfoModel.setStatusTime("");
                    }
                    // Organization code is seeded from the business registration code, or "" when
                    // that is empty, and the next block may overwrite it; it has no else branch,
                    // so an empty organization code keeps this seed. Example: business
                    // registration code "B1" with an empty organization code yields "B1",
                    // organization code "O1" yields "O1" in either case, and both empty leaves "".
                    if (!TextUtils.isEmpty(attributes.getBusinessRegistrationCode())) {
                        companyInfoModel.setOrganizationCode(attributes.getBusinessRegistrationCode());
                    }else {
                        companyInfoModel.setOrganizationCode("");
                    }
                    // An explicit organization code takes precedence over the business registration code
                    if (!TextUtils.isEmpty(attributes.getOrganizationCode())) {
                        companyInfoModel.setOrganizationCode(attributes.getOrganizationCode());
                    }
                    if (!TextUtils.isEmpty(attributes.getTaxRegistrationNumber())) {
                        companyInfoModel.setTaxRegistrationNumber(attributes.getTaxRegistrationNumber());
                    }else {
                        companyInfoModel.setTaxRegistrationNumber("");
                    }
                    if (!TextUtils.isEmpty(attributes.getInstitutionCertificateNumber())) {
                        companyInfoModel.setInstitutionCertificateNumber(attributes.getInstitutionCertificateNumber());
                    }else {
                        companyInfoModel.setInstitutionCertificateNumber("");
                    }
                    if (!TextUtils.isEmpty(attributes.getSocialOrganRegistrationNumber())) {
                        companyInfoModel.setSocialOrganRegistrationNumber(attributes.getSocialOrganRegistrationNumber());
                    }else {
                        companyInfoModel.setSocialOrganRegistrationNumber("");
                    }
                    if (!TextUtils.isEmpty(attributes.getPrincipalCertificateType())) {
                        companyInfoModel.setPrincipalCertificateType(attributes.getPrincipalCertificateType());
                    }else {
                        companyInfoModel.setPrincipalCertificateType("");
                    }
                    if (!TextUtils.isEmpty(attributes.getPrincipalCardID())) {
                        companyInfoModel.setPrincipalCardID(attributes.getPrincipalCardID());
                    }else {
                        companyInfoModel.setPrincipalCardID("");
                    }
                    if (!TextUtils.isEmpty(attributes.getCertificateType())) {
                        companyInfoModel.setCertificateType(attributes.getCertificateType());
                    }else {
                        companyInfoModel.setCertificateType("");
                    }
                    // CardId takes getCardID when it is non-empty, otherwise getCardId, otherwise "".
                    if (!TextUtils.isEmpty(attributes.getCardId())) {
                        companyInfoModel.setCardId(attributes.getCardId());
                    }else {
                        companyInfoModel.setCardId("");
                    }
                    if (!TextUtils.isEmpty(attributes.getCardID())) {
                        companyInfoModel.setCardId(attributes.getCardID());
                    }else if (TextUtils.isEmpty(attributes.getCardId())) {
                        companyInfoModel.setCardId("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseDocumentName())) {
                        companyInfoModel.setLicenseDocumentName(attributes.getLicenseDocumentName());
                    }else {
                        companyInfoModel.setLicenseDocumentName("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseDocumentNumber())) {
                        companyInfoModel.setLicenseDocumentNumber(attributes.getLicenseDocumentNumber());
                    }else {
                        companyInfoModel.setLicenseDocumentNumber("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseCategory())) {
                        companyInfoModel.setLicenseCategory(attributes.getLicenseCategory());
                    }else {
                        companyInfoModel.setLicenseCategory("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseName())) {
                        companyInfoModel.setLicenseName(attributes.getLicenseName());
                    }else {
                        companyInfoModel.setLicenseName("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseNumebr())) {
                        companyInfoModel.setLicenseNumebr(attributes.getLicenseNumebr());
                    }else {
                        companyInfoModel.setLicenseNumebr("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseContent())) {
                        companyInfoModel.setLicenseContent(attributes.getLicenseContent());
                    }else {
                        companyInfoModel.setLicenseContent("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseDate())) {
                        companyInfoModel.setLicenseDate(attributes.getLicenseDate());
                    }else {
                        companyInfoModel.setLicenseDate("");
                    }
                    if (!TextUtils.isEmpty(attributes.getValidPeriod())) {
                        companyInfoModel.setValidPeriod(attributes.getValidPeriod());
                    }else {
                        companyInfoModel.setValidPeriod("");
                    }
                    if (!TextUtils.isEmpty(attributes.getValidUntil())) {
                        companyInfoModel.setValidUntil(attributes.getValidUntil());
                    }else {
                        companyInfoModel.setValidUntil("");
                    }
                    if (!TextUtils.isEmpty(attributes.getLicenseOrgan())) {
                        companyInfoModel.setLicenseOrgan(attributes.getLicenseOrgan());
                    }else {
                        companyInfoModel.setLicenseOrgan("");
                    }
                    // This credit code is stored apart from the company's own
                    // unifiedSocialCreditCode set earlier; neither value replaces the other.
                    if (!TextUtils.isEmpty(attributes.getLicenseOrganUnifiedSocialCreditCode())) {
                        companyInfoModel.setLicenseOrganUnifiedSocialCreditCode(attributes.getLicenseOrganUnifiedSocialCreditCode());
                    }else {
                        companyInfoModel.setLicenseOrganUnifiedSocialCreditCode("");
                    }
                    if (!TextUtils.isEmpty(attributes.getCurrentState())) {
                        companyInfoModel.setCurrentState(attributes.getCurrentState());
                    }else {
                        companyInfoModel.setCurrentState("");
                    }
                    if (!TextUtils.isEmpty(attributes.getDataSourceUnit())) {
                        companyInfoModel.setDataSourceUnit(attributes.getDataSourceUnit());
                    }else {
                        companyInfoModel.setDataSourceUnit("");
                    }
                    // Like the license organ code above, this credit code goes to its own field
                    // and leaves unifiedSocialCreditCode untouched.
                    if (!TextUtils.isEmpty(attributes.getDataSourceUnitUnifiedSocialCreditCode())) {
                        companyInfoModel.setDataSourceUnitUnifiedSocialCreditCode(attributes.getDataSourceUnitUnifiedSocialCreditCode());
                    }else {
                        companyInfoModel.setDataSourceUnitUnifiedSocialCreditCode("");
                    }
                    if (!TextUtils.isEmpty(attributes.getRemarks())) {
                        companyInfoModel.setRemarks(attributes.getRemarks());
                    }else {
                        companyInfoModel.setRemarks("");
                    }
                    if (!TextUtils.isEmpty(attributes.getSubjectCategory())) {
                        companyInfoModel.setSubjectCategory(attributes.getSubjectCategory());
                    }else {
                        companyInfoModel.setSubjectCategory("");
                    }
                    if (!TextUtils.isEmpty(attributes.getInfoCategory())) {
                        companyInfoModel.setInfoCategory(attributes.getInfoCategory());
                    }else {
                        companyInfoModel.setInfoCategory("");
                    }
                    if (!TextUtils.isEmpty(attributes.getDimension())) {
                        companyInfoModel.setDimension(attributes.getDimension());
                    }else {
                        companyInfoModel.setDimension("");
                    }
                    if (!TextUtils.isEmpty(attributes.getExpirationDate())) {
                        companyInfoModel.setExpirationDate(attributes.getExpirationDate());
                    }else {
                        companyInfoModel.setExpirationDate("");
                    }
                    if (!TextUtils.isEmpty(attributes.getExchangeFrequency())) {
                        companyInfoModel.setExchangeFrequency(attributes.getExchangeFrequency());
                    }else {
                        companyInfoModel.setExchangeFrequency("");
                    }
                    if (!TextUtils.isEmpty(attributes.getIdentify())) {
                        companyInfoModel.setIdentify(attributes.getIdentify());
                    }else {
                        companyInfoModel.setIdentify("");
                    }
                    if (!TextUtils.isEmpty(attributes.getDoublePublicity())) {
                        companyInfoModel.setDoublePublicity(attributes.getDoublePublicity());
                    }else {
                        companyInfoModel.setDoublePublicity("");
                    }
                    if (!TextUtils.isEmpty(attributes.getRedBlackList())) {
                        companyInfoModel.setRedBlackList(attributes.getRedBlackList());
                    }else {
                        companyInfoModel.setRedBlackList("");
                    }
                    if (!TextUtils.isEmpty(attributes.getResourceCatalogType())) {
                        companyInfoModel.setResourceCatalogType(attributes.getResourceCatalogType());
                    }else {
                        companyInfoModel.setResourceCatalogType("");
                    }
                    if (!TextUtils.isEmpty(attributes.getResourceCatalogTypeName())) {
                        companyInfoModel.setResourceCatalogTypeName(attributes.getResourceCatalogTypeName());
                    }else {
                        companyInfoModel.setResourceCatalogTypeName("");
                    }
                    if (!TextUtils.isEmpty(attributes.getHonorName())) {
                        companyInfoModel.setHonorName(attributes.getHonorName());
                    }else {
                        companyInfoModel.setHonorName("");
                    }
                    if (!TextUtils.isEmpty(attributes.getDocumentNumber())) {
                        companyInfoModel.setDocumentNumber(attributes.getDocumentNumber());
                    }else {
                        companyInfoModel.setDocumentNumber("");
                    }
                    if (!TextUtils.isEmpty(attributes.getHonorContent())) {
                        companyInfoModel.setHonorContent(attributes.getHonorContent());
                    }else {
                        companyInfoModel.setHonorContent("");
                    }
                    if (!TextUtils.isEmpty(attributes.getEvaluationDate())) {
                        companyInfoModel.setEvaluationDate(attributes.getEvaluationDate());
                    }else {
                        companyInfoModel.setEvaluationDate("");
                    }
                    if (!TextUtils.isEmpty(attributes.getEvaluationUnit())) {
                        companyInfoModel.setEvaluationUnit(attributes.getEvaluationUnit());
                    }else {
                        companyInfoModel.setEvaluationUnit("");
                    }
                    // Score is handled as text like every other field; nothing is parsed, so a
                    // value such as "85.5" passes through unchanged and a missing one becomes "".
                    if (!TextUtils.isEmpty(attributes.getScore())) {
                        companyInfoModel.setScore(attributes.getScore());
                    }else {
                        companyInfoModel.setScore("");
                    }
                    if (!TextUtils.isEmpty(attributes.getApplyStatus())) {
                        companyInfoModel.setApplyStatus(attributes.getApplyStatus());
                    }else {
                        companyInfoModel.setApplyStatus("");
                    }
                   // Reached only when all three levels were non-null; every value passed to a
                   // setter above was non-null.
                   return companyInfoModel;
                }
            }
        }
        // Reached when data, its content or its attributes is null; no partly filled model is ever
        // returned.
        return null;
    }
}
