/*
 * Runs WallpaperActivityOnline.fetchWallpapers with the given context on its own thread once
 * started, away from the UI thread.
 */
package com.lanvafen.v8launcher;

import android.content.Context;

class WallpaperFetchThread extends Thread {

	final WallpaperActivityOnline activity;
	final Context context;

	WallpaperFetchThread(WallpaperActivityOnline owner, Context context) {
		activity = owner;
		this.context = context;
	}

	@Override
	public void run() {
		activity.fetchWallpapers(context);
	}
}
