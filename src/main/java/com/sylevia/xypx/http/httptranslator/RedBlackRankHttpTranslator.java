/*
 * Maps a ranking response into a list of DataModels, each tagged ConstantUtils.RED_HEI_BANG. Each
 * wraps a TopBottomTextModel with the name on top, the catalog type name below and a link built on
 * the company info scheme. Entries that are null or lack attributes are skipped. A null response
 * or empty data gives null, not an empty list.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.RedBlackRankDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.TopBottomTextModel;
import com.sylevia.xypx.utils.ConstantUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class RedBlackRankHttpTranslator extends HttpHandlerDecorator<RedBlackRankDTO, List<DataModel>> {
    @Override
    public List<DataModel> dealData(RedBlackRankDTO redBlackRankDTO) {
        // Allocated up front but returned only on the non-empty path; the else branch returns
        // null.
        List<DataModel> returnList = new ArrayList<>();
        if (redBlackRankDTO != null && redBlackRankDTO.getData() != null && redBlackRankDTO.getData().size() > 0) {
            List<RedBlackRankDTO.Content> contentList = redBlackRankDTO.getData();
            for (int i = 0; i < contentList.size(); i++) {
                RedBlackRankDTO.Content tempContent = contentList.get(i);
                if (tempContent != null) {
                    RedBlackRankDTO.Attributes mAttributes = tempContent.getAttributes();
                    if (mAttributes != null) {
                        TopBottomTextModel tempModel = new TopBottomTextModel();
                        if (!TextUtils.isEmpty(tempContent.getId())) {
                            tempModel.setId(tempContent.getId());
                        } else {
                            tempModel.setId("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getName())) {
                            tempModel.setTopText(mAttributes.getName());
                        } else {
                            tempModel.setTopText("");
                        }

                        // The fixed label is added only when a type name exists, so an empty one
                        // leaves the bottom text "" instead of a bare label.
                        if (!TextUtils.isEmpty(mAttributes.getResourceCatalogTypeName())) {
                            tempModel.setBottomText("信用信息事项：" + mAttributes.getResourceCatalogTypeName());
                        } else {
                            tempModel.setBottomText("");
                        }

                        // Id "7" gives COMPANY_INFO + "?id=7&type=RedBlackRank"; the raw id is
                        // used, so a null id reads null in the query.
                        tempModel.setUrl(SchemeUtils.COMPANY_INFO + "?id=" + tempContent.getId() + "&type=RedBlackRank");

                        returnList.add(new DataModel(ConstantUtils.RED_HEI_BANG, tempModel));
                    }
                }
            }
            return returnList;
        } else {
            return null;
        }
    }
}
