/*
 * Reads an enterprise list reply into Content records that expose only id and attributes.name. The
 * type field is parsed but has no getter, and any level may be null when the reply leaves it out.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Enterprises list (same endpoint as CreditCodeDTO); only the name is read.
 */
public class CompanyCreditDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String name;

        public String getName() {
            return name;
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
