package com.sylevia.xypx.dto;

import com.melmemex.common.base.BaseDTO;

import java.util.List;

/**
 * A display template: the ordered items name the rows of a catalog record's detail screen, each
 * with the attribute key (englishName) it shows.
 */
public class CompanyInfoDetailTitleDTO extends BaseDTO {
    private Content data;

    public Content getData() {
        return data;
    }

    public static class Attributes {
        /**
         * List order is the order of the rows on screen.
         */
        private List<DetailTitleItem> items;

        public List<DetailTitleItem> getItems() {
            return items;
        }
    }

    public static class DetailTitleItem {
        private String name;
        /**
         * Key into CompanyInfoDetailDTO's attributes map. It must match exactly, case included,
         * because map lookup uses equals.
         */
        private String englishName;

        public String getName() {
            return name;
        }

        public String getEnglishName() {
            return englishName;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
