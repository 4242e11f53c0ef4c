package com.melmemex.common.base;

import java.util.List;

/**
 * A JSON:API error document: {@code {"errors":[...]}}.
 */
public class BaseErrorModel {

    /**
     * Null when the document carries no errors array.
     */
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }
}
