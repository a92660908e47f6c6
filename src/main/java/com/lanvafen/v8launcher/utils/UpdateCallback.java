/*
 * UpdateChecker posts one of these three per checkUpdate call.
 */
package com.lanvafen.v8launcher.utils;

/**
 * The answer of UpdateChecker, on the UI thread.
 */
public interface UpdateCallback {

	void onNewest();

	void onNewVersion(String version, String url);

	void onFailed();
}
