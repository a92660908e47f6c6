/*
 * Needs LauncherApplication.context set before the first call; mkdirs runs on every call and does
 * nothing once the folder exists.
 */
package com.lanvafen.v8launcher.utils;

import com.lanvafen.v8launcher.LauncherApplication;

import java.io.File;

public class StorageUtils {

	/**
	 * The folder of downloaded theme files in the app's own storage, made when missing.
	 */
	public static String getThemeDir() {
		File dir = new File(LauncherApplication.context.getFilesDir(), "themes");
		dir.mkdirs();
		return dir.getPath();
	}
}
