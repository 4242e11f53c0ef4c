/*
 * Reads a channel code from an entry name inside the installed APK, stores it through GenericPref
 * on first run and drops it once it is older than fourteen days. getChannel returns the stored
 * code, or an empty string when none is stored.
 */
package com.sylevia.xypx.utils;

import android.content.Context;
import android.util.Log;

import com.sylevia.xypx.sp.GenericPref;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取当前渠道信息
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "channel";

    /**
     * 渠道码失效周期
     */
    private static final long DEFAULT_EXPIRE_SECONDS = 60 * 60 * 24 * 14;

    public static void refresh(Context context) {
        if (!GenericPref.isChannelCodeAlreadyApply()) {
            String channelCode = getChannelFromApk(context, CHANNEL_KEY);
            Log.e("ChannelUtil", channelCode + "");
            GenericPref.saveChannelCode(channelCode);
        } else if (GenericPref.getChannelCode() != null) {
            // 60*60*24*14 is 1,209,600 seconds; times 1000 gives the milliseconds added to the
            // saved time.
            long expireTime = GenericPref.getChannelUpdateTime() + DEFAULT_EXPIRE_SECONDS * 1000;
            if (System.currentTimeMillis() > expireTime) {
                // The applied flag stays set, so once cleared the code is not read from the APK
                // again and getChannel returns an empty string.
                GenericPref.clearChannelCode();
            }
        }
    }

    public static String getChannel() {
        String channel = GenericPref.getChannelCode();
        if (channel == null) {
            channel = "";
        }

        return channel;
    }

    private static String getChannelFromApk(Context context, String channelKey) {

        String apkPath = context.getApplicationInfo().sourceDir;
        String prefix = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;

        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // The first entry whose name starts with META-INF/channel is taken; no match, or a
                // failure to open the APK, leaves ret empty.
                if (entryName.startsWith(prefix)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 截取渠道码
        String channelCode = null;
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            // Everything after the first underscore is kept: META-INF/channel_ab_c gives ab_c,
            // while a name with no underscore or an empty ret gives null.
            channelCode = ret.substring(split[0].length() + 1);
        }

        return channelCode;
    }
}
