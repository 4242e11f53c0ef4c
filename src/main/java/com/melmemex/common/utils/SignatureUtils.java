/*
 * Reads the first signing certificate of an app as a character string, either for the running app
 * from the installed package list or for an APK file on disk. Both methods return null when no
 * package or signature is found, and any further signatures in the array are ignored.
 */
package com.melmemex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class SignatureUtils {

    /**
     * 获取签名字符串,可用于比较
     *
     * @param context
     * @return
     */
    public static String getSign(Context context) {
        //得到包管理器
        PackageManager pm = context.getPackageManager();
        //得到包的信息
        List<PackageInfo> packagesInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        if (packagesInfos == null) {
            return null;
        }
        // The package list returned with signatures is scanned for the entry whose name equals
        // this app's package name, and the loop ends at that match.
        Iterator<PackageInfo> iterator = packagesInfos.iterator();
        while (iterator != null && iterator.hasNext()) {
            PackageInfo info = iterator.next();
            if (info != null) {
                String packName = info.packageName;
                if (context.getPackageName().equals(packName)) {
                    //签名数组
                    if (info.signatures != null && info.signatures.length > 0) {
                        System.out.println("----------------------" + info.signatures[0].toCharsString());
                        return info.signatures[0].toCharsString();//一个签名
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取未安装的apk的签名字符串
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static String getUnInstallApkSign(Context context, String apkPath) {
        // An empty or null path, or an archive the package manager cannot read, yields null.
        if (!TextUtils.isEmpty(apkPath)) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null && info.signatures.length > 0) {
                return info.signatures[0].toCharsString();//一个签名
            }
        }
        return null;
    }
}
