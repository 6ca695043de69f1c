/*
 * Reads this app's versionName from the package manager and returns an empty string if the package
 * lookup fails.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 获取应用版本号
 */
public class GetAppVersion {
	Context mContext;

	public GetAppVersion(Context context) {
		mContext = context;
	}

	public String getVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
