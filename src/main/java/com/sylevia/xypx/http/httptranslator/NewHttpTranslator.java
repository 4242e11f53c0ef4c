/*
 * Converts a news or file-download list response into NewsModel items. Each item gets an
 * OSS-prefixed image, a NEWS_DETAIL scheme link carrying only its id, and a yyyy-MM-dd date taken
 * from updateTime. A null response or an empty data list gives null; null entries and entries
 * without attributes are skipped.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.NewsDTO;
import com.sylevia.xypx.model.NewsModel;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯/文件下载
 */

public class NewHttpTranslator extends HttpHandlerDecorator<NewsDTO, List<NewsModel>> {
    @Override
    public List<NewsModel> dealData(NewsDTO data) {
        // Null, not an empty list, signals that there is nothing to show.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return null;
        }
        List<NewsDTO.Content> newsList = data.getData();
        List<NewsModel> list = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsDTO.Content content = newsList.get(i);
            if (content != null) {
                NewsDTO.Attributes attributes = content.getAttributes();
                if (attributes != null) {
                    NewsModel model = new NewsModel();
                    if (!TextUtils.isEmpty(content.getId())) {
                        model.setId(content.getId());
                    } else {
                        model.setId("");
                    }

                    // The image path is relative; it is prefixed with the OSS base only when
                    // present, otherwise "".
                    if (!TextUtils.isEmpty(attributes.getImage())) {
                        model.setImage(Http.getOSSUrl() + attributes.getImage());
                    } else {
                        model.setImage("");
                    }
                    // This URL is replaced below by the scheme link; an item without links skips it.
                    if (content.getLinks() != null) model.setUrl(content.getLinks().getSelf());

                    // Except for id and image, the fields below are copied or transformed without
                    // an empty check, so they can hold whatever the response held.
                    model.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
                    model.setTitle(attributes.getTitle());
                    model.setNewsType(attributes.getNewsType());
                    model.setCategory(attributes.getCategory());
                    // Unlike the award-and-penalty list link, this one adds no type parameter,
                    // e.g. id "9" gives NEWS_DETAIL + "?id=9".
                    model.setUrl(SchemeUtils.NEWS_DETAIL + "?id=" + content.getId());
                    model.setSource(attributes.getSource());
                    // updateTime is in seconds; times 1000 gives milliseconds, e.g. "1600000000"
                    // becomes 1600000000000 before formatting.
                    model.setTime(DateUtils.getFormat("yyyy-MM-dd", Long.parseLong(attributes.getUpdateTime()) * 1000));
                    list.add(model);
                }
            }
        }
        return list;
    }
}
