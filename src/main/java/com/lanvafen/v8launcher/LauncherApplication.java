/*
 * Stores the application context once, at app start.
 */
package com.lanvafen.v8launcher;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: hands its context to the singletons that are called without one.
 */
public class LauncherApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until this runs; ThemeManager, WallpaperCache and MarketChecker read it.
		context = this;
	}
}
