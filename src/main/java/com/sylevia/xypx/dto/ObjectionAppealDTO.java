package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;

/**
 * Answer of the objection appeal list; nothing in it is read yet.
 */
public class ObjectionAppealDTO extends BaseDTO {
}
