package com.sylevia.xypx.dto;

/**
 * Answer of the catalog search (searchableResourceCatalogDatas): the same records as the double
 * publicity list, so it reads as that DTO.
 */
public class SearchDTO extends DoublePublicityDTO {
}
