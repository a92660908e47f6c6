/*
 * Lists wallpapers from a server as a grid of thumbnails. initViews calls loadWallpapersAsync,
 * which starts a WallpaperFetchThread and shows the progress bar. fetchWallpapers downloads the
 * list or falls back to the cached copy, parses it into wallpapers, caches it and sends
 * msgWallpapersLoaded to the handler. populateGrid hides the bar and builds one tile per entry,
 * tags it with its WallpaperInfo and queues its thumbnail through a shared ImageLoader and
 * thumbCallback.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.WallpaperCache;
import com.lanvafen.v8launcher.data.WallpaperInfo;
import com.lanvafen.v8launcher.utils.AppConstants;
import com.lanvafen.v8launcher.utils.DeviceUtils;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.HttpUtils;
import com.lanvafen.v8launcher.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperActivityOnline extends Activity implements View.OnClickListener {
	
	private GridLayout wallpaperGrid; 
	private ProgressBar loadingBar;
	private ImageLoader imageLoader;
	
    /**
     * Tile size computed by the most recent populateGrid run.
     */
    int itemWidth;
    int itemHeight;
	
	private ArrayList wallpapers = new ArrayList();
	/**
	 * Maps each thumbnail URL to its ImageView and is rebuilt with the grid; if two entries share
	 * a URL, only the later view is kept.
	 */
	HashMap urlToView = new HashMap();
	
	final int msgWallpapersLoaded = 4;
	private Handler handler = new WallpaperHandler(this);

	private void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		findViewById(R.id.other_wallpaper).setOnClickListener(this);
		
		wallpaperGrid = (GridLayout) findViewById(R.id.wallpaper_grid);
		
		loadWallpapersAsync(this);
	}
	
	final void populateGrid() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		wallpaperGrid.removeAllViews();
		urlToView.clear();
		
		// a bundled wallpaper's aspect ratio sizes every tile
		Drawable drawable = getResources().getDrawable(R.drawable.w330_588_1);
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		
		// Width is the screen width over the column count, and height keeps the bundled bitmap's
		// aspect: width 240 with a 300x600 bitmap gives 600*240/300 = 480.
		itemWidth = ScreenUtils.getScreenWidth() /wallpaperGrid.getColumnCount();
		itemHeight = srcHeight * itemWidth / srcWidth;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i=0; i<wallpapers.size(); i++) {
			View tile = inflater.inflate(R.layout.wallpaper_grid_item, null);
			ImageView thumb = (ImageView) tile.findViewById(R.id.icon);
			WallpaperInfo wallpaper = (WallpaperInfo) wallpapers.get(i);
			
			// An entry with no thumbnail URL still gets a tile and a click listener, but no image
			// load.
			if (wallpaper.thumbUrl != null) {
				if (imageLoader == null) {
					imageLoader = new ImageLoader();
				}
				urlToView.put(wallpaper.thumbUrl, thumb);
				imageLoader.load(wallpaper.thumbUrl, thumbCallback);
			}
			thumb.setTag(wallpaper);
			
			thumb.setOnClickListener(this.itemClickListener);
			
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
			wallpaperGrid.addView(tile, params);
		}
	}
	
	ImageCallback thumbCallback = new ThumbLoadedCallback(this);
	
	
	/**
	 * synchronized on the activity, so two fetches never fill wallpapers at the same time.
	 */
	final synchronized void fetchWallpapers(Context context) {
		// The device's screen parameter is appended to the list URL as a query string.
		String url = AppConstants.getWallpaperListUrl() + "?screen=" + DeviceUtils.getScreenParam(context);
		String content = HttpUtils.fetchString(url);
		
		// A failed fetch falls back to the cached list; with neither, it returns without sending a
		// message, so the progress bar stays visible.
		if (content == null) {
			content = WallpaperCache.getInstance().getCachedWallpaperList();
			if (content == null) {
				//no network, no cache
				return;
			}
		}
		
		try {
			// the list is wrapped as a JSON string under "data"
			JSONObject envelope = new JSONObject(content);
			String dataStr;
			if (envelope == null || !envelope.has("data") || (dataStr = envelope.getString("data")) == null) {
				return;
			}
			JSONObject data = new JSONObject(dataStr);
			JSONArray array;
			if (data == null || !data.has("data") || (array = data.getJSONArray("data")) == null) {
				return;
			}
			// The list is cleared only once parsing reaches the array; a missing key in any item
			// throws midway, leaving just the items read so far, and no message is sent.
			wallpapers.clear();
			for (int i=0; i<array.length(); i++) {
				WallpaperInfo wallpaper = new WallpaperInfo();
				JSONObject json = (JSONObject) array.get(i);
				wallpaper.id = json.getString("wid");
				wallpaper.url = json.getString("url");
				wallpaper.thumbUrl = json.getString("url_small");
				wallpapers.add(wallpaper);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// Reached only after the whole array has parsed; content that came from the cache is
		// stored again unchanged.
		WallpaperCache.getInstance().cacheWallpaperList(content);
		handler.sendEmptyMessage(msgWallpapersLoaded);
	}
	
	public void loadWallpapersAsync(final Context context) {
		new WallpaperFetchThread(this, context).start();
		// The bar is shown here after the thread starts and is hidden only in populateGrid.
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	
	
	View.OnClickListener itemClickListener = new WallpaperItemClickListener(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_wallpaper://Choose wallpaper from other apps
			EventTracker.logEvent("WALLPAPER_OTHER_CLICK");
			Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, wallpaperIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.choose_wallpaper));
            startActivity(chooserIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_seting_online_layout);
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.setListener(null);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		SessionStats.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SessionStats.onResume(this);
	}
	
}
