/*
 * Opens the Matisse picker with one shared configuration for still-image types and camera capture.
 * The selection comes back to the activity's onActivityResult under REQUEST_CODE_CHOOSE. The
 * public picker overloads differ only in how many items may be picked and the thumbnail scale.
 * requestPermission checks camera and storage-write permission and asks for whatever is missing,
 * so call it first and open a picker only when it returns true.
 */
package com.sylevia.xypx.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.melmemex.common.utils.UIUtils;
import com.sylevia.xypx.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * 选择图片
 */

public class ImageSelector {
    public static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Capture uses a provider authority built from the app scheme, e.g. scheme "luxi" gives
     * "com.xy.luxi.fileProvider", so the authority differs per scheme build.
     */
    private static SelectionCreator getMatisse(Activity activity, Set<MimeType> selector) {
        return Matisse.from(activity)
                .choose(selector, false)
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_App_Color)
                .captureStrategy(new CaptureStrategy(true, "com.xy." + AppUtils.getAppScheme() + ".fileProvider", "test"))
                .gridExpectedSize(UIUtils.getResources()
                        .getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true);
    }

    public static void takePhotos(Activity activity, int max, float scale) {
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(max)
                .thumbnailScale(scale)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public static void takePhotos(Activity activity, int max) {
        // A limit of 0 returns without opening the picker; the overload that takes a scale has no
        // such check.
        if (max == 0) {
            return;
        }

        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(max)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public static void takePhotos(Activity activity) {
        // Allows up to 9 items, while takePhoto below allows exactly 1.
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(9)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    public static void takePhoto(Activity activity) {
        getMatisse(activity, MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Returns true only when both permissions are already held. Otherwise it requests exactly the
     * missing ones, both in one call when both are absent, and returns false without waiting for
     * the user's answer.
     */
    public static boolean requestPermission(Activity activity) {
        boolean hasPermission = true;
        if (!(PermissionUtils.hasCameraPermission() && PermissionUtils.hasSDCardWritePermission())) {
            if (!PermissionUtils.hasCameraPermission() && !PermissionUtils.hasSDCardWritePermission()) {
                //请求拍照权限和SD卡写权限
                PermissionUtils.requestPermissions(activity, PermissionUtils.getHandPhotosPermissions(), PermissionUtils.PERMISSION_REQUEST_CODE);
                hasPermission = false;
            } else if (!PermissionUtils.hasCameraPermission()) {
                PermissionUtils.requestCameraPermission(activity);//请求拍照权限
                hasPermission = false;
            } else if (!PermissionUtils.hasSDCardWritePermission()) {
                PermissionUtils.requestWriteExternalStoragePermission(activity);      //请求SD卡写权限
                hasPermission = false;
            }
        }
        return hasPermission;
    }
}
