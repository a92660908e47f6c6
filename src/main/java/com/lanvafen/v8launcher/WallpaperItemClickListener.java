/*
 * The tile's tag must be the WallpaperInfo of that tile. Its id is sent under
 * WallpaperPreviewActivity's own PIC_ID_EXTRA constant, so sender and receiver share the key.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.view.View;

import com.lanvafen.v8launcher.data.WallpaperInfo;

/**
 * Opens the preview of the tapped tile's wallpaper, its tag.
 */
class WallpaperItemClickListener implements View.OnClickListener {

	final WallpaperActivityOnline activity;

	WallpaperItemClickListener(WallpaperActivityOnline owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
		intent.putExtra(WallpaperPreviewActivity.PIC_ID_EXTRA, ((WallpaperInfo) v.getTag()).id);
		activity.startActivity(intent);
	}
}
