/*
 * Converts a joint award-and-penalty list response into NewsModel items for a news-style list,
 * each linking to the NEWS_DETAIL scheme with its id and type. A null response or an empty data
 * list gives null; null entries and entries without attributes are skipped.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.ItemAwardPenaltiesDTO;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联合奖惩
 */

public class ItemAwardPenaltiesHttpTranslator extends HttpHandlerDecorator<ItemAwardPenaltiesDTO, List<NewsModel>> {
    @Override
    public List<NewsModel> dealData(ItemAwardPenaltiesDTO data) {
        List<NewsModel> list = new ArrayList<>();
        // Null, not the empty list, signals that there is nothing to show.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<ItemAwardPenaltiesDTO.Content> dataList = data.getData();
        for (int i = 0; i < dataList.size(); i++) {
            ItemAwardPenaltiesDTO.Content content = dataList.get(i);
            if (content == null) {
                continue;
            }
            ItemAwardPenaltiesDTO.Attributes attributes = content.getAttributes();
            if (attributes == null) {
                continue;
            }
            NewsModel model = new NewsModel();
            model.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
            model.setSource(attributes.getName());
            model.setTime(attributes.getPublishDate());
            model.setTitle(attributes.getName());
            // Stores the raw key, e.g. award type "A" and status "B" give "union_AB"; the detail
            // translator turns the same key into a label with NewUtils.getNewsType.
            model.setNewsType("union_" + attributes.getAwardPenaltyType() + attributes.getStatus());
            // The type is carried in the link, e.g. id "5" and type "t" give NEWS_DETAIL +
            // "?id=5&type=t".
            model.setUrl(SchemeUtils.NEWS_DETAIL + "?id=" + content.getId() + "&type=" + content.getType());
            list.add(model);
        }

        return list;
    }
}
