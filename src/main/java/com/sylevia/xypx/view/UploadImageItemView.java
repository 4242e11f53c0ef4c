/*
 * LinearLayout subclass with the three usual view constructors, each handing straight to
 * LinearLayout; it adds no child views or behaviour of its own.
 */
package com.sylevia.xypx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class UploadImageItemView extends LinearLayout {

    public UploadImageItemView(Context context) {
        super(context);
    }

    public UploadImageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    private void initView() {

    }
}
