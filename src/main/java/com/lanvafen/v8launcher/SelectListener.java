/*
 * Maps a tapped row to an entry of SettingActivity's textColorValues. The index must be below that
 * array's length; for example, index 1 stores textColorValues[1].
 */
package com.lanvafen.v8launcher;

import com.lanvafen.v8launcher.utils.DeviceUtils;

class SelectListener implements SelectCallback {

	final SettingActivity activity;

	SelectListener(SettingActivity owner) {
		activity = owner;
	}

	/**
	 * Stores the chosen text colour; the settings row shows it when the screen resumes.
	 */
	@Override
	public void onSelect(int index) {
		DeviceUtils.putInt(activity, SettingActivity.textColorKey, activity.textColorValues[index]);
	}
}
