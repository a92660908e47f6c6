/*
 * Holds one resolver entry: its ResolveInfo, label, subtitle and Intent, plus an icon that starts
 * null and is filled in later by IconLoadTask.
 */
package com.lanvafen.v8launcher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ResolverTarget {
	
	final ResolverActivity activity;
	Drawable icon;
	CharSequence label;
	CharSequence subtitle;
	Intent intent;
	ResolveInfo resolveInfo;
	
	ResolverTarget(ResolverActivity owner, ResolveInfo ri, CharSequence label, CharSequence subtitle, Intent intent) {
		activity = owner;
		resolveInfo = ri;
		this.label = label;
		this.subtitle = subtitle;
		this.intent = intent;
	}
}
