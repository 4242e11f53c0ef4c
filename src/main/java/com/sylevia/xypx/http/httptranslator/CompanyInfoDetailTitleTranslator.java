/*
 * Extracts the detail section titles for a company page. For each item, in order, it copies the
 * English name and the display name into a CompanyInfoDetailTitleModel. Returns null when the
 * response, its data or its attributes are missing.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CompanyInfoDetailTitleDTO;
import com.sylevia.xypx.model.CompanyInfoDetailTitleModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoDetailTitleTranslator extends HttpHandlerDecorator<CompanyInfoDetailTitleDTO, List<CompanyInfoDetailTitleModel>> {
    @Override
    public List<CompanyInfoDetailTitleModel> dealData(CompanyInfoDetailTitleDTO data) {
        if (data != null && data.getData() != null) {
            CompanyInfoDetailTitleDTO.Content content = data.getData();
            if (content != null) {
                CompanyInfoDetailTitleDTO.Attributes attributes = content.getAttributes();
                if (attributes != null) {
                    // An attributes block whose items are null or empty still returns an empty
                    // list, so a null result only means the outer structure was absent.
                    List<CompanyInfoDetailTitleModel> list = new ArrayList<>();
                    List<CompanyInfoDetailTitleDTO.DetailTitleItem> items = attributes.getItems();
                    if(items!=null && items.size()>0){
                        for(int j=0;j<items.size();j++){
                            // A new model is made for each item, so positions in the list match
                            // positions in items.
                            CompanyInfoDetailTitleModel companyInfoModel = new CompanyInfoDetailTitleModel();
                            companyInfoModel.setEnglishName(items.get(j).getEnglishName());
                            companyInfoModel.setName(items.get(j).getName());
                            list.add(companyInfoModel);
                        }
                    }

                    return list;
                }
            }
        }

        return null;
    }
}
