/*
 * Holds one security question's id and text. It also serves as a picker entry whose shown text is
 * the question.
 */
package com.sylevia.xypx.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.melmemex.common.base.BaseModel;

/**
 * A security question a user can pick; view/PickView shows its question.
 */
public class SecuritiesQuestionModel extends BaseModel implements IPickerViewData {
    private String id;
    private String question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The picker shows exactly the question field; a question left null gives the picker null
     * text.
     */
    @Override
    public String getPickerViewText() {
        return question;
    }
}
