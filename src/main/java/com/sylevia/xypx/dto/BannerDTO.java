/*
 * Maps the banner list response into nested holders: each Content carries an image key under
 * attributes and a BaseDataModel under relationships.news.data for the news item the banner opens.
 * The types hold no logic, so callers walk data, then attributes or relationships, and must expect
 * null at any level the response leaves out.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseDataModel;
import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Home banners: a list of Content records, each with an image key and the news item it opens.
 */
public class BannerDTO extends BaseResponseDTO {
    /**
     * Nothing here sets this list, so it is null until the response is parsed and stays null if
     * the response has no data array.
     */
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;
        private Relationships relationships;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public Relationships getRelationships() {
            return relationships;
        }
    }

    public static class Relationships {
        private News news;

        public News getNews() {
            return news;
        }
    }

    public static class News {
        private BaseDataModel data;

        public BaseDataModel getData() {
            return data;
        }
    }
}
