package com.sylevia.xypx;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep the tabs in a list and drop their indicators on the
 * host; with these in their place TabHost runs its real code, so MainActivity's tab bar is laid
 * out and switches as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Has no members: naming TabSpec here is enough to keep Robolectric's own TabSpec shadow out.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
