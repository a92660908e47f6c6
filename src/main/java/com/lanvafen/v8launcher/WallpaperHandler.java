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
		// Message 4: the wallpaper list has loaded.
		if (msg.what == 4) {
			activity.populateGrid();
		}
	}
}
