/*
 * Shows short toasts through the Commons context, from either a string resource or literal text;
 * the resource and network-error variants both end in the text version.
 */
package com.melmemex.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.melmemex.common.Commons;
import com.melmemex.common.R;

public class ToastUtils {

    public static void showToastMessage(int resId) {
        showToastMessage(Commons.getContext().getString(resId));
    }

    public static void showToastMessage(String message) {
        // Null or empty text shows nothing, so a resource that resolves to "" is skipped.
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(Commons.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkErrorToast() {
        showToastMessage(R.string.commons_network_error_hint);
    }

}
