/*
 * Persists a device IMEI and MAC address string in a private SharedPreferences file, reachable
 * only from this package. Each call looks the file up through Commons.getContext(), so that
 * context must be set before any use; saves use apply, and getters return null for an unsaved
 * value.
 */
package com.melmemex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmemex.common.Commons;

public class PrefStorage {
	private static final String PREF_NAME = "commons_pref";
	
	private static final String KEY_IMEI = "imei";
	private static final String KEY_MAC_ADDRESS = "mac_address";

	PrefStorage() {
	}
	
	private static SharedPreferences pref() {
		return Commons.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences.Editor edit() {
		return pref().edit();
	}

	static void saveIMEI(final String imei) {
		edit().putString(KEY_IMEI, imei).apply();
	}
	
	static String getIMEI() {
		return pref().getString(KEY_IMEI, null);
	}

	static void saveMAC(final String mac) {
		edit().putString(KEY_MAC_ADDRESS, mac).apply();
	}
	
	static String getMAC() {
		return pref().getString(KEY_MAC_ADDRESS, null);
	}
	
}
