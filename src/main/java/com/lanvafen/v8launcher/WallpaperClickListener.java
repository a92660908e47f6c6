/*
 * Tile tags hold drawable names, which are turned into ids at tap time.
 */
package com.lanvafen.v8launcher;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.Toast;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.utils.EventTracker;

import java.io.IOException;

/**
 * Sets the tapped bundled wallpaper, the drawable named by the tile's tag, as the system wallpaper.
 */
class WallpaperClickListener implements View.OnClickListener {

	final WallpaperActivity activity;

	WallpaperClickListener(WallpaperActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		// getIdentifier gives 0 when the tag names no drawable in this package.
		int resId = activity.getResources().getIdentifier((String) v.getTag(), "drawable", activity.getPackageName());
		try {
			WallpaperManager.getInstance(activity).setResource(resId);
			EventTracker.logEvent("WALLPAPER_LOCAL_SET");
			Toast.makeText(activity, R.string.wallpaper_set_success, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
