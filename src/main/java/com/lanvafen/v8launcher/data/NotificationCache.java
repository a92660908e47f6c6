/*
 * One shared map that NotificationListenService fills and empties. A repost with the same key
 * replaces its entry, and clear empties the map without touching the system's notifications.
 */
package com.lanvafen.v8launcher.data;

import android.service.notification.StatusBarNotification;

import java.util.HashMap;

/**
 * The notifications posted while NotificationListenService runs, by their key.
 */
public class NotificationCache {
	private static final NotificationCache instance = new NotificationCache();
	public final HashMap<String, StatusBarNotification> notifications = new HashMap<>();

	public static NotificationCache getInstance() {
		return instance;
	}

	public void clear() {
		notifications.clear();
	}
}
