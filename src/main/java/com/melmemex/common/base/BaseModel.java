package com.melmemex.common.base;

import java.io.Serializable;

/**
 * Base of the models; it holds no field, so that models stored as JSON carry only their own.
 */
public class BaseModel implements Serializable {
}
