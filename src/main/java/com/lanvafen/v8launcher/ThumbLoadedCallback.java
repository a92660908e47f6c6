/*
 * Runs on the UI thread through ImageLoader. An image whose URL has no entry in urlToView is
 * dropped.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts each loaded thumbnail into the tile that its URL maps to.
 */
class ThumbLoadedCallback implements ImageCallback {

	final WallpaperActivityOnline activity;

	ThumbLoadedCallback(WallpaperActivityOnline owner) {
		activity = owner;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		ImageView thumb = (ImageView) activity.urlToView.get(url);
		if (thumb != null) {
			thumb.setImageBitmap(bitmap);
		}
	}
}
