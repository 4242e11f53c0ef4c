/*
 * Converts an appeal list response into ObjectionAppealModel rows in response order. Null entries
 * and entries without attributes are dropped, so a non-empty response can still give an empty
 * list.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.dto.ObjectionAppealDTO;
import com.sylevia.xypx.model.ObjectionAppealModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each appeal to a row: its text as title, its audit status ("0" 审核中, "2" 通过, "-2" 驳回)
 * and its update time as yyyy.MM.dd. Null or empty input returns null.
 */
public class ObjectionAppealTranslator extends HttpHandlerDecorator<ObjectionAppealDTO, List<ObjectionAppealModel>> {

    @Override
    public List<ObjectionAppealModel> dealData(ObjectionAppealDTO data) {
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<ObjectionAppealModel> list = new ArrayList<>();
        for (ObjectionAppealDTO.Content content : data.getData()) {
            ObjectionAppealDTO.Attributes attributes = content == null ? null : content.getAttributes();
            if (attributes == null) {
                continue;
            }
            ObjectionAppealModel model = new ObjectionAppealModel();
            model.setTitle(TextUtils.isEmpty(attributes.getContent()) ? "" : attributes.getContent());
            // Only the exact strings "2" and "-2" pick the passed and rejected labels; any other
            // value, including null or "1", shows as in review.
            model.setStatus("2".equals(attributes.getStatus()) ? "通过" : "-2".equals(attributes.getStatus()) ? "驳回" : "审核中");
            // An empty update time gives "" instead of failing, but a non-empty non-numeric one
            // still throws NumberFormatException; a valid value is multiplied by 1000 before
            // formatting.
            model.setTime(TextUtils.isEmpty(attributes.getUpdateTime()) ? ""
                    : DateUtils.getFormat("yyyy.MM.dd", Long.parseLong(attributes.getUpdateTime()) * 1000));
            list.add(model);
        }
        return list;
    }
}
