/*
 * The cached list is raw JSON text kept under wallpaper_list in the default preferences. getPicUrl
 * searches it first. On a miss it fetches the list from AppConstants' URL on a new thread; the
 * fetched text is searched but not stored by this class.
 */
package com.lanvafen.v8launcher.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvafen.v8launcher.LauncherApplication;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last wallpaper list that parsed, for use without network.
 */
public class WallpaperCache {
	private static final WallpaperCache instance = new WallpaperCache();
	private static final String LIST_KEY = "wallpaper_list";

	public static WallpaperCache getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(LauncherApplication.context);
	}

	public String getCachedWallpaperList() {
		return prefs().getString(LIST_KEY, null);
	}

	public void cacheWallpaperList(String list) {
		prefs().edit().putString(LIST_KEY, list).apply();
	}

	/**
	 * The picture URL of wallpaper picId from the cached list. When the cache does not hold it,
	 * null is returned and the list is fetched off the UI thread for the listener.
	 */
	public String getPicUrl(final String picId, final PicLoadListener listener) {
		String url = findPicUrl(getCachedWallpaperList(), picId);
		if (url == null) {
			// listener must be non-null on a miss. It is called on the background thread, and gets
			// null whenever findPicUrl finds no entry for picId, for example when the cache lacks
			// wid "42" and so does the fetched list.
			new Thread(() -> listener.onPicUrlLoaded(findPicUrl(HttpUtils.fetchString(AppConstants.getWallpaperListUrl()), picId))).start();
		}
		return url;
	}

	private static String findPicUrl(String list, String picId) {
		if (list == null) {
			return null;
		}
		try {
			// Expected shape: an object whose data field, read as text and parsed again, holds an
			// object with a data array of items that have wid and url.
			JSONArray array = new JSONObject(new JSONObject(list).getString("data")).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				if (json.getString("wid").equals(picId)) {
					return json.getString("url");
				}
			}
		} catch (JSONException e) {
			// A malformed list is logged and counts as not found.
			e.printStackTrace();
		}
		return null;
	}
}
