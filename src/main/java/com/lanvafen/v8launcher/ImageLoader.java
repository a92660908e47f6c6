/*
 * Each load runs on its own new thread, which reads the bytes with HttpUtils and decodes them. The
 * bitmap reaches the callback through a Handler on the main looper.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lanvafen.v8launcher.utils.HttpUtils;

/**
 * Fetches images off the UI thread and hands each one that decodes to its callback on the UI
 * thread. setListener(null) detaches the loader from its screen: loads still running report to
 * nobody.
 */
class ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean detached;

	void setListener(ImageCallback listener) {
		// Only whether the argument is null is kept; the callback passed to load is the one that
		// gets called.
		detached = listener == null;
	}

	void load(final String url, final ImageCallback callback) {
		new Thread(() -> {
			byte[] data = HttpUtils.getBytes(url);
			final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			// A failed fetch or undecodable data posts nothing, so the callback never hears of
			// that URL.
			if (bitmap != null) {
				handler.post(() -> {
					// Checked on the UI thread when the post runs, so a detach made after the
					// fetch still drops the result.
					if (!detached) {
						callback.onImageLoaded(url, bitmap);
					}
				});
			}
		}).start();
	}
}
