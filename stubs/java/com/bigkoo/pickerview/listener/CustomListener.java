package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView (not served by any registry here): only the members this
 * project calls.
 *
 * Gets the root of the picker's custom layout once it is inflated, to look up its views.
 */
public interface CustomListener {
    void customLayout(View v);
}
