package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * The "data" object of a users request body. relationships and its security are there from the
 * start, so a caller can fill in the chosen security question.
 */
public class PostRequestModel extends BaseModel {
    private String type;
    private Map<String, String> attributes;
    /**
     * Created eagerly so getRelationships().getSecurity().setData(...) needs no null checks.
     * Setting a null Relationships here breaks that chain.
     */
    private Relationships relationships = new Relationships();

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }

    public static class Relationships {
        /**
         * Also created eagerly for the same chain. setSecurity(null) removes it.
         */
        private Security security = new Security();

        public Security getSecurity() {
            return security;
        }

        public void setSecurity(Security security) {
            this.security = security;
        }
    }

    public static class Security {
        /**
         * Null until setData is called. Each map is one linked resource in the JSON:API linkage
         * list.
         */
        private List<Map<String, String>> data;

        public void setData(List<Map<String, String>> data) {
            this.data = data;
        }
    }
}
