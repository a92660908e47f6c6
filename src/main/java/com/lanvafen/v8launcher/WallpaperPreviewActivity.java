/*
 * Previews one wallpaper full screen and can set it as the system wallpaper. initViews reads the
 * picture ID from the intent, asks WallpaperCache for its URL while passing picLoadListener, and
 * loads any URL through ImageLoader with imageCallback, showing the progress bar meanwhile. The
 * set button does nothing until the bitmap field holds an image.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvafen.halolauncher.R;
import com.lanvafen.v8launcher.data.PicLoadListener;
import com.lanvafen.v8launcher.data.WallpaperCache;
import com.lanvafen.v8launcher.utils.EventTracker;
import com.lanvafen.v8launcher.utils.ScreenUtils;

import java.io.IOException;

public class WallpaperPreviewActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Intent extra key that carries the picture ID read in initViews.
	 */
	public static String PIC_ID_EXTRA = "picId";
	String picId;
	ImageView picView;
	Bitmap bitmap;
	ProgressBar loadingBar;
	ImageLoader imageLoader;
	
	Handler handler = new Handler();
	PicLoadListener picLoadListener = new PicLoadListenerImpl(this);
	ImageCallback imageCallback = new PicLoadCallback(this);
	
	/**
	 * Suggests the screen size as the desired wallpaper dimensions before handing over the bitmap;
	 * an IOException from WallpaperManager is only logged.
	 */
	public void setWallpaper(Bitmap aBm) {
		WallpaperManager wManager = WallpaperManager.getInstance(this);
		try {
			wManager.suggestDesiredDimensions(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
			wManager.setBitmap(aBm);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	private void initViews() {
		loadingBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_set).setOnClickListener(this);
		
		picView = (ImageView) findViewById(R.id.pic);
		picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		picId = getIntent().getStringExtra(PIC_ID_EXTRA);
		final String picUrl = WallpaperCache.getInstance().getPicUrl(picId, picLoadListener);
		
		// A null URL skips the loader here; the progress bar is shown either way.
		if (picUrl !=null) {
			if (imageLoader == null) {
				imageLoader = new ImageLoader();
			}
			imageLoader.load(picUrl, imageCallback);
			
		}
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		
	}
	
	int statusBarHeight;
	public int getStatusBarHeight() {
		int rtn = 0;
		// Looks up the platform dimen status_bar_height; getIdentifier returns 0 when it is
		// absent, and the result then stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			rtn = getResources().getDimensionPixelSize(resourceId);
		}
		return rtn;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_set:
			// Tapping set before an image has arrived does nothing and shows no toast.
			if (bitmap != null) {
				setWallpaper(bitmap);
				EventTracker.logEvent("WALLPAPER_INTERNAL_SET");
				Toast.makeText(this, R.string.wallpaper_set_success, 2000).show();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_preview_layout);
		
		// On KitKat and later the status bar is made translucent and its height recorded; on older
		// versions statusBarHeight stays 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarHeight = this.getStatusBarHeight();
		}
		
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loader exists only if initViews got a URL; its listener is cleared when the activity
		// is destroyed.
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
