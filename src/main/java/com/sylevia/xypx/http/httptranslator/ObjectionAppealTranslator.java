package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.ObjectionAppealDTO;
import com.sylevia.xypx.model.ObjectionAppealModel;

import java.util.List;

/**
 * Always returns null whatever the input, so callers get no ObjectionAppealModel list from it.
 */
public class ObjectionAppealTranslator extends HttpHandlerDecorator<ObjectionAppealDTO, List<ObjectionAppealModel>> {

    @Override
    public List<ObjectionAppealModel> dealData(ObjectionAppealDTO data) {
        return null;
    }
}
