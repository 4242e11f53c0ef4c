package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * List response whose data is a list of Content records; type is the JSON:API resource type.
 */
public class CaseAwardPenaltiesDTO extends BaseResponseDTO {
    /**
     * Stays null, not empty, unless the reply fills it, so check it before iterating.
     */
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    /**
     * awardPenaltyType is "2" for an incentive and "-2" for a punishment; publishDate is shown
     * as given.
     */
    public static class Attributes {
        private String name;
        private String description;
        private String publishDate;
        /**
         * Kept as a string, so compare it by equals with "2" or "-2". Any other value is neither
         * an incentive nor a punishment.
         */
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
        /**
         * Under JSON:API, type and id together identify the record.
         */
        private String type;
        private String id;
        private Attributes attributes;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
