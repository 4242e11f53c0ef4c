package com.sylevia.xypx.utils;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public class ResourcesUtils {

    /**
     * The id of the drawable with this name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // The name has no extension or folder: "ic_home", not "ic_home.png".
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
