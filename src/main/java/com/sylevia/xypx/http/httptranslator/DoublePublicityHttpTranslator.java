/*
 * Converts a double-publicity list response into DataModel rows of type LICENSING_PENALTIES. Each
 * row wraps a TopBottomTextModel with the name on top, the labelled resource catalog type below,
 * and a COMPANY_INFO scheme link marked with type=DoublePublicity. A null response or an empty
 * data list gives null; null entries and entries without attributes are skipped.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.DoublePublicityDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 双公示
 */

public class DoublePublicityHttpTranslator extends HttpHandlerDecorator<DoublePublicityDTO, List<DataModel>> {
    @Override
    public List<DataModel> dealData(DoublePublicityDTO data) {
        // Built before the emptiness check, yet an empty response still returns null rather than
        // this empty list.
        List<DataModel> list = new ArrayList<>();
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<DoublePublicityDTO.Content> dataList = data.getData();
        for (int i = 0; i < dataList.size(); i++) {
            DoublePublicityDTO.Content content = dataList.get(i);
            if (content == null) {
                continue;
            }
            DoublePublicityDTO.Attributes attribute = content.getAttributes();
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
                if (!TextUtils.isEmpty(attribute.getResourceCatalogTypeName())) {
                    // The label is added only when a catalog type exists; otherwise the whole
                    // bottom line is "" rather than a bare label.
                    model.setBottomText("信用信息事项：" + attribute.getResourceCatalogTypeName());
                } else {
                    model.setBottomText("");
                }
                // The link uses the raw id, not the checked one above, e.g. id "7" gives
                // COMPANY_INFO + "?id=7&type=DoublePublicity".
                model.setUrl(SchemeUtils.COMPANY_INFO + "?id=" + content.getId() + "&type=DoublePublicity");
                DataModel dataModel = new DataModel(ConstantUtils.LICENSING_PENALTIES, model);
                list.add(dataModel);
            }
        }
        return list;
    }
}
