/*
 * Opens the home-app settings when the box turns on while SettingActivity's isHomeUpdating flag is
 * set; unticking does nothing here.
 */
package com.lanvafen.v8launcher;

import android.widget.CompoundButton;

class HomeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	HomeCheckListener(SettingActivity owner) {
		activity = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a tick by the user opens the chooser, not onResume setting the box.
		if (activity.isHomeUpdating && isChecked) {
			activity.openHomeSettings();
		}
	}
}
