/*
 * Wraps the attribute map of a company detail response into a CompanyInfoModel, handing the map to
 * setMap as it is, with no per-key mapping. Returns null when the response, its data or the map is
 * missing.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CompanyInfoDetailDTO;
import com.sylevia.xypx.model.CompanyInfoModel;

import java.util.Map;

public class CompanyInfoDetailTranslator extends HttpHandlerDecorator<CompanyInfoDetailDTO, CompanyInfoModel> {
    @Override
    public CompanyInfoModel dealData(CompanyInfoDetailDTO data) {
        if (data != null && data.getData() != null) {
            CompanyInfoDetailDTO.Content content = data.getData();
            if (content != null) {
                Map<String,String> map = content.getAttributes();
                if (map != null) {
                    CompanyInfoModel companyInfoModel = new CompanyInfoModel();
                    // An empty map is still accepted; only a null map is rejected.
                    companyInfoModel.setMap(map);

                    return companyInfoModel;
                }
            }
        }

        return null;
    }
}
