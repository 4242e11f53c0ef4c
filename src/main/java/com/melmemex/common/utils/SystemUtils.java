/*
 * Gathers device, app-package and network facts for the rest of the app as static calls that look
 * up a context from Commons or UIUtils each time they run. Device identifiers are read from
 * PrefStorage first, and system services are queried only when that value is empty. Version name
 * and code are memoized in static fields under the class lock. Most lookups swallow failures and
 * fall back to an empty string, null, 0 or false instead of throwing.
 */
package com.melmemex.common.utils;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melmemex.common.Commons;

import java.io.File;

/**
 * 工具
 */
public class SystemUtils {

    /**
     * 设备的唯一标识, 可自己生成，也可以使用IMEI
     * IMEI 15或17位数字，拨号键盘输入*#06#即可获取
     */
    public static String getIMEI() {
        // A non-empty stored value skips the telephony query, so the device is asked only until
        // one non-empty id has been saved.
        String IMEI = PrefStorage.getIMEI();
        TelephonyManager tm;
        try {
            if (TextUtils.isEmpty(IMEI)) {
                tm = (TelephonyManager) Commons.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                // getDeviceId may throw, for example without phone-state permission, or return
                // null; both outcomes end up as an empty string below.
                IMEI = tm.getDeviceId();
                // Only non-empty ids are saved, so a failed or empty read is retried on the next
                // call.
                if (!TextUtils.isEmpty(IMEI)) {
                    PrefStorage.saveIMEI(IMEI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is turned into "" so callers can compare or concatenate the result without a null
        // check.
        if (IMEI == null) {
            IMEI = "";
        }
        return IMEI;
    }

    public static String getLocalMacAddress() {
        String mac = "";
        try {
            // Follows the same read-through pattern as getIMEI: the stored value is used first,
            // the Wi-Fi service only when it is empty, and only a non-empty result is saved.
            mac = PrefStorage.getMAC();
            if (TextUtils.isEmpty(mac)) {
                WifiManager wifiMgr = (WifiManager) Commons.getContext().
                        getApplicationContext().
                        getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                mac = wifiInfo.getMacAddress();

                if (!TextUtils.isEmpty(mac)) {
                    PrefStorage.saveMAC(mac);
                }
            }

        } catch (Exception e) {
            // Any failure, including a missing Wi-Fi service or connection info, gives an empty
            // string rather than a partial value.
            mac = "";
        }
        if (mac == null) {
            mac = "";
        }
        return mac;
    }


    /**
     * 获取设备Android码
     */
    public static String getAndroidId() {
        try {
            // Any exception is swallowed and "" returned, but a null from the settings provider is
            // passed through unchanged.
            return Settings.Secure.getString(Commons.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Memo for getAppVersionName; null means the name has not been resolved yet.
     */
    private static String sAppVersionName;

    /**
     * 返回当前程序版本名
     */
    public static synchronized String getAppVersionName() {
        // Because the method is synchronized, concurrent first callers run the lookup one at a
        // time and see the memo once it is written.
        if (sAppVersionName != null) {
            return sAppVersionName;
        }
        String versionName = "";
        PackageManager pm = Commons.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(Commons.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The memo is written only when the package lookup succeeds. If versionName itself is
        // null, the field stays null and the next call queries PackageManager again.
        if (pi != null) {
            versionName = pi.versionName;
            sAppVersionName = versionName;
        }
        return versionName;

    }


    /**
     * Memo for getAppVersionCode; 0 doubles as the marker for "not yet resolved".
     */
    private static int sAppVersionCode;

    public static synchronized int getAppVersionCode() {
        // Since 0 means unset, an app whose versionCode really is 0 is looked up again on every
        // call and still returns 0.
        if (sAppVersionCode != 0) {
            return sAppVersionCode;
        }
        int versionCode = 0;
        PackageManager pm = Commons.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(Commons.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            versionCode = pi.versionCode;
            sAppVersionCode = versionCode;
        }
        return versionCode;

    }

    public static int getAndroidAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads a meta-data entry of the application and returns it through toString, so an integer
     * value 42 comes back as "42". Returns null for a null key, an absent key or a failed lookup.
     */
    public static String getMetaData(String key) {
        if (key == null) {
            return null;
        }
        Object metaData = null;
        try {
            ApplicationInfo appInfo = Commons.getContext().getPackageManager()
                    .getApplicationInfo(Commons.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            metaData = bundle != null ? bundle.get(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return metaData != null ? metaData.toString() : null;
    }


    public static boolean isWifiNetwork() {
        boolean isWifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null active network counts as not Wi-Fi, and any exception also leaves the result
            // false.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        } catch (Exception e) {

        }
        return isWifi;
    }

    public static boolean isMobileNetwork() {
        boolean isMobile = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the active network's type is checked, so a device with Wi-Fi active reports
            // false here even if mobile data is also up.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobile = true;
            }
        } catch (Exception e) {

        }
        return isMobile;
    }

    public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // The active network must be connected, not just present, so a network that is still
            // connecting reports false.
            if (info != null && info.isConnected()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {

        }
        return isNetworkAvailable;
    }

    /**
     * Puts txt on the system clipboard as plain text through android.content.ClipboardManager,
     * which matches the HONEYCOMB target in the annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyText(String txt){
        ClipboardManager clipboard = (ClipboardManager) UIUtils.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(txt);
    }

    /**
     * 返回程序的最近一次更新的时间戳，单位毫秒
     */
    public static long getAppInstallTimestamp() {
        PackageManager pm = Commons.getContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(Commons.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            // The modification time of the installed APK at sourceDir, in epoch milliseconds,
            // serves as the update time. File.lastModified gives 0 if the file cannot be read, the
            // same value as a failed lookup.
            String name = appInfo.sourceDir;

            return new File(name).lastModified();
        }
        return 0;
    }
}
