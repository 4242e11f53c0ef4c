/*
 * Carries one news item's fields for its detail screen as plain values, with no parsing or checks
 * of its own. The body is held in two forms: the content string and the contentList of DataModel
 * entries. Each pair of getter and setter only reads or replaces its field.
 */
package com.sylevia.xypx.model;

import java.util.List;

import com.melmemex.common.base.BaseModel;

/**
 * A news item as its detail screen shows it; content is the decoded HTML body.
 */
public class NewsDetailModel extends BaseModel {
    /**
     * The id is a String here, unlike IconModel's int id, so ids are compared as text.
     */
    private String id;
    private String image;
    private String description;
    private String title;
    private String newsType;
    private String category;
    private String source;
    private String content;
    /**
     * Kept as the text it arrives with; nothing here parses or formats it.
     */
    private String time;
    /**
     * No list is created by default, so this stays null until setContentList is called and readers
     * must handle null.
     */
    private List<DataModel> contentList;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DataModel> getContentList() {
        return contentList;
    }

    public void setContentList(List<DataModel> contentList) {
        this.contentList = contentList;
    }
}
