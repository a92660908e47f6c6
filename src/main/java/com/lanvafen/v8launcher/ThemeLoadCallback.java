/*
 * Redraws the whole theme grid for each loaded cover; getView reads the covers back from the
 * loader.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;

class ThemeLoadCallback implements ThemeLoadCallbackType {

	final ThemeActivity activity;

	ThemeLoadCallback(ThemeActivity owner) {
		activity = owner;
	}

	@Override
	public void onCoverLoaded(String url, Bitmap cover) {
		activity.refreshGrid();
	}
}
