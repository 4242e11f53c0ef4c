/*
 * Holds one user group's id, full name and short name as plain strings.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A user group (department).
 */
public class UserGroupModel extends BaseModel {
    private String id;
    private String name;
    /**
     * An alternative to name; the two are set independently, and neither is derived from the
     * other.
     */
    private String shortName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
