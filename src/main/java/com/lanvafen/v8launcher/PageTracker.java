/*
 * Sends EventTracker events named after the activity's simple class name, for example "page_start
 * SettingActivity". The two calls must come in pairs so that each start has an end.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;

import com.lanvafen.v8launcher.utils.EventTracker;

/**
 * Records in the log which screen is shown and left.
 */
final class PageTracker {

	static void onResume(Activity activity) {
		EventTracker.onEvent("page_start " + activity.getClass().getSimpleName());
	}

	static void onPause(Activity activity) {
		EventTracker.onEvent("page_end " + activity.getClass().getSimpleName());
	}
}
