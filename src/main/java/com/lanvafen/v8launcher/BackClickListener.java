/*
 * Closes the SingleSelectActivity that owns it when the view is clicked.
 */
package com.lanvafen.v8launcher;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SingleSelectActivity activity;

	BackClickListener(SingleSelectActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
