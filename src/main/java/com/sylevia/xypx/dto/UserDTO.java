/*
 * Parses a single user reply into data and meta. data holds the user id, a flat set of string
 * attributes and relationships to the chosen security question, while meta holds only a token.
 * Because other replies reuse Content, a field added to Attributes or Content is read in all of
 * them with no further change.
 */
package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;
import com.sylevia.xypx.base.BaseDataModel;

/**
 * One user. Its nested types also serve the user lists (UserListDTO) and the users included with
 * casual shots (CreditPhotographyDTO). Times are epoch seconds; avatar is an OSS object key.
 * meta.token comes with a sign-in or registration reply only.
 */
public class UserDTO extends BaseDTO {
    private Content data;
    /**
     * Null for replies that carry no meta object, so check it before reading the token.
     */
    private Meta meta;

    public Content getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        /**
         * The token as received; nothing in this class stores or refreshes it.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }

    public static class Attributes {
        private String cellphone;
        private String userName;
        private String realName;
        private String cardID;
        private String gender;
        private String email;
        private String industry;
        private String contactPhone;
        private String contactAddress;
        private String avatar;
        private String status;
        /**
         * Epoch seconds held as text, as are updateTime and statusTime, so parse them before
         * comparing: as strings "999" sorts after "1000" even though 999 seconds is the earlier
         * time.
         */
        private String createTime;
        private String updateTime;
        private String statusTime;

        public String getCellphone() {
            return cellphone;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getCardID() {
            return cardID;
        }

        public String getGender() {
            return gender;
        }

        public String getEmail() {
            return email;
        }

        public String getIndustry() {
            return industry;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public String getAvatar() {
            return avatar;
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
        /**
         * Null when the reply omits relationships, so check it before calling getSecurity.
         */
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

    /**
     * security.data names the security question the user chose.
     */
    public static class Relationships {
        /**
         * Null when the reply has no security relationship.
         */
        private Security security;

        public Security getSecurity() {
            return security;
        }
    }

    public static class Security {
        private BaseDataModel data;

        public BaseDataModel getData() {
            return data;
        }
    }
}
