/*
 * Runs ThemeActivity.loadOnlineThemes with the given context on its own thread once started, away
 * from the UI thread.
 */
package com.lanvafen.v8launcher;

import android.content.Context;

class ThemeFetchThread extends Thread {

	final ThemeActivity activity;
	final Context context;

	ThemeFetchThread(ThemeActivity owner, Context context) {
		activity = owner;
		this.context = context;
	}

	@Override
	public void run() {
		activity.loadOnlineThemes(context);
	}
}
