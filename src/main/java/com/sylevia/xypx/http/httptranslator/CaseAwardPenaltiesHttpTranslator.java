/*
 * Converts a list of award or penalty cases into NewsModel rows, one for each entry whose content
 * and attributes are both present. The name serves as both title and source, and the description
 * passes through HtmlUtils.dealHtml. Each row links to the news detail screen, with the case id
 * and type as query parameters.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CaseAwardPenaltiesDTO;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseAwardPenaltiesHttpTranslator extends HttpHandlerDecorator<CaseAwardPenaltiesDTO, List<NewsModel>> {
    /**
     * Null or empty input yields null, while input whose entries are all skipped yields an empty
     * list, so callers must handle both results.
     */
    @Override
    public List<NewsModel> dealData(CaseAwardPenaltiesDTO data) {
        List<NewsModel> results = new ArrayList<>();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            List<CaseAwardPenaltiesDTO.Content> list = data.getData();
            for (int j = 0; j < list.size(); j++) {
                CaseAwardPenaltiesDTO.Content content = list.get(j);
                if (content != null) {
                    CaseAwardPenaltiesDTO.Attributes attributes = content.getAttributes();
                    if (attributes != null) {
                        // Here the news type keeps the raw "union_" + type + status string without
                        // passing it through NewUtils.getNewsType; for example, type "X" and
                        // status "2" give "union_X2".
                        NewsModel newsModel = new NewsModel();
                        //description
                        newsModel.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
                        // source
                        newsModel.setSource(attributes.getName());
                        // time
                        newsModel.setTime(attributes.getPublishDate());
                        //title
                        newsModel.setTitle(attributes.getName());
                        // newsType
                        newsModel.setNewsType("union_" + attributes.getAwardPenaltyType() + attributes.getStatus());
                        //url
                        newsModel.setUrl(SchemeUtils.NEWS_DETAIL + "?id=" + content.getId() + "&type=" + content.getType());
                        results.add(newsModel);
                    }
                }
            }

            return results;
        }

        return null;
    }
}
