/*
 * Keeps the row's CheckedTextView in its tag so a rebind needs no lookup.
 */
package com.lanvafen.v8launcher;

import android.widget.CheckedTextView;

final class SingleSelectAdapterHolder {

	final CheckedTextView text;

	SingleSelectAdapterHolder(CheckedTextView row) {
		text = row;
	}
}
