/*
 * Walks the installed widget providers and keeps those in this app's package. Each one gets an
 * APPWIDGET_UPDATE broadcast carrying all of its current widget ids, so it redraws every widget it
 * owns.
 */
package com.lanvafen.v8launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import com.lanvafen.v8launcher.LauncherApplication;

/**
 * Asks this app's home-screen widgets to update, so that they follow the settings.
 */
public class WidgetManager {

	public static void refresh() {
		Context context = LauncherApplication.context;
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
			if (context.getPackageName().equals(info.provider.getPackageName())) {
				// setComponent makes the broadcast explicit, so only that provider receives it.
				Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
				context.sendBroadcast(intent);
			}
		}
	}
}
