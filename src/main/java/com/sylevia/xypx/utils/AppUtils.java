/*
 * Static helpers with no shared state, each working from the application context in Commons or
 * from its arguments. Several catch their own failures and fall back to null, zero or a given
 * default rather than throwing; isMainProcess builds on getCurrentProcessName, which reads the
 * name from the proc filesystem.
 */
package com.sylevia.xypx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.melmemex.common.Commons;
import com.melmemex.common.utils.SignatureUtils;
import com.melmemex.common.utils.SystemUtils;
import com.melmemex.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AppUtils {

    public static void showToastMessage(int resId) {
        String message = Commons.getContext().getString(resId);
        showToastMessage(message);
    }

    public static void showToastMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Toast.makeText(Commons.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static String getAppScheme() {
        // Drops the com.xy. prefix from the package name: a package com.xy.demo gives demo, and
        // one without the prefix comes back unchanged.
        return Commons.getContext().getPackageName().replace("com.xy.", "");
    }

    /**
     * 获取版本号
     *
     * @return VX.X.X
     */
    public static String getVersionNum() {
        String appVersionName = SystemUtils.getAppVersionName();

        if (!TextUtils.isEmpty(appVersionName)) {
            return "V" + appVersionName;
        }

        // Null when the version name cannot be read; otherwise it gets a V prefix, so 1.2.3 gives
        // V1.2.3.
        return null;
    }

    /**
     * 比较当前应用与指定安装包的签名
     *
     * @param context    上下文
     * @param packageNam 安装包
     * @return true-签名一致或无法取得签名，false-签名不一致
     */
    public static boolean getIsInstallApk(Context context, String packageNam) {
        //取得当前应用的签名
        String mySign = SignatureUtils.getSign(context);
        if (TextUtils.isEmpty(mySign)) {
            // An unreadable signature on either side counts as a match, so the method returns
            // false only when both are read and differ.
            return true;
        }
        //取得其他未知应用的签名
        String otherSign = SignatureUtils.getUnInstallApkSign(context, packageNam);
        if (TextUtils.isEmpty(otherSign)) {
            return true;
        }
        if (TextUtils.isEmpty(mySign) || TextUtils.isEmpty(otherSign)) {
            return false;
        }
        if (mySign.equals(otherSign)) {
            return true;
        }
        return false;
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles gives null for a plain file or an unreadable path; the exception that
            // follows is caught below, so that level adds what it summed before the failure, zero
            // for a plain file.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getCacheSize(File file) throws Exception {
        return Formatter.formatFileSize(Commons.getContext(), getFolderSize(file));
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        wrappedDrawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static int parseColor(String colorStr, int defaultColor) {
        try {
            if (TextUtils.isEmpty(colorStr)) {
                return defaultColor;
            } else {
                colorStr = colorStr.replaceAll("#", "");
                // Six or fewer hex digits get an FF alpha prefix, so #1A2B3C parses as FF1A2B3C
                // and the cast keeps those 32 bits as a negative int; eight digits keep their own
                // alpha. Text that is not hex falls into the catch and returns defaultColor.
                return (int) Long.parseLong(colorStr.length() <= 6 ? "FF" + colorStr : colorStr, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }

    public static String createAndSaveBitmapForViewToShare(View view, int deviceWidthDime) {
        // Writes to the file from FileUtils.createPhotoSavedFile, with the JPEG format the next
        // overload adds.
        return createAndSaveBitmapForViewToShare(view, deviceWidthDime, FileUtils.createPhotoSavedFile());
    }

    public static String createAndSaveBitmapForViewToShare(View view, int deviceWidthDime, File file) {
        return createAndSaveBitmapForViewToShare(view, deviceWidthDime, Bitmap.CompressFormat.JPEG, file);
    }

    public static String createAndSaveBitmapForViewToShare(View view, int deviceWidthDime, Bitmap.CompressFormat compressFormat, File file) {

        if (view == null || deviceWidthDime <= 0) {
            // Null means nothing was saved: no view, a non-positive width, a failed write, or,
            // when the context is an Activity, a missing write permission, which is requested
            // before returning; outside an Activity the write is tried anyway.
            return null;
        }
        if (!PermissionUtils.hasSDCardWritePermission() && view.getContext() instanceof Activity) {
            PermissionUtils.requestWriteExternalStoragePermission((Activity) view.getContext());
            return null;
        }
        // The width arrives in dp and is converted to pixels for the exact measure spec.
        int deviceWidth = UIUtils.dp2px(deviceWidthDime);

        view.setDrawingCacheEnabled(true);
        // An exact width with an unspecified height lets the view take its full content height, so
        // the bitmap holds the whole view rather than only what fits on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        FileOutputStream out = null;
        String savePath = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting; the path is set only after the stream closes
            // without error, so any failed write returns null.
            bitmap.compress(compressFormat, 100, out);
            out.flush();
            out.close();
            savePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                // The bitmap is recycled in every case, since only the file path leaves this
                // method.
                bitmap.recycle();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
        return savePath;
    }

    public static String formatNum(int num) {
        if (num > 9999) {
            // Values above 9999 are shown in units of ten thousand with one decimal, rounded half
            // up and trailing zeros stripped: 12345 gives 1.2万, 20000 gives 2万 and 99999 gives
            // 10万.
            return new BigDecimal(num / 10000d).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
        }
        return String.valueOf(num);
    }

    /**
     * 检测是否为主进程，非独立第三方SDK进程
     *
     * @return 是为true，否则false
     */
    public static boolean isMainProcess() {
        Context context = Commons.getContext();
        String processName = getCurrentProcessName();

        // An unreadable process name is treated as the main process.
        return processName == null || context.getPackageName().equals(processName);
    }

    /**
     * 读取当前进程名称
     *
     * @return 进程名称
     */
    public static String getCurrentProcessName() {
        BufferedReader cmdlineReader = null;
        try {
            int pid = android.os.Process.myPid();
            // The cmdline file holds the process name followed by NUL bytes; trim strips them
            // because it removes every character up to the space character.
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检测指定包名的应用是否已安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty())
            return false;

        // Scans every installed package for an exact name match; a null or empty list yields
        // false.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null && !pInfo.isEmpty()) {
            for (int i = 0; i < pInfo.size(); i++) {
                if (packageName.equals(pInfo.get(i).packageName))
                    return true;
            }
        }
        return false;
    }
}
