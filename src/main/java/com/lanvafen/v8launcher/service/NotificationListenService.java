/*
 * The system calls the two callbacks while access is granted. Each one adds or removes one
 * NotificationCache entry by the notification's key, so the cache holds only what was posted since
 * the service began listening and not yet removed.
 */
package com.lanvafen.v8launcher.service;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lanvafen.v8launcher.data.NotificationCache;

/**
 * Keeps the posted notifications in NotificationCache while the user grants notification access.
 */
public class NotificationListenService extends NotificationListenerService {
	public static final String ACTION_CLEAR = "com.lanvafen.v8launcher.action.CLEAR_NOTIFICATIONS";

	/**
	 * Tells from the system's setting whether this service has notification access.
	 */
	public static boolean isEnabled(Context context) {
		// The setting lists the flattened names of the enabled listeners. A substring test for
		// this service's own name gives the answer, and a missing setting means no access.
		String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		String self = new ComponentName(context, NotificationListenService.class).flattenToString();
		return listeners != null && listeners.contains(self);
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		NotificationCache.getInstance().notifications.put(sbn.getKey(), sbn);
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		NotificationCache.getInstance().notifications.remove(sbn.getKey());
	}
}
