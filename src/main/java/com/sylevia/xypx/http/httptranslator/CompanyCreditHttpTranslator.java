/*
 * Builds the company credit list. Each entry with non-null content and attributes becomes a
 * TopBottomLeftRightModel, wrapped in a DataModel tagged ConstantUtils.COMPANY_CREDIT. The company
 * name goes on top and a fixed query label on the bottom, and the right text is left blank.
 * Tapping a row opens the company info screen with type=CompanyCredit.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CompanyCreditDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.TopBottomLeftRightModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司信息 信用档案 数据转换
 */
public class CompanyCreditHttpTranslator extends HttpHandlerDecorator<CompanyCreditDTO, List<DataModel>> {
    /**
     * Null or empty data returns null; if every entry is skipped, the result is an empty list
     * instead.
     */
    @Override
    public List<DataModel> dealData(CompanyCreditDTO data) {
        List<DataModel> results = new ArrayList<>();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<CompanyCreditDTO.Content> list = data.getData();
            for (int j = 0; j < list.size(); j++) {
                CompanyCreditDTO.Content content = list.get(j);
                if (content != null) {
                    CompanyCreditDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        // A blank id or name falls back to "", so the model never holds null for
                        // either field.
                        TopBottomLeftRightModel model = new TopBottomLeftRightModel();
                        // id
                        if (!TextUtils.isEmpty(content.getId())) {
                            model.setId(content.getId());
                        } else {
                            model.setId("");
                        }
                        //top
                        if (!TextUtils.isEmpty(attributes.getName())) {
                            model.setTopText(attributes.getName());
                        } else {
                            model.setTopText("");
                        }
                        //right
                        model.setRightText("");

                        //bottom
                        model.setBottomText("企业/事业单位信用信息查询");
                        //url
                        model.setUrl(SchemeUtils.COMPANY_INFO+"?id="+content.getId()+"&type=CompanyCredit");

                        // For id "42", the row's URL is COMPANY_INFO +
                        // "?id=42&type=CompanyCredit", and rows are added in the same order as the
                        // response entries.
                        results.add(new DataModel(ConstantUtils.COMPANY_CREDIT, model));
                    }
                }
            }
            return results;
        }
        return null;
    }
}
