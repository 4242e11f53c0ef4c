package com.sylevia.xypx.base;

/**
 * JSON:API links object of a resource, e.g. {"self":"http://…/news/123"}.
 */
public class BaseLinks {
    /**
     * Null when the links object has no self member.
     */
    private String self;

    public String getSelf() {
        return self;
    }
}
