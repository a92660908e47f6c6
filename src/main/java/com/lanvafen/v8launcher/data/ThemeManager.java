/*
 * getTheme draws on two stores. One is an in-memory map filled through putTheme, which is lost on
 * restart. The other is a JSON object in the default preferences under downloaded_themes, which
 * holds each id's details and file path. Every read of the downloaded store parses the whole text
 * again and builds new ThemeInfo objects, so changing one of them does not change what is stored.
 * The current id is a separate preference that only applyTheme sets.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvafen.v8launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The themes of the online list by id, and the downloaded themes and the current one, kept in the
 * preferences across restarts.
 */
public class ThemeManager {
	private static final ThemeManager instance = new ThemeManager();
	private static final String CURRENT_KEY = "current_theme";
	private static final String DOWNLOADED_KEY = "downloaded_themes";
	private final HashMap themes = new HashMap();

	public static ThemeManager getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(LauncherApplication.context);
	}

	private JSONObject loadDownloaded() {
		try {
			// The stored text looks like {"a":{"title":...,"path":...}}. A missing key reads as
			// "{}", and text that fails to parse is treated the same way, as no downloads.
			return new JSONObject(prefs().getString(DOWNLOADED_KEY, "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public void putTheme(String id, ThemeInfo theme) {
		themes.put(id, theme);
	}

	/**
	 * The theme of the online list, else the downloaded one, else null.
	 */
	public ThemeInfo getTheme(String id) {
		ThemeInfo theme = (ThemeInfo) themes.get(id);
		return theme != null ? theme : findDownloadedTheme(id);
	}

	/**
	 * A new list on each call.
	 */
	public ArrayList getDownloadedThemes() {
		ArrayList list = new ArrayList();
		JSONObject downloaded = loadDownloaded();
		for (Iterator ids = downloaded.keys(); ids.hasNext();) {
			ThemeInfo theme = new ThemeInfo();
			theme.id = (String) ids.next();
			// optString gives "" for an absent field. Preview lists are not stored, so previewUrls
			// comes back empty and localPreviews null.
			JSONObject json = downloaded.optJSONObject(theme.id);
			theme.title = json.optString("title");
			theme.description = json.optString("description");
			theme.version = json.optString("version");
			theme.size = json.optString("size");
			theme.show = json.optString("show");
			theme.downloadUrl = json.optString("downloadUrl");
			theme.path = json.optString("path");
			list.add(theme);
		}
		return list;
	}

	public ThemeInfo findDownloadedTheme(String id) {
		// A linear search over a freshly parsed list, run on each call.
		for (Object theme : getDownloadedThemes()) {
			if (((ThemeInfo) theme).id.equals(id)) {
				return (ThemeInfo) theme;
			}
		}
		return null;
	}

	public ThemeInfo getInstalledTheme(String id) {
		return findDownloadedTheme(id);
	}

	/**
	 * Records the theme's file at path, with the theme's details and version.
	 */
	public void addDownloadedTheme(String path, String id) {
		// The theme must already be known, from putTheme or an earlier download, before its file
		// is recorded. Adding an id again replaces its entry.
		ThemeInfo theme = getTheme(id);
		JSONObject downloaded = loadDownloaded();
		try {
			downloaded.put(id, new JSONObject().put("title", theme.title).put("description", theme.description)
					.put("version", theme.version).put("size", theme.size).put("show", theme.show)
					.put("downloadUrl", theme.downloadUrl).put("path", path));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs().edit().putString(DOWNLOADED_KEY, downloaded.toString()).apply();
	}

	public String getCurrentThemeId() {
		return prefs().getString(CURRENT_KEY, null);
	}

	/**
	 * Makes a downloaded theme the current one; false when the theme is not on the device.
	 */
	public boolean applyTheme(Context context, String id) {
		if (findDownloadedTheme(id) == null) {
			return false;
		}
		// The passed context reads the same default preferences as prefs().
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CURRENT_KEY, id).apply();
		return true;
	}
}
