/*
 * Parses a news list reply; each Content carries an id, string attributes and a BaseLinks value
 * under links. Titles, image keys, categories and times are kept exactly as received, so the
 * caller must do any escaping and time conversion. Unlike NewsDetailDTO, these attributes have no
 * content body and add createTime.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseLinks;
import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * News list. createTime and updateTime are epoch seconds; description is HTML-escaped.
 */
public class NewsDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String title;
        private String image;
        private String description;
        private String newsType;
        private String category;
        private String source;
        private String createTime;
        private String updateTime;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        /**
         * Kept escaped, since nothing in this class unescapes it.
         */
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

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;
        /**
         * The links of the record as the reply gives them, or null when the reply has no links
         * object.
         */
        private BaseLinks links;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public BaseLinks getLinks() {
            return links;
        }
    }
}
