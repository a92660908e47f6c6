/*
 * Binds ThemeActivity's themes list to grid tiles and reads the list on every call, so replacing
 * activity.themes changes what the grid holds. Covers come from a ThemeLoader that is created on
 * the first bind. Its callback redraws the grid, so a tile first shows no cover and gets it on a
 * later bind.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.ThemeInfo;

class ThemeGridAdapter extends BaseAdapter {

	final ThemeActivity activity;

	ThemeGridAdapter(ThemeActivity owner) {
		activity = owner;
	}

	@Override
	public int getCount() {
		return activity.themes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A tile shows the theme's name and cover, loaded through the activity's ThemeLoader, and marks
	 * the theme in use. The theme is the tile's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.theme_grid_item, parent, false);
			// Height is set only on new tiles; a recycled tile keeps the height it got when it was
			// made.
			convertView.getLayoutParams().height = activity.itemHeight;
			convertView.setOnClickListener(activity.clickListener);
		}
		if (activity.themeLoader == null) {
			// Made here, on the first bind, and shared by all tiles through the activity's field.
			activity.themeLoader = new ThemeLoader();
			activity.themeLoader.setListener(activity.loadCallback);
		}
		ThemeInfo theme = (ThemeInfo) activity.themes.get(position);
		convertView.setTag(theme);
		((TextView) convertView.findViewById(R.id.title)).setText(theme.title);
		((ImageView) convertView.findViewById(R.id.icon)).setImageBitmap(activity.themeLoader.getCover(theme.show));
		// theme.id must not be null; currentThemeId may be null, in which case no tile shows the
		// mark.
		convertView.findViewById(R.id.using).setVisibility(theme.id.equals(activity.currentThemeId) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
