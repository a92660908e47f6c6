/*
 * Acts on any change to the box, on or off, while SettingActivity's isNotificationUpdating flag is
 * set. It marks the notification tip as read and then opens the notification-access settings.
 */
package com.lanvafen.v8launcher;

import android.widget.CompoundButton;

import com.lanvafen.v8launcher.utils.NotificationUtils;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	NotificationCheckListener(SettingActivity owner) {
		activity = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Access is granted or taken back in the system's settings; onResume then sets the box.
		if (activity.isNotificationUpdating) {
			NotificationUtils.setNotificationTipRead(activity);
			activity.openNotificationSettings();
		}
	}
}
