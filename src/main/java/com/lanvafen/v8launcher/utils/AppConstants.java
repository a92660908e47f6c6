package com.lanvafen.v8launcher.utils;

/**
 * serverUrl is the launcher's server: by default the stand-in of stubs/ on this machine, or the
 * address given by the system property launcher.server.
 */
public class AppConstants {
	public static final String MARKET_PACKAGE = "com.tencent.android.qqdownloader";
	public static String serverUrl = System.getProperty("launcher.server", "http://localhost:8765");

	public static String getThemeListUrl() {
		return serverUrl + "/themes";
	}

	public static String getWallpaperListUrl() {
		return serverUrl + "/wallpapers";
	}

	public static String getUpdateUrl() {
		return serverUrl + "/update";
	}
}
