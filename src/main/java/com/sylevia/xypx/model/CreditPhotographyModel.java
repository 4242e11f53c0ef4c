/*
 * Holds one casual shot in the form its row needs, filled through setters rather than parsed from
 * a reply. Both userId and a UserModel are kept, so code that sets one should set the other to
 * keep them consistent. createTime and updateTime are stored as text separately from time.
 */
package com.sylevia.xypx.model;

import java.util.List;

import com.melmemex.common.base.BaseModel;

/**
 * A casual shot as its row shows it: author, full image URLs, text, dates; time is epoch milliseconds.
 */
public class CreditPhotographyModel extends BaseModel {
    private String id;
    private String userId;
    private UserModel user;
    private String headerImage;
    /**
     * The setter keeps the caller's list by reference, so later changes to that list show up here.
     */
    private List<String> imageList;
    private String content;
    private String status;
    private String createTime;
    private String updateTime;
    /**
     * Epoch milliseconds as text, a thousand times the epoch-second value: 1500 seconds becomes
     * 1500000.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
