/*
 * Converts a user group response into UserGroupModel items with id, name and short name, in
 * response order, skipping null entries and entries without attributes.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.UserGroupDTO;
import com.sylevia.xypx.model.UserGroupModel;

import java.util.ArrayList;
import java.util.List;

public class UserGroupHttpTranslator extends HttpHandlerDecorator<UserGroupDTO, List<UserGroupModel>> {
    @Override
    public List<UserGroupModel> dealData(UserGroupDTO userGroupDTO) {
        List<UserGroupModel> returnList = new ArrayList<>();
        // A null response or empty data returns null; the list built above is returned only when
        // there is data.
        if (userGroupDTO != null && userGroupDTO.getData() != null && userGroupDTO.getData().size() > 0) {
            List<UserGroupDTO.Content> contentList = userGroupDTO.getData();
            for (int i = 0; i < contentList.size(); i++) {
                UserGroupDTO.Content tempContent = contentList.get(i);
                if (tempContent != null) {
                    UserGroupDTO.Attributes tempAttributes = tempContent.getAttributes();

                    if (tempAttributes != null) {
                        UserGroupModel tempModel = new UserGroupModel();
                        // Values are copied without the "" substitution used by the other
                        // translators, so null ids and names reach the model as they are.
                        tempModel.setId(tempContent.getId());
                        tempModel.setName(tempAttributes.getName());
                        tempModel.setShortName(tempAttributes.getShortName());
                        returnList.add(tempModel);
                    }
                }
            }
            return returnList;
        }
        return null;
    }
}
