/*
 * SettingActivity's SelectListener implements it to store a text colour.
 */
package com.lanvafen.v8launcher;

/**
 * Gets the index of the row tapped in SingleSelectActivity.
 */
interface SelectCallback {

	void onSelect(int index);
}
