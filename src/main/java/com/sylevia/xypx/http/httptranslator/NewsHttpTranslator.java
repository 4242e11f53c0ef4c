/*
 * Turns a news response into one DataModel tagged HomeAdapter.NEWS_TYPE. Its list holds one
 * NewsModel for each entry that has attributes, in response order. Null entries and entries
 * without attributes are dropped, so the list may be shorter than the response. A null response,
 * null data or an empty data list gives null instead of a model, and each item's date comes from
 * its update time.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.module.home.adapter.HomeAdapter;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHttpTranslator extends HttpHandlerDecorator<NewsDTO, DataModel> {

    @Override
    public DataModel dealData(NewsDTO newsDTO) {
        if (newsDTO != null && newsDTO.getData() != null && newsDTO.getData().size() > 0) {
            List<NewsDTO.Content> contentList = newsDTO.getData();
            List newsModelsList = new ArrayList<>();
            for (int i = 0; i < contentList.size(); i++) {
                NewsDTO.Content mContent = contentList.get(i);
                if (mContent != null) {
                    NewsDTO.Attributes mAttributes = mContent.getAttributes();
                    if (mAttributes != null) {
                        // Id and image are set to "" when empty; the other text fields are copied
                        // as they come, nulls included.
                        NewsModel tempModel = new NewsModel();

                        if (!TextUtils.isEmpty(mContent.getId())) {
                            tempModel.setId(mContent.getId());
                        } else {
                            tempModel.setId("");
                        }

                        if (!TextUtils.isEmpty(mAttributes.getImage())) {
                            // The stored image value is a relative path joined onto
                            // Http.getOSSUrl(); an empty one gives "" rather than the bare prefix.
                            tempModel.setImage(Http.getOSSUrl() + mAttributes.getImage());
                        } else {
                            tempModel.setImage("");
                        }
                        // This url is replaced by the detail link further down; an item without
                        // links skips it.
                        if (mContent.getLinks() != null) tempModel.setUrl(mContent.getLinks().getSelf());
                        tempModel.setDescription(HtmlUtils.dealHtml(mAttributes.getDescription()));
                        tempModel.setTitle(mAttributes.getTitle());
                        tempModel.setNewsType(mAttributes.getNewsType());
                        tempModel.setCategory(mAttributes.getCategory());
                        // Built from the raw id, so id "42" gives NEWS_DETAIL + "?id=42", while a
                        // null id puts the text null into the query.
                        tempModel.setUrl(SchemeUtils.NEWS_DETAIL + "?id=" + mContent.getId());
                        tempModel.setSource(mAttributes.getSource());
                        // The update time is parsed as a long and multiplied by 1000, so
                        // "1600000000" is passed as 1600000000000; a null or non-numeric value
                        // throws NumberFormatException and the whole call fails with no partial
                        // result.
                        tempModel.setTime(DateUtils.getFormat("yyyy-MM-dd",
                                Long.parseLong(mAttributes.getUpdateTime()) * 1000));
                        newsModelsList.add(tempModel);

                    }

                }
            }
            // All items share this one DataModel instead of being wrapped one by one.
            return new DataModel(HomeAdapter.NEWS_TYPE).setList(newsModelsList);
        }
        return null;
    }
}
