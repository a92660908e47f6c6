/*
 * Acts as the ImageCallback of its own loads, so each finished image is stored in covers before
 * the listener hears of it.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Loads theme covers through ImageLoader, keeps them, and reports each to its listener.
 */
class ThemeLoader extends ImageLoader implements ImageCallback {

	private final HashMap covers = new HashMap();
	private ThemeLoadListener listener;

	void setListener(ThemeLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * The cover at url, or null while it loads: the first call starts the load.
	 */
	Bitmap getCover(String url) {
		if (!covers.containsKey(url)) {
			// A null entry marks a load that has already started, so later calls made while it
			// runs do not fetch again. A failed load leaves null in the map, and getCover does not
			// start it again.
			covers.put(url, null);
			load(url, this);
		}
		return (Bitmap) covers.get(url);
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		covers.put(url, bitmap);
		if (listener != null) {
			listener.onCoverLoaded(url, bitmap);
		}
	}
}
