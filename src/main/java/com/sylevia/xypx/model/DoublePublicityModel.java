/*
 * Holds the two strings a list row shows, name and resourceCatalogTypeName, set through the
 * setters. Both are null until set, and no id is kept, so the model alone cannot name its source
 * record.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A double publicity record as its list row shows it.
 */
public class DoublePublicityModel extends BaseModel {
    private String name;
    private String resourceCatalogTypeName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceCatalogTypeName() {
        return resourceCatalogTypeName;
    }

    public void setResourceCatalogTypeName(String resourceCatalogTypeName) {
        this.resourceCatalogTypeName = resourceCatalogTypeName;
    }
}
