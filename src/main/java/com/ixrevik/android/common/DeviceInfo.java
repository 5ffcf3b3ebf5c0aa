/*
 * Static accessors that return device facts as strings for the game. DeviceInfoInit must run
 * before getPackageName or getScreenSize, because both read the stored activity.
 */
package com.ixrevik.android.common;

import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceInfo {

	protected static Cocos2dxActivity mActivity;

	public static void DeviceInfoInit(Cocos2dxActivity activity) {
		mActivity = activity;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}
	
	public static String getPackageName() {
		return mActivity.getApplicationContext().getPackageName();
	}

	public static String getDeviceArch() {
		return System.getProperty("os.arch");
	}
	
	public static String getScreenSize() {
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

		// For example, a display 1080 pixels wide and 1920 high gives "1080X1920".
		return dm.widthPixels + "X" + dm.heightPixels;
	}

	public static String getLang() {
		Locale loc = Locale.getDefault();
		String lang = "";
		// When no default locale is found, the result is an empty string.
		if (loc != null) {
			lang = loc.getLanguage();
		}

		return lang;
	}

	public static String getMkt() {
		Locale loc = Locale.getDefault();
		// For example, "en-US"; a locale with no country gives "en-".
		return loc.getLanguage() + "-" + loc.getCountry();
	}
}
