/*
 * Runs on the UI thread through ImageLoader and writes straight into WallpaperPreviewActivity's
 * fields. The set action sees the new bitmap only after a load has succeeded.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the loaded picture, keeps it for "set", and hides the loading bar.
 */
class PicLoadCallback implements ImageCallback {

	final WallpaperPreviewActivity activity;

	PicLoadCallback(WallpaperPreviewActivity owner) {
		activity = owner;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		activity.bitmap = bitmap;
		activity.picView.setImageBitmap(bitmap);
		activity.loadingBar.setVisibility(View.GONE);
	}
}
