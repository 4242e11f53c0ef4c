package com.melmemex.common.base;

/**
 * Base of every response body; {@code msg} carries the server's message.
 */
public class BaseDTO {

    /**
     * Null when the body has no msg field.
     */
    public String msg;
}
