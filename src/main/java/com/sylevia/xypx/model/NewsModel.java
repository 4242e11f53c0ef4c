/*
 * Carries one row of a news list as plain values, with no logic beyond getters and setters. It
 * shares its descriptive fields with NewsDetailModel but adds the url a row opens. It holds no
 * body content.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A news row; image is a full URL, url the scheme link of its detail, time a formatted date.
 */
public class NewsModel extends BaseModel {
    /**
     * A String id, matching NewsDetailModel's id type, so a row's id can be handed to the detail
     * screen unchanged.
     */
    private String id;
    private String image;
    /**
     * Separate from image: image is what the row shows, and url is where tapping it leads.
     */
    private String url;
    private String description;
    private String title;
    private String newsType;
    private String category;
    private String source;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
