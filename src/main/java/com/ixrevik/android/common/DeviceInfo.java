package com.ixrevik.android.common;

import android.content.Context;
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
		String deviceModel = Build.MODEL;
		return deviceModel;
	}
	
	public static String getPackageName() {
		Context context = mActivity.getApplicationContext();
		String packageName = context.getPackageName();
		return packageName;
	}

	public static String getDeviceArch() {
		String archStr = System.getProperty("os.arch");
		return archStr;
	}
	
	public static String getScreenSize() {
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

		return dm.widthPixels + "X" + dm.heightPixels;
	}

	public static String getLang() {
		Locale loc = Locale.getDefault();
		String lang = "";
		if (loc != null) {
			lang = loc.getLanguage();
		}

		return lang;
	}

	public static String getMkt() {
		Locale loc = Locale.getDefault();

		String mkt = loc.getLanguage() + "-" + loc.getCountry();
		return mkt;
	}
}
