/*
 * Routes messages to its CityListActivity: what code 6 calls refreshCityList, and every other code
 * is ignored.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Message;

class CityListHandler extends Handler {
	
	final CityListActivity activity;
	
	CityListHandler(CityListActivity owner) {
		super();
		activity = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			activity.refreshCityList();
			break;
		default:
			break;
		}
	}
}
