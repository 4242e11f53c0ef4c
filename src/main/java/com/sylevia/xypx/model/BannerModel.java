package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A home banner: full image URL and the scheme link of the news item it opens.
 */
public class BannerModel extends BaseModel {
    private String id;
    /**
     * A full URL, unlike the key in BannerDTO's attributes.
     */
    private String image;
    /**
     * A scheme link that opens the news item, not a web page address.
     */
    private String url;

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
}
