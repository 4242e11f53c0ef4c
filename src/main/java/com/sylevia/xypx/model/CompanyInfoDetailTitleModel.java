package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * One row title of a catalog record's detail screen and the attribute key it shows.
 */
public class CompanyInfoDetailTitleModel extends BaseModel {
    private String name;
    /**
     * The key to look up in CompanyInfoDetailDTO's attributes map for this row.
     */
    private String englishName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
}
