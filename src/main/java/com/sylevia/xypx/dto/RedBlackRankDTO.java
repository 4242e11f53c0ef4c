/*
 * Parses a red or black list reply into Content entries that give id, name and
 * resourceCatalogTypeName. Its shape matches DoublePublicityDTO field for field, but the two
 * classes are separate, so a change to one does not reach the other.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Searchable resource catalog records shown in the red and black lists.
 */
public class RedBlackRankDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String name;
        private String resourceCatalogTypeName;

        public String getName() {
            return name;
        }

        public String getResourceCatalogTypeName() {
            return resourceCatalogTypeName;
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
