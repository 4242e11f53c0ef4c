/*
 * Maps one award or penalty case response into a NewsDetailModel for a detail screen, and returns
 * null when the response, its data or its attributes are missing. The case name fills both the
 * title and the source, and the description feeds both the summary and the body.
 */
package com.sylevia.xypx.http.httptranslator;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.sylevia.xypx.dto.CaseAwardPenaltiesDetailDTO;
import com.sylevia.xypx.model.NewsDetailModel;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.NewUtils;

public class CaseAwardPenaltiesDetailHttpTranslator extends HttpHandlerDecorator<CaseAwardPenaltiesDetailDTO, NewsDetailModel> {

    @Override
    public NewsDetailModel dealData(CaseAwardPenaltiesDetailDTO data) {
        if(data!=null && data.getData()!=null ){
            CaseAwardPenaltiesDetailDTO.Content content = data.getData();
            if (content != null ) {
                CaseAwardPenaltiesDetailDTO.Attributes attributes = content.getAttributes();
                if (attributes != null) {
                    // The news type key joins "union_" with the award-penalty type and the status,
                    // so type "X" and status "2" give "union_X2", which NewUtils.getNewsType then
                    // maps to the stored type.
                    NewsDetailModel newsModel = new NewsDetailModel();
                    //description
                    newsModel.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
                    // The same description is read twice: dealHtml gives the summary text and
                    // htmlDecode gives the content.
                    newsModel.setContent(HtmlUtils.htmlDecode(attributes.getDescription()));
                    // source
                    newsModel.setSource(attributes.getName());
                    // time
                    newsModel.setTime(attributes.getPublishDate());
                    //title
                    newsModel.setTitle(attributes.getName());
                    // newsType
                    newsModel.setNewsType(NewUtils.getNewsType("union_" + attributes.getAwardPenaltyType() + attributes.getStatus()));
                   return newsModel;
                }
            }
        }
        return null;
    }

}
