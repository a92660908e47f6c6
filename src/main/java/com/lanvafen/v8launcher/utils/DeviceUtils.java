/*
 * Reads device and app state on demand: the installed version name, ints in the default
 * SharedPreferences, the package resolved for the HOME intent, and the screen size. Every call
 * asks the platform again and caches nothing.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

public class DeviceUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns null for an unknown package; UpdateChecker then compares the server version
			// with null, which never matches, so an update is offered.
			return null;
		}
	}

	public static int getInt(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		// apply() writes to disk in the background, but the next getInt in this process already
		// sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * The package of the default home app, or null when there is none to resolve.
	 */
	public static String getDefaultHomePackage(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo ri = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return ri == null ? null : ri.activityInfo.packageName;
	}

	/**
	 * The screen size as "widthxheight", e.g. "1080x1920".
	 */
	public static String getScreenParam(Context context) {
		return ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
	}
}
