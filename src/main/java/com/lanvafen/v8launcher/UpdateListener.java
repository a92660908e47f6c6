/*
 * Tells the user on SettingActivity how an update check ended. A toast reports an up-to-date app
 * or a failed check, and a dialog offers a new version.
 */
package com.lanvafen.v8launcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.utils.UpdateCallback;

class UpdateListener implements UpdateCallback {

	final SettingActivity activity;

	UpdateListener(SettingActivity owner) {
		activity = owner;
	}

	@Override
	public void onNewest() {
		Toast.makeText(activity, R.string.update_newest, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNewVersion(String version, final String url) {
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.update_new_version, version))
				.setPositiveButton(R.string.update_download, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	@Override
	public void onFailed() {
		Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
	}
}
