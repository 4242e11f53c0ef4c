/*
 * Keeps one static factory for pull-to-refresh headers. init() registers it, and makeHeader()
 * builds headers from it, throwing an exception instead of returning null.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;

public class PullToRefresh {

    public interface HeaderGenerator {
        PullToRefreshHeaderBase makeHeader(Context context);
    }

    /**
     * Shared by all callers. A later init() call replaces the previous generator, and passing null
     * clears it.
     */
    private static HeaderGenerator sHeaderGenerator;

    public static void init(HeaderGenerator gen) {
        sHeaderGenerator = gen;
    }

    static PullToRefreshHeaderBase makeHeader(Context context) {
        if (sHeaderGenerator != null) {
            PullToRefreshHeaderBase view = sHeaderGenerator.makeHeader(context);
            if (view != null)
                return view;
            throw new IllegalArgumentException("makeHeader() return null.");
        } else {
            throw new IllegalArgumentException("HeaderGenerator is null, please call init() method.");
        }
    }

}
