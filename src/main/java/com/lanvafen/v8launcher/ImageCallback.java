/*
 * Called only for images that decoded, never with a null bitmap.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Gets an image that ImageLoader fetched, on the UI thread.
 */
interface ImageCallback {

	void onImageLoaded(String url, Bitmap bitmap);
}
