/*
 * Asks the package manager about packageName; getPackageInfo throws NameNotFoundException when no
 * package has that name, and that becomes false. LauncherApplication.context must already be set.
 */
package com.lanvafen.v8launcher.data;

import android.content.pm.PackageManager;

import com.lanvafen.v8launcher.LauncherApplication;

public class MarketChecker {
	private static final MarketChecker instance = new MarketChecker();

	public static MarketChecker getInstance() {
		return instance;
	}

	public boolean isInstalled(String packageName) {
		try {
			LauncherApplication.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
