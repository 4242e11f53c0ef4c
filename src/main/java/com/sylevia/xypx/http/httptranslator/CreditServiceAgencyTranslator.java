/*
 * Converts a credit-service-agency list response into DataModel rows of type
 * CREDIT_SERVICE_AGENCY, each wrapping a TopBottomTextModel with the agency name on top, its
 * purpose below and its own URL. A null response or an empty data list gives null; null entries
 * and entries without attributes are skipped.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CreditServiceAgencyDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用服务机构
 */

public class CreditServiceAgencyTranslator extends HttpHandlerDecorator<CreditServiceAgencyDTO, List<DataModel>> {
    @Override
    public List<DataModel> dealData(CreditServiceAgencyDTO data) {
        // Null, not an empty list, signals that there is nothing to show.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<CreditServiceAgencyDTO.Content> dataList = data.getData();
        List<DataModel> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CreditServiceAgencyDTO.Content content = dataList.get(i);
            if (content == null) {
                continue;
            }
            CreditServiceAgencyDTO.Attributes attribute = content.getAttributes();
            if (attribute != null) {
                TopBottomTextModel model = new TopBottomTextModel();
                // Each field takes its value if non-empty, else "", so the row model never holds
                // null text.
                if (!TextUtils.isEmpty(content.getId())) {
                    model.setId(content.getId());
                } else {
                    model.setId("");
                }
                if (!TextUtils.isEmpty(attribute.getName())) {
                    model.setTopText(attribute.getName());
                } else {
                    model.setTopText("");
                }
                if (!TextUtils.isEmpty(attribute.getPurpose())) {
                    model.setBottomText(attribute.getPurpose());
                } else {
                    model.setBottomText("");
                }

                // The URL comes straight from the response, unlike the other list translators,
                // which build a scheme link from the id.
                if (!TextUtils.isEmpty(attribute.getUrl())) {
                    model.setUrl(attribute.getUrl());
                } else {
                    model.setUrl("");
                }
                // The CREDIT_SERVICE_AGENCY tag is what tells the row apart from other DataModel
                // kinds sharing TopBottomTextModel.
                DataModel dataModel = new DataModel(ConstantUtils.CREDIT_SERVICE_AGENCY, model);
                list.add(dataModel);
            }
        }
        return list;
    }
}
