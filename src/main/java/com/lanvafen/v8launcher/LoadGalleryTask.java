/*
 * Calls the detail screen's loadGallery on whatever thread runs this.
 */
package com.lanvafen.v8launcher;

class LoadGalleryTask implements Runnable {

	final ThemeDetailActivity activity;

	LoadGalleryTask(ThemeDetailActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.loadGallery();
	}
}
