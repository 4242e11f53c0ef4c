/*
 * Holds a casual-shot list reply as two lists: data holds the shots and included holds the user
 * records. These types only store parsed values, so the caller must pair each shot with its author
 * through the member data under relationships.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseDataModel;
import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;
import java.util.Map;

/**
 * Casual shots. Each record names its author in relationships.member; the authors themselves come
 * in the top-level included list (asked for with include=member).
 */
public class CreditPhotographyDTO extends BaseResponseDTO {
    private List<Content> data;
    /**
     * Reuses UserDTO.Content, so included authors parse with the same fields as a single user
     * reply. It is null when the reply has no included array.
     */
    private List<UserDTO.Content> included;

    public List<Content> getData() {
        return data;
    }

    public List<UserDTO.Content> getIncluded() {
        return included;
    }

    /**
     * images holds {"name":…, "identify":<OSS object key>} entries; times are epoch seconds.
     */
    public static class Attributes {
        /**
         * Each map is one image entry keyed by name and identify. A key missing from an entry
         * gives null from Map.get.
         */
        private List<Map<String, String>> images;
        private String content;
        private String status;
        /**
         * Epoch seconds kept as text, as are updateTime and statusTime, so a caller must parse
         * them before comparing or doing date arithmetic.
         */
        private String createTime;
        private String updateTime;
        private String statusTime;

        public List<Map<String, String>> getImages() {
            return images;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getStatusTime() {
            return statusTime;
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
        private Member member;

        public Member getMember() {
            return member;
        }
    }

    public static class Member {
        private BaseDataModel data;

        public BaseDataModel getData() {
            return data;
        }
    }
}
