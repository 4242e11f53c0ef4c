/*
 * A plain holder filled through setters; the same class serves both levels. A section keeps its
 * children as DataModel entries in dataList, and fields a level does not use stay null.
 */
package com.sylevia.xypx.model;

import android.graphics.drawable.Drawable;

import com.melmemex.common.base.BaseModel;

import java.util.List;

/**
 * A credit/service tab section (title plus cells) or one of its cells (title, image, link).
 */
public class CreditServiceModel extends BaseModel {
    private String title;
    /**
     * Marked transient, so Java serialization skips the Drawable and it comes back null after a
     * serialize and restore; it must then be set again.
     */
    private transient Drawable image;
    private String url;
    private List<DataModel> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DataModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataModel> dataList) {
        this.dataList = dataList;
    }
}
