package com.sylevia.xypx.base;

import com.melmemex.common.base.BaseDTO;

/**
 * Base of the list responses: {"meta":{"count":123},"data":[…]}. count is the total number of
 * records on the server, not the size of this page.
 */
public class BaseResponseDTO extends BaseDTO {
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        /**
         * Zero when meta has no count. For example, 123 records at 20 rows a page make 7 pages.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
