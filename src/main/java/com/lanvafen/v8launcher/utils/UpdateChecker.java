/*
 * Each call starts a new thread. The thread fetches the update URL, parses the JSON answer,
 * compares its version with the installed version name, and posts the chosen callback to the main
 * looper.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the newest version, {"version": ..., "url": ...}, off the UI thread.
 */
public class UpdateChecker {
	private static final UpdateChecker instance = new UpdateChecker();

	public static UpdateChecker getInstance() {
		return instance;
	}

	public void checkUpdate(Context context, final UpdateCallback callback) {
		final String current = DeviceUtils.getVersionName(context);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String result = HttpUtils.get(AppConstants.getUpdateUrl());
			// Starts as onFailed, so a null body and a JSONException, such as a missing field,
			// both end there.
			Runnable answer = callback::onFailed;
			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					String version = json.getString("version");
					String url = json.getString("url");
					// Only an exact string match counts as newest; server "1.1" against installed
					// "1.0" gives onNewVersion("1.1", url).
					answer = version.equals(current) ? callback::onNewest : () -> callback.onNewVersion(version, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			handler.post(answer);
		}).start();
	}
}
