/*
 * The constructor used decides the role: a non-null listActivity means list mode, otherwise
 * msg.what is compared with the detail screen's codes and any other value is ignored. The
 * no-argument super binds the handler to the looper of the thread that creates it.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Serves both theme screens: the list shows the fetched themes under the "all" filter; the detail
 * screen gets msgDownloadDone when a download is done and msgRetry when it failed.
 */
class ThemeHandler extends Handler {

	final ThemeActivity listActivity;
	final ThemeDetailActivity detailActivity;

	ThemeHandler(ThemeActivity owner) {
		super();
		listActivity = owner;
		detailActivity = null;
	}

	ThemeHandler(ThemeDetailActivity owner) {
		super();
		listActivity = null;
		detailActivity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listActivity != null) {
			if (listActivity.showAll) {
				// With another filter selected the fetched list is dropped, but the grid is still
				// refreshed.
				listActivity.themes = (ArrayList) msg.obj;
			}
			listActivity.refreshGrid();
		} else if (msg.what == detailActivity.msgDownloadDone) {
			detailActivity.applyDownloadedTheme();
		} else if (msg.what == detailActivity.msgRetry) {
			detailActivity.showDownloadFailed();
		}
	}
}
