/*
 * Forwards both calls to PageTracker unchanged, so the events match those of other screens.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;

/**
 * PageTracker under the name that the theme detail and wallpaper screens use.
 */
final class SessionStats {

	static void onResume(Activity activity) {
		PageTracker.onResume(activity);
	}

	static void onPause(Activity activity) {
		PageTracker.onPause(activity);
	}
}
