/*
 * Holds a tappable list row with top, bottom and right-hand texts, an id and the url it opens. It
 * has plain getters and setters and no logic.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * A row with a top, a bottom and a right-hand text, opening url when tapped.
 */
public class TopBottomLeftRightModel extends BaseModel {
    /**
     * Not shown by the row itself; kept alongside the texts so the item can be identified.
     */
    private String id;
    private String topText;
    private String bottomText;
    private String rightText;
    /**
     * Stored as given; whether it is empty or null is not checked here, so the code that handles
     * the tap must allow for either.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
