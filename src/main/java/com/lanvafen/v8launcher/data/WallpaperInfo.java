/*
 * One online wallpaper; its id is what the preview screen receives.
 */
package com.lanvafen.v8launcher.data;

public class WallpaperInfo {
	public String id;
	public String url;
	public String thumbUrl;
}
