/*
 * Puts each loaded image into the one ImageView given at construction, so each view needs its own
 * callback.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GalleryImageCallback implements ImageCallback {

	final ThemeDetailActivity activity;
	final ImageView imageView;

	GalleryImageCallback(ThemeDetailActivity owner, ImageView view) {
		activity = owner;
		imageView = view;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
