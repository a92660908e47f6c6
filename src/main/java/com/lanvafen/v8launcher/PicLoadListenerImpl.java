/*
 * WallpaperCache calls this off the UI thread, so it posts to the activity's handler before it
 * touches the loader.
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.data.PicLoadListener;

/**
 * Loads the picture whose URL arrived late, on the UI thread; the loading bar shows meanwhile.
 */
class PicLoadListenerImpl implements PicLoadListener {

	final WallpaperPreviewActivity activity;

	PicLoadListenerImpl(WallpaperPreviewActivity owner) {
		activity = owner;
	}

	@Override
	public void onPicUrlLoaded(final String url) {
		// A null URL starts no load.
		if (url == null) {
			return;
		}
		activity.handler.post(() -> {
			if (activity.imageLoader == null) {
				// Made on first use; later URLs reuse the same loader.
				activity.imageLoader = new ImageLoader();
			}
			activity.imageLoader.load(url, activity.imageCallback);
		});
	}
}
