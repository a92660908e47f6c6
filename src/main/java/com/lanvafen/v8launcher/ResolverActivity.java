/*
 * Finds every activity that answers MAIN with CATEGORY_HOME. It wraps each one in a ResolverTarget
 * that holds its label and an intent pinned to that component, then shows the targets in two-line
 * rows. One IconLoadTask is started for each target after the adapter is set. A tap starts the
 * chosen activity and closes this list.
 */
package com.lanvafen.v8launcher;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The app's own chooser of the home app, for ROMs without one: the activities that handle the
 * HOME intent; tapping one starts it.
 */
public class ResolverActivity extends ListActivity {

	ArrayAdapter<ResolverTarget> adapter;

	/**
	 * Loads ri's icon through this activity's package manager.
	 */
	final Drawable loadIconForResolveInfo(ResolveInfo ri) {
		return ri.loadIcon(getPackageManager());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ArrayList<ResolverTarget> targets = new ArrayList<>();
		for (ResolveInfo ri : pm.queryIntentActivities(home, 0)) {
			// Copying home and then setting the component makes startActivity open this one
			// activity directly, without asking the system to choose.
			Intent intent = new Intent(home).setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
			targets.add(new ResolverTarget(this, ri, ri.loadLabel(pm), ri.activityInfo.packageName, intent));
		}
		adapter = new ArrayAdapter<ResolverTarget>(this, android.R.layout.simple_list_item_2, android.R.id.text1, targets) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView fills text1 from the target's toString; the lines below overwrite
				// it with the label and the icon.
				View row = super.getView(position, convertView, parent);
				ResolverTarget target = getItem(position);
				TextView label = (TextView) row.findViewById(android.R.id.text1);
				label.setText(target.label);
				// A null icon draws nothing, so a row shows text only until target.icon is set and
				// the row is drawn again.
				label.setCompoundDrawablesWithIntrinsicBounds(target.icon, null, null, null);
				((TextView) row.findViewById(android.R.id.text2)).setText(target.subtitle);
				return row;
			}
		};
		setListAdapter(adapter);
		for (ResolverTarget target : targets) {
			// Each task gets a one-element array that holds its own target.
			new IconLoadTask(this).execute(new ResolverTarget[] {target});
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(adapter.getItem(position).intent);
		// Finishing takes the list off the back stack, so pressing back from the started activity
		// does not return here.
		finish();
	}
}
