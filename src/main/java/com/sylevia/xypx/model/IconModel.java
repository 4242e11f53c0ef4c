/*
 * Holds one icon cell's data: a drawable resource id, a label, a numeric id and the scheme link
 * the cell opens. It has no logic beyond getters and setters, and id has no setter.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * An icon cell: drawable resource id, label and the scheme link it opens.
 */
public class IconModel extends BaseModel {
    private int image;
    private String name;
    /**
     * Fixed at construction: the four-argument constructor sets it, and the empty constructor
     * leaves it at 0.
     */
    private int id;
    private String url;

    public IconModel() {
    }

    public IconModel(int image, String name, int id, String url) {
        this.image = image;
        this.name = name;
        this.id = id;
        this.url = url;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
