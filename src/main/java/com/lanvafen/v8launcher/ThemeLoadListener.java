/*
 * ThemeLoadCallback implements it to redraw the theme grid.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

/**
 * Gets each theme cover that ThemeLoader loaded, on the UI thread.
 */
interface ThemeLoadListener {

	void onCoverLoaded(String url, Bitmap cover);
}
