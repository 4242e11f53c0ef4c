package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;

import java.util.Map;

/**
 * One searchable resource catalog record. Its attributes differ by catalog, so they are kept as a
 * flat map of attribute key to string value; resourceCatalogType names the template to show them.
 */
public class CompanyInfoDetailDTO extends BaseDTO {
    private Content data;

    public Content getData() {
        return data;
    }

    public static class Content {
        private String type;
        private String id;
        /**
         * Look rows up by a template item's englishName. A key that is absent here makes get
         * return null, so that row shows nothing.
         */
        private Map<String, String> attributes;

        public Map<String, String> getAttributes() {
            return attributes;
        }
    }
}
