/*
 * A single instance reads and writes the name under current_city in the default preferences.
 * Nothing is cached in memory, so every read sees the latest write.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The weather city chosen in the city list, kept in the preferences.
 */
public class CityManager {
	private static final CityManager instance = new CityManager();
	private static final String CITY_KEY = "current_city";

	public static CityManager getInstance() {
		return instance;
	}

	/**
	 * Null until a city is chosen.
	 */
	public CityInfo getCurrentCity(Context context) {
		String name = PreferenceManager.getDefaultSharedPreferences(context).getString(CITY_KEY, null);
		return name == null ? null : new CityInfo(name);
	}

	public void setCurrentCity(Context context, String name) {
		// apply updates the in-memory preferences at once, so getCurrentCity sees the name
		// straight away.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CITY_KEY, name).apply();
	}
}
