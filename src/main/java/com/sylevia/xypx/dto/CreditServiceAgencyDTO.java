/*
 * Parses a credit service agency list reply; each Content exposes its id and, under attributes, a
 * name, a purpose and a url. All values stay strings as received, type has no getter, and any
 * level is null when the reply leaves it out.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Credit service agencies: name, purpose and web address of each.
 */
public class CreditServiceAgencyDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String name;
        private String purpose;
        private String url;

        public String getName() {
            return name;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getUrl() {
            return url;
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
