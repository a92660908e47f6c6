/*
 * Rebuilds the online wallpaper grid when msgWallpapersLoaded arrives and ignores every other
 * message. It is bound to the creating thread's looper.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;

class WallpaperHandler extends Handler {

	final WallpaperActivityOnline activity;

	WallpaperHandler(WallpaperActivityOnline owner) {
		super();
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.msgWallpapersLoaded) {
			activity.populateGrid();
		}
	}
}
