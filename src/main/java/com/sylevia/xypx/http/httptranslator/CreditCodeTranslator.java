/*
 * Turns a credit-code search response into list rows: each entry with attributes becomes a
 * TopBottomTextModel holding the name on top, the labelled credit code below and a company-info
 * link, wrapped in a DataModel tagged ConstantUtils.CREDIT_CODE. Null entries or entries without
 * attributes are skipped; row order follows the response.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CreditCodeDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditCodeTranslator extends HttpHandlerDecorator<CreditCodeDTO, List<DataModel>> {

    @Override
    public List<DataModel> dealData(CreditCodeDTO data) {
        List<DataModel> list = new ArrayList<>();
        // A null response, null list or empty list returns null, not an empty list; a non-empty
        // list whose entries are all skipped returns an empty list.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<CreditCodeDTO.Content> contentList = data.getData();
            for (int i = 0; i < contentList.size(); i++) {
                CreditCodeDTO.Content content = contentList.get(i);
                if (content != null) {
                    CreditCodeDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        TopBottomTextModel creditCodeModel = new TopBottomTextModel();
                        if (!TextUtils.isEmpty(content.getId())) {
                            creditCodeModel.setId(content.getId());
                        }else {
                            creditCodeModel.setId("");
                        }
                        if (!TextUtils.isEmpty(attributes.getName())) {
                            creditCodeModel.setTopText(attributes.getName());
                        }else {
                            creditCodeModel.setTopText("");
                        }
                        if (!TextUtils.isEmpty(attributes.getUnifiedSocialCreditCode())) {
                            // The label means "Unified social credit code:" and is added only when
                            // a code exists, so "ABC" shows as the label followed by ABC.
                            creditCodeModel.setBottomText("统一社会信用代码："+attributes.getUnifiedSocialCreditCode());
                        }else{
                            creditCodeModel.setBottomText("");
                        }
                        // The raw id is concatenated: id "42" gives COMPANY_INFO +
                        // "?id=42&type=CreditCode", and a null id appears as the text null.
                        creditCodeModel.setUrl(SchemeUtils.COMPANY_INFO+"?id="+content.getId()+"&type=CreditCode");
                        // CREDIT_CODE is the row view type passed to DataModel.
                        list.add(new DataModel(ConstantUtils.CREDIT_CODE, creditCodeModel));
                    }

                }
            }
        } else {
            return null;
        }
        return list;
    }
}
