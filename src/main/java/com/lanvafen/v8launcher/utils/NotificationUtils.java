package com.lanvafen.v8launcher.utils;

import android.content.Context;

/**
 * Keeps a one-way flag in preferences. After setNotificationTipRead stores 1,
 * isNotificationTipRead is true; no stored value, or any value other than 1, reads as false.
 */
public class NotificationUtils {
	private static final String TIP_READ_KEY = "notification_tip_read";

	public static boolean isNotificationTipRead(Context context) {
		return DeviceUtils.getInt(context, TIP_READ_KEY, 0) == 1;
	}

	public static void setNotificationTipRead(Context context) {
		DeviceUtils.putInt(context, TIP_READ_KEY, 1);
	}
}
