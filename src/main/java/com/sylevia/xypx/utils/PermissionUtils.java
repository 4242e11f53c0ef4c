/*
 * Wraps Android runtime-permission checks and requests around the app-wide context from Commons.
 * Fixed permission groups go through getDeniedPermissions, which filters them with hasPermission
 * and returns only the ones still missing, or null when none are. The single-permission request
 * helpers route through requestOrSettingPermission. It either asks the system again or opens a
 * dialog whose positive button calls goIntentSetting, which launches this app's details screen
 * with the caller's request code. The overlay permission is read from Settings on API 23+, through
 * reflection on AppOpsManager on API 19–22, and taken as granted below that.
 */
package com.sylevia.xypx.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melmemex.common.Commons;
import com.melmemex.common.utils.TextUtil;
import com.melmemex.common.widget.MYAlertDialog;
import com.sylevia.xypx.R;
import com.sylevia.xypx.view.system.PermissonDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 请求权限码
     */
    public static final int PERMISSION_REQUEST_CODE = 10086;

    /**
     * 请求权限列表
     */
    public static String [] perms = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * 请求权限列表
     */
    public static String [] needPermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Group checked by getHandPhotosPermissions; unlike perms it also holds READ_EXTERNAL_STORAGE.
     * These arrays are public, non-final and mutable, so reassigning or editing one changes what
     * its getter checks.
     */
    public static String [] handPhotosPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * 请求权限
     * @param activity
     * @param permissions
     */
    public static void requestPermissions(Activity activity, String [] permissions, int requestCode) {
        // The outcome arrives in the activity's onRequestPermissionsResult with this same
        // requestCode, so the handler there must match it.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 判断是否有权限
     * @param perm
     * @return
     */
    public static boolean hasPermission(@NonNull String perm) {
        // Checks against the shared Commons context, not an Activity, so it works from any class
        // once that context exists; any state other than PERMISSION_GRANTED counts as missing.
        return ContextCompat.checkSelfPermission(Commons.getContext(), perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 返回未通过的权限列表
     * @param list
     * @return
     */
    public static String [] getDeniedPermissions(@NonNull String[] list) {
        // Collects the entries of list that are not yet granted, in input order; e.g. with only
        // CAMERA granted, {CAMERA, RECORD_AUDIO} yields {RECORD_AUDIO}.
        List<String> deniedList = new ArrayList<>();
        for (String key : list) {
            if (!hasPermission(key)) {
                deniedList.add(key);
            }
        }
        // Returns null rather than an empty array when all are granted, and also when list is
        // empty, so callers must null-check before requesting.
        if (deniedList.isEmpty()) {
            return null;
        }
        String [] deniedPerms = new String[deniedList.size()];
        return deniedList.toArray(deniedPerms);
    }

    /**
     * 获取请求的权限
     * @return
     */
    public static String [] getRequestPermissions() {
        // Covers all seven entries of perms; null means every one is granted.
        return getDeniedPermissions(perms);
    }

    /**
     * 获取需要权限
     * @return
     */
    public static String [] getNeedRequestPermissions() {
        return getDeniedPermissions(needPermissions);
    }
    /**
     * 修改头像获取权限
     * @return
     */
    public static String [] getHandPhotosPermissions() {
        return getDeniedPermissions(handPhotosPermissions);
    }

    /**
     * 显示需要用户手动开启的权限
     */
    public static void showNeedPermissionsDialog(Activity activity, @NonNull String[] list, int requestCode) {
        // The dialog is shown first and filled by setData afterwards. Only the phone and storage
        // permissions get a name in the message, so other entries in list add nothing to it.
        PermissonDialog dialog = new PermissonDialog(activity);
        dialog.show();
        String permissions = "";
        // Joins the names with 、, adding the separator only after the first; e.g.
        // {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE} builds 电话权限、手机存储权限.
        for (String key : list) {
            if(Manifest.permission.READ_PHONE_STATE.equals(key)) {
                permissions = permissions + (TextUtils.isEmpty(permissions) ? "" : "、") + "电话权限";
            }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(key)) {
                permissions = permissions + (TextUtils.isEmpty(permissions) ? "" : "、") + "手机存储权限";
            }
        }
        // The joined names are formatted into permission_dialog_message; if no entry matched, an
        // empty string is formatted in.
        String content = TextUtil.getString(R.string.permission_dialog_message, permissions);
        dialog.setData(content,requestCode);
        dialog.setCancelable(false);
    }

    /**
     * 获取系统打开设置界面intent
     * @param activity
     * @param requestCode
     */
    public static void goIntentSetting(Activity activity, int requestCode) {
        // Targets this app's own details page through a package: URI built from the activity's
        // package name; the return comes back to onActivityResult with requestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // 应用详情页打不开时退回到系统设置页
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            // This second start sits outside the try, so if it also throws, the exception reaches
            // the caller.
            activity.startActivityForResult(settingsIntent, requestCode);
        }
    }

    /**
     * Platform rule: true after an earlier denial without "don't ask again"; false both before the
     * first request and after a permanent denial.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestOrSettingPermission(Activity activity, String permission, @IntRange(from = 0) int requestCode) {
        // A null activity is ignored: no request and no dialog.
        if(activity == null){
            return;
        }
        // The system prompt appears again only when a rationale is due. Because the platform also
        // returns false for a permission never requested, that case takes the settings-dialog
        // branch as well.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{ permission }, requestCode);
        } else {
            // 否则提示用户到设置页面手动开启
            openPermissionSettingDialog(activity, permission, requestCode);
        }
    }

    /**
     * 提示打开 APP 设置页手动打开权限
     *
     */
    public static void openPermissionSettingDialog(final Activity activity, String permission, final int requestCode) {
        MYAlertDialog alertDialog = new MYAlertDialog(activity);
        alertDialog.setTitle("权限说明");
        // Maps the permission to a readable name; both location permissions share one label, and
        // an unlisted permission leaves the name empty in the message.
        String permissionName = "";
        if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
            permissionName = "电话权限";
        }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
            permissionName = "手机存储权限";
        }else if(Manifest.permission.CAMERA.equals(permission)){
            permissionName = "相机权限";
        }else if(Manifest.permission.RECORD_AUDIO.equals(permission)){
            permissionName = "录音权限";
        }else if(Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)){
            permissionName = "位置信息权限";
        }else if(Manifest.permission.READ_CONTACTS.equals(permission)){
            permissionName = "读取联系人权限";
        }
        String content = TextUtil.getString(R.string.permission_instruction, permissionName);
        alertDialog.setMessage(content);
        alertDialog.setCancelable(false);
        // Passes the caller's requestCode on to goIntentSetting, so returning from settings is
        // reported through onActivityResult.
        alertDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goIntentSetting(activity, requestCode);
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only dismisses; the caller gets no callback that the user declined.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * 判断是否有SD卡写权限
     */
    public static boolean hasSDCardWritePermission(){
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断是否有SD卡读权限
     */
    public static boolean hasSDCardReadPermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求SD卡写权限
     */
    public static void requestWriteExternalStoragePermission(Activity activity) {
        // Every single-permission helper shares PERMISSION_REQUEST_CODE, so a result handler must
        // inspect the permissions array, not the code, to tell the requests apart.
        requestOrSettingPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUEST_CODE);

    }

    /**
     * 请求SD卡读权限
     */
    public static void requestReadExternalStoragePermission(Activity activity) {
        requestOrSettingPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUEST_CODE);
    }

    /**
     * 判断是否有Camera权限
     */
    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * 请求Camera权限
     */
    public static void requestCameraPermission(Activity activity) {
        requestOrSettingPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CODE);
    }
    /**
     * 判断是否有RecordAudio权限
     */
    public static boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求RecordAudio权限
     */
    public static void requestRecordAudioPermission(Activity activity) {
        requestOrSettingPermission(activity, Manifest.permission.RECORD_AUDIO, PERMISSION_REQUEST_CODE);
    }

    /**
     * 判断是否有读取联系人权限
     */
    public static boolean hasReadContacts() {
        return hasPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * 请求读取联系人权限
     */
    public static void requestReadContacts(Activity activity) {
        requestOrSettingPermission(activity, Manifest.permission.READ_CONTACTS, PERMISSION_REQUEST_CODE);
    }

    /**
     * 判断是否有定位权限
     */
    public static boolean hasLocation() {
        // Checks coarse location only, so this is true even when fine location was denied.
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 请求定位权限
     */
    public static void requestLocation(Activity activity) {
        if(activity == null){
            return;
        }
        // The rationale is judged on coarse location alone, yet both location permissions are
        // requested together; either way the dialog shows the shared location label.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_CODE);
        } else {
            // 否则提示用户到设置页面手动开启
            openPermissionSettingDialog(activity, Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 检测是否有悬浮窗开发权限，
     * @return boolean
     */
    public static boolean checkFloatWindowPermission(){
        // Three tiers by API level: 23 and up asks Settings.canDrawOverlays, 19 to 22 uses the
        // AppOps reflection, and older versions report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(Commons.getContext());
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOps();
        }else{
            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOps() {
        try {
            // Any failure here, such as a null service, a missing checkOp(int, int, String) or a
            // bad cast, ends in false through the catch.
            Object object = Commons.getContext().getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class serviceClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = serviceClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            // 24 为悬浮窗对应的 op
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            args[1] = Binder.getCallingUid();
            args[2] = Commons.getContext().getPackageName();
            // The reflective result is unboxed to int; only MODE_ALLOWED counts as granted, so
            // modes such as MODE_IGNORED or MODE_DEFAULT give false.
            int mode = (Integer) method.invoke(object, args);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }

}
