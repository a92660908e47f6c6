/*
 * Lists every launchable activity by label, each with a check box whose state comes from the
 * "hidden_apps" preferences, keyed by package name. A tap writes the row's new state back under
 * that package name. The apps and labels are read once in onCreate, so the list does not change
 * while the screen is open.
 */
package com.lanvafen.v8launcher;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps, each with a box; a ticked app is stored as hidden from the home screen.
 */
public class HideAppActivity extends ListActivity {

	private List<ResolveInfo> apps;
	private SharedPreferences hiddenApps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hiddenApps = getSharedPreferences("hidden_apps", MODE_PRIVATE);
		PackageManager pm = getPackageManager();
		apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
		ArrayList<CharSequence> labels = new ArrayList<>();
		for (ResolveInfo app : apps) {
			labels.add(app.loadLabel(pm));
		}
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		for (int i = 0; i < apps.size(); i++) {
			// A package with no entry reads as false, so an app shows unchecked until it is first
			// ticked. Two launcher activities of one package share a single key.
			getListView().setItemChecked(i, hiddenApps.getBoolean(apps.get(i).activityInfo.packageName, false));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String packageName = apps.get(position).activityInfo.packageName;
		// In multiple-choice mode the list has already toggled the row when this runs, so
		// isItemChecked gives the state after the tap.
		hiddenApps.edit().putBoolean(packageName, l.isItemChecked(position)).apply();
	}
}
