/*
 * Converts a question response into SecuritiesQuestionModel items that hold only an id and the
 * question text, each set to "" when empty, keeping response order.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.SecuritiesQuestionDTO;
import com.sylevia.xypx.model.SecuritiesQuestionModel;

import java.util.ArrayList;
import java.util.List;

public class SecuritiesQuestionTranslator extends HttpHandlerDecorator<SecuritiesQuestionDTO, List<SecuritiesQuestionModel>> {

    @Override
    public List<SecuritiesQuestionModel> dealData(SecuritiesQuestionDTO data) {
        // There is no size check here: an empty data list gives an empty list, and only a null
        // response or null data gives null.
        if (data != null && data.getData() != null) {
            List<SecuritiesQuestionDTO.Content> contentList = data.getData();
            List<SecuritiesQuestionModel> questionModels = new ArrayList<>();

            for (int i = 0; i < contentList.size(); i++) {
                SecuritiesQuestionDTO.Content content = contentList.get(i);
                // Null entries and entries without attributes are skipped, so the result can hold
                // fewer items than the response.
                if (content != null) {
                    SecuritiesQuestionDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        SecuritiesQuestionModel model = new SecuritiesQuestionModel();
                        if (!TextUtils.isEmpty(content.getId())) {
                            model.setId(content.getId());
                        } else {
                            model.setId("");
                        }

                        if (!TextUtils.isEmpty(attributes.getQuestion())) {
                            model.setQuestion(attributes.getQuestion());
                        } else {
                            model.setQuestion("");
                        }

                        questionModels.add(model);
                    }

                }

            }


            // Returned even when every entry was skipped.
            return questionModels;

        }
        return null;
    }
}
