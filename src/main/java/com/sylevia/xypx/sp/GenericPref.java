/*
 * Stores the channel code, when it was saved and whether it has been applied, plus the recent land
 * account, in the generic preference file; ChannelUtil drives the three channel keys.
 */
package com.sylevia.xypx.sp;

import com.sylevia.xypx.utils.BasePref;

@PrefName(PrefNames.Generic)
public class GenericPref extends BasePref {

    private interface Key {
        String ChannelCode = "channel_code";
        String ChannelUpdateTime = "channel_update_time";
        String ChannelCodeAlreadyApply = "channel_already_apply";
        String MYRecentLandAccount = "my_recent_land_account";
    }

    public static void saveChannelCode(String channelCode) {
        // All three keys go in one commit, so the applied flag turns true even when the code
        // passed is null.
        edit().putString(Key.ChannelCode, channelCode).putLong(Key.ChannelUpdateTime, System.currentTimeMillis()).putBoolean(Key.ChannelCodeAlreadyApply, true).commit();
    }

    public static void clearChannelCode() {
        // The applied flag is left set, so afterwards getChannelCode returns null while
        // isChannelCodeAlreadyApply stays true.
        edit().remove(Key.ChannelCode).remove(Key.ChannelUpdateTime).commit();
    }

    public static String getChannelCode() {
        return getPref().getString(Key.ChannelCode, null);
    }

    public static long getChannelUpdateTime() {
        return getPref().getLong(Key.ChannelUpdateTime, 0L);
    }

    public static boolean isChannelCodeAlreadyApply() {
        return getPref().getBoolean(Key.ChannelCodeAlreadyApply, false);
    }

    public static void saveRecentLandAccount(String account) {
        edit().putString(Key.MYRecentLandAccount, account).commit();
    }

    public static String getRecentLandAccount() {
        return getPref().getString(Key.MYRecentLandAccount, "");
    }
}
