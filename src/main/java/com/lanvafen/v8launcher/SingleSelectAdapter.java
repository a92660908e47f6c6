/*
 * Shows SingleSelectActivity's static items, checks the row at its static selectedIndex, and hands
 * a tap to its static selectListener. These statics must be set before the list is shown. For
 * example, with selectedIndex 2 the third row is checked.
 */
package com.lanvafen.v8launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

class SingleSelectAdapter extends BaseAdapter {

	final SingleSelectActivity activity;

	SingleSelectAdapter(SingleSelectActivity owner) {
		activity = owner;
	}

	@Override
	public int getCount() {
		return SingleSelectActivity.items.length;
	}

	@Override
	public Object getItem(int position) {
		return SingleSelectActivity.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The selected row is checked. Tapping a row hands its index to the select listener and closes
	 * the list.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated once and keeps its holder in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			convertView = activity.inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
			convertView.setTag(new SingleSelectAdapterHolder((CheckedTextView) convertView));
		}
		SingleSelectAdapterHolder holder = (SingleSelectAdapterHolder) convertView.getTag();
		holder.text.setText(SingleSelectActivity.items[position]);
		holder.text.setChecked(position == SingleSelectActivity.selectedIndex);
		// Set on every bind because a recycled row may now stand for another position. onSelect
		// runs before finish, so the choice is handed over before the list closes.
		convertView.setOnClickListener(v -> {
			SingleSelectActivity.selectListener.onSelect(position);
			activity.finish();
		});
		return convertView;
	}
}
