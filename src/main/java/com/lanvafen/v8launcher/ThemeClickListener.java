/*
 * Reads the ThemeInfo that ThemeGridAdapter put in the tile's tag, so the tag must be a ThemeInfo.
 * Passes its id under THEME_ID_KEY to ThemeDetailActivity.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.data.ThemeInfo;

/**
 * Opens the detail screen of the tapped tile's theme, its tag.
 */
class ThemeClickListener implements View.OnClickListener {

	final ThemeActivity activity;

	ThemeClickListener(ThemeActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ThemeDetailActivity.class);
		intent.putExtra(ThemeActivity.THEME_ID_KEY, ((ThemeInfo) v.getTag()).id);
		activity.startActivity(intent);
	}
}
