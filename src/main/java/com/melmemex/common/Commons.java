package com.melmemex.common;

import android.content.Context;

/**
 * Holds the application context for the library code; the application sets it on start.
 */
public class Commons {

    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context so the static field holds no activity. Null until init
        // has run.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
