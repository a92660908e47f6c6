/*
 * Calls the detail screen's downloadTheme on its own thread once started.
 */
package com.lanvafen.v8launcher;

class DownloadThread extends Thread {

	final ThemeDetailActivity activity;

	DownloadThread(ThemeDetailActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.downloadTheme();
	}
}
