package com.melmemex.common.base;

/**
 * One JSON:API error object.
 */
public class Error {

    /**
     * Human-readable text of the error. Null when the object has no detail member.
     */
    private String detail;

    public String getDetail() {
        return detail;
    }
}
