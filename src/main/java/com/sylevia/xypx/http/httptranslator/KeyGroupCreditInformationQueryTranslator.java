/*
 * Converts a key-group credit query response into DataModel rows of type CREDIT_CODE. Each row
 * wraps a TopBottomTextModel with the name on top, the labelled unified social credit code below,
 * and a COMPANY_INFO link marked type=KeyGroupCreditInformationQuery. A null response or an empty
 * data list gives null; null entries and entries without attributes are skipped.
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

/**
 * 重点群体信用信息查询
 */

public class KeyGroupCreditInformationQueryTranslator extends HttpHandlerDecorator<CreditCodeDTO, List<DataModel>> {
    @Override
    public List<DataModel> dealData(CreditCodeDTO data) {
        List<DataModel> list = new ArrayList<>();
        // Null, not the empty list built above, is returned when there are no entries.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<CreditCodeDTO.Content> dataList = data.getData();
        for (int i = 0; i < dataList.size(); i++) {
            CreditCodeDTO.Content content = dataList.get(i);
            if (content == null) {
                continue;
            }
            CreditCodeDTO.Attributes attribute = content.getAttributes();
            if (attribute != null) {
                TopBottomTextModel model = new TopBottomTextModel();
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
                // The label is added only when a code exists; without one the bottom line is ""
                // rather than a bare label.
                if (!TextUtils.isEmpty(attribute.getUnifiedSocialCreditCode())) {
                    model.setBottomText("统一社会信用代码：" + attribute.getUnifiedSocialCreditCode());
                } else {
                    model.setBottomText("");
                }
                // The link uses the raw id, e.g. id "3" gives COMPANY_INFO +
                // "?id=3&type=KeyGroupCreditInformationQuery".
                model.setUrl(SchemeUtils.COMPANY_INFO + "?id=" + content.getId() + "&type=KeyGroupCreditInformationQuery");
                DataModel dataModel = new DataModel(ConstantUtils.CREDIT_CODE, model);
                list.add(dataModel);
            }
        }
        return list;
    }
}
