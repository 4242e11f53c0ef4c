/*
 * Holds the scan-guide flag in the setting preference file; it reads false until one of the savers
 * writes it.
 */
package com.sylevia.xypx.sp;

import com.sylevia.xypx.utils.BasePref;

@PrefName(PrefNames.Setting)
public class SettingPref extends BasePref {

    private static final String IS_SCAN_GUIDE = "isScanGuide"; //应用首次启动引导页面

    public static void clearSetting() {
        edit().clear().commit();
    }

    /**
     * Writes the same key as saveIsScanGuide, so both setters change the one flag.
     */
    public static void saveIsFirstInstall(boolean isFirst) {
        edit().putBoolean(IS_SCAN_GUIDE, isFirst).commit();
    }

    public static boolean getIsScanGuide(){
        return getPref().getBoolean(IS_SCAN_GUIDE,false);
    }

    public static void saveIsScanGuide(boolean isScanGuide) {
        edit().putBoolean(IS_SCAN_GUIDE, isScanGuide).commit();
    }
}
