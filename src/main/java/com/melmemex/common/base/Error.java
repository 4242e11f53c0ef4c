package com.melmemex.common.base;

/**
 * One JSON:API error object.
 */
public class Error {

    private String id;
    private String status;
    private String code;
    private String title;
    private String detail;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
