/*
 * Holds the reply for one award or penalty record, with name, description, publish date,
 * award/penalty type and status as strings under data.attributes. The nested types match
 * CaseAwardPenaltiesDTO, but Content here exposes only attributes, so the record's type and id
 * cannot be read from this object.
 */
package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;

/**
 * Single-record response of the detail call; data is one Content object, not a list.
 */
public class CaseAwardPenaltiesDetailDTO extends BaseDTO {
    private Content data;

    public Content getData() {
        return data;
    }

    /**
     * Values stay raw strings, and nothing here converts awardPenaltyType or publishDate.
     */
    public static class Attributes {
        private String name;
        private String description;
        private String publishDate;
        private String awardPenaltyType;
        private String status;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getAwardPenaltyType() {
            return awardPenaltyType;
        }

        public String getStatus() {
            return status;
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
