/*
 * Holds home card display data set through its setters. The same class serves a section and its
 * cells, with a section keeping its cells as DataModel entries in dataList. Fields a level does
 * not use keep their defaults: null for strings and the list, 0 for image.
 */
package com.sylevia.xypx.model;

import java.util.List;

import com.melmemex.common.base.BaseModel;

/**
 * A home credit card section (image plus cells) or one of its cells (type, title, description, image, url); image is a drawable resource id.
 */
public class HomeCreditServiceModel extends BaseModel {
    /**
     * 0 when unset, which is never a valid resource id, so check it before loading the drawable.
     */
    private int image;
    private String type;
    private String title;
    private String description;
    private String url;
    private List<DataModel> dataList;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
