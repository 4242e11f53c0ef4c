/*
 * Base type for headers built by the factory: a FrameLayout that must also handle the PtrUIHandler
 * refresh callbacks.
 */
package com.melmemex.common.widget.ptr;

import android.content.Context;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class PullToRefreshHeaderBase extends FrameLayout implements PtrUIHandler {

    public PullToRefreshHeaderBase(Context context) {
        super(context);
    }
}
