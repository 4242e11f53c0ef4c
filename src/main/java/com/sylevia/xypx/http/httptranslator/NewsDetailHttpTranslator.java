/*
 * Builds the NewsDetailModel for one news or file-download item. newsType and category become
 * labels through NewUtils, and the HTML body is split into ordered text and image blocks for
 * NewsDetailAdapter. A missing response, data or attributes gives null; other empty text fields
 * become "". getImgStr pulls the image address out of a single <img> tag for the image blocks.
 */
package com.sylevia.xypx.http.httptranslator;

import android.text.TextUtils;
import android.util.Log;

import com.melmemex.common.network.HttpHandlerDecorator;
import com.melmemex.common.utils.DateUtils;
import com.sylevia.xypx.base.Http;
import com.sylevia.xypx.dto.NewsDetailDTO;
import com.sylevia.xypx.model.DataModel;
import com.sylevia.xypx.model.NewsDetailModel;
import com.sylevia.xypx.module.home.adapter.NewsDetailAdapter;
import com.sylevia.xypx.utils.HtmlUtils;
import com.sylevia.xypx.utils.NewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯/文件下载/新闻详情
 */

public class NewsDetailHttpTranslator extends HttpHandlerDecorator<NewsDetailDTO, NewsDetailModel> {
    @Override
    public NewsDetailModel dealData(NewsDetailDTO data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        NewsDetailDTO.Content content = data.getData();
        if (content == null) {
            return null;
        }
        NewsDetailDTO.Attributes attributes = content.getAttributes();
        if (attributes == null) {
            return null;
        }
        NewsDetailModel model = new NewsDetailModel();
        // The id is read from the attributes, not from the content entry as the list translators
        // do.
        if (!TextUtils.isEmpty(attributes.getId())) {
            model.setId(attributes.getId());
        } else {
            model.setId("");
        }

        if (!TextUtils.isEmpty(attributes.getImage())) {
            model.setImage(Http.getOSSUrl() + attributes.getImage());
        } else {
            model.setImage("");
        }

        if (!TextUtils.isEmpty(attributes.getDescription())) {
            model.setDescription(HtmlUtils.dealHtml(attributes.getDescription()));
        } else {
            model.setDescription("");
        }
        if (!TextUtils.isEmpty(attributes.getTitle())) {
            model.setTitle(attributes.getTitle());
        } else {
            model.setTitle("");
        }
        if (!TextUtils.isEmpty(attributes.getNewsType())) {
            model.setNewsType(NewUtils.getNewsType(attributes.getNewsType()));
        } else {
            model.setNewsType("");
        }
        if (!TextUtils.isEmpty(attributes.getCategory())) {
            model.setCategory(NewUtils.getNewsCategory(attributes.getCategory()));
        } else {
            model.setCategory("");
        }
        if (!TextUtils.isEmpty(attributes.getSource())) {
            model.setSource(attributes.getSource());
        } else {
            model.setSource("");
        }
        Log.e("responseStartTime", "dealDataStartTime = " + System.currentTimeMillis());
        if (!TextUtils.isEmpty(attributes.getContent())) {
            // The content list holds the body's blocks in document order: each <img> becomes an
            // image block and each other paragraph a text block; parts with no text are left out.
            List<DataModel> dataModelList = new ArrayList<>();
            // The body is decoded once; the same decoded string is both split into blocks and
            // stored whole as the content.
            String str = HtmlUtils.htmlDecode(attributes.getContent());
            // Each <img> tag is wrapped in <p> marks so that splitting on any opening or closing p
            // tag isolates it, e.g. "<p>Hi</p><img src=x.jpg><p>Bye</p>" splits into "", "Hi", "",
            // "<img src=x.jpg>", "", "Bye"; \b keeps tags such as <pre> from counting as breaks.
            for (String part : str.replaceAll("(?i)<img[^>]*>", "<p>$0<p>").split("(?i)</?p\\b[^>]*>")) {
                String text = HtmlUtils.dealHtml(part);
                // The image test uses the raw part, because the dealHtml text is used only for
                // text blocks.
                if (part.trim().toLowerCase().startsWith("<img")) {
                    dataModelList.add(new DataModel(NewsDetailAdapter.IMAGE_TYPE, getImgStr(part)));
                } else if (!TextUtils.isEmpty(text)) {
                    dataModelList.add(new DataModel(NewsDetailAdapter.TEXT_TYPE, text));
                }
            }
            model.setContentList(dataModelList);
            model.setContent(str);
        } else {
            model.setContent("");
        }
        Log.e("responseEndTime", "dealDataEndTime = " + System.currentTimeMillis());

        // updateTime is in seconds and is times 1000 into milliseconds before formatting as
        // yyyy-MM-dd.
        if (!TextUtils.isEmpty(attributes.getUpdateTime())) {
            model.setTime(DateUtils.getFormat("yyyy-MM-dd", Long.parseLong(attributes.getUpdateTime()) * 1000));
        } else {
            model.setTime("");
        }
        return model;
    }

    public String getImgStr(String s) {

        int startIndex = s.indexOf("http");
        String jpgEnd = ".jpg";
        String pngEnd = ".png";
        String webpEnd = ".webp";
        int endIndex;
        if (s.contains(jpgEnd)) {
            endIndex = s.lastIndexOf(jpgEnd) + 4;
        } else if (s.contains(pngEnd)) {
            endIndex = s.lastIndexOf(pngEnd) + 4;
        } else if (s.contains(webpEnd)) {
            endIndex = s.lastIndexOf(webpEnd) + 5;
        } else {
            endIndex = -1;
        }

        return s.substring(startIndex, endIndex);
    }
}
