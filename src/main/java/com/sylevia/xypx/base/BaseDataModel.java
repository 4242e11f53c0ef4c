package com.sylevia.xypx.base;

/**
 * JSON:API resource identifier inside a relationship, e.g. {"type":"securities","id":"3"}.
 */
public class BaseDataModel {
    private String type;
    /**
     * Kept as a string, since JSON:API ids are strings even when they look numeric.
     */
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
