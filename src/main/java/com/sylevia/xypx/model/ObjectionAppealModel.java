/*
 * Holds one objection appeal row as a title, a status and a time, all plain strings.
 */
package com.sylevia.xypx.model;

import com.melmemex.common.base.BaseModel;

/**
 * An objection appeal row.
 */
public class ObjectionAppealModel extends BaseModel {
    private String title;
    /**
     * Stored as given; no set of allowed values is checked here.
     */
    private String status;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
