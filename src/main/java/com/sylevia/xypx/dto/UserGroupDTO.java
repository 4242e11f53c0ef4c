/*
 * Parses a user group list; each Content gives an id and, under attributes, the full name and
 * shortName. Both names stay strings as received, type is parsed but has no getter, and any level
 * is null when the reply omits it.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * User groups (departments), with full and short names.
 */
public class UserGroupDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String name;
        private String shortName;

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
