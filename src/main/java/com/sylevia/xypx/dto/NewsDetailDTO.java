/*
 * Parses a single news reply whose data is one Content, not a list; all readable fields sit under
 * data.attributes, the only part Content exposes. Values are raw strings, so whoever displays them
 * must unescape content and convert updateTime.
 */
package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;

/**
 * One news item (or banner) with its body; content is HTML-escaped, updateTime epoch seconds.
 */
public class NewsDetailDTO extends BaseDTO {
    private Content data;

    public Content getData() {
        return data;
    }

    public static class Attributes {
        /**
         * An id inside attributes, separate from the Content id, which has no getter. It is null
         * when the reply does not repeat the id here.
         */
        private String id;
        private String title;
        private String image;
        private String description;
        private String newsType;
        private String category;
        private String source;
        private String content;
        private String updateTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getNewsType() {
            return newsType;
        }

        public String getCategory() {
            return category;
        }

        public String getSource() {
            return source;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
