/*
 * Decides from Build.MANUFACTURER alone, ignoring case, whether the system's home chooser can be
 * relied on.
 */
package com.lanvafen.v8launcher.utils;

import android.os.Build;

public class RomUtils {

	/**
	 * Xiaomi's ROM shows no chooser for the HOME intent, so the app offers its own.
	 */
	public static boolean hasHomeChooser() {
		return !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
