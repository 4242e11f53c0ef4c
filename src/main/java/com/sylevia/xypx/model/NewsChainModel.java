package com.sylevia.xypx.model;

import java.util.List;

import com.melmemex.common.base.BaseModel;

/**
 * A section of the news tab: a title and its icons.
 */
public class NewsChainModel extends BaseModel {
    private String title;
    /**
     * Null until setIconList is called, since no constructor fills it.
     */
    private List<IconModel> iconList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IconModel> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconModel> iconList) {
        this.iconList = iconList;
    }
}
