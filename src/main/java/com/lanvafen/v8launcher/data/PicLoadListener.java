/*
 * PicLoadListenerImpl implements it and moves the load onto the UI thread.
 */
package com.lanvafen.v8launcher.data;

/**
 * Gets the picture URL that WallpaperCache.getPicUrl could not give at once, off the UI thread;
 * null when the server does not list the wallpaper.
 */
public interface PicLoadListener {

	void onPicUrlLoaded(String url);
}
