package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView (not served by any registry here): only the members this
 * project calls.
 *
 * Told the chosen position of each option level (this stand-in has one level, so options2 and
 * options3 are 0) and the picker's custom layout view.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
