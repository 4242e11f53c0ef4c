package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

/**
 * Answer of the catalog search; only its meta.count is read so far.
 */
public class SearchDTO extends BaseResponseDTO {
}
