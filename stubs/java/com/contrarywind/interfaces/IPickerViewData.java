package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView (not served by any registry here): only the members this
 * project calls.
 *
 * An item of a picker; the picker shows its text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
