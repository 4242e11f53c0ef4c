/*
 * Builds one NewsDetailModel from a joint award-and-penalty detail response so it can be shown
 * like a news detail. A missing response, data or attributes gives null.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.ItemAwardPenaltiesDetailDTO;
import com.sylevia.xypx.model.NewsDetailModel;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.NewUtils;

/**
 * 联合奖惩详情
 */

public class ItemAwardPenaltiesDetailHttpTranslator extends HttpHandlerDecorator<ItemAwardPenaltiesDetailDTO, NewsDetailModel> {
    @Override
    public NewsDetailModel dealData(ItemAwardPenaltiesDetailDTO data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        ItemAwardPenaltiesDetailDTO.Content content = data.getData();
        if (content == null) {
            return null;
        }
        ItemAwardPenaltiesDetailDTO.Attributes attributes = content.getAttributes();
        if (attributes == null) {
            return null;
        }
        NewsDetailModel model = new NewsDetailModel();
        // The description feeds two fields: dealHtml output becomes the description, and
        // htmlDecode output of the same text becomes the content.
        model.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
        model.setContent(HtmlUtils.htmlDecode(attributes.getDescription()));
        // The item name serves as both source and title, since the response offers no separate
        // source.
        model.setSource(attributes.getName());
        model.setTime(attributes.getPublishDate());
        model.setTitle(attributes.getName());
        // The news type joins the prefix, the award type and the status with no separator, and is
        // shown by its label.
        model.setNewsType(NewUtils.getNewsType("union_" + attributes.getAwardPenaltyType() + attributes.getStatus()));
        return model;
    }
}
