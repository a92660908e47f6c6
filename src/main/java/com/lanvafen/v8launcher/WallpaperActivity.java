/*
 * Shows the bundled wallpapers as a grid of tiles and offers a system chooser for wallpaper apps.
 * initViews sets the title bar margin and fills the grid; each tile shows one drawable, carries
 * its wallpaper's name as a tag and shares a single click listener, while the other_wallpaper view
 * is handled in onClick.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.ScreenUtils;

import java.util.HashMap;

public class WallpaperActivity extends Activity implements View.OnClickListener {
	
	private GridLayout wallpaperGrid; 
	private HashMap tagMap = new HashMap(); 
	int topMargin = 0;
	
	/**
	 * Parallel arrays: index i pairs a drawable with the name set as that tile's tag, so both must
	 * keep the same length and order.
	 */
	private int[] wallpaperResIds = {R.drawable.w330_588_1, R.drawable.w330_588_2};
	private String[] wallpaperNames = {"w330_588_1", "w330_588_2"};
	
	private void initViews() {
		findViewById(R.id.other_wallpaper).setOnClickListener(this);
		
		wallpaperGrid = (GridLayout) findViewById(R.id.wallpaper_grid);
		
		View title = findViewById(R.id.title_bar);
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
		// Copies topMargin into the title bar's existing layout params; with the field at 0 the
		// margin is 0.
		titleParams.topMargin = this.topMargin;

		populateGrid();
	}
	
	private void populateGrid() {
		wallpaperGrid.removeAllViews();
		
		// the first wallpaper's aspect ratio sizes every tile
		Drawable drawable = getResources().getDrawable(wallpaperResIds[0]);
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		
		// Example: a 720px screen with 3 columns gives width 240, and a 300x600 source gives
		// height 600*240/300 = 480; multiplying before dividing leaves integer truncation to the
		// last step.
		int width = ScreenUtils.getScreenWidth() / wallpaperGrid.getColumnCount();
		int height = srcHeight * width / srcWidth;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i=0; i<wallpaperResIds.length; i++) {
			View tile = inflater.inflate(R.layout.wallpaper_grid_item, null);
			ImageView thumb = (ImageView) tile.findViewById(R.id.icon);
			int resId = wallpaperResIds[i];
			String wallpaperName = wallpaperNames[i];
			thumb.setImageResource(resId);
			thumb.setTag(wallpaperName);
			
			thumb.setOnClickListener(this.itemClickListener);
			
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
			wallpaperGrid.addView(tile, params);
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * exists by the time populateGrid attaches it.
	 */
	View.OnClickListener itemClickListener = new WallpaperClickListener(this);
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_wallpaper://Choose wallpaper from other apps
			EventTracker.logEvent("WALLPAPER_OTHER_CLICK");
			// Wrapping ACTION_SET_WALLPAPER in ACTION_CHOOSER lets the user pick an app each time,
			// under the choose_wallpaper title.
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
		setContentView(R.layout.wallpaper_seting_layout);
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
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
