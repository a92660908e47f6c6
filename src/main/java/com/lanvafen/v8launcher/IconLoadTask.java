/*
 * Fills a ResolverTarget's icon in AsyncTask's background step, then, on the UI thread, has the
 * owning activity's adapter redraw through notifyDataSetChanged.
 */
package com.lanvafen.v8launcher;

import android.os.AsyncTask;

class IconLoadTask extends AsyncTask {
	
	final ResolverActivity activity;
	
	IconLoadTask(ResolverActivity owner) {
		activity = owner;
	}
    
	protected ResolverTarget loadIcon(ResolverTarget... targets) {
		// Only the first target passed is handled, and its icon is loaded only while it is still
		// null.
		ResolverTarget ri = targets[0];
		if (ri.icon == null) {
			ri.icon = activity.loadIconForResolveInfo(ri.resolveInfo);
		}
		return ri;
	}

	protected void refreshAdapter(ResolverTarget ri) {
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadIcon((ResolverTarget[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		 refreshAdapter((ResolverTarget)result);
	}
}
