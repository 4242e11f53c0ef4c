/*
 * Sets up crash reporting and patch updates through Bugly, tagged with the channel from
 * ChannelUtil; that channel is read once here, so ChannelUtil.refresh must run earlier for it to
 * be included.
 */
package com.sylevia.xypx.utils;

import android.content.Context;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(Context context) {

        // 自动下载并应用补丁
        Beta.canAutoPatch = true;
        Beta.canAutoDownloadPatch = true;

        String processName = AppUtils.getCurrentProcessName();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelUtil.getChannel());
        // Uploads only from the main process, by the same test as AppUtils.isMainProcess.
        strategy.setUploadProcess(processName == null || processName.equals(context.getPackageName()));

        com.tencent.bugly.Bugly.init(context, BUGLY_APP_ID, false, strategy);

        CrashReport.closeNativeReport();

        CrashReport.setIsDevelopmentDevice(context, false);

        CrashReport.setUserId("userId");
    }
}
