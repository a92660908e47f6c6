/*
 * Writes each event name to the log under the tag EventTracker; logEvent only forwards to onEvent.
 */
package com.lanvafen.v8launcher.utils;

import android.util.Log;

/**
 * Records the app's events in the log; the analytics service behind it is not rebuilt here.
 */
public class EventTracker {

	public static void onEvent(String event) {
		Log.i("EventTracker", event);
	}

	public static void logEvent(String event) {
		onEvent(event);
	}
}
