/*
 * Parses an objection appeal list reply; each Content keeps only attributes, so no record id or
 * type is read from the reply. Status and updateTime stay raw strings for the caller to map or
 * format.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Answer of the objection appeal list: each appeal's text, audit status and last update.
 */
public class ObjectionAppealDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String content;
        private String status;
        private String updateTime;

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    public static class Content {
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
