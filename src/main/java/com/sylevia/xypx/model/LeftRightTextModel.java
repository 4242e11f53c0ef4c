/*
 * Holds one key and value pair for a two-column text row, with plain getters and setters.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A key and value row.
 */
public class LeftRightTextModel extends BaseModel {
    private String key;
    private String value;

    public LeftRightTextModel() {
    }

    /**
     * Neither argument is checked, so either text may be null.
     */
    public LeftRightTextModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
