/*
 * Holds the type, attributes and relationships of a JSON:API "data" object. It exposes only
 * setters, so nothing in this class reads the fields back.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * The "data" object of a JSON:API request body: {"type":…,"attributes":{…},"relationships":{…}}.
 */
public class PostModel extends BaseModel {
    private String type;
    private Map<String, ?> attributes;
    /**
     * Outer key: relationship name. Inner key: e.g. "data". List: one string map per related
     * resource.
     */
    private Map<String, Map<String, List<Map<String, String>>>> relationships;

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributes(Map<String, ?> attributes) {
        this.attributes = attributes;
    }

    public void setRelationships(Map<String, Map<String, List<Map<String, String>>>> relationships) {
        this.relationships = relationships;
    }
}
