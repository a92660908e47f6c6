/*
 * Only previewUrls starts as an empty list; localPreviews stays null unless it is set. Themes read
 * back from the downloads carry empty strings for missing fields.
 */
package com.lanvafen.v8launcher.data;

import java.util.ArrayList;

/**
 * A theme of the online list, or one downloaded to the device (path set). show is the cover
 * image's URL.
 */
public class ThemeInfo {
	public String id;
	public String title;
	public String description;
	public String downloadUrl;
	public String show;
	public String size;
	public String version;
	public String path;
	public ArrayList previewUrls = new ArrayList();
	public ArrayList localPreviews;
}
